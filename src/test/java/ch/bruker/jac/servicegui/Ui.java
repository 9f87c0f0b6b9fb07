package ch.bruker.jac.servicegui;

import ch.bruker.jac.servicegui.data.io.FileSource;
import ch.bruker.jac.servicegui.graphical.GraphTab;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;
import java.util.function.Supplier;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.MenuElement;
import javax.swing.SwingUtilities;

/**
 * Drives the program's windows from the test thread: builds a window as Runner.incarnate does,
 * finds components, waits for windows and dialogs, presses buttons and menu items, and runs the
 * program in a subprocess.
 */
public final class Ui {

	public static final long TIMEOUT_MS = 30_000;

	private Ui() {
	}

	/** Opens the log file in a new window, as Runner.incarnate does (built off the event thread, then shown). */
	public static JacServiceGui open(File bin) throws Exception {
		JacServiceGui gui = new JacServiceGui(FileSource.create(bin), false);
		edt(gui::display);
		return gui;
	}

	/** Opens a new exported log file of the test logs in a new window. */
	public static JacServiceGui openTestLogs() throws Exception {
		return open(TestLogs.writeBin(tempDir().toFile()));
	}

	/** The window's state, reached through its Graphical Data tab. */
	public static AppState app(JacServiceGui gui) throws Exception {
		return edt(() -> find(gui, GraphTab.class).getState().app);
	}

	/** Runs the task on the event thread (at once when called there) and gives its result. */
	public static <T> T edt(Callable<T> task) throws Exception {
		if (SwingUtilities.isEventDispatchThread()) return task.call();
		AtomicReference<T> result = new AtomicReference<>();
		AtomicReference<Exception> error = new AtomicReference<>();
		SwingUtilities.invokeAndWait(() -> {
			try {
				result.set(task.call());
			} catch (Exception e) {
				error.set(e);
			}
		});
		if (error.get() != null) throw error.get();
		return result.get();
	}

	public static void edt(Runnable task) throws Exception {
		edt(() -> {
			task.run();
			return null;
		});
	}

	/** Polls until the supplier gives a value that is neither null nor false. */
	public static <T> T await(String what, Supplier<T> condition) {
		long end = System.currentTimeMillis() + TIMEOUT_MS;
		T value = null;
		while (true) {
			try {
				value = edt(condition::get);
			} catch (Exception e) {
				value = null;
			}
			if (value != null && !Boolean.FALSE.equals(value)) return value;
			if (System.currentTimeMillis() > end) throw new AssertionError("Timed out waiting for " + what + " (last: " + value + ")");
			sleep(100);
		}
	}

	/** Polls until the supplier gives the expected value. */
	public static void awaitEquals(Object expected, Supplier<?> actual) {
		AtomicReference<Object> last = new AtomicReference<>();
		try {
			await(String.valueOf(expected), () -> {
				last.set(actual.get());
				return expected.equals(last.get());
			});
		} catch (AssertionError e) {
			throw new AssertionError("expected <" + expected + "> but was <" + last.get() + ">");
		}
	}

	/** Moves the cursor to row k of the test logs and waits for the values of the parameters there. */
	public static void awaitRow(AppState app, int k, String expected, String... pars) throws Exception {
		edt(() -> app.setCursor(TestLogs.time(k)));
		awaitEquals(expected, () -> {
			StringBuilder values = new StringBuilder();
			for (String par : pars) values.append(app.sampleLabel(par, TestLogs.time(k).getMillis())).append(' ');
			return values.toString().trim();
		});
	}

	/** Waits for the samples of the test logs at rows 0, 7 and 15, one row of each log. */
	public static void awaitSamples(AppState app) throws Exception {
		for (int k : new int[] { 0, 7, 15 }) {
			awaitRow(app, k, String.format("%.2f K %.3f bar", TestLogs.temp(k), TestLogs.press(k)), "TEMP", "PRESS");
		}
	}

