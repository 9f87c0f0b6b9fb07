/*
 * Opens a window on the test logs and reads the Text Log tab's list, expecting the two error
 * messages with the newer one first. It then asks, from the older entry's context menu, to show
 * that entry in the Graph tab. After that it checks that the graph tab is selected, that the
 * cursor is at that message's time, and that the visible scope is centered on it.
 */
package ch.bruker.jac.servicegui.text;

import static ch.bruker.jac.servicegui.Ui.awaitEquals;
import static ch.bruker.jac.servicegui.Ui.edt;
import static ch.bruker.jac.servicegui.Ui.find;
import static org.junit.jupiter.api.Assertions.assertEquals;

import ch.bruker.jac.servicegui.AppState;
import ch.bruker.jac.servicegui.JacServiceGui;
import ch.bruker.jac.servicegui.TestHome;
import ch.bruker.jac.servicegui.TestLogs;
import ch.bruker.jac.servicegui.Ui;
import ch.bruker.jac.servicegui.data.Tag;
import ch.bruker.jac.servicegui.graphical.GraphTab;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.JList;
import javax.swing.JTabbedPane;

import org.junit.jupiter.api.Test;

/** The Text Log tab of a window on a log file. */
class TextLogTabTest {

	@Test
	void listsTheErrorMessagesNewestFirstAndShowsOneInTheGraphTab() throws Exception {
		TestHome.use();
		JacServiceGui gui = Ui.openTestLogs();
		AppState app = Ui.app(gui);
		Ui.tab(gui, "Text Log");
		JList<?> list = edt(() -> find(find(gui, TextLogTab.class), JList.class));
		// The supplier gives null until the list has exactly two entries, so awaitEquals keeps
		// polling until the log has been read.
		awaitEquals(TestLogs.ERROR_2 + " | " + TestLogs.ERROR_1, () -> list.getModel().getSize() == 2
				? ((Tag<?>) list.getModel().getElementAt(0)).getValue() + " | " + ((Tag<?>) list.getModel().getElementAt(1)).getValue() : null);

		Rectangle older = edt(() -> list.getCellBounds(1, 1));
		// The left click selects the older entry, and the right click on the same point opens the
		// context menu for it.
		Ui.mouseClick(list, older.x + 5, older.y + 3, MouseEvent.BUTTON1);
		Ui.mouseClick(list, older.x + 5, older.y + 3, MouseEvent.BUTTON3);
		Ui.popup("Show in Graph Tab");
		awaitEquals(GraphTab.class, () -> find(gui, JTabbedPane.class).getSelectedComponent().getClass());
		// Joda's DateTime equality also compares zones, so the cursor is first moved into the zone
		// of the expected time.
		assertEquals(TestLogs.time(2), app.getCursor().withZone(TestLogs.time(2).getZone()));
		// The scope is centered on the entry: start + duration / 2 equals the message's time in
		// milliseconds.
		assertEquals(TestLogs.time(2).getMillis(), app.getScope().getStartMillis() + app.getScope().toDurationMillis() / 2);
	}
}
