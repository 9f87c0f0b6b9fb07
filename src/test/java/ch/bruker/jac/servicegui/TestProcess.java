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

/**
 * Runs the program's mains and collects what they print: Runner in a JVM of its own, for the jobs
 * that end the process with System.exit (its main here closes every dialog as soon as it opens, as
 * a user pressing OK, and then runs Runner); other mains in this JVM.
 */
public final class TestProcess {

	/** The exit code and the output (stdout and stderr) of a run. */
	public record Result(int exitCode, String output) {
	}

	/** A main to run in this JVM. */
	public interface Main {
		void run() throws Exception;
	}

	/** What the main prints to stdout while it runs in this JVM. */
	public static String stdout(Main main) throws Exception {
		PrintStream old = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		System.setOut(new PrintStream(buffer, true, StandardCharsets.UTF_8));
		try {
			main.run();
		} finally {
			System.setOut(old);
		}
		return buffer.toString(StandardCharsets.UTF_8);
	}

	private TestProcess() {
	}

	/** Runs Runner with these arguments and user.home; gives up after 60 s. */
	public static Result run(Path home, String... args) throws Exception {
		List<String> cmd = new ArrayList<>(List.of(System.getProperty("java.home") + "/bin/java", "-Xss1M", "-Xmx512M",
				"-Duser.home=" + home, "-cp", System.getProperty("surefire.test.class.path", System.getProperty("java.class.path")),
				TestProcess.class.getName()));
		cmd.addAll(List.of(args));
		File output = home.resolve("output.txt").toFile();
		Process process = new ProcessBuilder(cmd).redirectErrorStream(true).redirectOutput(output).start();
		if (!process.waitFor(60, TimeUnit.SECONDS)) {
			process.destroyForcibly();
			throw new AssertionError("no exit within 60 s:\n" + Files.readString(output.toPath(), StandardCharsets.UTF_8));
		}
		return new Result(process.exitValue(), Files.readString(output.toPath(), StandardCharsets.UTF_8));
	}

	public static void main(String[] args) throws Exception {
		Toolkit.getDefaultToolkit().addAWTEventListener(e -> {
			if (e.getID() == WindowEvent.WINDOW_OPENED && e.getSource() instanceof JDialog) {
				((JDialog) e.getSource()).dispose();
			}
		}, AWTEvent.WINDOW_EVENT_MASK);
		Runner.main(args);
	}
}
