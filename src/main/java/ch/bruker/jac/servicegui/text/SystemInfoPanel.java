/*
 * Builds a two-column Swing panel: a wide, empty "System Information" box on the left and a
 * "Service & Maintenance" box on the right that lists maintenance actions, each as a label with a
 * button beside it. Both boxes use GridBagLayout, and the action rows are placed by moving one
 * shared constraints object across columns and down rows.
 */
package ch.bruker.jac.servicegui.text;

import ch.bruker.jac.servicegui.SGUtils;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

public class SystemInfoPanel extends JPanel {

	private static final long serialVersionUID = -6049891781649049496L;

	public SystemInfoPanel() {
		setLayout(new GridBagLayout());
		JPanel systemInfoBorderedPanel = new JPanel();
		systemInfoBorderedPanel.setBorder(new TitledBorder("System Information"));
		// A horizontal weight of 1.0 and an internal padding of 100 let this box take the spare
		// width, while the action box beside it has weightx 0 and keeps its preferred width.
		add(systemInfoBorderedPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 100, 100));
		systemInfoBorderedPanel.setLayout(new GridBagLayout());
		
		JPanel actionBorderedPanel = new JPanel();
		actionBorderedPanel.setBorder(new TitledBorder("Service & Maintenance"));
		add(actionBorderedPanel, new GridBagConstraints(1, 0, 1, 1, 0.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 10, 10));
		actionBorderedPanel.setLayout(new GridBagLayout());
		
		GridBagConstraints constraints = SGUtils.createDefaultGridBagConstraints(4, 16);
		// Starting at -1 lets every row begin with the same increment, so the three action rows
		// land at gridy 0, 1 and 2.
		constraints.gridy = -1;
		constraints.gridx = 0;
		constraints.gridy ++;
		actionBorderedPanel.add(new JLabel("Annual maintenance service"), constraints);
		JButton serviceButton = new JButton("Perform");
		constraints.gridx = 1;
		actionBorderedPanel.add(serviceButton, constraints);
		
		constraints.gridx = 0;
		constraints.gridy ++;		
		actionBorderedPanel.add(new JLabel("System self test"), constraints);
		JButton selfTestButton = new JButton("Perform");
		constraints.gridx = 1;
		actionBorderedPanel.add(selfTestButton, constraints);
		
		constraints.gridx = 0;
		constraints.gridy ++;		
		actionBorderedPanel.add(new JLabel("Pump unit"), constraints);
		JButton puReplaceButton = new JButton("Replaced");
		constraints.gridx = 1;
		actionBorderedPanel.add(puReplaceButton, constraints);
		

		// Glue in row 3 spans both columns and takes all extra vertical space through weighty 1.0,
		// which keeps the action rows packed at the top.
		constraints.weighty = 1.0;
		constraints.gridx = 0;
		constraints.gridy ++;	
		constraints.gridwidth = 2;
		actionBorderedPanel.add(Box.createGlue(), constraints);

		constraints.weightx = 0.0;
	}

}
