package ch.bruker.jac.servicegui.status.mon;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ch.bruker.jac.servicegui.Gui;
import ch.bruker.jac.servicegui.JacServiceGui;
import ch.bruker.jac.servicegui.TestDevice;
import ch.bruker.jac.servicegui.TestHome;
import ch.bruker.jac.servicegui.systems.JacType;
import ch.bruker.jac.standin.DeviceStandIn;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.WindowEvent;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Remote monitoring configured from the Configure button of a live MMS BMU 5.3 CF (the stand-in). */
class RemoteMonitoringTest {

	private static DeviceStandIn device;

	@BeforeAll
	static void startDevice() throws Exception {
		TestHome.use();
		device = TestDevice.start(JacType.MMS_BMU_53_CF);
	}

	private static String xml(String parId) throws Exception {
		return new String(device.control.getParameter(parId).value.ByteArrayVal(), StandardCharsets.UTF_8);
	}

	/** The component after the label with that text (the layout adds each field after its label). */
	private static Component field(Container root, String label) {
		Component l = Gui.find(root, JLabel.class, c -> label.equals(c.getText()));
		List<Component> row = Arrays.asList(l.getParent().getComponents());
		return row.get(row.indexOf(l) + 1);
	}

	/** Types the values into the fields after their labels, choosing the combo box entry whose text matches. */
	private static void fill(Container root, Map<String, String> values) throws Exception {
		SwingUtilities.invokeAndWait(() -> values.forEach((label, value) -> {
			Component field = field(root, label);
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
		Gui.press(gui, "Configure");
		JDialog customer = Gui.awaitDialog("BRUKER Remote Monitoring");
		JDialog id = Gui.awaitDialog("NORTHWIND Remote Monitoring System Identification");
		Gui.click(id, "Edit");
		fill(id, Map.of("Part Number *", "Z123456", "Serial Number *", "0042", "RT Bore [mm] *", "54", "Prefix *", "M",
				"Field [T] *", "9.4", "Design *", "CF"));
		Gui.press(id, "Check and Save");
		assertTrue(Gui.answer("Save Settings", "Yes").startsWith("This system is registered with the remote monitoring server for the first time."));
		Gui.await(() -> xml("MMS_RM_ID_XML").contains("<serial_number>42</serial_number>"));
		SwingUtilities.invokeLater(() -> id.dispatchEvent(new WindowEvent(id, WindowEvent.WINDOW_CLOSING)));

		Gui.press(customer, "Test connection");
		assertEquals("Transmission to the monitoring server failed.", Gui.answer("Transfer Failed", "OK"));
		Gui.click(customer, "Edit");
		Gui.click(customer, "Add");
		fill(customer, Map.of("Company name *", "Northwind Instruments AG, Research and Development, Building 7 East Wing",
				"Street *", "Industriestrasse 26", "City *", "Faellanden", "Zip *", "8117", "Country *", "Switzerland",
				"Salutation *", "Ms", "Firstname *", "Ada", "Lastname *", "Muster", "Job title *", "Lab manager"));
		fill(customer, Map.of("Office phone **", "+41 44 825 91 11", "EMail *", "ada.muster@example.com"));
		Gui.press(customer, "Save");
		String ci = Gui.await(() -> xml("MMS_RM_CI_XML").contains("Muster") ? xml("MMS_RM_CI_XML") : null);
		assertTrue(ci.contains("<company_name>" + "Northwind Instruments AG, Research and Development, Building 7 East Wing".substring(0, 64) + "</company_name>"), ci);
		assertTrue(ci.contains("<country_code>CHE</country_code>"), ci);

		Gui.press(customer, "Activate Remote Monitoring");
		Gui.answer("NORTHWIND Remote Monitoring", "Yes");
		Gui.await(() -> device.control.getParameter("MMS_REMOTE_MON_ENA").value.BooleanVal());
		Gui.press(customer, "Test connection");
		assertEquals("Transmission to the monitoring server completed.", Gui.answer("Transfer Succeeded", "OK"));
	}
}
