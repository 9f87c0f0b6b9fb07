/*
 * Stores shared values keyed by their hashCode, with a reference count per hash; PoolingHashMap
 * fills and drains both maps in step.
 */
package ch.bruker.jac.servicegui.collections;

import ch.bruker.jac.servicegui.SGUtils;

import java.io.Serializable;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public class Pool<V> implements Serializable {

	ConcurrentHashMap<Integer, V> store;
	ConcurrentHashMap<Integer, AtomicInteger> refCount;

	private static final long serialVersionUID = 2L;

	public Pool() {
		this.store = new ConcurrentHashMap<>();
		this.refCount = new ConcurrentHashMap<>();
	}

	public int size() {
		return store.size();
	}

	public int refs() {
		int n = 0;
		for (AtomicInteger i : refCount.values()) {
			n += i.get();
		}
		return n;
	}
	
	public void printStats() {
		int n = refs();
		// Distinct hashes as a percentage of total references, e.g. 10 hashes referenced 40 times
		// in all logs 25.0 %.
		SGUtils.log("Pool load factor: %.1f %%   (%,d uniques in %,d values)", (refCount.size() * 100f / n), store.size(), n);
	}
	
}
