package ch.bruker.jac.servicegui.data;

import com.google.common.collect.ComparisonChain;

import java.util.Comparator;

/** Orders cache keys by the start of their time span, so that containers are concatenated in proper order. */
class ConcatOrder implements Comparator<CacheKey> {

	@Override
	public int compare(CacheKey left, CacheKey right) {
		// Equal spans compare as 0. A sorted set therefore keeps only one of two keys that share a
		// span but have different pars.
		if (left.tt.span.equals(right.tt.span)) {
			return 0;
		}
		// Distinct tiles whose spans overlap in a non-empty range are rejected. Ranges that only
		// touch at an endpoint are still ordered.
		if (left.tt != right.tt
				&& left.tt.span.isConnected(right.tt.span)
				&& !left.tt.span.intersection(right.tt.span).isEmpty()) {
			throw new IllegalArgumentException("Intersecting ranges cannot be ordered");
		}
		return ComparisonChain.start()
				.compare(left.tt.span.lowerEndpoint(), right.tt.span.lowerEndpoint())
				.result();
	} // compare()

} // ConcatOrder
