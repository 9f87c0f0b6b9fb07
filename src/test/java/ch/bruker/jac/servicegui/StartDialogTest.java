package ch.bruker.jac.servicegui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import ch.bruker.jac.servicegui.data.io.FileSource;
import ch.bruker.jac.servicegui.systems.JacType;
import ch.bruker.jac.standin.DeviceStandIn;

import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Choosing the device stand-in from the start dialog and from File > Connect to…, with the NAT
 * settings pointing the scan at 127.0.0.1 only.
 */
class StartDialogTest {

	private static File gateways;
	private static DeviceStandIn device;

	@BeforeAll
	static void startDevice() throws Exception {
		File settings = TestHome.use().resolve("jac_servicegui").toFile();
		gateways = new File(settings, "nat_gateways.config");
		SGUtils.store(new ArrayList<>(List.of("127.0.0.1")), gateways);
		SGUtils.store(Boolean.TRUE, new File(settings, "nat_gateway_only.config"));
		device = TestDevice.start(JacType.PCU);
	}

	/** The dialog's list of devices (four rows high; the list of NAT gateways has three). */
	private static JList<?> devices(JDialog dialog) {
		return Gui.find(dialog, JList.class, l -> l.getVisibleRowCount() == 4);
	}

	private static Object entry(JDialog dialog) throws Exception {
		String entry = "Prodigy (127.0.0.1:" + device.webPort + ")";
		return Gui.await(() -> {
			DefaultListModel<?> model = (DefaultListModel<?>) devices(dialog).getModel();
			for (int i = 0; i < model.size(); i++) {
				if (entry.equals(String.valueOf(model.get(i)))) {
					return model.get(i);
				}
			}
			return null;
		});
	}

	/** Selects the stand-in in the dialog, presses OK and waits for the live window. */
	private static JacServiceGui choose(JDialog dialog) throws Exception {
		Object entry = entry(dialog);
		SwingUtilities.invokeAndWait(() -> devices(dialog).setSelectedValue(entry, true));
		List<Window> before = List.of(Window.getWindows());
		Gui.click(dialog, "OK");
		return Gui.await(() -> Gui.window(JacServiceGui.class,
				w -> !before.contains(w) && w.getTitle().startsWith("PCU (P1-123) - 127.0.0.1:" + device.webPort)));
	}

	@Test
	void listsTheDeviceManagesNatGatewaysAndOpensTheChosenDeviceLive() throws Exception {
		new Thread(() -> {
			try {
				Runner.main(new String[0]);
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		}).start();
		JDialog dialog = Gui.awaitDialog("Please Choose");
		entry(dialog);

		JList<?> natList = Gui.find(dialog, JList.class, l -> l.getVisibleRowCount() == 3);
		SwingUtilities.invokeAndWait(() -> natList.setSelectedIndex(0));
		Gui.click(dialog, "Remove");
		assertEquals(List.of(), SGUtils.load(gateways));
		Gui.click(dialog, "Re-Scan");
		SwingUtilities.invokeAndWait(() -> { });
		assertFalse(devices(dialog).getModel().toString().contains("Prodigy"), devices(dialog).getModel().toString());
		SwingUtilities.invokeAndWait(() -> Gui.find(dialog, JTextField.class, f -> true).setText("127.0.0.1"));
		Gui.click(dialog, "Add");
		assertEquals(List.of("127.0.0.1"), SGUtils.load(gateways));

		choose(dialog);
	}

	@Test
	void connectToOpensAFurtherLiveWindow() throws Exception {
		Runner.incarnate(FileSource.create(new File("stubs/sample/CU5_P1_123_Log.bin")));
		JacServiceGui offline = Gui.await(() -> Gui.window(JacServiceGui.class, w -> w.getTitle().startsWith("CU5")));
		Gui.clickLater(Gui.menuItem(offline, "Connect to…"));
		choose(Gui.awaitDialog("Please Choose"));
	}
}
