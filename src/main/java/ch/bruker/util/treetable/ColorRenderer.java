/*
 * Paints a cell as a solid color swatch, inset by a border drawn in the table's background color,
 * or in its selection color when the row is selected.
 */
package ch.bruker.util.treetable;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

public class ColorRenderer extends JLabel implements TableCellRenderer {
	public ColorRenderer() {
		setOpaque(true);
	}

	@Override
	public Component getTableCellRendererComponent(final JTable table,
			Object color, final boolean isSelected, final boolean hasFocus,
			final int row, final int column) {
		if (color == null) {
			// A null value renders as fully transparent black, which shows the selection color
			// when the row is selected.
			color = new Color(0, 0, 0, 0);
		}
		final Color c = (Color) color;
		if (isSelected) {
			setBorder(BorderFactory.createMatteBorder(2, 5, 2, 5, table
					.getSelectionBackground()));
			setBackground(c.getAlpha() == 0 ? table.getSelectionBackground()
					: c);
		} else {
			setBorder(BorderFactory.createMatteBorder(2, 5, 2, 5, table
					.getBackground()));
			setBackground(c);
		}
		return this;
	}
}
