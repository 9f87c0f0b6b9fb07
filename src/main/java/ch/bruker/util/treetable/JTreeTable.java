package ch.bruker.util.treetable;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.TreeCellRenderer;

/**
 * Table whose rows are the visible nodes of a tree: the column of class TreeTableModel is drawn by
 * a JTree, the other columns show the values of the node in that row.
 */
public class JTreeTable extends JTable {

	private static final long serialVersionUID = -3271605849725326361L;

	/**
	 * Gives the text shown for a node in the tree column; null stands for the node's toString.
	 */
	public interface CellPrinter {
		String toString(Object node);
	}

	private final TreeTableCellRenderer tree;

	private final TreeTableModelAdapter adapter;

	private CellPrinter cellPrinter = null;

	public JTreeTable(final TreeTableModel treeTableModel) {
		super();
		this.tree = new TreeTableCellRenderer(treeTableModel);
		this.adapter = new TreeTableModelAdapter(treeTableModel);
		// The adapter is the table model, and its rows follow the visible rows of the tree.
		super.setModel(this.adapter);

		setDefaultRenderer(TreeTableModel.class, this.tree);
		setDefaultEditor(TreeTableModel.class, new TreeTableCellEditor());

		// Without grid and spacing the tree lines and handles join from row to row.
		setShowGrid(false);
		setIntercellSpacing(new Dimension(0, 0));
		// The row heights must match from the start, since tree row i is drawn in table row i.
		this.tree.setRowHeight(getRowHeight());
	}

	/**
	 * The tree that draws the tree column; its row i is the table row i.
	 */
	public JTree getTree() {
		return this.tree;
	}

	/**
	 * Best set before rows are expanded: the tree keeps the sizes it measured for rows already
	 * shown, and these decide where a click hits a node.
	 */
	public void setCellPrinter(final CellPrinter cellPrinter) {
		this.cellPrinter = cellPrinter;
		repaint();
	}

	/**
	 * A hidden root shows its children as top level rows, each with its own expand handle.
	 */
	public void setRootVisible(final boolean visible) {
		this.tree.setRootVisible(visible);
		this.tree.setShowsRootHandles(!visible);
		// Hiding or showing the root changes the number of rows.
		this.adapter.fireTableDataChanged();
	}

	/**
	 * Expands the node in the given row; the rows of its children follow right below it.
	 */
	public void expandRow(final int row) {
		// The expansion listener then updates the table rows.
		this.tree.expandRow(row);
	}

	/**
	 * The tree rows must be exactly as high as the table rows, so the height is passed on.
	 */
	@Override
	public void setRowHeight(final int rowHeight) {
		super.setRowHeight(rowHeight);
		// The tree is null while the JTable constructor installs the look and feel defaults.
		if (this.tree != null && this.tree.getRowHeight() != rowHeight) {
			this.tree.setRowHeight(rowHeight);
		}
	}

	/**
	 * The JTree that renders the tree column: it is as high as the whole table and is shifted up
	 * so that only the row being rendered shows in the cell.
	 */
	private class TreeTableCellRenderer extends JTree implements TableCellRenderer {

		private static final long serialVersionUID = 6217302485732841740L;

		private int visibleRow;

		TreeTableCellRenderer(final TreeTableModel model) {
			super(model);
		}

		@Override
		public void setBounds(final int x, final int y, final int w, final int h) {
			// The cell's y and height are ignored: the tree always spans the whole table from the
			// top, so paint can shift it by whole rows.
			super.setBounds(x, 0, w, JTreeTable.this.getHeight());
		}

		@Override
		public void paint(final Graphics g) {
			// Moves the rendered row to the top of the cell. Example: with a row height of 16, row
			// 3 is drawn 48 pixels up.
			g.translate(0, -this.visibleRow * getRowHeight());
			super.paint(g);
		}

		/**
		 * The table selection is the one that counts, so the rows are drawn selected as the table
		 * rows are.
		 */
		@Override
		public boolean isRowSelected(final int row) {
			return JTreeTable.this.isRowSelected(row);
		}

		@Override
		public String convertValueToText(final Object value, final boolean selected,
				final boolean expanded, final boolean leaf, final int row, final boolean hasFocus) {
			if (JTreeTable.this.cellPrinter != null) {
				final String text = JTreeTable.this.cellPrinter.toString(value);
				if (text != null) {
					return text;
				}
			}
			return super.convertValueToText(value, selected, expanded, leaf, row, hasFocus);
		}

