package ch.bruker.jac.servicegui.data;

import ch.bruker.jac.servicegui.AppState;
import ch.bruker.jac.servicegui.collections.Pool;
import ch.bruker.jac.servicegui.data.cache.Container;
import ch.bruker.jac.servicegui.data.io.Source;

import com.google.common.cache.LoadingCache;

/**
 * Follows a live device: picks up new data in the current log and log rotations.
 * <p>
 * Outline only for now; following a live device comes with the live device issue.
 */
public class Heartbeat implements Runnable {
	private final LoadingCache<CacheKey, Container> containerCache;
	private final AppState appState;
	private final TimeLine timeLine;
	private final Source source;
	private final TimeMap timeMap;
	private final Pool pool;

	public Heartbeat(LoadingCache<CacheKey, Container> containerCache, AppState appState,
			TimeLine timeLine, Source source, TimeMap timeMap, Pool pool) {
		this.containerCache = containerCache;
		this.appState = appState;
		this.timeLine = timeLine;
		this.source = source;
		this.timeMap = timeMap;
		this.pool = pool;
	}

	@Override
	public void run() {
		throw new UnsupportedOperationException("Heartbeat: following a live device comes with the live device issue");
	}
}
