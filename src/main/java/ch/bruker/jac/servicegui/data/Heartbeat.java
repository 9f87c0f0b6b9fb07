package ch.bruker.jac.servicegui.data;

import ch.bruker.jac.servicegui.AppState;
import ch.bruker.jac.servicegui.GuiMode;
import ch.bruker.jac.servicegui.SGUtils;
import ch.bruker.jac.servicegui.Trigger;
import ch.bruker.jac.servicegui.collections.Pool;
import ch.bruker.jac.servicegui.data.cache.Container;
import ch.bruker.jac.servicegui.data.io.Source;

import com.google.common.cache.LoadingCache;

import java.io.IOException;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutionException;

/**
 * Follows a live device, run every 500 ms: a grown current log is reloaded, a current log that
 * was rotated into a new archive makes the time references and log files be read again, and a
 * lost connection is reopened.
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

	/**
	 * A source that can no longer be used (another device answers) ends the heartbeat with its
	 * SourceTerminationException; the window then stays disconnected.
	 */
	@Override
	public void run() {
		if (appState.isMode(GuiMode.LIVE_DISCONNECTED) || appState.isMode(GuiMode.TRACKING_DISCONNECTED)) {
			// While the connection stays lost, every beat only tries to reconnect.
			if (!source.reconnect()) return;
			SGUtils.log("Connection to %s regained.", source);
			appState.setConnected(true);
		}
		try {
			Tag<Log> last = timeMap.logs.getLast();
			if (!(last.getValue() instanceof CurrentLog)) {
				// A current log without rows (as right after a rotation) is left out when the
				// logs are read; they are read again once it has some.
				if (source.current.ls().contains("Current.xml") && source.current.getSize("Current.bin") > 0) {
					rotate(timeLine.getCurrent());
				}
				return;
			}
			int grown = ((CurrentLog) last.getValue()).dataSizeDiff(source);
			// A shrunk current log is taken as a rotation; no difference leaves everything as it
			// is.
			if (grown > 0) {
				reload(timeLine.getCurrent());
			} else if (grown < 0) {
				rotate(timeLine.getCurrent());
			}
		} catch (IOException | ExecutionException | RuntimeException e) {
			// Any failure marks the window disconnected, so the next beat tries to reconnect.
			SGUtils.err("Connection to %s lost: %s", source, e.getMessage());
			appState.setConnected(false);
		}
	}

	/** Reloads the cached containers of the current log; its demuxer resumes where it stopped. */
	private void reload(FileTimeTile current) throws ExecutionException {
		Set<CacheKey> keys = keysOf(current);
		// Invalidating and then loading at once refills the cache now instead of on the next
		// request.
		containerCache.invalidateAll(keys);
		containerCache.getAll(keys);
	}

	private void rotate(FileTimeTile previousCurrent) {
		SGUtils.log("Current log was rotated. Reading log files again.");
		timeLine.readTimeRefs();
		for (Map.Entry<HwClock, Log> entry : timeLine.readLogFiles(pool).entrySet()) {
			timeMap.logs.put(entry.getKey(), entry.getValue());
		}
		timeLine.updateCoverage();
		// The tile was taken before the log files were read again, so the containers of the old
		// current log are dropped, not those of the new one.
		containerCache.invalidateAll(keysOf(previousCurrent));
		// The tracking cursor only moves once the new current log is loaded, and the views ask
		// for data where the cursor is; so it is asked for here, for every periodic parameter.
		if (timeMap.logs.getLast().getValue() instanceof CurrentLog) {
			appState.prepareData(timeLine.toDateTime(timeLine.getCurrent().span.lowerEndpoint()).getMillis(),
					Collections.singleton(CacheKey.ALL_AVAILABLE));
		}
		appState.updates.post(new Trigger("timeLineRepaint"));
	}

	private Set<CacheKey> keysOf(TimeTile tt) {
		Set<CacheKey> keys = new HashSet<>();
		for (CacheKey key : containerCache.asMap().keySet()) {
			// Only keys already in the cache are found; tiles are matched by equals.
			if (key.tt.equals(tt)) keys.add(key);
		}
		return keys;
	}
}
