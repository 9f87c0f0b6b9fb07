package ch.bruker.jac.servicegui;

import static org.junit.jupiter.api.Assertions.assertEquals;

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
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

/**
 * Drives the program's windows from the test thread: builds a window as Runner.incarnate does,
 * finds components, waits for windows and dialogs, presses buttons and menu items.
 */
public final class Ui {

	private static final long TIMEOUT_MS = 60_000;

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

	/** Starts the program with the arguments on a thread of its own, as its dialogs block the caller. */
	public static void start(String... args) {
		// An exception from Runner.main ends only this thread, never the test; a failed start
		// shows up as a time-out of a later wait.
		new Thread(() -> {
			try {
				Runner.main(args);
			} catch (Exception e) {
				throw new IllegalStateException(e);
			}
		}).start();
	}

	/** Waits for a window on the test logs' file and checks that it shows their time line. */
	public static void awaitWindowOn(File file) throws Exception {
		JacServiceGui gui = window(JacServiceGui.class, w -> w.getTitle().contains(file.getPath()));
		// The time line of the test logs ends at row 15.
		assertEquals(TestLogs.time(15).getMillis(), app(gui).getTimeLineEnd().getMillis());
	}

	/** The window's state, reached through its Graphical Data tab. */
	public static AppState app(JacServiceGui gui) throws Exception {
		return edt(() -> find(gui, GraphTab.class).getState().app);
	}

	/** The value of a private field, e.g. a window's source. */
	public static Object field(Object owner, String name) throws ReflectiveOperationException {
		// getDeclaredField looks only at the owner's own class, so a field declared in a
		// superclass is not found.
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}

