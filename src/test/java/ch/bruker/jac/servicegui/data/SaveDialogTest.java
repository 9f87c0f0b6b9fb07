/*
 * Opens one window on the test logs for all tests and drives File > Save log as... through its
 * dialog and the file chooser. One test saves twice, once unchanged and once with each
 * checkbox-titled section clicked, then reopens each saved file and compares samples and the time
 * line end. The other test closes the overwrite prompt and checks that the file keeps its bytes.
 */
package ch.bruker.jac.servicegui.data;

import static ch.bruker.jac.servicegui.Ui.edt;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import ch.bruker.jac.servicegui.AppState;
import ch.bruker.jac.servicegui.JacServiceGui;
import ch.bruker.jac.servicegui.TestHome;
import ch.bruker.jac.servicegui.TestLogs;
import ch.bruker.jac.servicegui.Ui;

import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.zip.ZipFile;

import javax.swing.JDialog;
import javax.swing.JPanel;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** File > Save log as… on a window on a log file. */
class SaveDialogTest {

	private static JacServiceGui gui;

	@BeforeAll
	static void open() throws Exception {
		TestHome.use();
		gui = Ui.openTestLogs();
	}

	/** Saves with the dialog, with its two sections switched over or not, and opens the saved file. */
	private static AppState save(boolean switchSections) throws Exception {
		Ui.menu(gui, "File", "Save log as...");
		JDialog dialog = Ui.dialog("Save Log");
		if (switchSections) {
			for (JPanel panel : edt(() -> Ui.all(dialog, JPanel.class))) {
				// a click on the title of a section's border
				if (panel.getBorder() instanceof CheckBoxTitledBorder) Ui.mouseClick(panel, 12, 6, MouseEvent.BUTTON1);
			}
		}
		Ui.press(dialog, "Save Log\u2026");
		File saved = new File(Ui.tempDir().toFile(), TestLogs.BIN_NAME);
		Ui.choose("Save", saved);
		// press clicks later, so the save finishes after it returns; opening the file as a zip
		// fails while it is missing or incomplete, and await treats that failure as "not yet".
		Ui.await(() -> {
			new ZipFile(saved).close();
			return true;
		});
		return Ui.app(Ui.open(saved));
	}

	@Test
	void savedFullDataAndLowResolutionDataOfThePlottedParameterOpenAgainWithTheSameSamples() throws Exception {
		Ui.awaitSamples(save(false));

		AppState saved = save(true);
		Ui.awaitRow(saved, 7, String.format("%.2f K", TestLogs.temp(7)), "TEMP");
		// without the current log, which only full data takes along
		assertEquals(TestLogs.time(11).getMillis(), saved.getTimeLineEnd().getMillis());
	}

	@Test
	void closingTheOverwritePromptKeepsTheExistingFile() throws Exception {
		File existing = new File(Ui.tempDir().toFile(), "existing.bin");
		Files.write(existing.toPath(), new byte[] { 1, 2, 3 });
		Ui.menu(gui, "File", "Save log as...");
		Ui.press(Ui.dialog("Save Log"), "Save Log\u2026");
		Ui.choose("Save", existing);
		JDialog prompt = Ui.dialog("Overwrite existing?");
		// WINDOW_CLOSING closes the prompt's window without pressing any of its buttons.
		edt(() -> prompt.dispatchEvent(new WindowEvent(prompt, WindowEvent.WINDOW_CLOSING)));
		Ui.await(() -> !prompt.isShowing());
		// Nothing signals that no write happened, so the test waits two seconds before comparing
		// the bytes.
		Ui.sleep(2000);
		assertArrayEquals(new byte[] { 1, 2, 3 }, Files.readAllBytes(existing.toPath()));
	}
}
