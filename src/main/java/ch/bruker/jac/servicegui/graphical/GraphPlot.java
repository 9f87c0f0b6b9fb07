/*
 * Draws one numeric parameter as a line graph over the app's current time scope. It can also shade
 * a band between each column's min and max, and mark single samples when zoomed in far enough. The
 * constructor picks linear scaling for fixed descriptors and logarithmic scaling for float ones.
 * render fetches cached samples and builds paths with pixel x and value y. It stores the visible
 * min and max in valueRange and may replace the clipping range. Then it builds a Transform from
 * getRange and maps the paths. The clipping fields are set by setClipping, resetClipping and
 * setAutoUpdateClipping, and are read by getRange, getDiv and getRangeText.
 */
package ch.bruker.jac.servicegui.graphical;

import ch.bruker.jac.servicegui.Trigger;
import ch.bruker.jac.servicegui.data.ContinuousSample;
import ch.bruker.jac.servicegui.data.Sample;
import ch.bruker.jac.servicegui.data.cache.Descriptor;
import ch.bruker.jac.servicegui.data.cache.FixedDescriptor;
import ch.bruker.jac.servicegui.data.cache.FloatDescriptor;
import ch.bruker.jac.servicegui.data.cache.NumericDescriptor;
import ch.bruker.jac.servicegui.systems.Settings;

import com.google.common.collect.Range;

import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Path2D;
import java.util.ArrayList;

import org.joda.time.Duration;
import org.joda.time.Interval;

public class GraphPlot extends Plot {
	
	enum Scaling { LINEAR, LOGARITHMIC }

	final Scaling scaling;
	protected Transform transform;

	/**
	 * Each cached sample covers two pixel columns, so render requests half as many samples as
	 * there are columns.
	 */
	private static final int SUBSAMPLING = 2;
	
	/**
	 * When true, every render replaces clippingRange with the prettied visible range and posts a
	 * panelRefresh trigger if the range changed.
	 */
	boolean updateClipping = false;
	/**
	 * Range.all() has no lower bound, which getRange treats as unclipped and so falls back to
	 * guiRange.
	 */
	private Range<Double> clippingRange = Range.all();
	
	/**
	 * Starts equal to guiRange, so setClipping before any render prettifies the GUI range.
	 */
	private Range<Double> valueRange; // actual max and min values
	private Range<Double> guiRange; // range as given by descriptor
	private Range<Double> descriptorRange; // hard range
	/**
	 * Read only by the linear branches, to widen a zero-span range.
	 */
	private final float resolution;
	
	public GraphPlot(FixedDescriptor d, PanelState state) {
		super(d, state);
		scaling = Scaling.LINEAR;
		guiRange = Range.closed(d.guiMin, d.guiMax);
		descriptorRange = Range.closed(d.min, d.max);
		resolution = d.specifiedResolution;
		valueRange = guiRange;
	}
	
	public GraphPlot(FloatDescriptor d, PanelState state) {
		super(d, state);
		scaling = Scaling.LOGARITHMIC;
		
		// A logarithmic axis cannot include zero, so a non-positive GUI minimum becomes 0.1.
		double min = d.guiMin;
		if(min <= 0.0)
			min = 0.1f;
		
		guiRange = Range.closed(min, d.guiMax);
		descriptorRange = Range.closed(d.min, d.max);
		resolution = Float.MIN_NORMAL;
		valueRange = guiRange;
	}

	/**
	 * A clipping range with a lower bound overrides guiRange. A zero span is widened: logarithmic
	 * 5..5 becomes 0.5..50, and linear 3..3 with resolution 0.1 becomes 2.5..3.5.
	 */
	@Override
	public Range<Double> getRange() {
		Range<Double> range = guiRange;
		if(clippingRange.hasLowerBound()) {
			range = clippingRange;
		}
		
		if(range.upperEndpoint() - range.lowerEndpoint() == 0) {
			if(scaling.equals(Scaling.LOGARITHMIC)) {
				return Range.closed(range.upperEndpoint() / 10, range.upperEndpoint() * 10);
			} else {
				double val = range.lowerEndpoint();
				return Range.closed(
						val - 5 * resolution, 
						val + 5 * resolution);
			}
		}
		
		return range;
	}

