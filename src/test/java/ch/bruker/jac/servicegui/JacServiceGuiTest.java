/*
 * Drives the View and File menus of one window opened on generated log archives, checking the
 * dialogs, files and state each action produces. The window and its AppState are static and opened
 * once, so each test works on whatever earlier tests left behind, such as the cursor, the cache
 * and the saved time zone choice. The exit test instead runs the program as a separate process in
 * its own folder.
 */
package ch.bruker.jac.servicegui;

import static ch.bruker.jac.servicegui.Ui.awaitEquals;
import static ch.bruker.jac.servicegui.Ui.edt;
import static ch.bruker.jac.servicegui.Ui.find;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ch.bruker.jac.servicegui.data.TimeLine;
import ch.bruker.jac.servicegui.systems.Settings;
import ch.bruker.util.JDateTimeField;
import ch.bruker.util.PlotFrame;
import ch.bruker.util.treetable.JTreeTable;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.stream.Stream;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JTextArea;
import javax.swing.TransferHandler;

import org.joda.time.DateTimeZone;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The menus of a window on a log file. */
class JacServiceGuiTest {

	private static JacServiceGui gui;
	private static AppState app;

	@BeforeAll
	static void open() throws Exception {
		TestHome.use();
		// archives of five lengths, so that the caching performance has a plot to show
		gui = Ui.open(TestLogs.writeArchives(Ui.tempDir().toFile(), 2, 3, 4, 5, 7));
		app = Ui.app(gui);
	}

	@Test
	void systemInfoShowsTheInfoInForceAtTheCursor() throws Exception {
		// The cursor is set at time 5 and later at time 15, and the two positions must show two
		// different info texts. The label names time 2 as the last update, in the app's zoned
		// format.
		edt(() -> app.setCursor(TestLogs.time(5)));
		Ui.menu(gui, "View", "System Info…");
		JDialog dialog = Ui.dialog("System Information");
		assertEquals(TestLogs.INFO_1, edt(() -> find(dialog, JTextArea.class).getText()));
		assertTrue(edt(() -> Ui.label(dialog, "Last update: " + app.zonedDateTimeFormat().print(TestLogs.time(2))) != null));
		Ui.press(dialog, "OK");

		edt(() -> app.setCursor(TestLogs.time(15)));
		Ui.menu(gui, "View", "System Info…");
		// The second dialog carries the same title as the first, so it is told apart from the
		// first by identity.
		JDialog later = Ui.window(JDialog.class, d -> d != dialog && "System Information".equals(d.getTitle()));
		assertEquals(TestLogs.INFO_2, edt(() -> find(later, JTextArea.class).getText()));
		Ui.press(later, "OK");
	}

	@Test
	void systemLogWritesTheSystemMessagesToATemporaryFile() throws Exception {
		// Only SystemMessages files that are not empty and were modified from one second before
		// the menu call count, so older files left in the temp folder are ignored.
		long start = System.currentTimeMillis() - 1000;
		Ui.menu(gui, "View", "JAC System Log…");
		File log = Ui.await(() -> {
			File[] files = new File(System.getProperty("java.io.tmpdir")).listFiles((dir, name) -> name.startsWith("SystemMessages"));
			return Stream.of(files).filter(f -> f.lastModified() >= start && f.length() > 0).findFirst().orElse(null);
		});
		assertEquals(TestLogs.SYSTEM_MESSAGES, Files.readString(log.toPath()));
	}

	@Test
	void cachingPerformanceOpensItsPlot() throws Exception {
		// asked again while the loading tasks are too few to plot
		for (int i = 0; i < 30; i++) {
			// Each pass either opens the plot or a Message dialog that is answered with OK. Thirty
			// passes 500 ms apart give about 15 s of sleeping before the test fails.
			Ui.menu(gui, "View", "Caching Performance…");
			Window shown = Ui.window(Window.class, w -> w instanceof PlotFrame || w instanceof JDialog && "Message".equals(((JDialog) w).getTitle()));
			if (shown instanceof PlotFrame) {
				assertEquals("Caching performance", ((PlotFrame) shown).getTitle());
				return;
			}
			assertEquals("Not yet enough data collected.", Ui.answer("Message", "OK"));
			Ui.sleep(500);
		}
		throw new AssertionError("No caching performance plot");
	}

