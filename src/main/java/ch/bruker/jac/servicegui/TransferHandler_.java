package ch.bruker.jac.servicegui;

import java.awt.datatransfer.Transferable;

import javax.swing.JComponent;
import javax.swing.TransferHandler;

/**
 * Prevent drag and drop of labels and other components.
 */
public class TransferHandler_ extends TransferHandler {
	@Override
	public Transferable createTransferable(JComponent c) {
		// With null there is nothing to transfer, so no drag starts from the component.
		return null;
	}
}
