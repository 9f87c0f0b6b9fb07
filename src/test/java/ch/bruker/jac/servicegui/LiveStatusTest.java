package ch.bruker.jac.servicegui;

import static ch.bruker.jac.servicegui.Ui.edt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import ch.bruker.jac.servicegui.api.JacCommon.JacValueType;
import ch.bruker.jac.servicegui.data.io.Source;
import ch.bruker.jac.servicegui.status.ui.UIEnumParam;
import ch.bruker.jac.servicegui.status.ui.UIParamGroup;
import ch.bruker.jac.servicegui.status.ui.UIView;
import ch.bruker.jac.servicegui.systems.JacType;
import ch.bruker.jac.standin.DeviceStandIn;

import java.awt.Component;
import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The Status tab of a live window on the device stand-in (a CU/5 on a copy of the sample device
 * folder), logged in as developer at start (with the full developer view): reading and writing
 * the device's parameters. The panel fetches its values when the log grows, as it does every second
 * on a device.
 */
class LiveStatusTest {

	private static Path folder;
	private static DeviceStandIn device;
	private static JacServiceGui gui;
	/** The next row to write; the sample's current log holds the rows 12-15. */
	private static int next = 16;
	/** What the program writes to System.err, kept besides. */
	private static final ByteArrayOutputStream err = new ByteArrayOutputStream();

	@BeforeAll
	static void openStatusTab() throws Exception {
		PrintStream console = System.err;
		// Copies System.err into a buffer. Later tests assert that nothing matching "Exception" or
		// "not yet ready" was printed. The true flag makes the stream flush on println.
		System.setErr(new PrintStream(new OutputStream() {
			@Override
			public void write(int b) {
				console.write(b);
				err.write(b);
			}
		}, true));
		folder = TestDevice.copySample(TestHome.use());
		device = TestDevice.start(JacType.CU5, folder);
		// Removed from the device, so the panel meets a parameter the device does not know.
		device.control.drop("CU5_IMPROVE_VACUUM_TIME");
		// A distinctive value. With two decimals it shows as 77.25.
		TestDevice.set(device, "CU5_STAGE1_TEMPERATURE", v -> v.FloatVal(77.25f));
		gui = TestDevice.openStatus(device, "-user=developer", "-password=developer-standin", "-userLevel=developer", "-devGui");
		Ui.await(() -> Ui.label(gui, "Developer"));
	}

	private static JacValueType held(String parId) throws Exception {
		return TestDevice.value(device, parId);
	}

	/** The n-th component after the label of a status row (1: its value, 2: its control). */
	private static Component cell(String label, int n) {
		Component c = Ui.label(gui, label);
		// Each step moves to the next component. n = 0 gives the label itself.
		for (int i = 0; i < n; i++) {
			c = Ui.next(c);
		}
		return c;
	}

	/** Waits for a row to show the value, growing the device's log (so that the panel fetches) meanwhile. */
	private static void awaitValue(String label, String value) {
		Ui.await(() -> {
			// A row is appended on every poll, so next grows by one on each try.
			TestLogs.appendCurrent(folder, next++, 1);
			return value.equals(((JTextField) cell(label, 1)).getText());
		});
	}

	/**
	 * Types the text into a row's field and presses its "Set" button, later (it may open a dialog)
	 * and in one go, as the panel leaves only a field with the focus alone when it shows a value.
	 */
	private static void typeAndSet(String label, String text) {
		// setText and the click run in one event, so no refresh can overwrite the text in between.
		// Not waiting keeps a modal dialog from stalling the test thread.
		SwingUtilities.invokeLater(() -> {
			((JTextField) cell(label, 1)).setText(text);
			((AbstractButton) cell(label, 2)).doClick();
		});
	}

