package ch.bruker.jac.servicegui;

import java.awt.Window;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

/**
 * Runs the program (Runner.main with the given arguments) in a test's subprocess and stands in
 * for its user: every message dialog is printed as "ALERT title: message" and confirmed, and with
 * -Ddrive.exit File > Exit is chosen once the window shows its data.
 */
public final class Driver {

	private Driver() {
	}

	public static void main(String[] args) throws Exception {
		Thread user = new Thread(() -> {
			boolean exit = Boolean.getBoolean("drive.exit");
			while (true) {
				try {
					for (Window w : Window.getWindows()) {
						if (w instanceof JDialog && w.isShowing() && Ui.find(w, JOptionPane.class) != null) {
							System.out.println("ALERT " + ((JDialog) w).getTitle() + ": " + Ui.message((JDialog) w));
							Ui.press(w, "OK");
							Ui.await("the dialog closed", () -> !w.isShowing());
						}
						if (exit && w instanceof JacServiceGui && w.isShowing()) {
							Ui.sleep(2000);
							Ui.menu((JacServiceGui) w, "File", "Exit");
							exit = false;
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				Ui.sleep(200);
			}
		});
		user.setDaemon(true);
		user.start();
		Runner.main(args);
	}
}