	@Override
	ShapeBuffer render(PlotPanel target) {
		ShapeBuffer buffer = new ShapeBuffer(target, state.app);
		boolean draw_outliers = state.app.settings.shadeOutliers.getBoolean();
		
		// Integer milliseconds per pixel, e.g. a 3,600,000 ms scope on 1200 px gives 3000.
		int msPerPixel = (int) (state.app.getScope().toDurationMillis() / target.getWidth());
		
		// Fetches 200 extra pixel widths of data on each side, so lines that run off the edges are
		// still drawn. This matches pxl starting at -200 and count adding 400 columns.
		Duration overscan = new Duration(msPerPixel * 200L); 
		Interval renderScope = new Interval(
				state.app.getScope().getStart().minus(overscan),
				state.app.getScope().getEnd().plus(overscan));
		
		Path2D.Double valPath = new Path2D.Double(); //destined for the main line 
		Path2D.Double peakPath = new Path2D.Double(); //destined for the fill
		Path2D.Double tempPath = new Path2D.Double(); //just a temporary intermediary storage
		double valueMax = Double.NEGATIVE_INFINITY;
		double valueMin = Double.POSITIVE_INFINITY;

		int pxl = -200; // beyond left border
		int count = (target.getWidth() + 400) / SUBSAMPLING;
		ArrayList<Sample> samples = state.app.cachedSamples(parId, 
				renderScope, count);
		
		// While set, the next valid sample starts a new subpath. Absent samples and infinite
		// averages set it, but void samples do not, so gaps of void samples are bridged.
		boolean cut = true;
		for(Sample s : samples) {
			if(s.isVoid()) {
				pxl += SUBSAMPLING;
				continue;
			} else if(s.isAbsent()) {
				pxl += SUBSAMPLING;
				cut = true;
				continue;
			} else {
				ContinuousSample sample = (ContinuousSample)s ;
				if(Double.isInfinite(sample.avg)) {
					pxl += SUBSAMPLING;
					cut = true;
					continue;
				}
				
				// Values outside the descriptor's hard limits are drawn at the limit.
				double avg = limit(sample.avg, descriptorRange);
				double min = limit(sample.min, descriptorRange);
				double max = limit(sample.max, descriptorRange);
				
				// Starting a new segment closes the previous band: the band is the min line
				// forward plus the max line reversed.
				if(cut) {
					valPath.moveTo(pxl, avg);
					if(draw_outliers) {
						peakPath.append(reversePath(tempPath), true);
						tempPath = new Path2D.Double();
						peakPath.moveTo(pxl, min);
						tempPath.moveTo(pxl, max);
					}
					cut = false;
				} else {
					valPath.lineTo(pxl, avg);
					if(draw_outliers) {
						peakPath.lineTo(pxl, min);
						tempPath.lineTo(pxl, max);
					}
				}
				
				// Only columns strictly inside the panel count toward valueRange; overscan columns
				// do not.
				if(pxl > 0 && pxl < target.getWidth()) {
					valueMin = Math.min(valueMin, min);
					valueMax = Math.max(valueMax, max);
				}
			}
			pxl += SUBSAMPLING;
		}
		
		// pxl stays at -200 only when the sample list is empty.
		if(pxl == -200) {//no data columns
			return buffer;
		}
		
		// True when no valid sample fell inside the visible columns; valueRange then keeps its
		// previous value.
		if(valueMin > valueMax) {
			return buffer;
		}
		
		valueRange = Range.closed(valueMin, valueMax);
		
		if(updateClipping) {
			Range<Double> prettied = prettyRange(valueRange);
			if(!prettied.equals(clippingRange)) {
				clippingRange = prettied;
				state.app.updates.post(new Trigger("panelRefresh"));
			}
		}
		
		Range<Double> effRange = getRange();
		
		// Values map into pixels 8 to height-30, with the lower end of the range at the larger
		// pixel y, so larger values are drawn higher.
		Range<Double> targetRange = Range.closed(8.0, target.getHeight() - 30.0);
		if(scaling == Scaling.LINEAR) {
			transform = new LinearTransform(
					effRange.lowerEndpoint(), 
					targetRange.upperEndpoint(), 
					effRange.upperEndpoint(), 
					targetRange.lowerEndpoint());
		} else {
			transform = new LogTransform(
					effRange.lowerEndpoint(), 
					targetRange.upperEndpoint(), 
					effRange.upperEndpoint(), 
					targetRange.lowerEndpoint());
		}

		buffer.stroke.add(transform.mapX(valPath));

		boolean showRaw = msPerPixel < 400; // draw a marker for each raw sample when zoomed in far enough
		// E.g. at 100 ms per pixel the dot radius is 2 and the cross half-size is 2 (sqrt 8
		// truncated); at 4 ms per pixel they are 10 and 14.
		int dotRadius = (int)Math.sqrt(400.0 / msPerPixel);
		int crossHalf = (int)Math.sqrt(800.0 / msPerPixel);
		if(showRaw) {
			pxl = -200;
			Path2D.Double rawSamples = new Path2D.Double();
			for (Sample s : samples) {
				if(s.isValid()) {
					if(!Double.isInfinite(((ContinuousSample) s).avg)) {
						ContinuousSample sample = (ContinuousSample) s;
						int y = (int) transform.map(sample.avg);
						// Flagged samples get an X shifted 2 px right; all other valid samples get
						// a circle.
						if(sample.isFlagged()) {
							int crossX = pxl + 2;
							rawSamples.append(new Line2D.Float(crossX - crossHalf, y - crossHalf, crossX + crossHalf, y + crossHalf).getPathIterator(null), false);
							rawSamples.append(new Line2D.Float(crossX - crossHalf, y + crossHalf, crossX + crossHalf, y - crossHalf).getPathIterator(null), false);
						} else {
							rawSamples.append(new Ellipse2D.Float(pxl - dotRadius, y - dotRadius, 2 * dotRadius, 2 * dotRadius).getPathIterator(null), false);
						}
						rawSamples.moveTo(pxl, sample.avg);
					}
				}
				pxl += SUBSAMPLING;
			}
			buffer.knockoutStroke.add(rawSamples);
		}

		// Closes the last band, which the loop leaves open.
		if(draw_outliers) {
			peakPath.append(reversePath(tempPath), true);
			peakPath.closePath();
			buffer.fillLight.add(transform.mapX(peakPath));
		}
		return buffer;
	}

