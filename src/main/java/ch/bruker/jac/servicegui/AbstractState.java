package ch.bruker.jac.servicegui;

import com.google.common.eventbus.EventBus;

/**
 * Base of the GUI states: each state owns a named, synchronous bus on which it posts its updates.
 */
public abstract class AbstractState {

	public final EventBus updates;

	public AbstractState(String name) {
		// Guava's EventBus calls subscribers on the posting thread, so post returns only after all
		// of them ran.
		this.updates = new EventBus(name);
	}
}
