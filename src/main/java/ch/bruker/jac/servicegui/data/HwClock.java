package ch.bruker.jac.servicegui.data;

import java.io.Serializable;

/**
 * The device's hardware clock: a count of seconds that keeps rising across power cycles and stands
 * still while the device is off.
 */
public final class HwClock implements Comparable<HwClock>, Serializable {

	private static final long serialVersionUID = 1L;

	/** Clock value in ticks (seconds). */
	public final int ts;

	public HwClock(int ts) {
		this.ts = ts;
	}

	/**
	 * Parses a decimal clock value such as the ten-digit groups of archive names, e.g. "0000000100"
	 * gives 100.
	 */
	public HwClock(String tenDigits) {
		// Leading zeros are accepted; a value above Integer.MAX_VALUE throws
		// NumberFormatException.
		this(Integer.parseInt(tenDigits));
	}

	/**
	 * Rounds down to a multiple of len, e.g. 12345 with len 1000 gives 12000.
	 */
	public HwClock lower(int len) {
		// floorDiv also rounds negative values down, e.g. -5 with len 10 gives -10.
		return new HwClock(Math.floorDiv(ts, len) * len);
	}

	@Override
	public int compareTo(HwClock other) {
		return Integer.compare(ts, other.ts);
	}

	@Override
	public boolean equals(Object obj) {
		return obj instanceof HwClock && ((HwClock) obj).ts == ts;
	}

	@Override
	public int hashCode() {
		// The value itself, so equal clocks always have equal hashes.
		return ts;
	}

	/**
	 * Ten digits, zero padded, as in the archive names.
	 */
	@Override
	public String toString() {
		return String.format("%010d", ts);
	}
}
