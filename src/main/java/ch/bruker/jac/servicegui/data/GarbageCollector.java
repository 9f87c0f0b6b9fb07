package ch.bruker.jac.servicegui.data;

import ch.bruker.jac.servicegui.AppState;
import ch.bruker.jac.servicegui.SGUtils;
import ch.bruker.jac.servicegui.data.cache.Container;
import ch.bruker.jac.servicegui.data.cache.NullContainer;

import com.google.common.cache.LoadingCache;
import com.google.common.collect.Range;

import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * Removes unused TimeTiles from the cache.
 * Tiles among the last RETAIN_USED_TT full or partial usages, tiles not yet covered,
 * tiles with unprocessed children of active parameters and tiles connected to the
 * protected range are kept.
 */
public class GarbageCollector implements Runnable
{
	// if false, any encountered unused tiles are deleted without issuing a message.
	private static final boolean LOG = false;
	/**
	 * Bounds both usage queues; the oldest entries are dropped first when a queue grows past this
	 * size.
	 */
	private static final int RETAIN_USED_TT = 10;
	private final ConcurrentLinkedQueue<FileTimeTile> fullUsages;
	private final ConcurrentLinkedQueue<FileTimeTile> partialUsages;
	private final AppState appState;
	private final TimeMap timeMap;
	private final LoadingCache<CacheKey, Container> cache; // the cache in question
	private boolean invalidateInactivePars = true;
	private Range<HwClock> protectedRange = null;

	GarbageCollector(LoadingCache<CacheKey, Container> cache, AppState appState, TimeMap timeMap)
	{
		this.cache = cache;
		this.appState = appState;
		this.timeMap = timeMap;
		fullUsages = new ConcurrentLinkedQueue<>();
		partialUsages = new ConcurrentLinkedQueue<>();
	}

	@Override
	public void run()
	{
		try {
			int evicted = 0;
			int unprocessed = 0, nulls = 0, uncovered = 0, statTile = 0, fullUsed = 0, partUsed = 0;
			// bound the number of retained "used tiles" to RETAIN_USED_TT
			while (fullUsages.size() > RETAIN_USED_TT) fullUsages.poll();
			while (partialUsages.size() > RETAIN_USED_TT) partialUsages.poll();
			for (Map.Entry<CacheKey, Container> entry : cache.asMap().entrySet()) {
				CacheKey key = entry.getKey();
				Container container = entry.getValue();
				// Error-data entries are always dropped, but the checks below still run on the
				// same key.
				if (key.parId.equals("errordata")) {
					cache.invalidate(key);
				}
				// The order of these checks sets which counter a kept entry adds to; only the
				// first match counts.
				if (key.tt instanceof CacheTimeTile) { statTile++; continue; }
				if (container instanceof NullContainer) { nulls++; continue; }
				if (fullUsages.contains(key.tt)) { fullUsed++; continue; }
				if (partialUsages.contains(key.tt)) { partUsed++; continue; }
				if (!key.tt.covered()) { uncovered++; continue; }
				// Containers whose children are still being processed are kept for active
				// parameters, or for all parameters if invalidation of inactive ones is switched
				// off.
				if (container.remainingChildren.get() > 0 &&
						(!invalidateInactivePars ||	appState.getActivePars().contains(key.parId))) {
					unprocessed++; continue;
				}
				// Any overlap or even touching of the protected range keeps the tile.
				if (protectedRange != null && protectedRange.isConnected(key.tt.span)) continue;
				cache.invalidate(key);
				// Also remove "" containers associated with the same tile
				for (Map.Entry<CacheKey, Container> entry1 : cache.asMap().entrySet()) {
					CacheKey key1 = entry1.getKey();
					// The scan over the whole cache is repeated for each evicted entry, so one GC
					// run costs quadratic time in the cache size.
					if (key1.tt.equals(key.tt) && key1.parId.equals("")) {
						cache.invalidate(key1);
					}
				}
				evicted++;
			}
			if (LOG) SGUtils.log("GC: %d children: %d UncachedFull: %d UncachedPartial: %d Uncovered: %d parentCount: %d normal: %d null:%d",
					evicted, unprocessed, fullUsed, partUsed, uncovered, statTile, cache.asMap().size(), nulls);
		} catch (RuntimeException unexpected) {
			SGUtils.err("Unexpected exception in GC: %s", unexpected.getMessage());
		}
	}

	// Add a non-cached full usage
	FileTimeTile lastFullFtt = null;
	void registerUncachedFullUsage(TimeTile tt)
	{
		if (!tt.covered()) return;
		if (tt instanceof CacheTimeTile) return;
		FileTimeTile ftt = ((FileTimeTile)tt);
		// Skips repeats of the last registered tile, so the queue is not reordered on every call.
		if (lastFullFtt != null && ftt.equals(lastFullFtt)) return;
		lastFullFtt = ftt;
		// Removing before adding moves the tile to the newest end of the queue, so it is the last
		// to be polled.
		fullUsages.remove(ftt);
		fullUsages.add(ftt);
	}

	// Add a non-cached partial usage
	FileTimeTile lastPartialFtt = null;
	void registerUncachedPartialUsage(TimeTile tt)
	{
		if (!tt.covered()) return;
		if (tt instanceof CacheTimeTile) return;
		FileTimeTile ftt = ((FileTimeTile)tt);
		if (lastPartialFtt != null && ftt.equals(lastPartialFtt)) return;
		lastPartialFtt = ftt;
		partialUsages.remove(ftt);
		partialUsages.add(ftt);
	}
	public void invalidateInactivePars(boolean b)
	{
		invalidateInactivePars = b;
	}

	public void protectInterval(Range<HwClock> interval)
	{
		// A null argument clears the protection.
		protectedRange = interval;
	}
}
