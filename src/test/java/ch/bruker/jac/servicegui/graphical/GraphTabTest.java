/*
 * Opens one window on the test logs, expands its parameter tree and keeps the window, its state,
 * the tree table and the plot panel in fields shared by all tests. The tests move the cursor, tick
 * parameters, click in the plot or tree, and check the tree's value and scale columns, the cursor
 * field, the scope, the clipboard and the jumbo window. Because state is shared, each test first
 * sets the cursor or scope it needs. Swing reads go through edt, and values that appear later are
 * polled with await.
 */
package ch.bruker.jac.servicegui.graphical;

import static ch.bruker.jac.servicegui.Ui.await;
import static ch.bruker.jac.servicegui.Ui.awaitEquals;
import static ch.bruker.jac.servicegui.Ui.edt;
import static ch.bruker.jac.servicegui.Ui.find;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ch.bruker.jac.servicegui.AppState;
import ch.bruker.jac.servicegui.JacServiceGui;
import ch.bruker.jac.servicegui.TestHome;
import ch.bruker.jac.servicegui.TestLogs;
import ch.bruker.jac.servicegui.Ui;
import ch.bruker.util.IconButton;
import ch.bruker.util.JDateTimeField;
import ch.bruker.util.treetable.JTreeTable;

import java.awt.Color;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;

import org.joda.time.Duration;
import org.joda.time.Interval;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The Graphical Data tab of a window on a log file. */
class GraphTabTest {

	private static JacServiceGui gui;
	private static AppState app;
	private static JTreeTable tree;
	private static PlotPanel plot;

	@BeforeAll
	static void open() throws Exception {
		TestHome.use();
		gui = Ui.openTestLogs();
		app = Ui.app(gui);
		tree = edt(() -> find(gui, JTreeTable.class));
		plot = edt(() -> find(gui, PlotPanel.class));
		// getRowCount is read again on every pass, so rows added by expanding a group are reached
		// and nested groups open too.
		edt(() -> {
			for (int i = 0; i < tree.getTree().getRowCount(); i++) tree.getTree().expandRow(i);
		});
	}

	/**
	 * Column 0 holds the group name or parameter id; gives the first matching row or fails with an
	 * AssertionError. Call it on the event thread.
	 */
	private static int row(String parId) {
		for (int i = 0; i < tree.getRowCount(); i++) {
			if (parId.equals(String.valueOf(tree.getValueAt(i, 0)))) return i;
		}
		throw new AssertionError("No row " + parId);
	}

	private static String value(String parId) {
		// Column 3 holds the formatted value at the cursor.
		return (String) tree.getValueAt(row(parId), 3);
	}

	private static String cursorField() {
		return find(gui, JDateTimeField.class).getText();
	}

	@Test
	void treeHoldsTheFileParametersAndTheirValuesAtTheCursor() throws Exception {
		edt(() -> app.setCursor(TestLogs.time(15)));
		List<Object> rows = edt(() -> {
			List<Object> names = new ArrayList<>();
			for (int i = 0; i < tree.getRowCount(); i++) names.add(String.valueOf(tree.getValueAt(i, 0)));
			return names;
		});
		// Each group comes before its parameters, since open expanded every row.
		assertEquals(List.of("Temps", "TEMP", "TEMP2", "Press", "PRESS", "PRESS2", "States", "STATE", "MODE", "FLAG_A", "FLAG_B"), rows);
		awaitEquals("35.00 K 8.500 bar Off yes", () -> value("TEMP") + " " + value("PRESS") + " " + value("STATE") + " " + value("FLAG_A"));
		assertEquals(app.zonedDateTimeFormat().print(TestLogs.time(15)), edt(GraphTabTest::cursorField));
	}

	@Test
	void tickingAParameterPlotsItsSamples() throws Exception {
		edt(() -> app.setScopeFull());
		// Column 1 is the tick box; true makes the parameter active, and column 2 gives its plot
		// colour.
		edt(() -> tree.setValueAt(true, row("PRESS2"), 1));
		assertTrue(edt(() -> app.getActivePars().contains("PRESS2")));
		Color color = edt(() -> (Color) tree.getValueAt(row("PRESS2"), 2));
		// More than 50 pixels near the colour means the curve is drawn; after the untick, none may
		// remain.
		await(() -> pixels(color) > 50);
		edt(() -> tree.setValueAt(false, row("PRESS2"), 1));
		awaitEquals(0, () -> pixels(color));
	}

	/** Paints the plot panel and counts the pixels near the colour. */
	private static int pixels(Color color) {
		// Paints into an off-screen image of the plot's current size.
		BufferedImage image = new BufferedImage(plot.getWidth(), plot.getHeight(), BufferedImage.TYPE_INT_RGB);
		plot.paint(image.getGraphics());
		int n = 0;
		for (int x = 0; x < image.getWidth(); x++) {
			for (int y = 0; y < image.getHeight(); y++) {
				Color c = new Color(image.getRGB(x, y));
				// A pixel counts when its channel differences add up to less than 60, e.g.
				// (250,10,10) against (255,0,0) gives 5 + 10 + 10 = 25.
				if (Math.abs(c.getRed() - color.getRed()) + Math.abs(c.getGreen() - color.getGreen()) + Math.abs(c.getBlue() - color.getBlue()) < 60) n++;
			}
		}
		return n;
	}

