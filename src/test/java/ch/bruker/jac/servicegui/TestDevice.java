package ch.bruker.jac.servicegui;

import ch.bruker.jac.config.JacPublicDefinitions.UserLevel;
import ch.bruker.jac.servicegui.api.JacCommon.JacProperty;
import ch.bruker.jac.servicegui.api.JacCommon.JacValueType;
import ch.bruker.jac.servicegui.net.JacDeviceScanner;
import ch.bruker.jac.servicegui.systems.JacType;
import ch.bruker.jac.standin.DeviceStandIn;

import java.awt.Window;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.function.Consumer;
import java.util.stream.Stream;

/**
 * Starts the device stand-in (web port and SFTP; its CORBA side on request) on the sample device
 * folder or a copy of it, on the first port of the NAT range (20002-20013) whose web and SFTP
 * ports are free; changes its parameters as the device would and opens live windows on it.
 */
public final class TestDevice {

	public static final Path SAMPLE = Path.of("stubs/sample/device");
	/** The login of the stand-in's service account, as Runner's arguments. */
	public static final String[] SERVICE = { "-user=service", "-password=service-standin", "-userLevel=service" };

	private TestDevice() {
	}

	public static DeviceStandIn start(JacType type) throws IOException {
		return start(type, SAMPLE);
	}

	public static DeviceStandIn start(JacType type, Path folder) throws IOException {
		// Tries each port from the start of the NAT range. On failure the half-started device is
		// stopped to release what it holds before the next port is tried, and the error of the
		// range's last port is rethrown.
		for (int port = JacDeviceScanner.PORT_RANGE_START;; port++) {
			DeviceStandIn standIn = new DeviceStandIn(port, folder, type);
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

	/** A copy of the sample device folder in dir, for tests that change the device's data. */
	public static Path copySample(Path dir) throws IOException {
		Path copy = dir.resolve("device");
		try (Stream<Path> files = Files.walk(SAMPLE)) {
			// Files.walk lists a folder before its contents, so each directory is copied (as an
			// empty one) before its files go into it. The copy fails if dir already holds a device
			// folder.
			for (Path file : (Iterable<Path>) files::iterator) {
				Files.copy(file, copy.resolve(SAMPLE.relativize(file).toString()));
			}
		}
		return copy;
	}

	/** Runs Runner with -ip and -port of the stand-in (plus more arguments) and waits for its new window. */
	public static JacServiceGui open(DeviceStandIn device, String... more) throws Exception {
		// -ip and -port come first, then the further arguments in their given order.
		String[] args = new String[more.length + 2];
		args[0] = "-ip=127.0.0.1";
		args[1] = "-port=" + device.webPort;
		System.arraycopy(more, 0, args, 2, more.length);
		// Windows open before the call are excluded, so the window found is the one Runner opened.
		List<Window> before = List.of(Window.getWindows());
		Runner.main(args);
		return Ui.window(JacServiceGui.class, w -> !before.contains(w));
	}

	/** Sets a parameter of the stand-in as its hardware or another client would, e.g. set(device, "X", v -> v.FloatVal(1f)). */
	public static void set(DeviceStandIn device, String parId, Consumer<JacValueType> value) throws Exception {
		// Each call logs in anew at developer level and pushes this one parameter.
		device.control.pushParameters(device.control.login("developer", "developer-standin", UserLevel.DEVELOPER.value),
				new JacProperty[] { property(parId, value) });
	}

	/** A parameter with a value, e.g. property("X", v -> v.FloatVal(1f)). */
	public static JacProperty property(String parId, Consumer<JacValueType> value) {
		JacValueType v = new JacValueType();
		value.accept(v);
		return new JacProperty(parId, v);
	}

	/** The value the stand-in holds for the parameter. */
	public static JacValueType value(DeviceStandIn device, String parId) throws Exception {
		return device.control.getParameter(parId).value;
	}

	/** Opens the stand-in's live window (as open does) and shows its Status tab. */
	public static JacServiceGui openStatus(DeviceStandIn device, String... more) throws Exception {
		JacServiceGui gui = open(device, more);
		Ui.tab(gui, "Status");
		return gui;
	}
}
