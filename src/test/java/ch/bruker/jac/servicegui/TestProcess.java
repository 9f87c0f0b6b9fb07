package ch.bruker.jac.servicegui;

import java.awt.AWTEvent;
import java.awt.Toolkit;
import java.awt.event.WindowEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

/**
 * Runs the program's mains and collects what they print: Runner in a JVM of its own, for the jobs
 * that end the process with System.exit, other mains in this JVM. Its main here stands in for the
 * user of Runner: every message dialog is printed as "ALERT title: message" and confirmed with OK,
 * and with -Ddrive.exit File > Exit is chosen once the window shows the samples of the test logs.
 */
public final class TestProcess {

	/** The exit code and the output (stdout and stderr) of a run. */
	public record Result(int exitCode, String output) {
	}

	/** A main to run in this JVM. */
	public interface Main {
		void run() throws Exception;
	}

	private TestProcess() {
	}

	/** What the main prints to stdout while it runs in this JVM. */
	public static String stdout(Main main) throws Exception {
		PrintStream old = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buffer, true, StandardCharsets.UTF_8));
		try {
			main.run();
		} finally {
			// System.out is restored even when main throws. Only what goes to System.out while
			// main runs is captured.
			System.setOut(old);
		}
		return buffer.toString(StandardCharsets.UTF_8);
	}

	/**
	 * Runs Runner with these arguments (JVM options "-D..." among them go to the JVM) and user.home,
	 * as Runner's own restart would (with -Xss, so it does not restart again); gives up after 60 s.
	 */
	public static Result run(Path home, String... args) throws Exception {
		// -Xss marks the run as restarted, so Runner does not start yet another JVM.
		// surefire.test.class.path is used when set, java.class.path otherwise.
		List<String> cmd = new ArrayList<>(List.of(System.getProperty("java.home") + "/bin/java", "-Xss1M", "-Xmx512M",
				"-Duser.home=" + home, "-Djava.util.prefs.userRoot=" + home, "-cp",
				System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"))));
		List<String> runnerArgs = new ArrayList<>(List.of(TestProcess.class.getName()));
		// Arguments starting with -D go before the main class so the JVM takes them; all others go
		// after it to the program, each keeping its order.
		for (String arg : args) (arg.startsWith("-D") ? cmd : runnerArgs).add(arg);
		cmd.addAll(runnerArgs);
		File output = home.resolve("output.txt").toFile();
		// stdout and stderr go into one file in home; a later run with the same home overwrites
		// it.
		Process process = new ProcessBuilder(cmd).redirectErrorStream(true).redirectOutput(output).start();
		// After 60 s the process is killed and its output so far becomes the failure message.
		if (!process.waitFor(60, TimeUnit.SECONDS)) {
			process.destroyForcibly();
			throw new AssertionError("no exit within 60 s:\n" + Files.readString(output.toPath(), StandardCharsets.UTF_8));
		}
		return new Result(process.exitValue(), Files.readString(output.toPath(), StandardCharsets.UTF_8));
	}

	public static void main(String[] args) throws Exception {
		// Registered before Runner.main, so the first dialog is already caught.
		Toolkit.getDefaultToolkit().addAWTEventListener(e -> {
			// Every dialog holding a JOptionPane is printed and confirmed, so a run that ends in
			// an error message exits instead of waiting for a click.
			if (e.getID() == WindowEvent.WINDOW_OPENED && e.getSource() instanceof JDialog dialog) {
				JOptionPane pane = Ui.find(dialog, JOptionPane.class);
				if (pane != null) {
					System.out.println("ALERT " + dialog.getTitle() + ": " + pane.getMessage());
					Ui.press(dialog, "OK");
				}
			}
		}, AWTEvent.WINDOW_EVENT_MASK);
		if (Boolean.getBoolean("drive.exit")) {
			new Thread(() -> {
				try {
					// Waits on a thread of its own for the first live window, because Runner.main
					// runs on the calling one.
					JacServiceGui gui = Ui.window(JacServiceGui.class, w -> true);
					Ui.awaitSamples(Ui.app(gui));
					Ui.menu(gui, "File", "Exit");
				} catch (Exception e) {
					throw new IllegalStateException(e);
				}
			}).start();
		}
		Runner.main(args);
	}
}