	@Test
	void clearCacheReprocessesTheFile() throws Exception {
		// Kept by reference, so the reprocessing counts as done once getTimeLine returns a
		// different object.
		TimeLine before = app.getTimeLine();
		Ui.menu(gui, "View", "Clear cache");
		Ui.press(Ui.dialog("Clear & Reprocess"), "OK");
		Ui.await(() -> app.getTimeLine() != before);
		edt(() -> app.setCursor(TestLogs.time(7)));
		// Once the reprocessed data is in, the TEMP sample at time 7 reads 27.00 K.
		awaitEquals("27.00 K", () -> app.sampleLabel("TEMP", TestLogs.time(7).getMillis()));
	}

	@Test
	void openFileAsksAgainForAFileThatIsNoLogAndOpensTheLog() throws Exception {
		// The file has a .bin name but text content, so it is offered and then rejected. The
		// chooser with the same title then appears again for the real log.
		Path text = Ui.tempDir().resolve("notes.bin");
		Files.writeString(text, "not a log");
		File bin = TestLogs.writeBin(Ui.tempDir().toFile());
		Ui.menu(gui, "File", "Open file…");
		Ui.choose("Select a local log file to open", text.toFile());
		Ui.choose("Select a local log file to open", bin);
		Ui.awaitWindowOn(bin);
	}

	@Test
	void aFileDroppedOnTheParameterListOpensInANewWindow() throws Exception {
		File bin = TestLogs.writeBin(Ui.tempDir().toFile());
		JTreeTable tree = edt(() -> find(gui, JTreeTable.class));
		// A drop is simulated by calling the tree's TransferHandler directly with a
		// TransferSupport for the file list.
		edt(() -> tree.getTransferHandler().importData(new TransferHandler.TransferSupport(tree, Ui.files(bin))));
		Ui.awaitWindowOn(bin);
	}

	@Test
	void preferencesAreSavedAndApplied() throws Exception {
		Ui.menu(gui, "File", "Preferences…");
		JDialog dialog = Ui.dialog("Preferences");
		// The combo box is found by its current FROM_JAC selection and switched to UTC.
		edt(() -> find(dialog, JComboBox.class, c -> c.getSelectedItem() == Settings.Timezones.FROM_JAC).setSelectedItem(Settings.Timezones.UTC));
		Ui.press(dialog, "Save");
		Ui.await(() -> Ui.label(gui, "Cursor time (UTC):"));
		awaitEquals(app.getCursor().withZone(DateTimeZone.UTC).toString(SGUtils.DATE_TIME_FORMATTER), () -> find(gui, JDateTimeField.class).getText());
		// A new Settings for the system reads the saved choice back, which shows the choice was
		// stored and not only applied.
		assertEquals(Settings.Timezones.UTC, new Settings(app.system).timeZoneSource.get());
	}

	@Test
	void exitEndsTheProgramAsClosingTheWindowDoes() throws Exception {
		Path other = Ui.tempDir();
		// Runs the program as its own process in a fresh folder with a log file. Exit code 0 and a
		// digest.zip under that folder's caches show that the exit path wrote its cache.
		TestProcess.Result run = TestProcess.run(other, "-Ddrive.exit=true", "-datafolder=" + TestLogs.writeBin(Ui.tempDir().toFile()));
		assertEquals(0, run.exitCode(), run.output());
		try (Stream<Path> files = Files.walk(other.resolve("jac_servicegui/caches"))) {
			assertTrue(files.anyMatch(f -> f.getFileName().toString().equals("digest.zip")), run.output());
		}
	}
}
