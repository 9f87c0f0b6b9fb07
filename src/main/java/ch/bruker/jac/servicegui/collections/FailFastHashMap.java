package ch.bruker.jac.servicegui.collections;

import java.util.HashMap;

/**
 * HashMap whose get fails on a missing key instead of returning null.
 */
public class FailFastHashMap<K, V> extends HashMap<K, V> {

	private static final long serialVersionUID = 1L;

	/**
	 * @throws IllegalArgumentException if the key is not in the map
	 */
	@Override
	public V get(Object key) throws IllegalArgumentException {
		// containsKey is checked first, so a key mapped to null still returns null instead of
		// throwing.
		if (!containsKey(key)) {
			throw new IllegalArgumentException("Missing key: " + key);
		}
		return super.get(key);
	}
}
