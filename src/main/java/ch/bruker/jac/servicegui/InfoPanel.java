/*
 * Builds a read-only panel showing system information text under a bold heading and an italic
 * last-update line.
 */
package ch.bruker.jac.servicegui;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.UIManager;

public class InfoPanel extends JPanel{
	private static final long serialVersionUID = -4101898752694188001L;
	
	
	public InfoPanel(String dateTime, String systemInfoTxt){
		setLayout(new GridBagLayout());
		GridBagConstraints c=SGUtils.createDefaultGridBagConstraints(4,4);
		
		// Starting gridy at -1 and incrementing before each add stacks the heading, update line
		// and text area in rows 0, 1 and 2 of column 0.
		c.gridy=-1;
		c.gridx=0;
		c.gridy++;
		
		JLabel tab = new JLabel("System information of the currently connected system:");
		tab.setFont(UIManager.getFont("Label.font").deriveFont(Font.BOLD));
		add(tab, c);
		
		c.gridy++;
		
		JLabel tabel = new JLabel("Last update: " + dateTime);
		tabel.setFont(UIManager.getFont("Label.font").deriveFont(Font.ITALIC));
		add(tabel, c);
		
		c.gridy++;
		
		JTextArea text = new JTextArea(systemInfoTxt, 6, 20);
		text.setFont(UIManager.getFont("Label.font"));
		text.setEditable(false);
		// The label background makes the non-editable text area look like a multi-line label.
		Color backgroundColor = UIManager.getColor("Label.background");
		text.setBackground(backgroundColor);
		add(text, c);
	}
	

}
