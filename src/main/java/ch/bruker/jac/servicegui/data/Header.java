package ch.bruker.jac.servicegui.data;

import ch.bruker.jac.servicegui.collections.Pool;
import ch.bruker.jac.servicegui.collections.PoolingHashMap;
import ch.bruker.jac.servicegui.data.cache.Descriptor;

import com.google.common.collect.ComparisonChain;
import com.google.common.collect.Ordering;

import java.io.Serializable;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The parameter descriptors and row length of a log, as read from its header XML.
 */
public class Header implements Serializable {

	private static final long serialVersionUID = 1L;

	/** Descriptors by parameter id; the values are shared through the pool. */
	public final Map<String, Descriptor> descriptors;

	/** Length of every data row in bytes. */
	public final int rowLength;

	/**
	 * The descriptors given by number and as a list are merged into {@link #descriptors}, keyed by
	 * their id; for a repeated id the list wins over the numbered ones, and a later entry over an
	 * earlier one. The last number is not used.
	 */
	public Header(Pool<Descriptor> pool, Map<Integer, Descriptor> numbered, List<Descriptor> listed,
			int rowLength, int generator) {
		Map<String, Descriptor> merged = new LinkedHashMap<>();
		for (Descriptor d : numbered.values()) {
			merged.put(d.id, d);
		}
		for (Descriptor d : listed) {
			merged.put(d.id, d);
		}
		this.descriptors = new PoolingHashMap<>(pool);
		this.descriptors.putAll(merged);
		this.rowLength = rowLength;
	}

	/**
	 * Orders parameter ids by their offset in a row, ties broken by id, so that parameters sharing
	 * a byte (booleans) stay apart. Ids without a descriptor come last.
	 */
	public Comparator<String> getParseOrder() {
		return new Comparator<String>() {
			@Override
			public int compare(String a, String b) {
				return ComparisonChain.start()
						.compare(offsetOf(a), offsetOf(b))
						.compare(a, b)
						.result();
			}
		};
	}

	/**
	 * Orders group labels by their group number (numbered groups first), then by the lowest
	 * gui order of their parameters, then by label.
	 */
	public Comparator<String> getGuiGroupOrder() {
		// The maps are filled now, so later changes to descriptors do not change this comparator.
		final Map<String, Integer> groupNr = new HashMap<>();
		final Map<String, Integer> groupOrder = new HashMap<>();
		for (Descriptor d : descriptors.values()) {
			if (d == null) continue;
			try {
				// guiGroupNr must not be null, since only NumberFormatException is caught; a
				// non-numeric one leaves the label without a number, so it sorts after numbered
				// groups.
				Integer nr = Integer.valueOf(d.guiGroupNr.trim());
				Integer known = groupNr.get(d.guiGroupLabel);
				// A label keeps the lowest group number of its parameters.
				groupNr.put(d.guiGroupLabel, known == null ? nr : Math.min(known, nr));
			} catch (NumberFormatException ignore) {
			}
			Integer known = groupOrder.get(d.guiGroupLabel);
			groupOrder.put(d.guiGroupLabel, known == null ? d.guiOrder : Math.min(known, d.guiOrder));
		}
		return new Comparator<String>() {
			@Override
			public int compare(String a, String b) {
				return ComparisonChain.start()
						.compare(groupNr.get(a), groupNr.get(b), Ordering.natural().nullsLast())
						.compare(groupOrder.get(a), groupOrder.get(b), Ordering.natural().nullsLast())
						.compare(a, b)
						.result();
			}
		};
	}

	/**
	 * Orders parameter ids by their gui order, then by id. Ids without a descriptor come last.
	 */
	public Comparator<String> getGuiParOrder() {
		return new Comparator<String>() {
			@Override
			public int compare(String a, String b) {
				return ComparisonChain.start()
						.compare(guiOrderOf(a), guiOrderOf(b))
						.compare(a, b)
						.result();
			}
		};
	}

	private int offsetOf(String id) {
		Descriptor d = descriptors.get(id);
		// Integer.MAX_VALUE puts ids without a descriptor after all others; among them the id
		// decides.
		return d == null ? Integer.MAX_VALUE : d.offset;
	}

	private int guiOrderOf(String id) {
		Descriptor d = descriptors.get(id);
		return d == null ? Integer.MAX_VALUE : d.guiOrder;
	}
}
