package ch.bruker.jac.servicegui.data;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.CellRendererPane;
import javax.swing.JCheckBox;
import javax.swing.UIManager;
import javax.swing.border.Border;

/**
 * Titled border whose title is a check box; a click on the title toggles the box. The box is only
 * painted, it is no child of the bordered component, so disabling that component and its children
 * leaves the box enabled.
 */
public class CheckBoxTitledBorder implements Border {

	/** Space between the edge of the component and the border line. */
	private static final int EDGE_SPACING = 2;

	/** Distance of the title from the left end of the border line. */
	private static final int TITLE_INSET = 5;

	private final JCheckBox box;

	/**
	 * The border is taken from the look and feel once, at construction; a later change of look and
	 * feel does not reach it.
	 */
	private final Border border = UIManager.getBorder("TitledBorder.border");

	/**
	 * The pane lets the box be painted without becoming a child of the component.
	 */
	private final CellRendererPane rendererPane = new CellRendererPane();

	/** Where the title was last painted, in the coordinates of the bordered component. */
	private final Rectangle titleBounds = new Rectangle();

	private final MouseAdapter mouseHandler = new MouseAdapter() {
		private boolean pressedOnTitle = false;

		@Override
		public void mousePressed(MouseEvent e) {
			// A press outside the title clears the flag, so a later release on the title does
			// nothing.
			pressedOnTitle = titleBounds.contains(e.getPoint());
		}

		@Override
		public void mouseReleased(MouseEvent e) {
			// Like a button, the press and the release must both be on the title.
			if (pressedOnTitle && titleBounds.contains(e.getPoint())) {
				// doClick(0) toggles the box and fires its events without a visible press delay.
				box.doClick(0);
			}
			pressedOnTitle = false;
		}
	};

	/** The component that the border is painted on; it gets the mouse listener. */
	private Component owner = null;

	public CheckBoxTitledBorder(String title) {
		box = new JCheckBox(title);
		// The box is painted as a stamp, so a change of its state must repaint the component.
		box.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				// Before the first paint there is no owner to repaint.
				if (owner != null) owner.repaint();
			}
		});
	}

	public JCheckBox getBox() {
		return box;
	}

	@Override
	public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
		// Installing on every paint means that, for a border shared by several components, only
		// the last painted one gets clicks.
		install(c);
		Dimension size = box.getPreferredSize();
		int lineOffset = getLineOffset(c, size);
		border.paintBorder(c, g, x + EDGE_SPACING, y + EDGE_SPACING + lineOffset,
				width - 2 * EDGE_SPACING, height - 2 * EDGE_SPACING - lineOffset);
		titleBounds.setBounds(x + EDGE_SPACING + TITLE_INSET, y + EDGE_SPACING,
				Math.min(size.width, width - 2 * (EDGE_SPACING + TITLE_INSET)), size.height);
		// The background under the title hides the border line there.
		g.setColor(c.getBackground());
		g.fillRect(titleBounds.x, titleBounds.y, titleBounds.width, titleBounds.height);
		rendererPane.paintComponent(g, box, null, titleBounds.x, titleBounds.y,
				titleBounds.width, titleBounds.height, true);
	}

	/**
	 * The contents start below the title.
	 */
	@Override
	public Insets getBorderInsets(Component c) {
		install(c);
		Dimension size = box.getPreferredSize();
		Insets insets = border.getBorderInsets(c);
		// E.g. title height 20 and line top inset 2 give offset 9, so top is max(20, 11) = 20 and
		// the inset 22.
		int top = Math.max(size.height, getLineOffset(c, size) + insets.top);
		return new Insets(EDGE_SPACING + top, EDGE_SPACING + insets.left,
				EDGE_SPACING + insets.bottom, EDGE_SPACING + insets.right);
	}

	@Override
	public boolean isBorderOpaque() {
		return false;
	}

	/**
	 * Offset of the border line from the top, so that the top line runs through the middle of the
	 * title.
	 */
	private int getLineOffset(Component c, Dimension titleSize) {
		// Zero when the line's top inset is taller than the title.
		return Math.max(0, (titleSize.height - border.getBorderInsets(c).top) / 2);
	}

	/**
	 * Clicks on the title reach the border through a mouse listener on the bordered component.
	 */
	private void install(Component c) {
		// The listener is added only once per component.
		if (owner == c) return;
		if (owner != null) owner.removeMouseListener(mouseHandler);
		owner = c;
		c.addMouseListener(mouseHandler);
	}

}
