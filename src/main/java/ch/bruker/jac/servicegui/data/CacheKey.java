/*
 * Identifies a cache entry by a TimeTile's span plus a parameter id. The tile's dt appears in
 * toString but not in hashing or equality, so tiles with equal spans give equal keys.
 */
package ch.bruker.jac.servicegui.data;

import com.google.common.base.MoreObjects;
import com.google.common.base.Objects;

import java.io.Serializable;

/**
 * Enclosing TimeTile with parameter id.
 */
public class CacheKey implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * toString prints an empty parId, such as this one, as *.
	 */
	public static final String ALL_AVAILABLE = "";
	public static final String ERRORDATA = "errordata";

	final TimeTile tt;
	/**
	 * Must be non-null for toString, which calls isEmpty on it; hashCode and equals accept null.
	 */
	final String parId;

	CacheKey(TimeTile tt, String parId) {
		this.tt = tt;
		this.parId = parId;
	}

	@Override
	public int hashCode() {
		return Objects.hashCode(tt.span, parId);
	}
	
	@Override
	public String toString() {
		return MoreObjects.toStringHelper(this)
				.addValue(tt.span)
				.add("dt", tt.getDt())
				.addValue(
						parId.isEmpty() ? 
								"*" : parId)
				.toString();
	}
	
	@Override
	public boolean equals(Object that) {
		// Equality compares span and parId, the same fields used by hashCode.
		return (that instanceof CacheKey
				&& Objects.equal(this.tt.span, ((CacheKey) that).tt.span)
				&& Objects.equal(this.parId, ((CacheKey) that).parId));
	}

}