	private double limit(double v, Range<Double> range) {
		if(v < range.lowerEndpoint()) v = range.lowerEndpoint();
		if(v > range.upperEndpoint()) v = range.upperEndpoint();
		return v;
	}

	private boolean isOffDiv() {
		return (state.app.settings.scaling.get() == Settings.ScalingModes.BASE_DIV);
	}

	/**
	 * The value for one tenth of the axis. Linear 0..50 gives 5; logarithmic 1..1e10 gives the
	 * factor 10 per division.
	 */
	double getDiv() {
		Range<Double> range = getRange();
		if(scaling == Scaling.LINEAR) {
			return (range.upperEndpoint() - range.lowerEndpoint()) / 10;
		} else {
			return Math.exp(Math.log(range.upperEndpoint() / range.lowerEndpoint()) / 10);
		}
	}
	
	/**
	 * Returns "-d?-" without a descriptor. Auto-updated clipping is shown in HTML emphasis.
	 * BASE_DIV mode shows the lower bound and the division size; any other mode shows lower…upper.
	 */
	@Override
	public String getRangeText() {
		Range<Double> range = getRange();
		NumericDescriptor d = (NumericDescriptor)state.app.getDescriptor(parId);
		if(d == null) {
			return "-d?-";
		}
		String lower = d.format(range.lowerEndpoint());
		// An exact zero lower bound prints as "0" instead of the descriptor's format.
		if(range.lowerEndpoint() == 0) lower = "0";
		StringBuilder text = new StringBuilder();
		if(updateClipping) text.append("<html><em>");
		
		double div = getDiv();
		
		if(scaling == Scaling.LINEAR) {
			if(isOffDiv()) {
				text.append(lower).append(" / ").append(d.formatWithUnit(div).trim());
			} else {
				text.append(lower).append("…").append(d.formatWithUnit(range.upperEndpoint()));
			}
		} else {
			if(isOffDiv()) {
				text.append(d.formatWithUnit(range.lowerEndpoint()));
				text.append(String.format(" / %.2f×", div));
			} else {
				text.append(lower).append("…").append(d.formatWithUnit(range.upperEndpoint()));
			}
		}
		if(updateClipping) {
			text.append("</em></html>");
		}
		return text.toString();
	}

