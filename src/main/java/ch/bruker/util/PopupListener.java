package ch.bruker.util;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPopupMenu;

/**
 * Shows a context menu where the popup trigger happens. The trigger comes on press or on release,
 * depending on the platform, so both are checked.
 */
public class PopupListener extends MouseAdapter {

	private final JPopupMenu popup;

	private Point lastPos = null;

	public PopupListener(JPopupMenu popup) {
		this.popup = popup;
	}

	@Override
	public void mousePressed(MouseEvent e) {
		maybeShowPopup(e);
	}

	@Override
	public void mouseReleased(MouseEvent e) {
		maybeShowPopup(e);
	}

	private void maybeShowPopup(MouseEvent e) {
		if (e.isPopupTrigger()) {
			// Saved before the menu shows, so that menu actions can read where it was opened.
			lastPos = e.getPoint();
			// The menu opens at the pointer, in the coordinates of the component that was clicked.
			popup.show(e.getComponent(), e.getX(), e.getY());
		}
	}

	/**
	 * Where the menu was last opened, in the coordinates of the component; null before the first
	 * time.
	 */
	public Point getLastPos() {
		return lastPos;
	}

}
