package ch.bruker.jac.servicegui;

import static ch.bruker.jac.servicegui.Ui.edt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ch.bruker.jac.servicegui.systems.JacType;
import ch.bruker.util.treetable.JTreeTable;

import javax.swing.JPanel;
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
		// One live window serves the whole class, so a test that logs in must log out again before
		// it ends.
		gui = TestDevice.openStatus(TestDevice.start(JacType.MMS_BMU_52_US));
	}

	private static LoginDialog openLogin() throws Exception {
		Ui.menu(gui, "File", "Login…");
		return (LoginDialog) Ui.dialog("Login");
	}

	private static boolean refused(LoginDialog.LoginTab tab) {
		return tab.text.getText().contains("Wrong username or password. Try again!");
	}

	/** Waits for the window to show the user level, with the plot list and status view of that level. */
	private static void awaitLevel(String label, boolean service) {
		// `x > 0 == service` compares (x > 0) with service, and `!= null == service` groups the
		// same way. At user level the tree table must be empty and the Quench panel absent; at
		// service level both must be present.
		Ui.await(() -> Ui.label(gui, label) != null
				&& Ui.find(gui, JTreeTable.class).getRowCount() > 0 == service
				&& Ui.find(gui, JPanel.class, p -> p.getBorder() instanceof TitledBorder
						&& "Quench".equals(((TitledBorder) p.getBorder()).getTitle())) != null == service);
	}

	@Test
	void logsInAtServiceRefusesWrongPasswordsAndChallengeResponsesAndLogsOut() throws Exception {
		awaitLevel("User", false);
		LoginDialog dialog = openLogin();
		LoginDialogTest.submit(dialog.serviceLogin, "service", "wrong");
		assertTrue(refused(dialog.serviceLogin));
		// The temporary login's name is a number the user cannot edit, so submit gets null for it.
		assertTrue(dialog.tempLogin.nameField.getText().matches("\\d+"));
		assertFalse(dialog.tempLogin.nameField.isEditable());
		LoginDialogTest.submit(dialog.tempLogin, null, "123456");
		assertTrue(refused(dialog.tempLogin));
		LoginDialogTest.submit(dialog.serviceLogin, "service", "service-standin");
		// A successful login closes the dialog.
		assertFalse(dialog.isShowing());
		awaitLevel("Service", true);

		LoginDialog again = openLogin();
		assertEquals("Log out Service", again.serviceLogin.action.getText());
		edt(() -> again.serviceLogin.action.doClick());
		awaitLevel("User", false);
		assertFalse(again.isShowing());
	}
}
