/*
 * Fits a linear relation between HwClock values and epoch milliseconds from anchor pairs, then
 * converts in both directions. Anchors accumulate through addTimeAnchor, and fit must run before
 * map, which refuses a TBD origin. With a single clock value, or a poor or implausible regression,
 * fit falls back to a line through the mean with a fixed slope. A mapping can also start singular
 * or copy another's fit through inheritFit.
 */
package ch.bruker.jac.servicegui.data;

import ch.bruker.jac.servicegui.SGUtils;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;
import com.google.common.math.LinearTransformation;
import com.google.common.math.PairedStatsAccumulator;

import java.util.Map;
import java.util.TreeMap;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;

/**
 * A linear translation of HwClock <--> DateTime. 
 * 
 * Various data sources may contribute and improve a specific mapping. The mapping is 
 * initially 'empty' and populated over time.
 */
public class TimeMapping {
	
	/**
	 * Expected milliseconds per HwClock unit; fitted slopes outside 900 to 1100 are rejected.
	 */
	private static final double DEFAULT_SLOPE = 1000.0;

	/**
	 * Only empty() creates it, so addTimeAnchor or fit on a singular mapping throws
	 * NullPointerException.
	 */
	private PairedStatsAccumulator stats;

	// Internal least-square fit to the known points. HwClock <--> timestamps. 
	LinearTransformation clkToMillis;
	LinearTransformation millisToClk;

	Origin origin;
	
	DateTimeZone timeZone;
	
	public enum Origin {
		REGRESSION,
		SINGLE,
		MANUAL,
		INHERITED,
		TBD, 
		SINGULAR,
	}

	// Anchor points added so far, ordered by HwClock.
	public Map<HwClock, DateTime> anchors = new TreeMap<>();
	
	private TimeMapping() {
	}
	
	public static TimeMapping empty() {
		TimeMapping tm = new TimeMapping();
		
		tm.origin = Origin.TBD;
		tm.stats = new PairedStatsAccumulator();
		
		return tm;
	}
	
	/**
	 * Every millisecond maps to the same clock value; the inverse is vertical and has no slope, a
	 * case hashCode handles.
	 */
	static TimeMapping singular(HwClock hwClock, DateTimeZone timeZone) {
		TimeMapping tm = new TimeMapping();
		
		tm.origin = Origin.SINGULAR;
		tm.timeZone = timeZone;
		tm.millisToClk = LinearTransformation.horizontal(hwClock.ts);
		tm.clkToMillis = tm.millisToClk.inverse();

		return tm;
	}
	
	/**
	 * The zone is overwritten by each call. A repeated HwClock replaces its anchor entry, yet
	 * stats counts both points.
	 */
	void addTimeAnchor(HwClock hwClock, long millis, DateTimeZone tz) {
		timeZone = tz;
		stats.add(hwClock.ts, millis);
		anchors.put(hwClock, new DateTime(millis));
	}
	
	public void fit() {
		LinearTransformation mapping = null;
		if (stats.count() == 0) {
			origin = Origin.TBD;
			
		} else if (stats.count() == 1 || stats.xStats().populationVariance() == 0) {
			origin = Origin.SINGLE;
			mapping = LinearTransformation.mapping(stats.xStats().mean(), stats.yStats().mean()).withSlope(DEFAULT_SLOPE);
		} else {
			origin = Origin.REGRESSION;
			mapping = stats.leastSquaresFit();
			
			// && binds tighter than ||, and the variance term is always true here; a slope of
			// 1200, or a correlation of 0.95, triggers the fallback.
			if (stats.xStats().populationVariance() > 0. && 
					stats.pearsonsCorrelationCoefficient() < 0.99 ||
					mapping.slope() < 0.9 * DEFAULT_SLOPE || 
					mapping.slope() > 1.1 * DEFAULT_SLOPE) {
				SGUtils.err("Spurious correlation: %s", mapping.slope());

				DateTime dateTime_ = null; 
				HwClock hwClock_ = null;
				
				for (Map.Entry<HwClock, DateTime> anchor : anchors.entrySet()) {
					DateTime dateTime = anchor.getValue();
					HwClock hwClock = anchor.getKey();
					if (dateTime_ != null) {
						long dt = (dateTime.getMillis() - dateTime_.getMillis()) / 1000L;
						System.err.printf("+%,12d  /  +%,12d", hwClock.ts - hwClock_.ts, dt);
					}
					String s = SGUtils.DATE_TIME_FORMATTER.print(dateTime);
					System.err.printf("%n%15d -> %-30s", hwClock.ts, s);
					dateTime_ = dateTime;
					hwClock_ = hwClock;
				}
				
				// Same fallback line as SINGLE, but the origin stays REGRESSION.
				mapping = LinearTransformation.mapping(stats.xStats().mean(), stats.yStats().mean()).withSlope(DEFAULT_SLOPE);
			}
		}
		
		// With no anchors this sets clkToMillis to null, while millisToClk keeps its old value.
		clkToMillis = mapping;
		
		if (mapping != null) {
			millisToClk = mapping.inverse();
		}
	}
	
	void inheritFit(TimeMapping from) {
		if (!origin.equals(Origin.TBD)) {
			throw new IllegalArgumentException();
		}
		
		clkToMillis = from.clkToMillis;
		millisToClk = clkToMillis.inverse();
		timeZone    = from.getDateTimeZone();
		
		origin = Origin.INHERITED;
	}
	
	/**
	 * Rounds down to a whole clock value, so 1500.7 becomes 1500.
	 */
	public HwClock map(long millis) {
		if (origin.equals(Origin.TBD)) {
			throw new IllegalStateException();
		}
		return new HwClock((int)Math.floor(millisToClk.transform(millis)));
	}

	/**
	 * Rounds up to the next whole millisecond and attaches the anchors' zone.
	 */
	public DateTime map(HwClock hwClock) {
		if (origin.equals(Origin.TBD)) {
			throw new IllegalStateException();
		}
		return new DateTime((long)Math.ceil(clkToMillis.transform(hwClock.ts)), timeZone);
	}
	
	public DateTimeZone getDateTimeZone() {
		return timeZone;
	}
	
	@Override
	public int hashCode() {
		if (clkToMillis == null) {
			return Objects.hashCode(origin);
		}
		if (clkToMillis.isVertical()) {
			return Objects.hashCode(millisToClk.transform(0), origin);
		}
		return Objects.hashCode(clkToMillis.transform(0), clkToMillis.slope(), origin);
	}
	
	public Origin getOrigin() {
		return origin;
	}
	
	@Override
	public String toString() {
		return MoreObjects.toStringHelper(this)
				.add("mapping", origin)
				.toString();
	}
}
