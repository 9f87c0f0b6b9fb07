package ch.bruker.util;

import ch.bruker.jac.servicegui.img.Images;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;

/**
 * Substitute for JButton class that incorporates the generation of the icon.
 *
 */

public class IconButton extends JButton {
	
	private static final long serialVersionUID = -1083070796266512991L;
	
	public IconButton(String tooltip, Icon icon) {
		super(icon);
		setToolTipText(tooltip);
		// Not focusable so clicking it does not take keyboard focus from other components.
		setFocusable(false);
	}
	
	public IconButton(String tooltip, String iconName) {
		// The icon is looked up next to Images; a missing resource makes getResource return null
		// and ImageIcon fail.
		this(tooltip, new ImageIcon(Images.class.getResource(iconName)));
	}
	
}
