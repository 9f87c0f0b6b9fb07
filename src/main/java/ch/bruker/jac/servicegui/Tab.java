/*
 * A panel that prints itself as one page, scaled to fit, framed and followed by a footer with the
 * tool version and print time, and that reports whether and where it sits in a JTabbedPane.
 */
package ch.bruker.jac.servicegui;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.util.Date;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class Tab extends JPanel implements Printable {

	@Override public int print(Graphics g, PageFormat pageFormat, int pageIndex) throws PrinterException {
		final int MIN_PAGE_BORDERS = 35;
		// Only page 0 exists; the return values 1 and 0 are Printable's NO_SUCH_PAGE and
		// PAGE_EXISTS.
		if (pageIndex > 0)
			return 1;	//no page present

		Graphics2D g2d = (Graphics2D) g;
		double xTrans = pageFormat.getImageableX();
		double yTrans = pageFormat.getImageableY();
		double pageWidth = pageFormat.getImageableWidth();
		double pageHeight = pageFormat.getImageableHeight();

		// When both offsets are under 35 points, each margin becomes 35: a 612-point-wide sheet
		// with x 18 and width 576 becomes x 35 and width 542.
		if (xTrans < MIN_PAGE_BORDERS && yTrans < MIN_PAGE_BORDERS) {
			//assume wrong page format -> set default values
			pageWidth = pageWidth + 2 * xTrans - 2 * MIN_PAGE_BORDERS;
			pageHeight = pageHeight + 2 * yTrans - 2 * MIN_PAGE_BORDERS;
			xTrans = MIN_PAGE_BORDERS;
			yTrans = MIN_PAGE_BORDERS;
		}
		g2d.translate(xTrans, yTrans);
		double xScale = pageWidth / this.getWidth();
		double yScale = pageHeight / this.getHeight();
		double minScale = Math.min(xScale, yScale);   //scale to fit
		// This is captured after the translation, so restoring it keeps the margin origin and puts
		// the footer baseline at the bottom of the printable area.
		Shape originalClip = g2d.getClip();   //save original "previous" settings
		AffineTransform originalTransform = g2d.getTransform();//save original "previous" settings
		g2d.scale(minScale, minScale);
		printAll(g2d);
		
		//draw a border around the graph
		g2d.setColor(Color.black);
		g2d.setStroke(new BasicStroke());
		g2d.drawRect(0, 0, getWidth(), getHeight());

		//restore original settings
		g2d.setTransform(originalTransform);
		g2d.setClip(originalClip);
		//add footer
		String printedBy = "Printed by JAC service tool " + Manifest.versionString();
		g2d.setFont(g2d.getFont().deriveFont(Font.ITALIC, 8f));	
		g2d.setColor(Color.gray);
		g2d.drawString(printedBy + "    " + new Date(), 0, (int) pageHeight);	
		
		return 0;
	}

	public boolean isActive() {
		Container parent = getParent();
		// Expects a JPanel or JTabbedPane parent; in a tabbed pane, only the selected tab counts
		// as active.
		return parent instanceof JPanel	|| ((JTabbedPane) parent).getSelectedComponent().equals(this);
	}

	public JTabbedPane getTabbedPane() {
		Container parent = getParent();
		if (parent instanceof JTabbedPane)
			return (JTabbedPane)parent;
		else
			return null;
	}

	/**
	 * Compares by identity; -1 means there is no tabbed pane or the panel was not found in it.
	 */
	public int getTabbedPaneIdx() {
		JTabbedPane pane = getTabbedPane();
		if (pane == null)
			return -1;
		for (int i = 0; i < pane.getTabCount(); i++)
			if (pane.getComponentAt(i) == this)
				return i;
		return -1;
	}

}
