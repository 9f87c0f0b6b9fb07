package ch.bruker.jac.servicegui.data;

import ch.bruker.jac.servicegui.data.cache.Container;
import ch.bruker.jac.servicegui.data.cache.Descriptor;

import com.google.common.collect.ImmutableSortedSet;
import com.google.common.collect.Range;

import java.util.Collection;
import java.util.Map;
import java.util.SortedSet;
import java.util.TreeSet;

/** The chunks created from downsampling. Note that the required keys may not exist (directly) in the cache.
 */
class CacheTimeTile extends TimeTile {
	private static final long serialVersionUID = 1L;

	/** The source time tiles required for downsampling. */
	final SortedSet<TimeTile> parents;

	/**
	 * Created from downsampling. The relevant keys of the cache and the container's TimeTile are determined
	 * by the difference between the keys' clkSpan. The parent tiles do <em>not</em> have the same timespan
	 * as this, only the downsampling window and it's shift do. Therefore, cache key's for this tile's children
	 * are <strong>not</strong> straightforwardly available in the cache map. Yet, it can be assumed that the
	 * required children were in the cache map to compute this tiles content.
	 */
	CacheTimeTile(int dt, Range<HwClock> clkRange, ImmutableSortedSet<? extends TimeTile> parents) {
		super(dt, clkRange);
		// The parents are copied into a mutable TreeSet that keeps the ordering of the source
		// sorted set.
		this.parents = new TreeSet<TimeTile>(parents);
	}

	@Override
	public Map<String, Container> dispatchLoad(final ContainerFactory loader, final Collection<String> pars) {
		return loader.load(this, pars);
	}

	/** Merge the parents' descriptors if possible.
	 * @param par the par we request. 
	 */
	@Override
	public Descriptor mergedDescriptor(final ContainerFactory factory, String par) {
		// Returns null if any parent has no descriptor, or if the parents' byte sizes differ.
		// Otherwise it returns the last parent's descriptor.
		Descriptor checked = null;
		for(TimeTile tt : parents) {
			Descriptor descriptor = tt.mergedDescriptor(factory, par);
			if (descriptor == null) return null;
			boolean incompatible = checked != null 
					&& descriptor.byteSize != checked.byteSize;
			if (incompatible) return null;
			checked = descriptor;
		}
		return checked;
	}

	@Override
	public Range<HwClock> backedSpan() {
		// Returns the smallest range covering all the parents. Returns null when there are no
		// parents.
		Range<HwClock> total = null;
		for (TimeTile parent : parents) {
			if (total == null) {
				total = parent.span;
			}
			total = total.span(parent.span);
		}
		return total;
	}
	
	/** It should have been set correctly already. */
	@Override
	void setDt(int dt) {
		throw new UnsupportedOperationException();
	}
}