	@Test
	void clickInThePlotMovesTheCursor() throws Exception {
		edt(() -> app.setScopeFull());
		Interval scope = app.getScope();
		// row 7 lies in the second archive
		int x = (int) ((TestLogs.time(7).getMillis() - scope.getStartMillis()) * plot.getWidth() / scope.toDurationMillis()) + 1;
		Ui.mouseClick(plot, x, plot.getHeight() / 2, MouseEvent.BUTTON1);
		// The tolerance is the time one pixel covers plus 1 ms, since a click resolves only to a
		// column.
		assertEquals(TestLogs.time(7).getMillis(), app.getCursor().getMillis(), scope.toDurationMillis() / plot.getWidth() + 1);
		await(() -> app.zonedDateTimeFormat().print(app.getCursor()).equals(cursorField())
				&& "27.00 K".equals(value("TEMP")));
	}

	@Test
	void enterOnTheShownCursorTimeKeepsTheCursorInTheLogsZone() throws Exception {
		// the log's zone is Europe/Zurich, the JVM's is UTC (pom)
		JDateTimeField field = edt(() -> find(gui, JDateTimeField.class));
		edt(() -> app.setCursor(TestLogs.time(7)));
		// Two Enters parse the shown text back into a time twice; the cursor must not move, so the
		// round trip through the log's zone has to be exact.
		edt(field::postActionEvent);
		edt(field::postActionEvent);
		assertEquals(TestLogs.time(7).getMillis(), app.getCursor().getMillis());
		assertNotNull(edt(() -> Ui.label(gui, "Cursor time (Europe/Zurich):")));
	}

	@Test
	void zoomButtonsAllAndScalingChangeTheScope() throws Exception {
		edt(() -> app.setCursor(TestLogs.time(15)));
		// click runs later, so the new scope is polled.
		Ui.click(button("1 Hour"));
		await(() -> app.getScope().toDuration().equals(Duration.standardHours(1)));
		Ui.click(button("All"));
		awaitEquals(TestLogs.time(0).getMillis() + ".." + TestLogs.time(15).getMillis(), () -> app.getScope().getStartMillis() + ".." + app.getScope().getEndMillis());

		edt(() -> tree.setValueAt(true, row("TEMP"), 1));
		// Column 4 shows the scaling as text; auto-scale must change it, and normal scale must
		// restore it.
		String normal = edt(() -> (String) tree.getValueAt(row("TEMP"), 4));
		Ui.click(button("Auto-Scale: Fit all displayed graphs into panel"));
		await(() -> !normal.equals(tree.getValueAt(row("TEMP"), 4)));
		Ui.click(button("Normal Scale: Apply to each displayed graph its individually defined scaling"));
		await(() -> normal.equals(tree.getValueAt(row("TEMP"), 4)));
	}

	private static IconButton button(String tip) throws Exception {
		// Several buttons may share a tooltip, so only the one showing is taken.
		return edt(() -> find(gui, IconButton.class, b -> tip.equals(b.getToolTipText()) && b.isShowing()));
	}

	@Test
	void copyValuesPutsTheCursorValuesOnTheClipboard() throws Exception {
		edt(() -> {
			app.setCursor(TestLogs.time(15));
			tree.setValueAt(true, row("TEMP"), 1);
		});
		await(() -> "35.00 K".equals(value("TEMP")));
		Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
		// Emptying the clipboard first keeps a leftover text from passing the poll, which waits
		// for non-empty text.
		clipboard.setContents(new StringSelection(""), null);
		Ui.mouseClick(plot, 20, 20, MouseEvent.BUTTON3);
		Ui.popup("Copy Values");
		String text = await(() -> {
			String values = (String) clipboard.getData(DataFlavor.stringFlavor);
			return values.isEmpty() ? null : values;
		});
		assertTrue(text.startsWith(app.zonedDateTimeFormat().print(TestLogs.time(15))), text);
		assertTrue(text.contains("\n  Temperature: 35.00 K"), text);
	}

	@Test
	void jumboViewShowsTheValueAtTheCursor() throws Exception {
		edt(() -> app.setCursor(TestLogs.time(15)));
		// Two pixels below the top of the TEMP row's cell, so the right-click lands on that row.
		int y = edt(() -> tree.getCellRect(row("TEMP"), 0, true).y + 2);
		Ui.mouseClick(tree, 30, y, MouseEvent.BUTTON3);
		Ui.popup("Jumbo view");
		JumboFrame jumbo = Ui.window(JumboFrame.class, f -> true);
		assertEquals("Temperature", jumbo.getTitle());
		await(() -> "35.00 K".equals(find(jumbo, JLabel.class).getText()));
	}
}
