/*
 * Frame holding a component taken out of a FixedOrderTabbedPane. Closing the window or choosing
 * the checked "Detached" menu item calls reattach, which adds the component back as a tab under
 * the frame's title, selects it and disposes the frame. The constructor does not place the
 * component in the frame itself.
 */
package ch.bruker.util;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;

/**
 * A frame that is supposed to mimic a tab.
 */
public class ReattachableFrame extends JFrame {
	private static final long serialVersionUID = 518648526480459419L;
	private FixedOrderTabbedPane detachedFrom;
	private JComponent detachedComponent;

	public ReattachableFrame(String title, JComponent detachedComponent, FixedOrderTabbedPane tabbedPane) {
		super(title);
		this.detachedFrom = tabbedPane;
		this.detachedComponent = detachedComponent;
		createMenu();
		addWindowListener(new WindowAdapter() {
			// Closing puts the component back instead of losing it along with the window.
			@Override public void windowClosing(WindowEvent we) { reattach(); }
		});
	}
	

	private void createMenu() {
		JMenuBar menuBar = new JMenuBar();
		JMenu fileMenu = new JMenu("File");
		menuBar.add(fileMenu);
		JCheckBoxMenuItem attachMenuItem = new JCheckBoxMenuItem("Detached", true);
		fileMenu.add(attachMenuItem);
		
		attachMenuItem.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				reattach();
			}
		});
		
		setJMenuBar(menuBar);
	}


	public void reattach() {
		// The tab takes the frame's current title, so any title change since detaching carries
		// over.
		detachedFrom.add(getTitle(), detachedComponent);
		detachedFrom.setSelectedComponent(detachedComponent);
		remove(detachedComponent);
		dispose();
	}
	
	
}
