package ch.bruker.jac.servicegui.status.mon;

import static ch.bruker.jac.servicegui.Ui.edt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ch.bruker.jac.servicegui.JacServiceGui;
import ch.bruker.jac.servicegui.TestDevice;
import ch.bruker.jac.servicegui.TestHome;
import ch.bruker.jac.servicegui.Ui;
import ch.bruker.jac.servicegui.systems.JacType;
import ch.bruker.jac.standin.DeviceStandIn;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.WindowEvent;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Remote monitoring configured from the Configure button of a live MMS BMU 5.3 CF (the stand-in). */
class RemoteMonitoringTest {

	/**
	 * This one device is shared by every test of the class and is started once in startDevice.
	 */
	private static DeviceStandIn device;

	@BeforeAll
	static void startDevice() throws Exception {
		TestHome.use();
		device = TestDevice.start(JacType.MMS_BMU_53_CF);
	}

	private static String xml(String parId) throws Exception {
		return new String(TestDevice.value(device, parId).ByteArrayVal(), StandardCharsets.UTF_8);
	}

	/** Types the values into the fields after their labels, choosing the combo box entry whose text matches. */
	private static void fill(Container root, Map<String, String> values) throws Exception {
		// The whole map is applied inside one event-dispatch task. A combo box entry that matches
		// no value leaves the selection as it was, without any error.
		edt(() -> values.forEach((label, value) -> {
			// the layout adds each field after its label
			Component field = Ui.next(Ui.label(root, label));
			if (field instanceof JTextField) {
				((JTextField) field).setText(value);
			} else {
				JComboBox<?> box = (JComboBox<?>) field;
				for (int i = 0; i < box.getItemCount(); i++) {
					if (value.equals(String.valueOf(box.getItemAt(i)))) {
						box.setSelectedIndex(i);
					}
				}
			}
		}));
	}

	@Test
	void identifiesTheSystemThenEditsSavesActivatesAndTestsTheCustomerInformation() throws Exception {
		JacServiceGui gui = TestDevice.openStatus(device, TestDevice.SERVICE);
		Ui.press(gui, "Configure");
		JDialog customer = Ui.dialog("BRUKER Remote Monitoring");
		// Pressing Configure opens both dialogs. The identification dialog is handled first, while
		// the customer dialog waits.
		JDialog id = Ui.dialog("NORTHWIND Remote Monitoring System Identification");
		Ui.pressNow(id, "Edit");
		fill(id, Map.of("Part Number *", "Z123456", "Serial Number *", "0042", "RT Bore [mm] *", "54", "Prefix *", "M",
				"Field [T] *", "9.4", "Design *", "CF"));
		Ui.press(id, "Check and Save");
		assertTrue(Ui.answer("Save Settings", "Yes").startsWith("This system is registered with the remote monitoring server for the first time."));
		// The serial is typed as "0042" and stored as 42 in the saved XML. The loop polls the
		// device until the save has arrived.
		Ui.await(() -> xml("MMS_RM_ID_XML").contains("<serial_number>42</serial_number>"));
		// The closing event is posted on the event-dispatch thread, so the dialog closes as if
		// through its window button.
		SwingUtilities.invokeLater(() -> id.dispatchEvent(new WindowEvent(id, WindowEvent.WINDOW_CLOSING)));

		Ui.press(customer, "Test connection");
		assertEquals("Transmission to the monitoring server failed.", Ui.answer("Transfer Failed", "OK"));
		Ui.pressNow(customer, "Edit");
		Ui.pressNow(customer, "Add");
		fill(customer, Map.of("Company name *", "Northwind Instruments AG, Research and Development, Building 7 East Wing",
				"Street *", "Industriestrasse 26", "City *", "Faellanden", "Zip *", "8117", "Country *", "Switzerland",
				"Salutation *", "Ms", "Firstname *", "Ada", "Lastname *", "Muster", "Job title *", "Lab manager"));
		// These two fields are filled after the first map has been applied, in a separate
		// event-dispatch task.
		fill(customer, Map.of("Office phone **", "+41 44 825 91 11", "EMail *", "ada.muster@example.com"));
		Ui.press(customer, "Save");
		// Polls until the saved customer XML contains the last name, then returns that XML for the
		// checks below.
		String ci = Ui.await(() -> xml("MMS_RM_CI_XML").contains("Muster") ? xml("MMS_RM_CI_XML") : null);
		// The company name has 72 characters. Only its first 64 are stored, ending in "Building 7
		// E".
		assertTrue(ci.contains("<company_name>" + "Northwind Instruments AG, Research and Development, Building 7 East Wing".substring(0, 64) + "</company_name>"), ci);
		// The country picked as "Switzerland" is stored as its three-letter code.
		assertTrue(ci.contains("<country_code>CHE</country_code>"), ci);

		Ui.press(customer, "Activate Remote Monitoring");
		Ui.answer("NORTHWIND Remote Monitoring", "Yes");
		// Activation is confirmed in the answer dialog and shows up as MMS_REMOTE_MON_ENA becoming
		// true. Only then does the connection test succeed.
		Ui.await(() -> TestDevice.value(device, "MMS_REMOTE_MON_ENA").BooleanVal());
		Ui.press(customer, "Test connection");
		assertEquals("Transmission to the monitoring server completed.", Ui.answer("Transfer Succeeded", "OK"));
	}
}
