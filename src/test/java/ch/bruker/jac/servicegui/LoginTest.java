package ch.bruker.jac.servicegui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ch.bruker.jac.servicegui.systems.JacType;
import ch.bruker.util.treetable.JTreeTable;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * File > Login… in a live window on the device stand-in, a BMU-5.2 US: its plot list at USER
 * level is restricted to parameters the sample log lacks, and its Quench group is shown from
 * SERVICE level on.
 */
class LoginTest {

	private static JacServiceGui gui;

	@BeforeAll
	static void openLiveWindow() throws Exception {
		TestHome.use();
		gui = TestDevice.open(TestDevice.start(JacType.MMS_BMU_52_US));
		SwingUtilities.invokeAndWait(() -> Gui.find(gui, JTabbedPane.class, t -> true).setSelectedIndex(1));
	}

	private static LoginDialog openLogin() throws Exception {
		Gui.clickLater(Gui.menuItem(gui, "Login…"));
		return (LoginDialog) Gui.awaitDialog("Login");
	}

	/** Fills in the tab's two fields and presses its button. */
	private static void submit(LoginDialog.LoginTab tab, String name, String password) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			tab.nameField.setText(name);
			tab.passwordField.setText(password);
			tab.action.doClick();
		});
	}

	private static boolean refused(LoginDialog.LoginTab tab) {
		return tab.text.getText().contains("Wrong username or password. Try again!");
	}

	/** Waits for the window to show the user level, with the plot list and status view of that level. */
	private static void awaitLevel(String label, boolean service) throws Exception {
		Gui.await(() -> Gui.find(gui, JLabel.class, l -> label.equals(l.getText())) != null
				&& Gui.find(gui, JTreeTable.class, t -> true).getRowCount() > 0 == service
				&& Gui.find(gui, JPanel.class, p -> p.getBorder() instanceof TitledBorder
						&& "Quench".equals(((TitledBorder) p.getBorder()).getTitle())) != null == service);
	}

	@Test
	void logsInAtServiceRefusesWrongPasswordsAndChallengeResponsesAndLogsOut() throws Exception {
		awaitLevel("User", false);
		LoginDialog dialog = openLogin();
		submit(dialog.serviceLogin, "service", "wrong");
		assertTrue(refused(dialog.serviceLogin));
		assertTrue(dialog.tempLogin.nameField.getText().matches("\\d+"));
		assertFalse(dialog.tempLogin.nameField.isEditable());
		submit(dialog.tempLogin, dialog.tempLogin.nameField.getText(), "123456");
		assertTrue(refused(dialog.tempLogin));
		submit(dialog.serviceLogin, "service", "service-standin");
		assertFalse(dialog.isShowing());
		awaitLevel("Service", true);

		dialog = openLogin();
		assertEquals("Log out Service", dialog.serviceLogin.action.getText());
		SwingUtilities.invokeAndWait(dialog.serviceLogin.action::doClick);
		awaitLevel("User", false);
		assertNull(Gui.window(LoginDialog.class, d -> true));
	}
}
