/*
 * Wraps a JTabbedPane so that a tab removed and later re-added returns to the position set by the
 * order in which its component was first added. The map gives each new component the next sequence
 * number, and add uses it to insert a known component before the first present tab with a higher
 * number; the other methods delegate to the pane.
 */
package ch.bruker.util;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JTabbedPane;
import javax.swing.event.ChangeListener;
import javax.swing.plaf.TabbedPaneUI;

public class FixedOrderTabbedPane {
	/**
	 * Sequence numbers start at 0 and entries are never removed, so remove keeps a component's
	 * slot for later re-adds.
	 */
	private Map<Component, Integer> order;
	private JTabbedPane tabbedPane;
	
	public FixedOrderTabbedPane(int tabPlacement, int tabLayoutPolicy) {
		tabbedPane = new JTabbedPane(tabPlacement, tabLayoutPolicy);
		order = new HashMap<Component, Integer>();
	}
	
	public JTabbedPane getPane() {
		return tabbedPane;
	}
	
	public void addMouseListener(MouseAdapter mouseAdapter) {
		tabbedPane.addMouseListener(mouseAdapter);
	}

	public TabbedPaneUI getUI() {
		return tabbedPane.getUI();
	}

	public int getSelectedIndex() {
		return tabbedPane.getSelectedIndex();
	}

	public Component getSelectedComponent() {
		return tabbedPane.getSelectedComponent();
	}

	public String getTitleAt(int selectedIndex) {
		return tabbedPane.getTitleAt(selectedIndex);
	}

	public void addChangeListener(ChangeListener listener) {
		tabbedPane.addChangeListener(listener);
	}

	public void setMnemonicAt(int tabIndex, int mnemonic) {
		tabbedPane.setMnemonicAt(tabIndex, mnemonic);
	}

	public Component add(String title, Component component) {
		if (component != null) {
			if (!order.containsKey(component)) {
				order.put(component, order.size());
				return tabbedPane.add(title, component);
			}
			// Example: A, B, C get 0, 1, 2; after removing B, re-adding it finds C (2 > 1) at tab
			// 1 and inserts B there, restoring A, B, C.
			final int orderedIndex = order.get(component);
			for (int i = 0;i < tabbedPane.getTabCount();i++) {
				final Component c = tabbedPane.getComponentAt(i);
				if (c != null) {
					final Integer index = order.get(c);
					if ((index != null) && (index > orderedIndex)) {
						tabbedPane.add(component, title, i);
						return component;
					}
				}
			}
			// Reached when no present tab has a higher number, so the component goes last.
			return tabbedPane.add(title, component);
		} else {
			return component;
		}
	}

	public void remove(Component component) {
		tabbedPane.remove(component);
	}

	public void setSelectedComponent(Component c) {
		tabbedPane.setSelectedComponent(c);
	}

	public int indexOfComponent(Component component) {
		return tabbedPane.indexOfComponent(component);
	}
}
