/*
 * Choice of a device through the start dialog, at program start and again from File > Connect to…
 * on an open log. Both tests use one PCU DeviceStandIn started in startDevice. entry waits until
 * the scan lists that device, and choose selects it, presses OK and picks out the live window the
 * press opens.
 */
package ch.bruker.jac.servicegui;

import static ch.bruker.jac.servicegui.Ui.edt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;

import ch.bruker.jac.servicegui.systems.JacType;
import ch.bruker.jac.standin.DeviceStandIn;

import java.awt.Window;
import java.io.File;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JTextField;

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
		// The program keeps the NAT gateway list in this file, so after Remove and Add the test
		// reads it back with SGUtils.load.
		gateways = TestHome.useNat().resolve("jac_servicegui/nat_gateways.config").toFile();
		device = TestDevice.start(JacType.PCU);
	}

	/** The dialog's list of devices (four rows high; the list of NAT gateways has three). */
	private static JList<?> devices(JDialog dialog) {
		return Ui.find(dialog, JList.class, l -> l.getVisibleRowCount() == 4);
	}

	private static Object entry(JDialog dialog) {
		// The matching model item itself is returned, not its text, so setSelectedValue can find
		// it by equality.
		String entry = "Prodigy (127.0.0.1:" + device.webPort + ")";
		return Ui.await(() -> {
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
		edt(() -> devices(dialog).setSelectedValue(entry, true));
		// The windows open before OK are recorded, so an older window on the same device cannot be
		// taken for the new one.
		List<Window> before = List.of(Window.getWindows());
		Ui.pressNow(dialog, "OK");
		return Ui.window(JacServiceGui.class, w -> !before.contains(w) && w.getTitle().startsWith("PCU (P1-123) - 127.0.0.1:" + device.webPort));
	}

	@Test
	void listsTheDeviceManagesNatGatewaysAndOpensTheChosenDeviceLive() throws Exception {
		Ui.start();
		JDialog dialog = Ui.dialog("Please Choose");
		// The device must be listed before the gateway is removed, or the later absence would
		// prove nothing.
		entry(dialog);

		JList<?> natList = Ui.find(dialog, JList.class, l -> l.getVisibleRowCount() == 3);
		edt(() -> natList.setSelectedIndex(0));
		Ui.pressNow(dialog, "Remove");
		assertEquals(List.of(), SGUtils.load(gateways));
		Ui.pressNow(dialog, "Re-Scan");
		// The empty task on the event thread lets the work queued by Re-Scan run before the list
		// is checked.
		edt(() -> { });
		assertFalse(devices(dialog).getModel().toString().contains("Prodigy"), devices(dialog).getModel().toString());
		edt(() -> Ui.find(dialog, JTextField.class).setText("127.0.0.1"));
		Ui.pressNow(dialog, "Add");
		assertEquals(List.of("127.0.0.1"), SGUtils.load(gateways));

		choose(dialog);
	}

	@Test
	void connectToOpensAFurtherLiveWindow() throws Exception {
		// The sample log opens without a device, and its File > Connect to… brings up the start
		// dialog again.
		Ui.menu(Ui.open(new File("stubs/sample/CU5_P1_123_Log.bin")), "File", "Connect to…");
		choose(Ui.dialog("Please Choose"));
	}
}
