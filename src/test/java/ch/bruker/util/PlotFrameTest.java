/*
 * Builds a PlotFrame from three points, draws it, shows it, and checks that its panel holds
 * exactly the drawn data set. It then paints the panel into an image so that drawing runs without
 * errors. Everything runs inside one invokeAndWait on the event-dispatch thread, so a failed
 * assertion comes back through invokeAndWait and fails the test.
 */
package ch.bruker.util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.image.BufferedImage;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

import de.erichseifert.gral.data.DataSource;
import de.erichseifert.gral.plots.XYPlot;
import de.erichseifert.gral.ui.DrawablePanel;

class PlotFrameTest {

	@Test
	void opensAndDrawsItsFirstDataSet() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			PlotFrame frame = new PlotFrame("Test plot", "x", "y");
			try {
				frame.add(0, 0);
				frame.add(1, 2);
				frame.add(2, 1);
				frame.fill = true;
				DataSource drawn = frame.draw();
				frame.finish(true);
				assertTrue(frame.isShowing());

				DrawablePanel panel = (DrawablePanel) frame.getContentPane().getComponent(0);
				XYPlot plot = (XYPlot) panel.getDrawable();
				assertEquals(1, plot.getData().size());
				assertEquals(3, plot.getData().get(0).getRowCount());
				assertTrue(plot.getData().contains(drawn));
				// Column 1, row 1 of the data source is the y of the second point, (1, 2), so the
				// value is 2.0.
				assertEquals(2.0, ((Number) drawn.get(1, 1)).doubleValue());

				BufferedImage img = new BufferedImage(panel.getWidth(), panel.getHeight(), BufferedImage.TYPE_INT_ARGB);
				// The panel is painted into an image of its own size, so the drawing code runs
				// without relying on the screen.
				panel.paint(img.getGraphics());
			} finally {
				// The frame is disposed even when an assertion fails, so no window is left open.
				frame.dispose();
			}
		});
	}
}
