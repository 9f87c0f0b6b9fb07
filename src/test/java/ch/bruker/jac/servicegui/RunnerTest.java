package ch.bruker.jac.servicegui;

import static ch.bruker.jac.servicegui.Ui.edt;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ch.bruker.jac.servicegui.Ui.Run;
import ch.bruker.util.DynamicSelectionDialog;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.TransferHandler;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Opening a log file from the program's start, and the headless export. */
class RunnerTest {

	private static File bin;

	@BeforeAll
	static void home() throws Exception {
		Path home = TestHome.use();
		// the start dialog's scan reaches 127.0.0.1 only
		SGUtils.store(new ArrayList<>(List.of("127.0.0.1")), home.resolve("jac_servicegui/nat_gateways.config").toFile());
		SGUtils.store(Boolean.TRUE, home.resolve("jac_servicegui/nat_gateway_only.config").toFile());
		bin = TestLogs.writeBin(Ui.tempDir().toFile());
	}

	/** Starts the program with the arguments on a thread of its own, as its dialogs block the caller. */
	private static void start(String... args) {
		new Thread(() -> {
			try {
				Runner.main(args);
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		}).start();
	}

	/** Waits for a new window on the file and checks that it shows the file's time line. */
	private static void awaitWindowOn(File file) throws Exception {
		JacServiceGui gui = Ui.window(JacServiceGui.class, w -> w.getTitle().contains(file.getPath()));
		assertEquals(TestLogs.time(15).getMillis(), Ui.app(gui).getTimeLineEnd().getMillis());
	}

	@Test
	void datafolderOpensTheFile() throws Exception {
		File copy = TestLogs.writeBin(Ui.tempDir().toFile());
		start("-datafolder=" + copy);
		awaitWindowOn(copy);
	}

	@Test
	void startDialogOpensALocalLogFileChosenOrDropped() throws Exception {
		start();
		JDialog dialog = Ui.dialog("Please Choose");
		assertEquals(DynamicSelectionDialog.LOCAL_LOGFILE_STRING, edt(() -> Ui.find(dialog, JList.class).getSelectedValue()));
		Ui.press(dialog, "OK");
		File chosen = TestLogs.writeBin(Ui.tempDir().toFile());
		Ui.choose(chosen);
		awaitWindowOn(chosen);

		start();
		JDialog next = Ui.window(JDialog.class, d -> d != dialog && "Please Choose".equals(d.getTitle()));
		File dropped = TestLogs.writeBin(Ui.tempDir().toFile());
		edt(() -> {
			JPanel panel = Ui.find(next, JPanel.class, p -> p.getTransferHandler() != null);
			panel.getTransferHandler().importData(new TransferHandler.TransferSupport(panel, Ui.files(dropped)));
		});
		awaitWindowOn(dropped);
	}

	@Test
	void aFileThatIsNoLogShowsTheAlertAndEnds() throws Exception {
		Path text = Ui.tempDir().resolve("notes.bin");
		Files.writeString(text, "not a log");
		Run run = Ui.run(Ui.tempDir(), Driver.class.getName(), "-datafolder=" + text);
		assertTrue(run.output.contains("ALERT Invalid data source: File does not contain Log data."), run.output);
		assertEquals(Runner.ReturnErrorCode.UNEXPECTED_ERROR.ordinal(), run.code);
	}

	@Test
	void headlessExportWritesAFileThatOpensAgain() throws Exception {
		Path out = Ui.tempDir().resolve("out.bin");
		Run run = Ui.run(Ui.tempDir(), Driver.class.getName(), "-datafolder=" + bin, "-export=" + out + ",true,11/14/2023,11/15/2023");
		assertEquals(0, run.code, run.output);
		AppState app = Ui.app(Ui.open(out.toFile()));
		Ui.awaitSamples(app);

		Path dir = Ui.tempDir();
		run = Ui.run(Ui.tempDir(), Driver.class.getName(), "-datafolder=" + bin, "-export=" + dir + ",true,11/14/2023,11/15/2023");
		assertTrue(run.output.contains("ALERT Export failed: Path is a directory, file cannot be written."), run.output);
		assertEquals(Runner.ReturnErrorCode.INVALID_DESTINATION_DIR.ordinal(), run.code);
		assertArrayEquals(new String[0], dir.toFile().list());
	}
}
