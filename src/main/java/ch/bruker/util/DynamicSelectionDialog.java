package ch.bruker.util;

import ch.bruker.jac.servicegui.FileDropHandler;
import ch.bruker.jac.servicegui.net.JacDeviceScanner;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.File;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

/**
  * Dialog allowing to add and select some more or less arbitrary options while a different action
  * is going on. This class is normally used with the jac device scanner.
  *
  * There is a show() function which returns the selected option or null if no selection
  * has been made (Cancel button).<br><br>
  *
  * Since this class is supposed to allow the selection while options are still being
  * scanned, it must be able to accept new options at any time (also by dropping a file
  * on the dialog).
  * Since one must not call a gui related function from outside the swing-thread the
  * class implements NewOptionsListener, which hands the updates over to the swing-thread.<br><br>
  *
  * The dialog can be closed by the "OK" or "Cancel" button or by doing a double click on the wished option.
  *
  * @see ch.bruker.util.NewOptionsListener
  */

public class DynamicSelectionDialog implements NewOptionsListener {
	
	public static final String LOCAL_LOGFILE_STRING = "Local Log File\u2026";
	
	private final JPanel selectionPanel;
	private final JLabel state;
	private final JList selection;
	private final DefaultListModel listModel;
	private final JButton reScan;
	
	private boolean doubleClicked;
	
	/**
	 * Creates a dialog consisting of a label with an option description, a list to select among the given options,
	 * a state label and a re-scan button.
	 * 
	 * @param text description label of the dialog
	 * @param options the list of options to be listed
	 * @param scanner the scanner to be re-scanned on request
	 */
	public DynamicSelectionDialog(String text, List<?> options, final JacDeviceScanner scanner) {
		if (text == null)
			text = "Please choose from the following options:";
		selectionPanel = new JPanel();
		selectionPanel.setLayout(new GridBagLayout());
		final JLabel description = new JLabel(text);
		selectionPanel.add(description, new GridBagConstraints(0, 0, 1, 1, 1, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
		listModel = new DefaultListModel();
		if (options != null)
			for (Object option : options)
				listModel.addElement(option);
		// Font line height; list rows and the panel size are scaled by it.
		final int rem = selectionPanel.getFontMetrics(selectionPanel.getFont()).getHeight();
		selection = new JList(listModel);
		// Selecting index 0 on an empty model selects nothing, so show may return null even on OK.
		selection.setSelectedIndex(0);
		selection.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		selection.setLayoutOrientation(JList.VERTICAL);
		selection.setVisibleRowCount(4);  // caution: when changing the number of rows, change the height at the bottom of the constructor as well.
		selection.setFixedCellHeight(rem);
		selection.addMouseListener(new MouseAdapter(){
			public void mouseClicked(MouseEvent evt) {
				if (evt.getClickCount() == 2) {
					// Set before closing so show treats a double click as confirmation even though
					// the option pane reports a closed window.
					doubleClicked = true;
					final JDialog dialog = (JDialog)SwingUtilities.getWindowAncestor(selectionPanel);
					dialog.dispatchEvent(new WindowEvent(dialog, WindowEvent.WINDOW_CLOSING));
				}
			}
		});
		var scrollPane = new JScrollPane(selection);
		selectionPanel.add(scrollPane, new GridBagConstraints(0, 1, 1, 1, 1, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(10, 5, 5, 5), 0, 0));
		state = new JLabel("");
		selectionPanel.add(state, new GridBagConstraints(0, 2, 1, 1, 1, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 5, 0, 5), 0, 0));
		reScan = new JButton("Re-Scan");
		reScan.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				scanner.reScan();
			}
		});
		selectionPanel.add(reScan, new GridBagConstraints(0, 3, 1, 1, 1, 1, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 5), 0, 0));
		// A dropped file is added, selected and accepted at once; disposal is deferred so the drop
		// handling finishes first.
		selectionPanel.setTransferHandler(new FileDropHandler(new FileDropHandler.FileDropCallback() {
			public void process(File file) {
				listModel.addElement(file);
				selection.setSelectedIndex(listModel.getSize() - 1);
				SwingUtilities.invokeLater(new Runnable() {
					public void run() {
						doubleClicked = true;
						SwingUtilities.windowForComponent(selectionPanel).dispose();
					}
				});
			}
		}));
		// 26 rows high, sized for the four visible list rows plus the other components.
		selectionPanel.setPreferredSize(new Dimension(18*rem, 26*rem));
	}
	
	/**
	 * Called from the scanning thread; every update is queued onto the Swing thread.
	 */
	public void started(final String message) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				state.setText(message);
			}
		});
	}
	
	public void newOptionAvailable(final Object newOption) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				listModel.addElement(newOption);
			}
		});
	}
	
	public void done(final String message) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				state.setText(message);
			}
		});
	}
	
	public void clear(final String message) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				state.setText(message);
				// The local log file entry survives a rescan clear, moved to the end of the list.
				final boolean containsLocal = listModel.contains(LOCAL_LOGFILE_STRING);
				listModel.removeAllElements();
				if (containsLocal) {
					listModel.addElement(LOCAL_LOGFILE_STRING);
				}
			}
		});
	}
	
	/**
	 * Displays the dialog showing the options, waits for the user to close it
	 * and returns the option selected by the user.
	 * 
	 * @param iconImages icon images of the dialog window
	 * @return user selected option or null if no selection has been made (Cancel)
	 */
	public Object show(List<? extends Image> iconImages) {
		final int status = JOptionPaneTB.showOptionDialog(null, selectionPanel, "Please Choose",
				JOptionPane.OK_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, null, null, null, iconImages);
		// doubleClicked overrides the closed-window status, which a double click or file drop
		// would otherwise report as cancel.
		if ((status == JOptionPane.OK_OPTION) || doubleClicked) {
			return selection.getSelectedValue(); // when clicked OK or double clicked
		} else
			return null; // when clicked Cancel, or the window is closed by the "X"
	}
	
	/**
	 * Adds a panel to the dialog.
	 * 
	 * @param panel panel placed below the re-scan button
	 */
	public void addPanel(JPanel panel) {
		selectionPanel.add(panel, new GridBagConstraints(0, 4, 1, 1, 1, 1, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(5, 5, 15, 5), 0, 0));
	}
}
