package ch.bruker.jac.servicegui.data;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;
import com.google.common.collect.Range;

import java.util.Collection;

import org.joda.time.Interval;

/**
 * Event ferried over the event bus announcing that some data is now loaded to the cache.
 */
public class CacheUpdate {
	public final Interval span;
	public final TimeTile timeTile;
	public final Collection<String> parIds;
	
	public CacheUpdate(TimeTile timeTile, Interval span, Collection<String> pars) {
		this.span = span;
		this.timeTile = timeTile;
		this.parIds = pars;
	}
	
	/**
	 * The hash and equality use only timeTile. Two updates for the same tile with different spans
	 * or pars compare as equal.
	 */
	@Override
	public int hashCode() {
		return Objects.hashCode(timeTile);
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof CacheUpdate)) {
			return false;
		}
		CacheUpdate that = (CacheUpdate) o;
		if (!that.timeTile.equals(timeTile)) {
			return false;
		}
		return true;
	}
	
	@Override
	public String toString() {
		return MoreObjects.toStringHelper(this).add("span", timeTile.span).add("pars", parIds.size()).toString();
	}
	
	/** The clock span of the updated time tile. */
	public Range getClkSpan() {
		return timeTile.span;
	}
}