	@Override
	public Range<Double> getClippingRange() {
		return clippingRange;
	}
	
	public void setClippingRange(Range<Double> clippingRange) {
		this.clippingRange = clippingRange;
	}

	public String getUnit() {
		Descriptor d = state.app.getDescriptor(parId);
		if(d != null) return d.unit;
		else return "";
	}

	/* Sets clipping for this plot only
	 * 
	 */
	public void setClipping() {
		// Uses the range from the last render, and invalidates the buffer so the next paint uses
		// the new clipping.
		clippingRange = prettyRange(valueRange);
		buffer.invalidate();
	}
	
	public void setAutoUpdateClipping(boolean autoUpdate) {
		updateClipping = autoUpdate;
		buffer.invalidate();
	}

	public void resetClipping() {
		clippingRange = Range.all();
		buffer.invalidate();
	}

	// rounds the range to a span of 1, 2, 2.5 or 5 times a power of ten
	private Range<Double> prettyRange(Range<Double> range) {
		// A logarithmic range cannot start at or below zero, so its lower bound is raised to the
		// GUI range's lower bound.
		if(scaling.equals(Scaling.LOGARITHMIC) && range.lowerEndpoint() <= 0) {
			// The upper bound is kept at least as large as the new lower bound.
			double logLower = guiRange.lowerEndpoint();
			range = Range.closed(logLower, Math.max(logLower, range.upperEndpoint()));
		}
		// With rounding off, only the logarithmic lower-bound fix applies.
		if(!state.app.settings.roundAxisRange.getBoolean()) { 
			return range;
		}
		
		double span = range.upperEndpoint() - range.lowerEndpoint();
		
		if(scaling.equals(Scaling.LOGARITHMIC)) {
			// A zero-span logarithmic range widens to one decade each side; any other logarithmic
			// range is returned unchanged.
			if(span == 0) {
				return Range.closed(range.upperEndpoint() / 10, range.upperEndpoint() * 10);
			} else {
				return range;
			}
		} else {
			// A zero span is widened by four resolutions each side and rounded again. If that
			// still leaves no span, the degenerate range is returned.
			if(span <= 0) {
				double newUpper = range.lowerEndpoint() + 4 * resolution;
				double newLower = range.lowerEndpoint() - 4 * resolution;
				if(newUpper - newLower > 0) {
					return prettyRange(Range.closed(newLower, newUpper));
				} else {
					return Range.closed(range.upperEndpoint(), range.upperEndpoint());
				}
			}
			
			// The fractional part of log10(span), with +10 keeping the operand positive for small
			// spans, picks the mantissa. E.g. span 3 gives 0.477, below log10(5), so factor 5 and
			// prettySpan 5·10^ceil(log10 0.6) = 5.
			double discriminator = (Math.log10(span) + 10) % 1;
			
			double factor = 10;
			if(discriminator < Math.log10(2)) {
				factor = 2;
			} else if(discriminator < Math.log10(2.5)) {
				factor = 2.5;
			} else if(discriminator < Math.log10(5)) {
				factor = 5;
			}
			
			double prettySpan = factor * Math.pow(10, Math.ceil(Math.log10(span / factor)));
			// Snaps the lower bound down to a tenth of the pretty span. E.g. 1.3..4.3 has step
			// 0.5, so lower is 1.0 and the resulting span is 3.3 ≤ 5, giving 1.0..6.0.
			double lower = Math.floor(range.lowerEndpoint() / (prettySpan / 10)) * prettySpan / 10;
			double resultingSpan = span + range.lowerEndpoint() - lower;
			
			// If snapping made the span exceed prettySpan, it rounds again from the snapped lower
			// bound, which picks a larger span.
			if(resultingSpan > prettySpan) {
				return prettyRange(Range.closed(lower, range.upperEndpoint()));
			} else {
				return Range.closed(lower, lower + prettySpan);
			}
		}
	}
}
