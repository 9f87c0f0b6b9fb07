package ch.bruker.util.treetable;

import javax.swing.event.EventListenerList;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreePath;

/**
 * Base for tree table models: holds the root and the listeners and gives defaults for everything
 * but the children and the column values.
 */
public abstract class AbstractTreeTableModel implements TreeTableModel {

	protected Object root;

	private final EventListenerList listenerList = new EventListenerList();

	public AbstractTreeTableModel(final Object root) {
		this.root = root;
	}

	@Override
	public Object getRoot() {
		return this.root;
	}

	/**
	 * A node without children is a leaf.
	 */
	@Override
	public boolean isLeaf(final Object node) {
		// getChildCount is evaluated for every leaf test; subclasses with a costly count may
		// override this.
		return getChildCount(node) == 0;
	}

	/**
	 * Values are edited through {@link #setValueAt(Object, Object, int)}, so this does nothing.
	 */
	@Override
	public void valueForPathChanged(final TreePath path, final Object newValue) {
		// nothing to do
	}

	/**
	 * Searches the children of parent in order; -1 when child is not among them.
	 */
	@Override
	public int getIndexOfChild(final Object parent, final Object child) {
		// getChildCount is called on every pass. equals, not identity, decides the match.
		for (int i = 0; i < getChildCount(parent); i++) {
			if (getChild(parent, i).equals(child)) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public void addTreeModelListener(final TreeModelListener l) {
		this.listenerList.add(TreeModelListener.class, l);
	}

	@Override
	public void removeTreeModelListener(final TreeModelListener l) {
		this.listenerList.remove(TreeModelListener.class, l);
	}

	@Override
	public Class<?> getColumnClass(final int column) {
		// Subclasses return TreeTableModel.class for the tree column. JTreeTable draws that column
		// as a tree, and isCellEditable checks for it.
		return Object.class;
	}

	/**
	 * Only the tree column is editable by default, so that clicks on it reach the tree and expand
	 * or collapse the node.
	 */
	@Override
	public boolean isCellEditable(final Object node, final int column) {
		// The Class objects are compared by identity, so only TreeTableModel.class itself counts,
		// not a subtype.
		return getColumnClass(column) == TreeTableModel.class;
	}

	/**
	 * Values are read-only by default.
	 */
	@Override
	public void setValueAt(final Object aValue, final Object node, final int column) {
		// read-only
	}

}
