package ch.bruker.jac.servicegui.timer;

import static ch.bruker.jac.servicegui.Ui.edt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import ch.bruker.jac.servicegui.JacServiceGui;
import ch.bruker.jac.servicegui.SGUtils;
import ch.bruker.jac.servicegui.TestDevice;
import ch.bruker.jac.servicegui.TestHome;
import ch.bruker.jac.servicegui.Ui;
import ch.bruker.jac.servicegui.systems.JacType;
import ch.bruker.jac.standin.DeviceStandIn;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTextField;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormatter;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The Timer tab of a live CU/5 (the stand-in's JAC_TIMER_1..5). */
class TimerTabTest {

	private static DeviceStandIn device;

	@BeforeAll
	static void startDevice() throws Exception {
		TestHome.use();
		device = TestDevice.start(JacType.CU5);
	}

	/**
	 * The expected texts below are formatted in UTC so that they do not depend on the test
	 * machine's time zone.
	 */
	private static final DateTimeFormatter DUE = SGUtils.DATE_TIME_FORMATTER.withZoneUTC();
	private static final DateTime FEB_1 = new DateTime(2030, 2, 1, 8, 0, DateTimeZone.UTC);

	/** The texts of the list's first rows, as its renderer draws them. */
	@SuppressWarnings({ "unchecked", "rawtypes" })
	private static List<String> rows(JList list, int count) throws Exception {
		List<String> rows = new ArrayList<>();
		edt(() -> {
			for (int i = 0; i < count; i++) {
				// Asking the list's renderer for its component gives the text exactly as the row
				// is drawn. This relies on the renderer returning a JLabel.
				rows.add(((JLabel) list.getCellRenderer().getListCellRendererComponent(list, list.getModel().getElementAt(i), i, false, false)).getText());
			}
		});
		return rows;
	}

	private static String timer(int nr) throws Exception {
		return TestDevice.value(device, "JAC_TIMER_" + nr).StringVal();
	}

	private static List<String> items(JComboBox<?> box) {
		List<String> items = new ArrayList<>();
		for (int i = 0; i < box.getItemCount(); i++) {
			items.add(String.valueOf(box.getItemAt(i)));
		}
		return items;
	}

	@Test
	void showsSetsAndClearsTheTimersWithTheCommandsOfTheUserLevel() throws Exception {
		JacServiceGui gui = TestDevice.open(device, TestDevice.SERVICE);
		Ui.tab(gui, "Timer");
		TimerTab tab = Ui.find(gui, TimerTab.class);
		JList<?> list = Ui.find(tab, JList.class);
		List<JComboBox> boxes = Ui.all(tab, JComboBox.class);
		JComboBox<?> command = boxes.get(0);
		JComboBox<?> option = boxes.get(1);
		JTextField due = Ui.find(tab, JTextField.class);
		// The wait lasts until the service-level commands are listed and timer 1's stored option,
		// "Value 2", has been loaded into the option box.
		Ui.await(() -> items(command).equals(List.of("CU/5 FSM", "CU/5 FSM (Service)", "Vacuum FSM")) && "Value 2".equals(option.getSelectedItem()));
		assertEquals("CU/5 FSM", command.getSelectedItem());
		assertEquals(DUE.print(new DateTime(2030, 1, 15, 6, 30, DateTimeZone.UTC)), due.getText());

		edt(() -> {
			// Row 2 is timer 3. The command, option and due time entered here are what the Set
			// button pushes.
			list.setSelectedIndex(2);
			command.setSelectedItem("Vacuum FSM");
			option.setSelectedItem("Value 3");
			due.setText(DUE.print(FEB_1));
		});
		Ui.pressNow(tab, "Set");
		// The stored form is the due time, the parameter id of the chosen command, the option's
		// value and a 0, separated by semicolons.
		assertEquals("2030/02/01 08:00:00.000;CU5_VACUUM_COMMAND;3;0", timer(3));
		edt(() -> list.setSelectedIndex(0));
		Ui.pressNow(tab, "Clear");
		// Clearing writes zeros into all four fields of the timer.
		assertEquals("0;0;0;0", timer(1));

		Ui.menu(gui, "File", "Login…");
		Ui.press(Ui.dialog("Login"), "Log out Service");
		// After logout, only the user-level command is offered.
		Ui.await(() -> items(command).equals(List.of("CU/5 FSM")));
		edt(() -> list.setSelectedIndex(1));
		// Timer 2 uses "Vacuum FSM", which is not in the user-level list, so the command box shows
		// no selection.
		assertNull(command.getSelectedItem());
		// The rows show timer 1 cleared, timer 2 as it was loaded, and timer 3 as just set.
		assertEquals(List.of("Timer 1: not set", "Timer 2: " + DUE.print(new DateTime(2030, 1, 16, 7, 0, DateTimeZone.UTC)) + "   Vacuum FSM: Value 1",
				"Timer 3: " + DUE.print(FEB_1) + "   Vacuum FSM: Value 3"), rows(list, 3));
	}
}
