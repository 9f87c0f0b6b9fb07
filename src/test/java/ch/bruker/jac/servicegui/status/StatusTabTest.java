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

import java.awt.Component;
import java.awt.Container;
import java.util.List;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JTabbedPane;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.Test;

/** The Status tab of a window on a log file. */
class StatusTabTest {

	@Test
	void showsThePanelOfTheDeviceTypeWithTheLoggedValuesAtTheCursor() throws Exception {
		TestHome.use();
		Map<String, String> ids = Map.of("TEMP", "CU5_STAGE1_TEMPERATURE", "STATE", "CU5_FSM_STATE", "FLAG_A", "CU5_BACKUP_GAS_INSTALLED");
		JacServiceGui gui = Ui.open(TestLogs.writeBin(Ui.tempDir().toFile(), ids));
		AppState app = Ui.app(gui);
		JTabbedPane tabs = edt(() -> find(gui, JTabbedPane.class));
		edt(() -> tabs.setSelectedIndex(1));
		StatusTab tab = edt(() -> find(gui, StatusTab.class));
		assertTrue(edt(() -> find(tab, Cu5StatusPanel.class)) != null);
		awaitEquals(List.of("35.00", "Off", "yes"), () -> values(tab, "Temperature [K]", "State", "Flag A"));

		edt(() -> app.setCursor(TestLogs.time(8)));
		awaitEquals(List.of("28.00", "Error", "no"), () -> values(tab, "Temperature [K]", "State", "Flag A"));
	}

	/** The texts of the fields beside the labels. */
	private static List<String> values(Container tab, String... labels) {
		String[] values = new String[labels.length];
		for (int i = 0; i < labels.length; i++) {
			String label = labels[i];
			JLabel l = find(tab, JLabel.class, c -> label.equals(c.getText()));
			if (l == null) return null;
			Component[] row = l.getParent().getComponents();
			for (int j = 0; j < row.length; j++) {
				if (row[j] == l) values[i] = ((JTextComponent) row[j + 1]).getText();
			}
		}
		return List.of(values);
	}
}
