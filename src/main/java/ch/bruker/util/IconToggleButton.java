/*
 * Toggle button showing an icon and a tooltip; the string constructor loads the icon as a resource
 * resolved relative to the Images class.
 */
package ch.bruker.util;

import ch.bruker.jac.servicegui.img.Images;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JToggleButton;

/**
 * Substitute for JToggleButton class that incorporates the generation of the icon.
 *
 */

public class IconToggleButton extends JToggleButton {
	
	private static final long serialVersionUID = -7251796901642606782L;
	
	public IconToggleButton(String tooltip, Icon icon) {
		super(icon);
		setToolTipText(tooltip);
	}
	
	public IconToggleButton(String tooltip, String iconName) {
		this(tooltip, new ImageIcon(Images.class.getResource(iconName)));
	}
	
}