	public static void sleep(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			throw new IllegalStateException(e);
		}
	}

	/** All components of the type below the root (menus included), in tree order. */
	public static <T> List<T> all(Component root, Class<T> type) {
		List<T> found = new ArrayList<>();
		collect(root, type, found);
		return found;
	}

	private static <T> void collect(Component c, Class<T> type, List<T> found) {
		if (type.isInstance(c)) found.add(type.cast(c));
		Component[] children = c instanceof JMenu ? ((JMenu) c).getMenuComponents()
				: c instanceof Container ? ((Container) c).getComponents() : new Component[0];
		for (Component child : children) collect(child, type, found);
	}

	public static <T> T find(Component root, Class<T> type, Predicate<T> test) {
		for (T t : all(root, type)) {
			if (test.test(t)) return t;
		}
		return null;
	}

	public static <T> T find(Component root, Class<T> type) {
		return find(root, type, t -> true);
	}

	/** Waits for a visible window of the type that passes the test. */
	public static <W extends Window> W window(Class<W> type, Predicate<W> test) {
		return await("a window " + type.getSimpleName(), () -> {
			for (Window w : Window.getWindows()) {
				if (type.isInstance(w) && w.isShowing() && test.test(type.cast(w))) return type.cast(w);
			}
			return null;
		});
	}

	public static JDialog dialog(String title) {
		return window(JDialog.class, d -> title.equals(d.getTitle()));
	}

	/** The text of an option pane dialog's message. */
	public static String message(JDialog dialog) throws Exception {
		return edt(() -> String.valueOf(find(dialog, JOptionPane.class).getMessage()));
	}

	/** Clicks a button later on the event thread, so that a modal dialog it opens does not block the test. */
	public static void click(AbstractButton button) {
		SwingUtilities.invokeLater(button::doClick);
	}

	public static void press(Container root, String text) throws Exception {
		AbstractButton button = edt(() -> find(root, AbstractButton.class, b -> text.equals(b.getText())));
		if (button == null) throw new AssertionError("No button " + text);
		click(button);
	}

	/** Clicks the item of the window's menu bar, e.g. menu(gui, "File", "Save log as..."). */
	public static void menu(JFrame frame, String menu, String item) throws Exception {
		JMenuItem found = edt(() -> {
			for (MenuElement m : frame.getJMenuBar().getSubElements()) {
				if (menu.equals(((JMenu) m).getText())) return find((JMenu) m, JMenuItem.class, i -> item.equals(i.getText()));
			}
			return null;
		});
		if (found == null) throw new AssertionError("No menu item " + item);
		click(found);
	}

	/** Waits for a shown context menu that holds the item, and clicks the item. */
	public static void popup(String item) {
		JMenuItem found = await("a context menu with " + item, () -> {
			for (Window w : Window.getWindows()) {
				for (JPopupMenu menu : all(w, JPopupMenu.class)) {
					JMenuItem i = menu.isShowing() ? find(menu, JMenuItem.class, m -> item.equals(m.getText())) : null;
					if (i != null) return i;
				}
			}
			return null;
		});
		click(found);
	}

	/** Waits for a file chooser, selects the file in it and approves it. */
	public static void choose(File file) throws Exception {
		JDialog dialog = window(JDialog.class, d -> find(d, JFileChooser.class) != null);
		edt(() -> {
			JFileChooser chooser = find(dialog, JFileChooser.class);
			chooser.setSelectedFile(file);
			chooser.approveSelection();
		});
	}

	/** Sends a press and a release of the button at the point, as a click of the mouse does. */
	public static void mouseClick(Component c, int x, int y, int button) throws Exception {
		int mask = button == MouseEvent.BUTTON1 ? InputEvent.BUTTON1_DOWN_MASK : InputEvent.BUTTON3_DOWN_MASK;
		edt(() -> {
			long now = System.currentTimeMillis();
			c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, now, mask, x, y, 1, button == MouseEvent.BUTTON3, button));
			c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_RELEASED, now, 0, x, y, 1, button == MouseEvent.BUTTON3, button));
		});
	}

	/** What the desktop hands over when files are dropped. */
	public static Transferable files(File... files) {
		return new Transferable() {
			@Override
			public DataFlavor[] getTransferDataFlavors() {
				return new DataFlavor[] { DataFlavor.javaFileListFlavor };
			}

			@Override
			public boolean isDataFlavorSupported(DataFlavor flavor) {
				return DataFlavor.javaFileListFlavor.equals(flavor);
			}

			@Override
			public Object getTransferData(DataFlavor flavor) throws UnsupportedFlavorException {
				if (!isDataFlavorSupported(flavor)) throw new UnsupportedFlavorException(flavor);
				return Arrays.asList(files);
			}
		};
	}

	/** The exit code and the output of a finished subprocess. */
	public static final class Run {
		public final int code;
		public final String output;

		Run(int code, String output) {
			this.code = code;
			this.output = output;
		}
	}

	/**
	 * Runs a main class ([JVM options] class arguments) in a new JVM with the given user.home, as
	 * Runner's own restart would (with -Xss, so it does not restart again), and waits for it to end.
	 */
	public static Run run(Path home, String... command) throws IOException, InterruptedException {
		List<String> cmd = new ArrayList<>(List.of(System.getProperty("java.home") + "/bin/java", "-Xss1M", "-Xmx512M",
				"-Duser.home=" + home, "-Djava.util.prefs.userRoot=" + home, "-cp",
				System.getProperty("surefire.test.class.path", System.getProperty("java.class.path"))));
		cmd.addAll(List.of(command));
		Process process = new ProcessBuilder(cmd).redirectErrorStream(true).start();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Thread copy = new Thread(() -> {
			try (InputStream in = process.getInputStream()) {
				in.transferTo(out);
			} catch (IOException ignore) {
			}
		});
		copy.start();
		if (!process.waitFor(60, TimeUnit.SECONDS)) {
			process.destroyForcibly();
			throw new AssertionError("The program did not end:\n" + out);
		}
		copy.join();
		return new Run(process.exitValue(), out.toString());
	}

	public static Path tempDir() throws IOException {
		return Files.createTempDirectory("jac-test");
	}
}
