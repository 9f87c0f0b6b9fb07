/*
 * Edits a table cell holding a Color through a modal color chooser dialog; the one chooser carries
 * the value in and out, and the dialog's OK and Cancel buttons use the base editor's listeners to
 * commit or cancel the edit.
 */
package ch.bruker.util.treetable;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JColorChooser;
import javax.swing.JDialog;

public class ColorCellEditor extends ExternalCellEditor {

	private static final long serialVersionUID = -8269704228258865100L;

	private final JColorChooser colorChooser = new JColorChooser();

	private JDialog dialog = null;

	public ColorCellEditor(final Component parent) {
		super(parent);
	}

	/**
	 * @see ch.bruker.util.treetable.ExternalCellEditor#getValue()
	 */
	@Override
	protected Object getValue() {
		return this.colorChooser.getColor();
	}

	/**
	 * @see ch.bruker.util.treetable.ExternalCellEditor#setValue(java.lang.Object)
	 */
	@Override
	protected void setValue(final Object value) {
		this.colorChooser.setColor((Color) value);
	}

	/**
	 * @see ch.bruker.util.treetable.ExternalCellEditor#showDialog()
	 */
	@Override
	protected void showDialog() {
		// The dialog is modal, so setVisible blocks until OK or Cancel closes it.
		this.dialog = JColorChooser.createDialog(this.parent,
				"Pick a Color", true, this.colorChooser,
				getOkActionListener(), getCancelActionListener());
		this.dialog.setVisible(true);
	}

}