	private static Object declared(Object owner, Class<?> type, String name) throws ReflectiveOperationException {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	/** The enum rows of the view whose action parameter the user may set but which show no control for it. */
	private static List<String> missingControls(UIView view) throws Exception {
		List<String> missing = new ArrayList<>();
		for (UIParamGroup group : (UIParamGroup[]) declared(view, UIView.class, "paramGroups")) {
			for (Object field : (Object[]) declared(group, UIParamGroup.class, "uiFields")) {
				// Only UIEnumParam rows carry an action parameter. Others give null and are
				// skipped.
				Object par = field instanceof UIEnumParam ? declared(field, UIEnumParam.class, "actionPar") : null;
				if (par == null) continue;
				// getDeclaredMethod does not search superclasses, so the parameter's own class
				// must declare checkAccess.
				Method access = par.getClass().getDeclaredMethod("checkAccess");
				access.setAccessible(true);
				// A row counts as missing when access is granted but its control panel is not
				// inside the group.
				if ((Boolean) access.invoke(par) && ((Component) declared(field, UIEnumParam.class, "controlPanel")).getParent() != group) {
					missing.add((String) declared(field, UIEnumParam.class, "actionParId"));
				}
			}
		}
		return missing;
	}

	@Test
	void aServiceLoginBuildsTheWholeViewWithEveryCommandControl() throws Exception {
		JacServiceGui service = TestDevice.openStatus(device, TestDevice.SERVICE);
		// the tab shown again at once: a second reload comes while the first builds the view
		Ui.tab(service, "Text Log");
		Ui.tab(service, "Status");
		// a view is built once and shown when built (it may show a moment before, while a reload for the new level builds it)
		UIView view = Ui.await(() -> Ui.find(service, UIView.class, v -> v.isShowing() && !v.isUnPopulated()));
		assertEquals(List.of(), edt(() -> missingControls(view)));
		// The buffer holds everything printed since setup, so output caused by other tests counts
		// too.
		assertFalse(err.toString().contains("not yet ready"), err.toString());
		assertFalse(err.toString().contains("Exception"), err.toString());
		edt(service::dispose);
	}

	@Test
	void showsTheDeviceValuesFollowsTheirChangesAndLeavesOutUnknownParameters() throws Exception {
		awaitValue("CU5_STAGE1_TEMPERATURE", String.format("%.2f", 77.25f));
		TestDevice.set(device, "CU5_STAGE1_TEMPERATURE", v -> v.FloatVal(4.5f));
		awaitValue("CU5_STAGE1_TEMPERATURE", String.format("%.2f", 4.5f));
		// The parameter dropped from the device shows a disabled label and an empty field.
		assertFalse(cell("CU5_IMPROVE_VACUUM_TIME", 0).isEnabled());
		assertEquals("", ((JTextField) cell("CU5_IMPROVE_VACUUM_TIME", 1)).getText());
	}

	@Test
	void writesWhatTheControlsSetAndDropsToUserWhereTheDeviceRefuses() throws Exception {
		awaitValue("CU5_REMAINING_TIME", String.format("%.2f", 0f));
		typeAndSet("CU5_REMAINING_TIME", "3.5");
		awaitValue("CU5_REMAINING_TIME", String.format("%.2f", 3.5f));
		assertEquals(3.5f, held("CU5_REMAINING_TIME").FloatVal());
		typeAndSet("CU5_REMAINING_TIME", "5000");
		// The device's range is -1000 to 1000, so 5000 is refused. The dialog text is compared in
		// full.
		assertEquals("Error:  Parameter is out of static range [-1000.0, 1000.0]", Ui.answer("Parameter could not be pushed", "OK"));

		typeAndSet("JAC_SYSTEM_NAME", "Lab 3");
		awaitValue("JAC_SYSTEM_NAME", "Lab 3");
		Ui.click((AbstractButton) cell("CU5_BACKUP_GAS_INSTALLED", 2));
		awaitValue("CU5_BACKUP_GAS_INSTALLED", "On");
		edt(() -> ((AbstractButton) cell("CU5_PWM_V4_WC_BYPASS_B", 2)).doClick());
		Ui.await(() -> held("CU5_PWM_V4_WC_BYPASS_B").BooleanVal());
		Ui.pressNow(cell("CU5_RESET_NEXT_SERVICE_TIME_STATE", 2), "Value 1");
		// Choosing "Value 1" on the state row writes the separate command parameter.
		assertEquals(1, held("CU5_RESET_NEXT_SERVICE_TIME_COMMAND").Int32Val());
		JComboBox<?> range = Ui.find(cell("CU5_TEMPERATURE_RANGE", 2), JComboBox.class);
		edt(() -> range.setSelectedItem("Value 2"));
		awaitValue("CU5_TEMPERATURE_RANGE", "Value 2");

		Source source = (Source) Ui.field(gui, "source");
		// The device logs the session out. The next change must open a login dialog instead of
		// writing.
		device.control.logout(source.api.getKey(), "developer");
		SwingUtilities.invokeLater(() -> range.setSelectedItem("Value 3"));
		JDialog login = Ui.dialog("Login");
		assertNotNull(Ui.label(gui, "User"));
		// Still 2, so the write refused after logout never reached the device.
		assertEquals(2, held("CU5_TEMPERATURE_RANGE").Int32Val());
		edt(login::dispose);
	}
}
