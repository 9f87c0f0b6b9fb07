/*
 * Static wrappers around JOptionPane that also take window icon images. Each overload fills in
 * defaults and ends in showOptionDialog. When the parent is null or not visible, showOptionDialog
 * shows an undecorated frame carrying the title and icons, uses it as the owner, and disposes it
 * after the modal dialog returns. The login, selection and input dialogs build a GridBagLayout
 * panel as the message, and they return null unless OK is chosen.
 */
package ch.bruker.util;

import ch.bruker.jac.servicegui.SGUtils;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.util.List;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.UIManager;

public class JOptionPaneTB {
	
/**
 * A null icon lets JOptionPane pick its look-and-feel icon for messageType.
 */
public static void showMessageDialog(Component parentComponent,
		                             Object message, 
		                             String title,
		                             int messageType,
		                             List<? extends Image> iconImages) {
		showMessageDialog(parentComponent, message, title, messageType, null, iconImages);
    }
	
	public static void showMessageDialog(Component parentComponent,
            Object message,
            String title,
            int messageType,
            Icon  icon,
            List<? extends Image> iconImages) {
		showOptionDialog(parentComponent, message, title,
				JOptionPane.DEFAULT_OPTION, messageType,
				icon, null, null, iconImages);
	}
	
	/**
	 * Uses the look-and-feel default title and Yes/No/Cancel buttons, and returns the chosen
	 * JOptionPane constant, e.g. YES_OPTION, or CLOSED_OPTION when the window is closed.
	 */
	public static int showConfirmDialog(Component parentComponent,
            Object message,
            List<? extends Image> iconImages) {
                return showConfirmDialog(parentComponent, message,
                                  UIManager.getString("OptionPane.titleText"),
                                  JOptionPane.YES_NO_CANCEL_OPTION, iconImages);
    }
	
	public static int showConfirmDialog(Component parentComponent,
            Object message,
            String title,
            int optionType,
            List<? extends Image> iconImages) {
		return showConfirmDialog(parentComponent, message, title, optionType,
				JOptionPane.QUESTION_MESSAGE, iconImages);
    }
	
	public static int showConfirmDialog(Component parentComponent,
            Object message,
            String title,
            int optionType,
            int messageType,
            List<? extends Image> iconImages) {
 return showConfirmDialog(parentComponent, message, title, optionType,
         messageType, null, iconImages);
}

	
	public static int showConfirmDialog(Component parentComponent,
            Object message,
            String title,
            int optionType,
            int messageType,
            Icon icon,
            List<? extends Image> iconImages) {
		return showOptionDialog(parentComponent, message, title,
				optionType, messageType, icon, null, null, iconImages);
	}
	