	/** Runs the task on the event thread (at once when called there) and gives its result. */
	public static <T> T edt(Callable<T> task) throws Exception {
		// invokeAndWait throws when called on the event thread, hence the direct call there.
		if (SwingUtilities.isEventDispatchThread()) return task.call();
		AtomicReference<T> result = new AtomicReference<>();
		AtomicReference<Exception> error = new AtomicReference<>();
		// Exceptions are caught inside the task so that the caller gets them as they are, not
		// wrapped by invokeAndWait.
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

	/**
	 * Polls the condition on the event thread until it gives a value that is neither null nor
	 * false; an exception counts as not yet and is reported on time-out.
	 */
	public static <T> T await(Callable<T> condition) {
		Exception error = null;
		// The first check runs at once, then one every 100 ms until TIMEOUT_MS (60 s) has passed.
		for (long end = System.currentTimeMillis() + TIMEOUT_MS; System.currentTimeMillis() < end; sleep(100)) {
			try {
				T value = edt(condition);
				// Any other value counts as done, e.g. a found component or true.
				if (value != null && !Boolean.FALSE.equals(value)) return value;
			} catch (Exception e) {
				error = e;
			}
		}
		// The cause is the last exception seen, or null if the condition only ever gave null or
		// false.
		throw new AssertionError("Timed out waiting", error);
	}

	/** Polls until the condition gives the expected value. */
	public static void awaitEquals(Object expected, Callable<?> actual) {
		// Keeps the last value so that a time-out reports it against the expected one.
		AtomicReference<Object> last = new AtomicReference<>();
		try {
			await(() -> {
				last.set(actual.call());
				return expected.equals(last.get());
			});
		} catch (AssertionError e) {
			// Fails with expected versus last value; the time-out itself is rethrown only if that
			// assertion passes.
			assertEquals(expected, last.get());
			throw e;
		}
	}

	/** Moves the cursor to row k of the test logs and waits for the values of the parameters there. */
	public static void awaitRow(AppState app, int k, String expected, String... pars) throws Exception {
		edt(() -> app.setCursor(TestLogs.time(k)));
		awaitEquals(expected, () -> {
			StringBuilder values = new StringBuilder();
			// Values are joined by single spaces, e.g. "12.34 K 1.234 bar".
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

	/** All components of the type below the root (itself and menus included), in tree order. */
	public static <T> List<T> all(Component root, Class<T> type) {
		List<T> found = new ArrayList<>();
		collect(root, type, found);
		return found;
	}

	private static <T> void collect(Component c, Class<T> type, List<T> found) {
		if (type.isInstance(c)) found.add(type.cast(c));
		// A JMenu's items sit in its popup, not among its children, so getMenuComponents is needed
		// to reach them.
		Component[] children = c instanceof JMenu ? ((JMenu) c).getMenuComponents()
				: c instanceof Container ? ((Container) c).getComponents() : new Component[0];
		for (Component child : children) collect(child, type, found);
	}

	/** The first component of the type below the root that passes the test, or null. */
	public static <T> T find(Component root, Class<T> type, Predicate<T> test) {
		for (T t : all(root, type)) {
			if (test.test(t)) return t;
		}
		return null;
	}

	public static <T> T find(Component root, Class<T> type) {
		return find(root, type, t -> true);
	}

	/** The label with that text below the root, or null. */
	public static JLabel label(Component root, String text) {
		return find(root, JLabel.class, l -> text.equals(l.getText()));
	}

	/** The component that follows c in its parent (a row's field after its label). */
	public static Component next(Component c) {
		List<Component> row = Arrays.asList(c.getParent().getComponents());
		// Throws IndexOutOfBoundsException when c is the last component of its parent.
		return row.get(row.indexOf(c) + 1);
	}

	/** Waits for a visible window of the type that passes the test. */
	public static <W extends Window> W window(Class<W> type, Predicate<W> test) {
		return await(() -> {
			for (Window w : Window.getWindows()) {
				// Window.getWindows also lists hidden and disposed windows; only showing ones
				// count.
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

	/** Waits for the option pane dialog with that title, answers it with that button and gives its message. */
	public static String answer(String title, String button) throws Exception {
		JDialog dialog = dialog(title);
		String message = message(dialog);
		// The click comes later, so the dialog's modal loop does not block this thread; the wait
		// below sees it close.
		press(dialog, button);
		await(() -> !dialog.isShowing());
		return message;
	}

	/** Clicks a button later on the event thread, so that a modal dialog it opens does not block the test. */
	public static void click(AbstractButton button) {
		SwingUtilities.invokeLater(button::doClick);
	}

	private static AbstractButton button(Component root, String text) {
		// A disabled button with that text counts as not yet found.
		return await(() -> find(root, AbstractButton.class, b -> text.equals(b.getText()) && b.isEnabled()));
	}

	/** Waits for the enabled button with that text below the root and clicks it later (as click does). */
	public static void press(Component root, String text) {
		click(button(root, text));
	}

	/** Waits for the enabled button with that text below the root, clicks it and waits for the click to be handled. */
	public static void pressNow(Component root, String text) throws Exception {
		AbstractButton button = button(root, text);
		// Blocks until the click is handled, so a modal dialog the click opens would block the
		// test.
		edt(() -> button.doClick());
	}

	/** The item of the window's menu, e.g. menuItem(gui, "File", "Save log as..."). */
	public static JMenuItem menuItem(JFrame frame, String menu, String item) throws Exception {
		// A missing menu makes the inner find return null and the outer find too, so either miss
		// ends in a NullPointerException naming the item.
		return Objects.requireNonNull(edt(() -> find(find(frame.getJMenuBar(), JMenu.class, m -> menu.equals(m.getText())),
				JMenuItem.class, i -> item.equals(i.getText()))), item);
	}

	/** Clicks the item of the window's menu later. */
	public static void menu(JFrame frame, String menu, String item) throws Exception {
		click(menuItem(frame, menu, item));
	}

	/** Waits for a shown context menu that holds the item, and clicks the item. */
	public static void popup(String item) {
		click(await(() -> {
			for (Window w : Window.getWindows()) {
				for (JPopupMenu menu : all(w, JPopupMenu.class)) {
					// Popups that are not showing are skipped, so a stale menu holding the same
					// item is not clicked.
					JMenuItem i = menu.isShowing() ? find(menu, JMenuItem.class, m -> item.equals(m.getText())) : null;
					if (i != null) return i;
				}
			}
			return null;
		}));
	}

	/** Shows the window's tab with that title. */
	public static void tab(Component gui, String title) throws Exception {
		JTabbedPane tabs = await(() -> find(gui, JTabbedPane.class, t -> t.indexOfTab(title) >= 0));
		edt(() -> tabs.setSelectedIndex(tabs.indexOfTab(title)));
	}

	/** Waits for the file chooser dialog with that title, selects the file in it and approves it. */
	public static void choose(String title, File file) throws Exception {
		JFileChooser chooser = find(dialog(title), JFileChooser.class);
		edt(() -> {
			chooser.setSelectedFile(file);
			// Approving closes the chooser dialog as its approve button would.
			chooser.approveSelection();
		});
	}

	/** Sends a press and a release of the button at the point, as a click of the mouse does. */
	public static void mouseClick(Component c, int x, int y, int button) throws Exception {
		// Any button other than BUTTON1 gets button 3's mask.
		int mask = button == MouseEvent.BUTTON1 ? InputEvent.BUTTON1_DOWN_MASK : InputEvent.BUTTON3_DOWN_MASK;
		edt(() -> {
			long now = System.currentTimeMillis();
			// Only a press with a release is sent, no MOUSE_CLICKED; the press is a popup trigger
			// just for BUTTON3.
			c.dispatchEvent(new MouseEvent(c, MouseEvent.MOUSE_PRESSED, now, mask, x, y, 1, button == MouseEvent.BUTTON3, button));
			// The release carries no modifiers, as no button is held down after it.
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
				// The file list flavour stands for a java.util.List of File.
				return Arrays.asList(files);
			}
		};
	}

	public static Path tempDir() throws IOException {
		// Every call makes a fresh directory, so files of earlier calls never collide.
		return Files.createTempDirectory("jac-test");
	}
}
