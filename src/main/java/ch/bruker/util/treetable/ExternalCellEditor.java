/*
 * Base for cell editors that edit in a separate dialog rather than in the cell. When the table
 * starts editing, the cell value is stored, the cell keeps its rendered look, and the dialog opens
 * later on the event thread after the subclass loads the value through setValue. OK copies
 * getValue into the stored value and stops editing; Cancel cancels and leaves the stored value
 * unchanged.
 */
package ch.bruker.util.treetable;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

public abstract class ExternalCellEditor extends DefaultCellEditor {

	private static final long serialVersionUID = -9139037834271761092L;

	private final ActionListener okActionListener;

	private final ActionListener cancelActionListener;

	/**
	 * Value reported to the table when editing stops; set at edit start and replaced only by OK.
	 */
	private Object currentValue;

	/**
	 * parent of the cell editor to be used as parent to open a specific dialog
	 */
	protected Component parent;

	protected abstract Object getValue();

	protected abstract void setValue(Object value);

	protected abstract void showDialog();

	public ExternalCellEditor(final Component parent) {
		// The text field only satisfies the superclass constructor and is never returned as the
		// editor component.
		super(new JTextField(""));
		this.parent = parent;
		this.okActionListener = new ActionListener() {
			@Override
			public void actionPerformed(@SuppressWarnings("unused") final ActionEvent e) {
				ExternalCellEditor.this.currentValue = getValue();
				fireEditingStopped();
			}
		};
		this.cancelActionListener = new ActionListener() {
			@Override
			public void actionPerformed(@SuppressWarnings("unused") final ActionEvent e) {
				fireEditingCanceled();
			}
		};
	}

	/**
	 * @see javax.swing.DefaultCellEditor#getCellEditorValue()
	 */
	@Override
	public Object getCellEditorValue() {
		return this.currentValue;
	}

	/**
	 * @see javax.swing.DefaultCellEditor#getTableCellEditorComponent(javax.swing.JTable,
	 *      java.lang.Object, boolean, int, int)
	 */
	@Override
	public Component getTableCellEditorComponent(final JTable table,
			final Object value, final boolean isSelected, final int row,
			final int column) {
		this.currentValue = value;
		// Deferring lets the table install the returned component and finish the current event
		// before the dialog opens.
		SwingUtilities.invokeLater(new Runnable() {

			@Override
			public void run() {
				edit();
			}
		});
		
		return table.getCellRenderer(row, column).getTableCellRendererComponent(table,
				value, isSelected, true, row, column);
	}

	private void edit() {
		setValue(this.currentValue);
		showDialog();
	}

	/**
	 * @return the okActionListener
	 */
	public ActionListener getOkActionListener() {
		return this.okActionListener;
	}

	/**
	 * @return the cancelActionListener
	 */
	public ActionListener getCancelActionListener() {
		return this.cancelActionListener;
	}

}
