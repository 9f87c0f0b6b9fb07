/*
 * Draws a discrete parameter as a band of rounded boxes, one box per run of equal states, labelled
 * with the state number and, where there is room, its text label. Each state plot gets its own
 * band, shifted down by its index among the state plots. draw and intersects apply and undo that
 * shift around the base Plot behaviour. render builds the fills, outlines and label glyphs into
 * one ShapeBuffer.
 */
package ch.bruker.jac.servicegui.graphical;

import ch.bruker.jac.servicegui.data.DiscreteSample;
import ch.bruker.jac.servicegui.data.Sample;
import ch.bruker.jac.servicegui.data.cache.Descriptor;

import com.google.common.collect.Range;

import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.Shape;
import java.awt.font.GlyphVector;
import java.awt.geom.AffineTransform;
import java.awt.geom.Line2D;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Path2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;
import java.util.ArrayList;

import javax.swing.UIManager;

import org.joda.time.Duration;
import org.joda.time.Interval;

public class StatePlot extends Plot {

	private static final int HEIGHT = 40;
	private static final int MARGIN = 5;
	private static final int STATE_NR_WIDTH = 20;
	
	
	public StatePlot(Descriptor descriptor, PanelState state) {
		super(descriptor, state);
	}

	@Override
	public void draw(Graphics2D g, PlotPanel target) {
		AffineTransform current = g.getTransform();
		g.transform(getOffset());
		super.draw(g, target);
		g.setTransform(current);
	}
	
	@Override
	public boolean intersects(Rectangle2D target) {
		// Maps the target rectangle back into the plot's unshifted coordinates, so the base class
		// tests it against shapes drawn before the offset.
		AffineTransform t = getOffset();
        try {
            t.invert();
        } catch (NoninvertibleTransformException e) {
            return false;
        }
        Shape transformedTarget = t.createTransformedShape(target);
		return super.intersects(transformedTarget.getBounds2D());
	}
	
	private AffineTransform getOffset() {
        AffineTransform t = new AffineTransform();
        int idx = state.getStatePlotIdx(this);
		// Each band is 40 px high, with 5 px between bands and an 8 px top gap, so index 2 is
		// shifted down 2 * 45 + 8 = 98 px.
		t.translate(0, idx * (HEIGHT + MARGIN) + (MARGIN + 3) );
        return t;
	}

	@Override
	public Range<Double> getClippingRange() {
		return Range.all();
	}
	
	@Override
	ShapeBuffer render(PlotPanel target) {
		ShapeBuffer buffer = new ShapeBuffer(target,state.app);
		Path2D.Float boxes = new Path2D.Float();
		Path2D.Float edges = new Path2D.Float();
		Path2D.Float labels = new Path2D.Float();

		final int SUBSAMPLING = 2;
		// Needs a non-zero panel width. For a 60 s scope on a 600 px panel this is 100 ms per
		// pixel, so the 200-pixel overscan adds 20 s on each side. The fetch then asks for (600 +
		// 400) / 2 = 500 samples, one per two pixels.
		final int msPerPixel = (int) (state.app.getScope().toDurationMillis() / target.getWidth());
		final Duration overscan = new Duration(msPerPixel * 200L);
		Interval renderScope = new Interval(
					state.app.getScope().getStart().minus(overscan),
					state.app.getScope().getEnd().plus(overscan));
		final int count = (target.getWidth() + 2 * 200) / SUBSAMPLING;
		ArrayList<Sample> samples = state.app.cachedSamples(parId, renderScope, count);
		samples.add(new DiscreteSample(0, true, -1)); //trailing sample so the last segment is drawn

		// Starts at -200 to match the overscan, so the visible scope begins at pixel 0.
		int pxl = -200;
		int previousCut = 0;
		DiscreteSample previousSample = new DiscreteSample(0, true, -1);
		String previousLabel = "";
		for (Sample s : samples) {
			DiscreteSample sample;
			if (s.isVoid()) {
				pxl += SUBSAMPLING;
				continue;
			} else if (s.isAbsent()) {
				sample = new DiscreteSample(-128, false, Sample.ABSENT.n);
			} else {
				sample = (DiscreteSample) s;
			}

			// A state change or a glitch closes the segment that ran from previousCut to the
			// current pixel and starts a new one; runs of one state add no shapes.
			if (sample.glitch || !sample.equals(previousSample)) {
				if (!previousSample.isAbsent()) {
					float arcw = 20;
					{
						// Segments are drawn 3 px left of their pixel range, so previousCut 10 and
						// pixel 50 give a box from 7 to 47. Runs of 4 px or less become one
						// vertical line at their centre.
						int left = previousCut - 3;
						int right = pxl - 3;
						if (right - left > 4) {
							RoundRectangle2D.Float rect = new RoundRectangle2D.Float(left, 0, right - left, HEIGHT, arcw, arcw);
							boxes.append(rect, false);
							edges.append(rect,false);
						} else {
							int center = (left + right) / 2;
							edges.append(new Line2D.Float(center,0,center,HEIGHT),false);
						}
					}					
					{
						int left = previousCut - 3;
						int right = pxl - 3;
						// The label area is clipped to the visible panel, so labels of partly
						// hidden boxes centre on their visible part; nothing is written below 15
						// px.
						if (left < 0)
							left = 0;
						if (right > target.getWidth())
							right = target.getWidth();
						int space = right - left;
						if (space > 14) {
							String stateNrStr = String.format("%d", previousSample.state);
							Font bold = UIManager.getDefaults().getFont("Label.font").deriveFont(14F);
							GlyphVector nr = bold.createGlyphVector(
									target.getFontMetrics(bold).getFontRenderContext(),
									stateNrStr);
							Font plain = bold.deriveFont(Font.PLAIN);
							GlyphVector l = plain.createGlyphVector(
									target.getFontMetrics(plain).getFontRenderContext(),
									previousLabel);
							Rectangle2D lBounds = l.getVisualBounds();
							Rectangle2D nrBounds = nr.getVisualBounds();
							float y = (float) (target.getFontMetrics(bold).getHeight()/2 + 17.2);
							// If the label plus 20 px for the number does not fit, only the number
							// is shown, centred.
							if (space < lBounds.getWidth() + STATE_NR_WIDTH) {
								//center state nr
								float x = (float) (left + (space - nrBounds.getWidth()) / 2);
								labels.append(nr.getOutline(x, y), false);
							} else {
								//center combination
								float x = (float) (left + (space - nrBounds.getWidth() - MARGIN - lBounds.getWidth()) / 2);
								labels.append(nr.getOutline(x, y), false);
								labels.append(l.getOutline((float) (x + MARGIN + nrBounds.getWidth()), y), false);
							}
						}
					}
				}
				previousCut = pxl;
				previousSample = sample;
				// The label belongs to the new segment; it is looked up at the time of the
				// segment's first pixel and drawn when the segment closes.
				previousLabel = state.app.sampleLabel(parId, sample, target.map(pxl));
			}
			pxl += SUBSAMPLING;
		}
		buffer.fillLight.add(boxes);
		buffer.stroke.add(edges);
		buffer.fillDark.add(labels);
		return buffer;
	}


	
	
}
