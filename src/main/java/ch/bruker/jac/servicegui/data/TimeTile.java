package ch.bruker.jac.servicegui.data;

import ch.bruker.jac.servicegui.SGUtils;
import ch.bruker.jac.servicegui.data.cache.Descriptor;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;
import com.google.common.collect.ComparisonChain;
import com.google.common.collect.Range;

import java.io.Serializable;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;

public abstract class TimeTile implements Comparable<TimeTile>, LoadMethodDispatcher, Serializable {
	
	private static final long serialVersionUID = 1L;
	
	static final int DT_UNKNOWN = 0;
	
	// The full span of this tile.
	public final Range<HwClock> span;
	
	// Sub-tiles covering parts of this tile.
	HashSet<CacheTimeTile> children;

	// dt is mutable.
	private int dt;

	TimeTile(int dt, Range<HwClock> span) {
		this.span = span;
		this.dt = dt;
		this.children = new HashSet<>();
	}
	
	public int indexOf(HwClock hwClock) {
		// Integer division; for example a start of 100, dt 10 and ts 125 give index 2.
		// Out-of-range indexes are logged but still returned.
		int idx = (hwClock.ts - span.lowerEndpoint().ts)/getDt();
		if (idx < 0 || (span.hasUpperBound() && idx > length())) {
			SGUtils.log("Timestamp %s out of range %s", hwClock, this);
		}
		return idx;
	}

	public int length() {
		// Counts both endpoints: a span 100..200 with dt 10 holds 11 slots.
		return (span.upperEndpoint().ts - span.lowerEndpoint().ts + getDt())/getDt();
	}
	
	@Override
	public int compareTo(TimeTile other) {
		// Tiles without a span sort before all others and among themselves by dt.
		if (span == null) {
			if (other.span == null) {
				return getDt() - other.getDt();
			} else {
				return -1;
			}
		} else {
			if (other.span == null) {
				return 1;
			}
		}
		return ComparisonChain.start()
				.compare(getDt(), other.getDt())
				.compare(span.lowerEndpoint(), other.span.lowerEndpoint())
				.result();
	}
	
	@Override
	public int hashCode() {
		// Only the span counts for equality and hashing, so tiles with different dt but the same
		// span are equal.
		return Objects.hashCode(span);
	}
	
	@Override
	public boolean equals(Object obj) {
		if (!(obj instanceof TimeTile)) return false;
		if (span == null) System.err.println("Comparison with null-y TimeTile:" + this);
		if (((TimeTile) obj).span == null) System.err.println("Comparison with null-y TimeTile:" + obj);
		return span.equals(((TimeTile) obj).span);
	}

	@Override
	public String toString() {
		return MoreObjects.toStringHelper(this)
        		.add("Range", span)
        		.add("dt", getDt())
        		.toString();
	}

	public abstract Descriptor mergedDescriptor(ContainerFactory factory, String name);

	// Determines whether the children together span this tile. Only the outer endpoints are
	// tested, not gaps between the children.
	public boolean covered() {
		if (children.isEmpty()) return false;
		
		Range<HwClock> cachedSpan = children.iterator().next().span;
		for (TimeTile tt : children) {
			cachedSpan = cachedSpan.span(tt.span);
		}
		return cachedSpan.encloses(span);
	}
	
	// The part of the span for which data is actually available.
	public abstract Range<HwClock> backedSpan();

	int getDt() {
		return dt;
	}
	
	void setDt(int dt) {
		this.dt = dt;
	}
	
	protected boolean isDtMissing() {
		return dt == DT_UNKNOWN;
	}
	
	static class DistancePriority implements Comparator<TimeTile> {
		
		private int ts;

		// Distance, measured in time stamps, to the nearest end point of a Range.
		private static int minDistance(int ts, Range<HwClock> range) {
			int distToLower = range.hasLowerBound() ? range.lowerEndpoint().ts - ts : Integer.MAX_VALUE;
			int distToUpper = range.hasUpperBound() ? range.upperEndpoint().ts - ts : Integer.MAX_VALUE;
			
			return Math.min(Math.abs(distToLower), Math.abs(distToUpper));
		}
		
		DistancePriority(HwClock reference) {
			this.ts = reference.ts;
		}
		
		@Override
		public int compare(TimeTile left, TimeTile right) {
			return minDistance(ts, left.span) - minDistance(ts, right.span);
		}
	}
	
	public static class ResolutionPriority implements Comparator<TimeTile> {

		final double dt;

		public ResolutionPriority(double dt) {
			this.dt = dt;
		}

		// Equal resolutions are ordered by start. Within the reference dt, finer tiles come first;
		// otherwise coarser tiles come first.
		@Override
		public int compare(TimeTile left, TimeTile right) {
			if (left.getDt() == right.getDt()) {
				return left.span.lowerEndpoint().ts - right.span.lowerEndpoint().ts;
			} else if (left.getDt() <= dt && right.getDt() <= dt) {
				return left.getDt() - right.getDt();
			} else {
				return right.getDt() - left.getDt();
			}
		}
	}
	
	// Removes children that are equal to the first child.
	public void cleanUp() {
		Iterator<CacheTimeTile> itt = children.iterator();
		TimeTile tile = null;
		while (itt.hasNext()) {
			TimeTile tt = itt.next();
			if (tile == null) {
				tile = tt;
			} else if (tt != null && tt != tile && tile.equals(tt)) {
				System.out.println("Removing twice existing TimeTile child " + tt);
				itt.remove();
			}
		}
	}
}
