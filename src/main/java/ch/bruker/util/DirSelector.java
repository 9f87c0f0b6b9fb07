package ch.bruker.util;

import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.UIManager;

/*
 * Presents a component allowing to select a directory path 
 * 
 */

public class DirSelector extends JPanel {

	private final JTextField text;
	
	/**
	 * Creates JPanel with text field and directory icon button
	 * allowing to select a directory path 
	 * which is provided later on by getPath.
	 * 
	 * @param path default directory path (overwritable later)
	 */
	public DirSelector(String path) {
		final JFileChooser dialog = new JFileChooser(path);
		dialog.setDialogTitle("Select path");
		dialog.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		text = new JTextField();
		// The text field, not the chooser, holds the current path; the chooser is resynced from it
		// on each click.
		text.setText(path);
		text.setPreferredSize(new Dimension(200, 22));
		final JButton button = new JButton(UIManager.getIcon("FileView.directoryIcon"));
		// Negative insets let the folder icon fit the 22-pixel square button.
		button.setMargin(new Insets(-3, 3, -1, 3));
		button.setPreferredSize(new Dimension(22, 22));
		button.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Starts browsing at whatever the user typed, even if it was edited by hand.
				dialog.setCurrentDirectory(new File(text.getText()));
				final int returnValue = dialog.showDialog(getParent(), "Select");
				if (returnValue == JFileChooser.APPROVE_OPTION) {
					final File file = dialog.getSelectedFile();
					text.setText(file.getPath());
				}
			}
		});
		add(text);
		add(button);
	}
	
	/**
	 * @return selected path 
	 */
	public String getPath() {
		return text.getText();
	}
	
}