		@Override
		public Component getTableCellRendererComponent(final JTable table,
				final Object value, final boolean isSelected, final boolean hasFocus,
				final int row, final int column) {
			// The font and colours are taken from the table on each call, since one tree draws
			// every cell of the column.
			setFont(table.getFont());
			setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
			final TreeCellRenderer renderer = getCellRenderer();
			if (renderer instanceof DefaultTreeCellRenderer) {
				final DefaultTreeCellRenderer r = (DefaultTreeCellRenderer) renderer;
				r.setTextSelectionColor(table.getSelectionForeground());
				r.setBackgroundSelectionColor(table.getSelectionBackground());
				r.setTextNonSelectionColor(table.getForeground());
				r.setBackgroundNonSelectionColor(table.getBackground());
			}
			// Remembered for paint, which draws this cell next.
			this.visibleRow = row;
			return this;
		}
	}

	/**
	 * Editor of the tree column that never edits: a mouse event that would start an edit is
	 * passed on to the tree, so that clicks expand and collapse nodes.
	 */
	private class TreeTableCellEditor extends AbstractCellEditor implements TableCellEditor {

		private static final long serialVersionUID = -4502139213578916275L;

		@Override
		public Component getTableCellEditorComponent(final JTable table, final Object value,
				final boolean isSelected, final int row, final int column) {
			return JTreeTable.this.tree;
		}

		@Override
		public Object getCellEditorValue() {
			return null;
		}

		@Override
		public boolean isCellEditable(final EventObject e) {
			if (e instanceof MouseEvent) {
				final MouseEvent me = (MouseEvent) e;
				// The tree lies at the left edge of its column and spans the table height, so
				// only x needs the column offset.
				final int column = columnAtPoint(me.getPoint());
				// Example: a column starting at x 120 and a click at x 130 give the tree x 10.
				final int x = me.getX() - getCellRect(0, column, true).x;
				// A copy with the tree as its source, so that the tree's own mouse handling
				// toggles the node.
				JTreeTable.this.tree.dispatchEvent(new MouseEvent(JTreeTable.this.tree,
						me.getID(), me.getWhen(), me.getModifiersEx(), x, me.getY(),
						me.getClickCount(), me.isPopupTrigger(), me.getButton()));
			}
			// Always false, so the table never starts an edit in the tree column.
			return false;
		}
	}

	/**
	 * Table model over the visible rows of the tree: row i is the node in tree row i.
	 */
	private class TreeTableModelAdapter extends AbstractTableModel {

		private static final long serialVersionUID = 2108469386352045619L;

		private final TreeTableModel treeTableModel;

		TreeTableModelAdapter(final TreeTableModel treeTableModel) {
			this.treeTableModel = treeTableModel;

			// Expanding or collapsing a node adds or removes rows.
			JTreeTable.this.tree.addTreeExpansionListener(new TreeExpansionListener() {
				@Override
				public void treeExpanded(final TreeExpansionEvent event) {
					fireTableDataChanged();
				}

				@Override
				public void treeCollapsed(final TreeExpansionEvent event) {
					fireTableDataChanged();
				}
			});

			// The tree handles a model change first, so the table follows once the tree rows are
			// up to date.
			treeTableModel.addTreeModelListener(new TreeModelListener() {
				@Override
				public void treeNodesChanged(final TreeModelEvent e) {
					delayedFireTableDataChanged();
				}

				@Override
				public void treeNodesInserted(final TreeModelEvent e) {
					delayedFireTableDataChanged();
				}

				@Override
				public void treeNodesRemoved(final TreeModelEvent e) {
					delayedFireTableDataChanged();
				}

				@Override
				public void treeStructureChanged(final TreeModelEvent e) {
					delayedFireTableDataChanged();
				}
			});
		}

		private void delayedFireTableDataChanged() {
			// Runs after the listeners of the current event, the tree's own included.
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					fireTableDataChanged();
				}
			});
		}

		private Object nodeForRow(final int row) {
			// Valid only for 0 <= row < getRowCount; outside that range getPathForRow gives null
			// and this throws.
			return JTreeTable.this.tree.getPathForRow(row).getLastPathComponent();
		}

		@Override
		public int getColumnCount() {
			return this.treeTableModel.getColumnCount();
		}

		@Override
		public String getColumnName(final int column) {
			return this.treeTableModel.getColumnName(column);
		}

		@Override
		public Class<?> getColumnClass(final int column) {
			return this.treeTableModel.getColumnClass(column);
		}

		@Override
		public int getRowCount() {
			// Nodes inside collapsed parents are not counted.
			return JTreeTable.this.tree.getRowCount();
		}

		@Override
		public Object getValueAt(final int row, final int column) {
			return this.treeTableModel.getValueAt(nodeForRow(row), column);
		}

		@Override
		public boolean isCellEditable(final int row, final int column) {
			return this.treeTableModel.isCellEditable(nodeForRow(row), column);
		}

		@Override
		public void setValueAt(final Object value, final int row, final int column) {
			this.treeTableModel.setValueAt(value, nodeForRow(row), column);
		}
	}

}
