package ch.bruker.jac.servicegui.data;

import ch.bruker.jac.servicegui.collections.Pool;
import ch.bruker.jac.servicegui.data.io.Source;

import java.io.IOException;

/**
 * A log restored from the cache digest: only its span and header are kept, its data can no longer
 * be read.
 */
class PrunedLog extends Log {

	private static final long serialVersionUID = 1L;

	PrunedLog(Log log) {
		// Only the span and the header are copied. A header that was never parsed stays null for
		// good, because getHeader here never reads one.
		this.span = log.span;
		this.header = log.header;
	}

	@Override
	public Header getHeader(Source source, Pool pool) {
		return header;
	}

	/**
	 * Always fails: a pruned log has no data.
	 */
	@Override
	Demuxer getDemuxer(Source source, Pool pool) throws IOException {
		throw new IOException("Pruned log has no data: " + span);
	}

	/**
	 * Nothing to drop: there is no backing file to read anew.
	 */
	@Override
	public void reset(Source source, Pool pool) {
	}
}
