package ch.bruker.jac.servicegui.data;

import ch.bruker.jac.servicegui.collections.Pool;
import ch.bruker.jac.servicegui.data.io.Source;

import com.google.common.collect.Range;

import java.io.IOException;
import java.io.Serializable;

/**
 * One log file of a source: its HwClock span, and its header, parsed on first use and then kept.
 */
public abstract class Log implements Serializable {

	/**
	 * Logs are serialized (PrunedLog is restored from the cache digest), so changes to the fields
	 * affect stored data.
	 */
	private static final long serialVersionUID = 1L;

	/** The HwClock span covered by this log. */
	Range<HwClock> span;

	/** The parsed header; null until it has been read. */
	Header header;

	/**
	 * Returns the header of this log, parsing it first if necessary; null if it cannot be read.
	 */
	public abstract Header getHeader(Source source, Pool pool);

	/**
	 * Returns a demuxer over the data rows of this log.
	 */
	abstract Demuxer getDemuxer(Source source, Pool pool) throws IOException;

	/**
	 * Drops what is kept of the backing file, so that it is read anew.
	 */
	public abstract void reset(Source source, Pool pool);

	@Override
	public String toString() {
		// Used in log and debug output, e.g. "PrunedLog [a..b)" with the Guava Range notation of
		// the span.
		return getClass().getSimpleName() + " " + span;
	}
}
