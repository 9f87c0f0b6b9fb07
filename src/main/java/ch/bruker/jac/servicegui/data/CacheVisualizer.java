/*
 * Builds a map from wall-clock ranges to display states for the time line by layering sources, so
 * that later puts override earlier ones. It reads the data store's cache and time line, plus the
 * task producer's misses, pending tasks and failed tiles. It posts a repaint trigger only when the
 * new map differs from the stored one.
 */
package ch.bruker.jac.servicegui.data;

import ch.bruker.jac.servicegui.AppState;
import ch.bruker.jac.servicegui.Trigger;
import ch.bruker.jac.servicegui.data.cache.NullContainer;

import com.google.common.collect.Range;
import com.google.common.collect.TreeRangeMap;

import java.util.Map;

import org.joda.time.DateTime;
import org.joda.time.Interval;

public class CacheVisualizer implements Runnable {
	private final AppState appState;
	private final CacheTaskProducer queueProducer;
	/**
	 * Replaced whole on each change rather than mutated; it starts as VOID over all time.
	 */
	private TreeRangeMap<DateTime, DataState> cacheState;
	private final DataStore dataStore;
	
	public enum DataState {
		VOID,
		MISSING,
		FULLRES_REMAINING,
		PRUNED,
		FAILED,
		LOADING;
	}

	CacheVisualizer(DataStore dataStore, AppState appState, CacheTaskProducer queueProducer) {
		this.appState = appState;
		this.queueProducer = queueProducer;
		this.dataStore = dataStore;
		this.cacheState = TreeRangeMap.create();
		cacheState.put(Range.<DateTime>all(), DataState.VOID);
	}

	@Override
	public void run() {
		final Interval scope = appState.getScope();
		if (scope == null) {
			return;
		}
		// Put order sets priority, because each TreeRangeMap.put overwrites any overlap: FAILED
		// beats LOADING, which beats MISSING, FULLRES_REMAINING and then PRUNED.
		final TreeRangeMap<DateTime, DataState> state_ = TreeRangeMap.create();
		dataStore.containerCache.asMap().keySet();
		for (Map.Entry<Range<DateTime>, TimeLine.CoverageState> entry : dataStore.timeLine.getCoverage().asMapOfRanges().entrySet()) {
			if (!entry.getValue().equals(TimeLine.CoverageState.DOWNSAMPLED)) {
				continue;
			}
			state_.put(entry.getKey(), DataState.PRUNED);
		}
		for (CacheKey key : dataStore.containerCache.asMap().keySet()) {
			if (key.tt instanceof CacheTimeTile) {
				continue;
			}
			// Entries holding a NullContainer are not shown as full-resolution data.
			if (dataStore.containerCache.asMap().get(key) instanceof NullContainer) {
				continue;
			}
			state_.put(dataStore.timeLine.toDateTime(key.tt.span), DataState.FULLRES_REMAINING);
		} // foreach key
		for (CacheKey key : queueProducer.getMisses()) {
			// Only misses with a dt below 10 are marked MISSING.
			if (key.tt.getDt() >= 10) {
				continue;
			}
			state_.put(dataStore.timeLine.toDateTime(key.tt.span), DataState.MISSING);
		}
		for (CacheTaskProducer.Task task : queueProducer.pending) {
			state_.put(dataStore.timeLine.toDateTime(task.timeTile.span), DataState.LOADING);
		}
		for (FileTimeTile timeTile : queueProducer.failedAttempts) {
			state_.put(dataStore.timeLine.toDateTime(timeTile.span), DataState.FAILED);					
		}
		// The new map never holds VOID, so the first run always differs from the initial map and
		// posts a repaint.
		if (cacheState.equals(state_)) {
			return;
		}
		synchronized (this) { this.cacheState = state_; }
		appState.updates.post(new Trigger("timeLineRepaint"));
	} // run()
	
	public TreeRangeMap<DateTime, DataState> getCacheState() {
		return cacheState;
	}
	
} // CacheVisualizer
