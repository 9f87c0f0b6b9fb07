/*
 * Implements Map by storing each value once in a shared Pool. Each key maps to its value's
 * hashCode, and the pool holds the value and its reference count. When an unequal value already
 * occupies that hash, this key's value is kept in collisions, which take precedence in get, values
 * and entrySet. put releases the old mapping through remove before taking its new reference.
 */
package ch.bruker.jac.servicegui.collections;

import ch.bruker.jac.servicegui.SGUtils;

import com.google.common.base.Objects;
import com.google.common.collect.Sets;

import java.io.Serializable;
import java.util.AbstractMap;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class PoolingHashMap<K, V> implements Map<K, V>, Serializable {

	private static final long serialVersionUID = 3L;

	public final Pool<V> pool;
	/**
	 * Key to pool hash; collided keys also get an entry here so that their pool reference is
	 * counted and later released.
	 */
	final ConcurrentHashMap<K, Integer> instance;
	/**
	 * Values whose hash is already held in the pool by an unequal value, stored directly per key.
	 */
	final ConcurrentHashMap<K, V> collisions;

	public PoolingHashMap(Pool<V> pool) {
		this.pool = pool;
		this.instance = new ConcurrentHashMap<>();
		this.collisions = new ConcurrentHashMap<>();
	}

	public void printStats() {
		float weight = 0;
		for (int hash : instance.values()) {
			// Each key adds 1/refs of its shared value, so a value shared by 4 keys counts 0.25
			// per key and 1 in total; collided values each count fully.
			int i = pool.refCount.get(hash).get();
			weight += 1f / i;
		}
		weight += collisions.size();
		SGUtils.log("Map weight ratio: %.1f%% . %d collisions with pool in %d entries.%n", weight / size(), collisions.size(), size());
	}

	@Override
	public int size() {
		return instance.size();
	}

	@Override
	public boolean isEmpty() {
		return instance.isEmpty() && collisions.isEmpty();
	}

	@Override
	public boolean containsKey(Object key) {
		return instance.containsKey(key) || collisions.containsKey(key);
	}

	@Override
	public boolean containsValue(Object value) {
		throw new UnsupportedOperationException();
	}

	@Override
	public V get(Object key) {
		// A collided key's real value lives here, since the pool slot for its hash holds a
		// different value.
		if (!collisions.isEmpty() && collisions.containsKey(key)) {
			return collisions.get(key);
		}
		Integer hash = instance.get(key);
		if (hash == null) {
			return null;
		}
		return pool.store.get(hash);
	}

	@Override
	public V put(K key, V value) {
		if (value == null) {
			instance.put(key, null);
			return null;
		}
		final int hash = value.hashCode();
		// Removing first matters when the same value is put again with one ref: it leaves the pool
		// and is re-added with count 1, rather than being counted twice.
		final V previous = remove(key);
		final V inPool = pool.store.get(hash);
		if (inPool == null) { // new key
			pool.store.put(hash, value);
			pool.refCount.put(hash, new AtomicInteger(1));
		} else {
			// With equal hashes but unequal values, the pool keeps its value and this key's value
			// goes to collisions, yet the shared count is still raised so remove can lower it.
			if (!value.equals(inPool)) { // collision
				collisions.put(key, value);
			}
			pool.refCount.get(hash).incrementAndGet();
		}
		instance.put(key, hash);
		// The previous value was taken out by remove, which also released its pool ref.
		return previous;
	}

	@Override
	public V remove(Object key) {
		final V collided = collisions.remove(key);
		// key still in instance?
		final Integer hash = instance.remove(key);
		if (hash == null) {
			return collided;
		}
		final V value = pool.store.get(hash);
		// When the count reaches zero, both pool maps drop the hash, so the next put of that hash
		// starts fresh.
		final int remainingRefs = pool.refCount.get(hash).decrementAndGet();
		if (remainingRefs == 0) { // no more references
			pool.store.remove(hash);
			pool.refCount.remove(hash);
		}
		// A collided key returns its own value, not the different pool value stored under its
		// hash.
		return collided != null ? collided : value;
	}

	@Override
	public void putAll(Map<? extends K, ? extends V> m) {
		for (Entry<? extends K, ? extends V> e : m.entrySet()) {
			this.put(e.getKey(), e.getValue());
		}
	}

	@Override
	public void clear() {
		// Releases one ref per instance entry, collided keys included, mirroring remove.
		for (int hash : instance.values()) {
			int remainingRefs;
			try {
				remainingRefs = pool.refCount.get(hash).decrementAndGet();
			} catch (NullPointerException e) { // no ref count for this hash
				remainingRefs = 0;
			}
			if (remainingRefs == 0) {
				pool.store.remove(hash);
				pool.refCount.remove(hash);
			}
		}
		instance.clear();
		collisions.clear();
	}

	@Override
	public Set<K> keySet() {
		// A live union view of both key sets; a collided key is in both but appears once.
		return Sets.union(((AbstractMap<K, Integer>) instance).keySet(), ((AbstractMap<K, V>) collisions).keySet());
	}

	@Override
	public Collection<V> values() {
		final LinkedList<V> values = new LinkedList<>();
		for (Entry<K, Integer> e : instance.entrySet()) {
			// Collided keys are skipped here and added from collisions below, so each key
			// contributes one value.
			if (!collisions.containsKey(e.getKey())) {
				values.add(pool.store.get(e.getValue()));
			}
		}
		values.addAll(collisions.values());
		return values;
	}

	@Override
	public Set<Entry<K, V>> entrySet() {
		// Builds a snapshot; putAll of collisions overwrites the pool value for collided keys.
		final HashMap<K, V> entries = new HashMap<>();
		for (Entry<K, Integer> e : instance.entrySet()) {
			Integer hash = e.getValue();
			if (hash == null) {
				entries.put(e.getKey(), null);
				continue;
			}
			entries.put(e.getKey(), pool.store.get(hash));
		}
		entries.putAll(collisions);
		return entries.entrySet();
	}

	@Override
	public int hashCode() {
		// Hashing and equality compare stored hashes and collisions, not the resolved values.
		return Objects.hashCode(instance, collisions);
	}

	@Override
	public boolean equals(Object obj) {
		return (obj instanceof PoolingHashMap
				&& instance.equals(((PoolingHashMap<?, ?>) obj).instance)
				&& collisions.equals(((PoolingHashMap<?, ?>) obj).collisions));
	}

}
