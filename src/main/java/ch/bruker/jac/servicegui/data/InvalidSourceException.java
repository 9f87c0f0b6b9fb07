package ch.bruker.jac.servicegui.data;

import ch.bruker.jac.servicegui.SGUtils;
import ch.bruker.util.JOptionPaneTB;

import javax.swing.JOptionPane;

/**
 * Thrown when a data source (log file or device) holds no usable log data.
 */
public class InvalidSourceException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	/**
	 * The message is shown as it is in the dialog of showAlert.
	 */
	public InvalidSourceException(String message) {
		super(message);
	}

	/**
	 * Shows the message in an error dialog.
	 */
	public void showAlert() {
		JOptionPaneTB.showMessageDialog(null, getMessage(), "Invalid data source",
				JOptionPane.ERROR_MESSAGE, SGUtils.PROGRAM_ICONS);
	}
}
