/*
 * Opens a window on test logs and feeds wrong input to each login tab. Each input must be refused
 * with its message, while the dialog stays open and the user level stays USER.
 */
package ch.bruker.jac.servicegui;

import static ch.bruker.jac.servicegui.Ui.edt;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import ch.bruker.jac.config.JacPublicDefinitions.UserLevel;

import org.junit.jupiter.api.Test;

/** File > Login… on a window on a log file: the local checks. */
class LoginDialogTest {

	@Test
	void wrongPasswordsAndResponsesAreRefusedAndTheLevelStaysUser() throws Exception {
		TestHome.use();
		JacServiceGui gui = Ui.openTestLogs();
		AppState app = Ui.app(gui);
		Ui.menu(gui, "File", "Login…");
		LoginDialog dialog = Ui.window(LoginDialog.class, d -> true);

		// The service and developer tabs show the same refusal text for a wrong name and password.
		for (LoginDialog.LoginTab tab : new LoginDialog.LoginTab[] { dialog.serviceLogin, dialog.devLogin }) {
			submit(tab, "dev_a", "wrong");
			assertEquals("<html><font color='red'>Wrong username or password. Try again!</font></html>", edt(tab.text::getText));
		}

		LoginDialog.LoginTab temporary = dialog.tempLogin;
		assertFalse(edt(() -> temporary.nameField.isEditable()));
		// The temporary tab shows a read-only numeric challenge in its name field, between 0 and
		// 999999.
		int challenge = Integer.parseInt(edt(() -> temporary.nameField.getText()));
		assertTrue(challenge >= 0 && challenge < 1_000_000, "challenge " + challenge);
		// A numeric but wrong response gets the refusal text, while a non-numeric one gets
		// NAN_MESSAGE instead.
		submit(temporary, null, "600000");
		assertEquals("<html><font color='red'>Wrong username or password. Try again!</font></html>", edt(temporary.text::getText));
		submit(temporary, null, "key");
		assertEquals(LoginDialog.LoginTab.NAN_MESSAGE, edt(temporary.text::getText));

		assertTrue(edt(dialog::isShowing));
		assertEquals(UserLevel.USER, app.getUserLevel());
	}

	/** Types the name (if given) and the password into the tab and presses its button. */
	static void submit(LoginDialog.LoginTab tab, String name, String password) throws Exception {
		// The fields are set and the button is clicked within one edt call.
		edt(() -> {
			if (name != null) tab.nameField.setText(name);
			tab.passwordField.setText(password);
			tab.action.doClick();
		});
	}
}
