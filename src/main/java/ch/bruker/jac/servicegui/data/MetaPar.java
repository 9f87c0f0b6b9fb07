package ch.bruker.jac.servicegui.data;

import ch.bruker.jac.servicegui.data.cache.Descriptor;

/**
 * A synthetic parameter whose samples are computed instead of read from a log.
 */
public abstract class MetaPar {

	/**
	 * Describes the computed parameter like any logged one and is fixed at construction.
	 */
	public final Descriptor descriptor;

	public MetaPar(Descriptor descriptor) {
		this.descriptor = descriptor;
	}

	/**
	 * The sample at the given time (epoch millis).
	 */
	public abstract Sample getSample(long millis);
}