	public static int showOptionDialog(Component parentComponent, Object message, String title,
			int optionType, int messageType, Icon icon, Object[] options, Object initialValue,
			List<? extends Image> iconImages) {
		
		Component internalParent = parentComponent;
		JFrame dummyParent = null;

		// Without a visible owner, JOptionPane would fall back to its shared root frame, and the
		// given icons and title would not reach the dialog's owner.
		if(parentComponent == null || !parentComponent.isVisible()) {
			dummyParent = new JFrame(title);
			dummyParent.setUndecorated(true);
			// A null argument centers the frame on the screen, so the dialog opens there too.
			dummyParent.setLocationRelativeTo(null);
			dummyParent.setIconImages(iconImages);
			dummyParent.setVisible(true);
			
			internalParent = dummyParent;
		}
		// Blocks until the modal dialog closes. With options null, the result is an option
		// constant rather than an index into an array.
		int returnValue = JOptionPane.showOptionDialog(internalParent, message, title, optionType, messageType, icon, options, initialValue);
		
		// Only the frame created here is disposed; a caller's parent is never touched.
		if(dummyParent != null) dummyParent.dispose();
		return returnValue;
	}
	
	
	/**
	 * Returns {user name, password} on OK and null on Cancel or close. The password char array is
	 * turned into a String.
	 */
	public static String[] showPasswordDialog(Component parent, List<? extends Image> iconImages) {
		  
		  JPanel passwordPanel = new JPanel();
		  passwordPanel.setLayout(new GridBagLayout());

		  JLabel description = new JLabel("Please provide user name and password");
		  // The description spans both columns of row 0. Labels sit in column 0 and fields in
		  // column 1 of rows 1 and 2.
		  passwordPanel.add(description, new GridBagConstraints(0, 0, 2, 1, 1, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));

		  JLabel usernameLabel = new JLabel("User name: ");
		  JTextField usernameField = new JTextField();
		  
		  passwordPanel.add(usernameLabel,    new GridBagConstraints(0, 1, 1, 1, 1, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
		  passwordPanel.add(usernameField,    new GridBagConstraints(1, 1, 1, 1, 1, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
		  
		  JLabel passwordLabel = new JLabel("Password: ");
		  JPasswordField passwordField = new JPasswordField(10);
		  
		  passwordPanel.add(passwordLabel,    new GridBagConstraints(0, 2, 1, 1, 1, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
		  passwordPanel.add(passwordField,    new GridBagConstraints(1, 2, 1, 1, 1, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
		  
		  // Requested before showOptionDialog because that call blocks until the dialog is closed.
		  SGUtils.focusLater(usernameField); // keyboard focus to username text field
		  
		  // The parent may be null or hidden, in which case showOptionDialog supplies its own
		  // owner frame.
		  int status = showOptionDialog(parent, passwordPanel, "Login", JOptionPane.OK_CANCEL_OPTION, JOptionPane.PLAIN_MESSAGE, null, null, null, iconImages);

		  if (status == JOptionPane.OK_OPTION) {		  
		    return new String[] {usernameField.getText(), new String(passwordField.getPassword())};
		  }
		  return null;
		}
	
	/**
	 * Returns the item selected in a combo box on OK, else null. An empty options list leaves no
	 * selection, so OK also yields null.
	 */
	public static Object showSelectionDialog(Component parent, List<?> options, String text, List<? extends Image> iconImages) {
		
		if (text == null) {
			text = "Please choose from the following options:";
		}
	
		 JPanel selectionPanel = new JPanel();
		 selectionPanel.setLayout(new GridBagLayout());

		 JLabel description = new JLabel(text);
		 selectionPanel.add(description, new GridBagConstraints(0, 0, 1, 1, 1, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
		  
		 @SuppressWarnings({ "rawtypes", "unchecked" })
		JComboBox selection = new JComboBox(new Vector(options));
		
		 selectionPanel.add(selection, new GridBagConstraints(0, 1, 1, 1, 1, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(10, 5, 15, 5), 0, 0));
		 
		 int status = showOptionDialog(parent, selectionPanel, "Please Choose", JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, null, null, null, iconImages);

		 if (status == JOptionPane.OK_OPTION) {
			  return selection.getSelectedItem();
		 }
		
		 return null;
	}
	
	/**
	 * Returns the edited text on OK, else null. The field starts with defaultValue.
	 */
	public static String showInputDialog(Component parent, String title, String message, String defaultValue, List<? extends Image> iconImages) {
		 JPanel selectionPanel = new JPanel();
		 selectionPanel.setLayout(new GridBagLayout());

		 JLabel description = new JLabel(message);
		 selectionPanel.add(description, new GridBagConstraints(0, 0, 1, 1, 1, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
		  
		 JTextField input = new JTextField(defaultValue);
		
		 selectionPanel.add(input, new GridBagConstraints(0, 1, 1, 1, 1, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(10, 5, 15, 5), 0, 0));
		 
		 SGUtils.focusLater(input);
		 
		 // Unlike the other dialogs, the title is the caller's, and the warning icon is shown.
		 int status = showOptionDialog(parent, selectionPanel, title, JOptionPane.OK_CANCEL_OPTION, JOptionPane.WARNING_MESSAGE, null, null, null, iconImages);

		 if (status == JOptionPane.OK_OPTION) {
			  return input.getText();
		 }
		
		 return null;
	}
	

}
