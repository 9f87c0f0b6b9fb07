package ch.bruker.jac.servicegui.data;

import ch.bruker.jac.servicegui.data.cache.Container;

import java.util.Collection;
import java.util.Map;

/**
 * Double dispatch to the {@link ContainerFactory} load method that fits the time tile type.
 */
interface LoadMethodDispatcher {

	/**
	 * Loads the containers of the given parameters for this tile; null if loading failed.
	 */
	Map<String, Container> dispatchLoad(ContainerFactory loader, Collection<String> pars);
}
