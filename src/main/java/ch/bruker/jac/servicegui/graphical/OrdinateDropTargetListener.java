/*
 * Gives drag feedback on a PlotPanel: while a plot is dragged over it, the drag is accepted and
 * the ordinate under the pointer is highlighted. dragEnter decides once per entry whether the data
 * is a plot, comparing only the first offered flavor, and the later drag events rely on that flag.
 * Leaving the panel clears both highlights.
 */
package ch.bruker.jac.servicegui.graphical;

import java.awt.dnd.DropTargetDragEvent;
import java.awt.dnd.DropTargetDropEvent;
import java.awt.dnd.DropTargetEvent;
import java.awt.dnd.DropTargetListener;

public class OrdinateDropTargetListener implements DropTargetListener {
	private PlotPanel pane;
	private boolean feedbackFlavor = false;

	OrdinateDropTargetListener(PlotPanel pane) {
		this.pane = pane;
	}

	public void dragEnter(DropTargetDragEvent dtde) {
		feedbackFlavor = dtde.getCurrentDataFlavors()[0].equals(ParPanel.PLOT_FLAVOR);
	}

	public void dragOver(DropTargetDragEvent dtde) {
		handleDrag(dtde);
	}

	public void dropActionChanged(DropTargetDragEvent dtde) {
		handleDrag(dtde);
	}

	public void dragExit(DropTargetEvent dte) {
		pane.leftOrdinate.highlight = false;
		pane.rightOrdinate.highlight = false;
		pane.repaint();
	}

	public void drop(DropTargetDropEvent dtde) {}

	private void handleDrag(DropTargetDragEvent evt) {
		int dropAction = evt.getDropAction();
		// Both highlights are cleared first, so only the ordinate under the pointer stays lit as
		// the pointer moves between ordinates.
		pane.leftOrdinate.highlight = false;
		pane.rightOrdinate.highlight = false;
		PlotPanel.Ordinate ordinate = pane.getOrdinateAt(evt.getLocation());
		// Drags of other flavors are neither accepted nor highlighted.
		if (feedbackFlavor) {
			evt.acceptDrag(dropAction);
			ordinate.highlight = true;
		}

		pane.repaint();
	}
}
