/*
 * Edits the list of NAT gateway host names and the remote-only scan flag, passing each user change
 * straight to the JacDeviceScanner. The list starts with the scanner's gateways and the checkbox
 * with its flag. Add and Remove update the list model first and then notify the scanner, so both
 * hold the same entries.
 */
package ch.bruker.jac.servicegui;

import ch.bruker.jac.servicegui.net.JacDeviceScanner;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;

public class NatGatewayManagementPanel extends JPanel {
	private final JacDeviceScanner scanner;
	private final JTextField textField;
	private final JList list;
	private final DefaultListModel listModel = new DefaultListModel();

	public NatGatewayManagementPanel(JacDeviceScanner scanner) {
		this.scanner = scanner;
		
		GridBagLayout layout = new GridBagLayout();
		layout.columnWidths = new int[] { 100, 20 };
		layout.columnWeights = new double[] { 0, Double.MIN_VALUE };
		// Row 1, the gateway list, gets a 40 px minimum height; rows 0 and 2 hold the checkbox and
		// the add field.
		layout.rowHeights = new int[] { 0, 40, 0 };
		layout.rowWeights = new double[] { 0, Double.MIN_VALUE, 0 };
		setLayout(layout);
		
		setBorder(new TitledBorder(null, "Remote Spectrometers", TitledBorder.LEADING, TitledBorder.TOP, null, null));
		final JCheckBox natOnly = new JCheckBox("Scan Remote Spectrometers Only");
		natOnly.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				fireNatGatewayOnlyScan(natOnly.isSelected());
			}
		});
		add(natOnly, new GridBagConstraints(0, 0, 2, 1, 1, 1, GridBagConstraints.NORTH, GridBagConstraints.BOTH, new Insets(0, 5, 0, 5), 0, 0));
		JScrollPane scrollPane = new JScrollPane();
		add(scrollPane, new GridBagConstraints(0, 1, 1, 1, 1, 1, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 5, 5, 5), 0, 0));
		list = new JList(listModel);
		scrollPane.setViewportView(list);
		list.setVisibleRowCount(3);
		final JButton btnRemove = new JButton("Remove");
		btnRemove.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// This is null when nothing is selected, and then nothing is removed or reported.
				String hostName = (String) list.getSelectedValue();
				if (hostName != null) {
					// Removes only the first matching entry if the same name was added twice.
					listModel.removeElement(hostName);
					fireNatGatewayRemoved(hostName);
				}
			}
		});
		add(btnRemove, new GridBagConstraints(1, 1, 1, 1, 1, 1, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(5, 0, 5, 5), 0, 0));
		textField = new JTextField();
		textField.setColumns(10);
		add(textField, new GridBagConstraints(0, 2, 1, 1, 1, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 5, 5, 5), 0, 0));
		final JButton btnAdd = new JButton("Add");
		btnAdd.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Surrounding spaces are dropped and blank input is ignored; the text field is not
				// cleared after adding.
				String hostName = textField.getText().trim();
				if (!hostName.isEmpty()) {
					listModel.addElement(hostName);
					fireNatGatewayAdded(hostName);
				}
			}
		});
		add(btnAdd, new GridBagConstraints(1, 2, 1, 1, 1, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 5, 5), 0, 0));
		
		// setup object states
		for(String ipAddress : scanner.getNatGatewayList()) {
			listModel.addElement(ipAddress);
		}
		natOnly.setSelected(scanner.getNatGatewayOnlyScan());
	}

	private void fireNatGatewayAdded(String natGateway) {
		scanner.natGatewayAdded(natGateway);
	}

	private void fireNatGatewayRemoved(String natGateway) {
		scanner.natGatewayRemoved(natGateway);
	}

	private void fireNatGatewayOnlyScan(boolean natOnly) {
		scanner.natGatewayOnlyScan(natOnly);
	}
}
