package ch.bruker.util.treetable;

import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.table.TableCellRenderer;

/**
 * Renders a Boolean as a centered check box; a null value is drawn as a blank cell.
 */
public class BooleanCellRenderer extends JCheckBox implements TableCellRenderer {

	private static final long serialVersionUID = 4781326937612480563L;

	/**
	 * Keeps unfocused cells inset by one pixel on each side, as a focus border of that width
	 * would.
	 */
	private static final Border NO_FOCUS_BORDER = BorderFactory.createEmptyBorder(1, 1, 1, 1);

	private final JLabel blank = new JLabel();

	public BooleanCellRenderer() {
		setHorizontalAlignment(SwingConstants.CENTER);
		// A check box paints no border otherwise, and the focus border would not show.
		setBorderPainted(true);
		// A JLabel is transparent by default; opaque, it paints the selection background.
		this.blank.setOpaque(true);
	}

	@Override
	public Component getTableCellRendererComponent(final JTable table,
			final Object value, final boolean isSelected, final boolean hasFocus,
			final int row, final int column) {
		// The blank label stands in for group rows, which have no value in this column.
		final JComponent c = value == null ? this.blank : this;
		// The same components serve every cell, so the colours are set on each call.
		if (isSelected) {
			c.setForeground(table.getSelectionForeground());
			c.setBackground(table.getSelectionBackground());
		} else {
			c.setForeground(table.getForeground());
			c.setBackground(table.getBackground());
		}
		c.setBorder(hasFocus ? UIManager.getBorder("Table.focusCellHighlightBorder")
				: NO_FOCUS_BORDER);
		if (value != null) {
			// A value that is not a Boolean throws ClassCastException.
			setSelected(((Boolean) value).booleanValue());
		}
		return c;
	}

}
