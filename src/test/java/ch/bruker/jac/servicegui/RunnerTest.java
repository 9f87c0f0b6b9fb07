/*
 * Tests the ways Runner opens a log: a -datafolder argument, a file chosen in or dropped on the
 * start dialog, a file that holds no log, and the headless export. The GUI cases run Runner in
 * this JVM through Ui.start. The failure and export cases run it in a JVM of its own through
 * TestProcess.run, because those jobs end with System.exit. Those runs are checked by exit code
 * and by the "ALERT title: message" lines that TestProcess prints for each message dialog. One
 * exported log, written in home(), is the source of every export run.
 */
package ch.bruker.jac.servicegui;

import static ch.bruker.jac.servicegui.Ui.edt;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ch.bruker.util.DynamicSelectionDialog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.zip.ZipFile;

import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.TransferHandler;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Opening a log file from the program's start, and the headless export. */
class RunnerTest {

	private static File bin;

	/**
	 * TestHome.useNat has to run before any class of the program is loaded, so it comes first
	 * here.
	 */
	@BeforeAll
	static void home() throws Exception {
		TestHome.useNat();
		bin = TestLogs.writeBin(Ui.tempDir().toFile());
	}

	@Test
	void datafolderOpensTheFile() throws Exception {
		// Each test opens its own fresh copy, so every window looks at a file no other test has
		// opened.
		File copy = TestLogs.writeBin(Ui.tempDir().toFile());
		Ui.start("-datafolder=" + copy);
		Ui.awaitWindowOn(copy);
	}

	@Test
	void startDialogOpensALocalLogFileChosenOrDropped() throws Exception {
		Ui.start();
		JDialog dialog = Ui.dialog("Please Choose");
		// The dialog's list starts with the local log file entry selected, and the selection is
		// read on the event thread.
		assertEquals(DynamicSelectionDialog.LOCAL_LOGFILE_STRING, edt(() -> Ui.find(dialog, JList.class).getSelectedValue()));
		Ui.press(dialog, "OK");
		File chosen = TestLogs.writeBin(Ui.tempDir().toFile());
		Ui.choose("Select a local log file to open", chosen);
		Ui.awaitWindowOn(chosen);

		Ui.start();
		// The first dialog stays among the open windows, so the second one is picked by being a
		// different dialog with the same title.
		JDialog next = Ui.window(JDialog.class, d -> d != dialog && "Please Choose".equals(d.getTitle()));
		File dropped = TestLogs.writeBin(Ui.tempDir().toFile());
		edt(() -> {
			// A drop is done by handing a file list straight to the panel's TransferHandler, on
			// the event thread.
			JPanel panel = Ui.find(next, JPanel.class, p -> p.getTransferHandler() != null);
			panel.getTransferHandler().importData(new TransferHandler.TransferSupport(panel, Ui.files(dropped)));
		});
		Ui.awaitWindowOn(dropped);
	}

	@Test
	void aFileThatIsNoLogShowsTheAlertAndEnds() throws Exception {
		// The name ends in .bin but the content is plain text, so only the check of the content
		// can reject it.
		Path text = Ui.tempDir().resolve("notes.bin");
		Files.writeString(text, "not a log");
		TestProcess.Result run = TestProcess.run(Ui.tempDir(), "-datafolder=" + text);
		assertTrue(run.output().contains("ALERT Invalid data source: File does not contain Log data."), run.output());
		// The exit code is the ordinal of the enum constant, so reordering ReturnErrorCode changes
		// what the process returns.
		assertEquals(Runner.ReturnErrorCode.UNEXPECTED_ERROR.ordinal(), run.exitCode());
	}

	@Test
	void headlessExportWritesAFileThatOpensAgain() throws Exception {
		Path out = Ui.tempDir().resolve("out.bin");
		// The second field, true here and false below, decides whether SystemMessages.log goes
		// into the export, as the two checks show.
		TestProcess.Result run = TestProcess.run(Ui.tempDir(), "-datafolder=" + bin, "-export=" + out + ",true,11/14/2023,11/15/2023");
		assertEquals(0, run.exitCode(), run.output());
		assertTrue(hasSystemMessages(out));
		AppState app = Ui.app(Ui.open(out.toFile()));
		Ui.awaitSamples(app);

		Path withoutMessages = Ui.tempDir().resolve("out.bin");
		run = TestProcess.run(Ui.tempDir(), "-datafolder=" + bin, "-export=" + withoutMessages + ",false,11/14/2023,11/15/2023");
		assertEquals(0, run.exitCode(), run.output());
		assertFalse(hasSystemMessages(withoutMessages));

		// The final check expects this folder to stay empty, which holds only while each
		// Ui.tempDir() call gives a separate folder, since run writes output.txt into its own home
		// folder.
		Path dir = Ui.tempDir();
		run = TestProcess.run(Ui.tempDir(), "-datafolder=" + bin, "-export=" + dir + ",true,11/14/2023,11/15/2023");
		assertTrue(run.output().contains("ALERT Export failed: Path is a directory, file cannot be written."), run.output());
		assertEquals(Runner.ReturnErrorCode.INVALID_DESTINATION_DIR.ordinal(), run.exitCode());
		assertArrayEquals(new String[0], dir.toFile().list());
	}

	/**
	 * TestLogs puts SystemMessages.log under a root folder named after product, serial and time,
	 * so the entry is matched by its suffix.
	 */
	private static boolean hasSystemMessages(Path bin) throws IOException {
		try (ZipFile zip = new ZipFile(bin.toFile())) {
			return zip.stream().anyMatch(e -> e.getName().endsWith("/SystemMessages.log"));
		}
	}
}
