/*
 * Writes a binary log holding three parameters and opens a window on it. It then checks that the
 * Status tab shows the panel of that device type, and that the panel's fields follow the
 * application's cursor. Each field is found through the label it follows, and reads wait until the
 * expected texts appear, since the panel fills them in after it is shown.
 */
package ch.bruker.jac.servicegui.status;

import static ch.bruker.jac.servicegui.Ui.awaitEquals;
import static ch.bruker.jac.servicegui.Ui.edt;
import static ch.bruker.jac.servicegui.Ui.find;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ch.bruker.jac.servicegui.AppState;
import ch.bruker.jac.servicegui.JacServiceGui;
import ch.bruker.jac.servicegui.TestHome;
import ch.bruker.jac.servicegui.TestLogs;
import ch.bruker.jac.servicegui.Ui;

import java.awt.Container;
import java.util.List;
import java.util.Map;
import java.util.stream.Stream;

import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.Test;

/** The Status tab of a window on a log file. */
class StatusTabTest {

	@Test
	void showsThePanelOfTheDeviceTypeWithTheLoggedValuesAtTheCursor() throws Exception {
		TestHome.use();
		// Keys are short names passed to TestLogs.writeBin and values are the parameter ids to
		// log. The device type that selects Cu5StatusPanel comes from that log.
		Map<String, String> ids = Map.of("TEMP", "CU5_STAGE1_TEMPERATURE", "STATE", "CU5_FSM_STATE", "FLAG_A", "CU5_BACKUP_GAS_INSTALLED");
		JacServiceGui gui = Ui.open(TestLogs.writeBin(Ui.tempDir().toFile(), ids));
		AppState app = Ui.app(gui);
		Ui.tab(gui, "Status");
		StatusTab tab = edt(() -> find(gui, StatusTab.class));
		assertTrue(edt(() -> find(tab, Cu5StatusPanel.class)) != null);
		// These are the values at the cursor's starting place. The next check moves the cursor to
		// TestLogs.time(8) and expects the fields to change with it.
		awaitEquals(List.of("35.00", "Off", "yes"), () -> values(tab, "Temperature [K]", "State", "Flag A"));

		edt(() -> app.setCursor(TestLogs.time(8)));
		awaitEquals(List.of("28.00", "Error", "no"), () -> values(tab, "Temperature [K]", "State", "Flag A"));
	}

	/** The texts of the fields beside the labels. */
	private static List<String> values(Container tab, String... labels) {
		// Ui.next gives the component after the label. If that is not a text component, the cast
		// throws and the test fails.
		return Stream.of(labels).map(label -> ((JTextComponent) Ui.next(Ui.label(tab, label))).getText()).toList();
	}
}
