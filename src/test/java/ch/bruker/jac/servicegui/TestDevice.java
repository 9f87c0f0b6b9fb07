package ch.bruker.jac.servicegui;

import ch.bruker.jac.servicegui.net.JacDeviceScanner;
import ch.bruker.jac.servicegui.systems.JacType;
import ch.bruker.jac.standin.DeviceStandIn;

import java.io.IOException;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

/**
 * Starts the device stand-in (web port and SFTP; its CORBA side on request) on the sample device
 * folder, on the first port of the NAT range (20002-20013) whose web and SFTP ports are free, and
 * opens the program's live window of it.
 */
public final class TestDevice {

	public static final Path SAMPLE = Path.of("stubs/sample/device");
	/** The login of the stand-in's service account, as Runner's arguments. */
	public static final String[] SERVICE = { "-user=service", "-password=service-standin", "-userLevel=service" };
	private static final Set<JacServiceGui> seen = new HashSet<>();

	private TestDevice() {
	}

	public static DeviceStandIn start(JacType type) throws IOException {
		for (int port = JacDeviceScanner.PORT_RANGE_START;; port++) {
			DeviceStandIn standIn = new DeviceStandIn(port, SAMPLE, type);
			try {
				standIn.startWeb();
				standIn.startSftp();
				return standIn;
			} catch (IOException e) {
				standIn.stop();
				if (port == JacDeviceScanner.PORT_RANGE_END) {
					throw e;
				}
			}
		}
	}

	/** Runs Runner with the stand-in's address (plus more arguments) and waits for its new live window. */
	public static JacServiceGui open(DeviceStandIn device, String... more) throws Exception {
		String[] args = new String[more.length + 2];
		args[0] = "-ip=" + DeviceStandIn.HOST;
		args[1] = "-port=" + device.webPort;
		System.arraycopy(more, 0, args, 2, more.length);
		Runner.main(args);
		JacServiceGui gui = Gui.await(() -> Gui.window(JacServiceGui.class, w -> !seen.contains(w)));
		seen.add(gui);
		return gui;
	}

	/** Opens the stand-in's live window (as open does) and shows its Status tab. */
	public static JacServiceGui openStatus(DeviceStandIn device, String... more) throws Exception {
		JacServiceGui gui = open(device, more);
		tab(gui, "Status");
		return gui;
	}

	/** Shows the window's tab with that title. */
	public static void tab(JacServiceGui gui, String title) throws Exception {
		JTabbedPane tabs = Gui.await(() -> Gui.find(gui, JTabbedPane.class, t -> t.indexOfTab(title) >= 0));
		SwingUtilities.invokeAndWait(() -> tabs.setSelectedIndex(tabs.indexOfTab(title)));
	}
}
