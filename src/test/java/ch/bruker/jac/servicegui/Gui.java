package ch.bruker.jac.servicegui;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

/** Finding, waiting for and clicking the program's windows and components in GUI tests. */
public final class Gui {

	private Gui() {
	}

	/** Polls until the value is not null (and not false), for at most 60 s. */
	public static <T> T await(Callable<T> poll) throws Exception {
		for (long end = System.currentTimeMillis() + 60_000; System.currentTimeMillis() < end; Thread.sleep(100)) {
			T value = poll.call();
			if (value != null && !Boolean.FALSE.equals(value)) {
				return value;
			}
		}
		throw new AssertionError("timed out waiting");
	}

	/** The first component below root (itself included) of that type that matches. */
	public static <T extends Component> T find(Component root, Class<T> type, Predicate<T> match) {
		if (type.isInstance(root) && match.test(type.cast(root))) {
			return type.cast(root);
		}
		if (root instanceof Container) {
			for (Component child : ((Container) root).getComponents()) {
				T found = find(child, type, match);
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}

	/** All components below root (itself included) of that type, in the order of the component tree. */
	public static <T extends Component> List<T> all(Component root, Class<T> type) {
		List<T> found = new ArrayList<>();
		if (type.isInstance(root)) {
			found.add(type.cast(root));
		}
		if (root instanceof Container) {
			for (Component child : ((Container) root).getComponents()) {
				found.addAll(all(child, type));
			}
		}
		return found;
	}

	/** A showing window of that type that matches, or null. */
	public static <T extends Window> T window(Class<T> type, Predicate<T> match) {
		for (Window w : Window.getWindows()) {
			if (type.isInstance(w) && w.isShowing() && match.test(type.cast(w))) {
				return type.cast(w);
			}
		}
		return null;
	}

	public static JDialog awaitDialog(String title) throws Exception {
		return await(() -> window(JDialog.class, d -> title.equals(d.getTitle())));
	}

	/** Clicks the button with that text below root, on the event thread, and waits for the click to be handled. */
	public static void click(Component root, String text) throws Exception {
		AbstractButton button = find(root, AbstractButton.class, b -> text.equals(b.getText()));
		SwingUtilities.invokeAndWait(button::doClick);
	}

	/**
	 * Waits until the button with that text below root is enabled, then clicks it on the event
	 * thread without waiting: for clicks that open a modal dialog.
	 */
	public static void press(Component root, String text) throws Exception {
		AbstractButton button = await(() -> find(root, AbstractButton.class, b -> text.equals(b.getText()) && b.isEnabled()));
		SwingUtilities.invokeLater(button::doClick);
	}

	/** Waits for the option pane dialog with that title, answers it with that button and gives its message. */
	public static String answer(String title, String button) throws Exception {
		JDialog dialog = awaitDialog(title);
		String message = String.valueOf(find(dialog, JOptionPane.class, p -> true).getMessage());
		press(dialog, button);
		await(() -> !dialog.isShowing());
		return message;
	}

	/** Waits for the file dialog with that title and opens that file in it. */
	public static void choose(String title, File file) throws Exception {
		JFileChooser chooser = find(awaitDialog(title), JFileChooser.class, c -> true);
		SwingUtilities.invokeLater(() -> {
			chooser.setSelectedFile(file);
			chooser.approveSelection();
		});
	}

	/** Clicks the button later on the event thread, for clicks that open a modal dialog. */
	public static void clickLater(AbstractButton button) {
		SwingUtilities.invokeLater(button::doClick);
	}

	/** The menu item with that text in the window's menu bar. */
	public static JMenuItem menuItem(JFrame frame, String text) {
		for (int i = 0; i < frame.getJMenuBar().getMenuCount(); i++) {
			JMenu menu = frame.getJMenuBar().getMenu(i);
			JMenuItem item = find(menu.getPopupMenu(), JMenuItem.class, m -> text.equals(m.getText()));
			if (item != null) {
				return item;
			}
		}
		return null;
	}

	/** The component that follows c in its parent (a status row's value after its label). */
	public static Component next(Component c) {
		Component[] siblings = c.getParent().getComponents();
		for (int i = 0; i < siblings.length - 1; i++) {
			if (siblings[i] == c) {
				return siblings[i + 1];
			}
		}
		return null;
	}

	/** The value of a private field, e.g. a window's AppState. */
	public static Object field(Object owner, String name) throws ReflectiveOperationException {
		Field field = owner.getClass().getDeclaredField(name);
		field.setAccessible(true);
		return field.get(owner);
	}
}
