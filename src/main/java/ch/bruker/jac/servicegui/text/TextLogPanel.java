/*
 * Shows the text log as a Swing list of Tag entries whose data model and selection model both come
 * from a shared TextLogState, so selection changes made through that state appear here. The
 * selected entry can be copied to the clipboard with Ctrl-C or from a popup menu. Double-clicking,
 * pressing Enter or using the popup item moves the application's cursor to the entry's time and
 * switches to the graph tab. Rows are shaded by whether their time lies in the application's
 * current scope, and model updates delivered through an event bus scroll the list to the shifted
 * position.
 */
package ch.bruker.jac.servicegui.text;

import ch.bruker.jac.servicegui.data.Tag;
import ch.bruker.jac.servicegui.graphical.GraphTab;
import ch.bruker.util.PopupListener;

import com.google.common.eventbus.Subscribe;

import java.awt.Color;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.TransferHandler;
import javax.swing.border.Border;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class TextLogPanel extends JPanel {
	
	// Instance data
	private final TextLogState state;
	private JList list;
	
	public TextLogPanel(TextLogState state) {
		this.state = state;
		list = new JList(state.modelAdaptor);
		// A fixed height lets the list skip measuring each row through the renderer and keeps the
		// visible-row count used in handleModelUpdate steady.
		list.setFixedCellHeight(20);
		// The selection model is the state's adaptor, so the selection is shared with TextLogState
		// rather than owned by this list.
		list.setSelectionModel(state.selectionAdaptor);
		
		// Layout the window:
		setLayout(new GridBagLayout());
		JScrollPane scrollPane = new JScrollPane(list, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		add(scrollPane, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 5, 5));		
		
		// Add the object that controls the output:
		list.setCellRenderer(new ErrMsgCellRenderer());
		
		// Allow copying
		list.setTransferHandler(new ErrMsgTransferHandler());
		JPopupMenu menu = new JPopupMenu();
		JMenuItem menuItemCopy = new JMenuItem("Copy");
		menuItemCopy.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_C, java.awt.event.InputEvent.CTRL_MASK));
		menuItemCopy.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Routes through ErrMsgTransferHandler, so the popup item copies the same text as
				// the Ctrl-C key binding.
				list.getTransferHandler().exportToClipboard(list, Toolkit.getDefaultToolkit().getSystemClipboard(), TransferHandler.COPY);
			}
		});
		menu.add(menuItemCopy);
		
		JMenuItem menuItemShowInGraph = new JMenuItem("Show in Graph Tab");
		menuItemShowInGraph.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jumpToErrorInGraphicalDataTab();
			}
		});
		menu.add(menuItemShowInGraph);		
		list.add(menu);
		
		list.addMouseListener(new PopupListener(menu));
		
		list.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				if(e.getClickCount() >= 2) {
					jumpToErrorInGraphicalDataTab();
				}
			}
		});     
		
		list.addKeyListener(new KeyAdapter() {
			@Override
			public void keyTyped(KeyEvent e) {
				if(e.getKeyChar() == '\n') {
					jumpToErrorInGraphicalDataTab();
				}
			}
		});

		// Track selection changes. Allow the user to see previous/next errors messages by scrolling.
		list.addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				// Scrolls one row past the selection on each side so its neighbours stay visible,
				// then scrolls to the first selected row last so that row is shown even when the
				// whole range does not fit.
				list.ensureIndexIsVisible(list.getMaxSelectionIndex() + 1);
				list.ensureIndexIsVisible(list.getMinSelectionIndex() - 1);
				list.ensureIndexIsVisible(list.getMinSelectionIndex());

				if(state.app.getRootFrame().isActive()) { // Do not steal keyboard focus from text fields/... 
					list.grabFocus();
				}
			}
		});
		
		// Replace the default action: select the single row above the current selection.
		list.getActionMap().put("selectPreviousRow", new AbstractAction() {	
			public void actionPerformed(ActionEvent e) {
				JList list = (JList) e.getSource();
				// Collapses any range to the single row above its first row, clamped at 0: a
				// selection of 5..8 becomes 4, and a selection at 0 stays at 0.
				int idx = Math.max(list.getMinSelectionIndex() - 1, 0);
				list.setSelectedIndex(idx);
			}			
		});
	}
	
	@Subscribe
	public void handleModelUpdate(TextLogState.ErrorListUpdate errorListUpdate) {
		// Adds half the visible row count to the offset shift, e.g. an offsetShift of 100 with
		// rows 10 to 30 visible gives 110, so the shifted position is not left at the edge of the
		// view.
		int shift = errorListUpdate.offsetShift + (list.getLastVisibleIndex() - list.getFirstVisibleIndex()) / 2;
		// The scroll is queued on the Swing event thread, so it happens there after the events
		// already waiting in its queue.
		SwingUtilities.invokeLater(new Runnable() {			
			public void run() {
				list.ensureIndexIsVisible(shift);
			}
		});
	}
	
	private void jumpToErrorInGraphicalDataTab() {
		// getSelectedValue returns the first selected entry, so with a range selected the jump
		// goes to its top row.
		Tag<String> error = (Tag<String>) list.getSelectedValue();
		
		// With nothing selected, for example on an empty list, there is no time to jump to.
		if(error == null) {
			return;
		}
		
		state.app.setCursor(error.dateTime);
		state.app.setScopeOnCursor(0.5);
		state.app.setActivePanel(GraphTab.class);
	}
	
	private class ErrMsgCellRenderer extends DefaultListCellRenderer {
		
		@Override
		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {
			// Forcing cellHasFocus to false keeps the default renderer from drawing its focus
			// border on the lead row.
			cellHasFocus = false;
			Component cmp = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
			DefaultListCellRenderer cell = (DefaultListCellRenderer) cmp;
			Tag tag = (Tag) value;
			boolean visible = state.app.getScope().contains(tag.dateTime);
			boolean onEvent = state.app.getCursor().equals(tag.dateTime);
			boolean isFirstRow = list.getMinSelectionIndex() == index;
			
			// The first selected row that is not at the cursor time gets a 2-pixel top line in the
			// selection background colour, with a small empty spacer inside it, marking where the
			// selection starts.
			if(isSelected && !onEvent && isFirstRow) {
				Color blue = cell.getBackground();
				Border spacer = BorderFactory.createEmptyBorder(0, 1, 2, 1);
				Border matteBorder = BorderFactory.createMatteBorder(2, 0, 0, 0, blue);
				cell.setBorder(BorderFactory.createCompoundBorder(matteBorder, spacer));
			}
			
			// Only a selected row at the cursor time keeps the selection colours; every other row,
			// selected or not, shows black text on white when inside the scope and dark grey text
			// on light grey outside it.
			if(!(isSelected && onEvent)) {			
				cell.setBackground(visible ? Color.white : new Color(230, 230, 230));
				cell.setForeground(visible ? Color.black : Color.darkGray);
			}
			cell.setText(tag.printAs(state.app));
			return cell;
		}
	}
	
	/**
	 * Custom transfer handler to copy selected text to clipboard with Ctrl-C.
	 */
	private class ErrMsgTransferHandler extends TransferHandler {
		
		/**
		 * Exports the printed text of the first selected tag only; returning null when nothing is
		 * selected means no copy takes place.
		 */
		protected Transferable createTransferable(JComponent comp) {
			JList list = (JList) comp;
			Tag tag = (Tag) list.getSelectedValue();
			if(tag == null) {
				return null;
			}
			return new StringSelection(tag.printAs(state.app));
		}

		/**
		 * Only copying is offered, so the list cannot act as a source for moving entries out.
		 */
		public int getSourceActions(JComponent c) {
			return COPY;
		}	
	}
}
