package ch.bruker.jac.servicegui.data;

import ch.bruker.jac.servicegui.AppState;
import ch.bruker.jac.servicegui.Colors;
import ch.bruker.jac.servicegui.NamedThreadFactory;
import ch.bruker.jac.servicegui.SGUtils;
import ch.bruker.jac.servicegui.Trigger;
import ch.bruker.jac.servicegui.data.cache.Container;
import ch.bruker.util.PlotFrame;
import ch.bruker.util.ProgressTask;

import com.google.common.base.MoreObjects;
import com.google.common.cache.LoadingCache;
import com.google.common.collect.ConcurrentHashMultiset;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Iterators;
import com.google.common.collect.Multiset;
import com.google.common.eventbus.Subscribe;
import com.google.common.math.LinearTransformation;
import com.google.common.math.PairedStatsAccumulator;

import java.awt.Color;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.TreeSet;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadPoolExecutor;

import javax.swing.JOptionPane;

import org.joda.time.DateTime;
import org.joda.time.Duration;
import org.joda.time.Interval;
import org.joda.time.Period;

/**
 * This class maintains a sorted list (probably it should be wrapped in a priority queue)
 * of the data that has to be fetched from the filesystem. Additionally, we keep a set of the
 * tasks that are currently in flight.
 */
public class CacheTaskProducer implements Iterator<CacheTaskProducer.Task> {
	/**
	 * A tile whose failure count reaches this limit is no longer put back on the queue by
	 * reorder(); tick() resets the count to zero.
	 */
	private static final int MAX_ATTEMPTS = 5;
	private final AppState appState;
	private final LoadingCache<CacheKey, Container> cache;
	/** Runs the downsampling jobs.
	 *  Package visibility for debugging. */
	final ThreadPoolExecutor dsWorker;
	final ScheduledReordering scheduledReordering;

	/**
	 * Selects which key set reorder() builds the queue from. MISSES is the default;
	 * processRequests() switches to REQUESTS only for the time it is running.
	 */
	static enum WishList {
		MISSES,
		REQUESTS;
	}

	private volatile WishList activeWishList = WishList.MISSES;

	/** Time tiles still to be fetched, ordered by distance to the cursor. */
	private volatile LinkedList<FileTimeTile> queue;
	
	/** Package visibility for debugging. */
	final Set<Task> pending;

	/** Statistics. */
	public final Collection<Task> stats = new ConcurrentLinkedQueue<>();

	/** Package visibility for debugging. */
	Multiset<FileTimeTile> failedAttempts = ConcurrentHashMultiset.create();

	/**
	 * Data that did not fit into cache. May be updated from production/fetcher threads; the set is
	 * backed by a concurrent map, so we can safely iterate over the keys.
	 */
	private final Set<CacheKey> misses;

	/** Keys that need to be fetched without delay. */
	private final Set<CacheKey> requests;

	/**
	 * The code filtering out old pending removals only touches the key's parId, but the key is too
	 * expensive to clone. So we just store the keys parId, risking not to remove all old misses.
	 */
	private Set<String> pendingRemovals = new HashSet<>();

	/**
	 * The downsampling pool has a single thread, so createChildren() jobs run one after another in
	 * the order they were submitted.
	 */
	public CacheTaskProducer(LoadingCache<CacheKey,Container> cache, AppState appState) {
		this.cache = cache;
		this.appState = appState;
		pending = Collections.newSetFromMap(new ConcurrentHashMap<Task,Boolean>());
		queue = new LinkedList<>();
		misses = Collections.newSetFromMap(new ConcurrentHashMap<CacheKey,Boolean>());
		requests = Collections.newSetFromMap(new ConcurrentHashMap<CacheKey,Boolean>());
		dsWorker = (ThreadPoolExecutor)Executors.newFixedThreadPool(1,
				new NamedThreadFactory("Downsampling Worker", Thread.NORM_PRIORITY));
		this.scheduledReordering = new ScheduledReordering();
	}

	@Subscribe @SuppressWarnings("unused")
	public void handleScopeUpdate(final Interval scope) {
		appState.doAsync(new Runnable() {
			@Override
			public void run() {
				reorder();
			}
		});
	}

	@Subscribe @SuppressWarnings("unused")
	public void handleCursorUpdate(final DateTime cursor) {
		appState.doAsync(new Runnable() {
			@Override
			public void run() {
				reorder();
			}
		});
	}

	@Subscribe @SuppressWarnings("unused")
	public void handleTrigger(Trigger trigger) {
		if (trigger.is("reorderQueue")) {
			appState.doAsync(new Runnable() {
				@Override
				public void run() {
					reorder();
				}
			});
		}
	}

	/** Assembles a new queue taking the cursor position into account. This may be called without
	 *  a problem from whatever triggered threads. Actual task emission still goes through {@link next()}.
	 */
	public void reorder() {
		/* Remove all references to data for now removed pars. */
		for (Iterator<CacheKey> keys = misses.iterator(); keys.hasNext();) {
			final CacheKey key = keys.next();
			// Keys are matched only by parId. Every miss of a removed par is dropped, whichever
			// tile it belongs to.
			if (pendingRemovals.contains(key.parId)) {
				keys.remove();
			}
		}
		// This clear is not atomic with the loop above. A removeMiss() call landing between the
		// two is lost.
		pendingRemovals.clear();

		long cursor = appState.getCursor().getMillis();
		final Interval scope = appState.getScope();
		// A cursor outside the scope is clamped to the nearer scope end. Tiles are then ordered by
		// their distance to that end, not by their distance to the off-screen cursor.
		if (!scope.contains(cursor)) {
			if (cursor > scope.getEndMillis()) {
				cursor = scope.getEndMillis();
			} else {
				cursor = scope.getStartMillis(); // start or before
			}
		}

		final HwClock timestamp = appState.millisToHwClock(cursor);
		final Comparator<TimeTile> distancePriority = new TimeTile.DistancePriority(timestamp);
		final TreeSet<FileTimeTile> missingFileTimeTiles = new TreeSet<FileTimeTile>(distancePriority);

		final Set<CacheKey> pendingKeys = activeWishList == WishList.MISSES ? misses : requests;
		for (CacheKey key : pendingKeys) {
			// This skips duplicate tiles, since several pars share one tile, and tiles that have
			// failed MAX_ATTEMPTS times.
			if (missingFileTimeTiles.contains(key.tt) || failedAttempts.count(key.tt) >= MAX_ATTEMPTS) {
				continue;
			}
			missingFileTimeTiles.add((FileTimeTile)key.tt);
		}
		// When nothing is missing, the old queue stays as it is. reorder() never empties a
		// non-empty queue.
		if (!missingFileTimeTiles.isEmpty()) {
			// The whole queue is replaced rather than edited in place, so next() sees either the
			// old order or the new one.
			synchronized (this) {
				queue = new LinkedList<>(missingFileTimeTiles);
			}
		}
	} // reorder()
	
	/* Part of being an Iterator<Task>. */
	@Override
	public synchronized boolean hasNext() {
		return !queue.isEmpty();
	}

	/* Part of being an Iterator<Task>. */
	@Override
	public synchronized Task next() {
		FileTimeTile dueTimeTile = queue.pollFirst();
		// Returns null on an empty queue instead of throwing NoSuchElementException, so callers
		// must check for null.
		if (dueTimeTile == null) return null;
		final Task task = new Task(dueTimeTile);
		// Tiles registered as pending are filtered out by ancestors(), which prevents a tile in
		// flight from being queued a second time.
		pending.add(task);
		return task;
	} // next()

	/** Part of being an iterator. */
	@Override
	public void remove() {
		throw new UnsupportedOperationException();
	}

	//=== misses ===================================================================================

	public ImmutableSet<CacheKey> getMisses() {
		return ImmutableSet.copyOf(misses);
	}

	/**
	 * The removal is deferred. The matching misses are only dropped at the start of the next
	 * reorder().
	 */
	public void removeMiss(String par) {
		pendingRemovals.add(par);
	}

	/** 
	 * Puts all missed ancestors of this key on the <code>misses</code> queue. Repeated calls
	 * with the same key or it's ancestors are OK, since this is a set. The ancestors are the implicit
	 * missed keys for this miss key.
	 */
	public void registerMissedKey(CacheKey key) {
		// Misses at times with no loaded file are ignored. Without this check they would stay in
		// misses forever, because no task could ever fill them.
		if (key.tt instanceof FileTimeTile && !appState.getFileCoverage().contains(key.tt.span.lowerEndpoint())) {
			// Ignore requests at places where no files are loaded, yet.
			return;
		}
		final Collection<CacheKey> ancestors = ancestors(key);		
		misses.addAll(ancestors);		
		scheduleReorderIfNecessary();
	}

	/** Part of being registerMissedKey. */
	public class ScheduledReordering implements Runnable {
		@Override
		public void run() {
			scheduleReorderIfNecessary();
		}
	} // ScheduledReordering

	private synchronized void scheduleReorderIfNecessary() {
		// A reorder is scheduled only when the queue has drained. While tasks are still queued,
		// new misses wait for the next reorder.
		if (activeWishList == WishList.MISSES && queue.isEmpty()) {
			appState.doAsync(
					new Runnable() { @Override public void run() { reorder(); } } );
		}
	}

	/** 
	 * Puts all missed ancestors of this key on the <code>requests</code> queue. Repeated calls
	 * with the same key or it's ancestors are OK, since this is a set. The ancestors are the implicit
	 * missed keys for this miss key.
	 */
	public void requestKey(CacheKey key) {
		requests.addAll(ancestors(key));		
	}
	
	/** Collects the keys of the file time tiles that are missing to compute the given key. */
	private Collection<CacheKey> ancestors(CacheKey key) {
		final LinkedList<CacheKey> missingParents = new LinkedList<>();
		// A file tile is the leaf of the recursion. It is returned alone, unless it is already
		// pending or lies outside the file coverage.
		if (key.tt instanceof FileTimeTile) {
			for (Task pendingTask : pending) {
				if (key.tt.equals(pendingTask.timeTile)) {
					return missingParents; // empty
				}
			}
			if (!appState.getFileCoverage().contains(key.tt.span.lowerEndpoint())) {
				return missingParents; // empty
			}
			missingParents.add(key);
			return missingParents;
		}
		for (TimeTile parent : ((CacheTimeTile)key.tt).parents) {
			final CacheKey k = new CacheKey(parent, key.parId);
			// Recursion stops at parents that are already cached. Only the missing branches are
			// walked, down to their file tiles.
			if (!cache.asMap().containsKey(k)) {
				missingParents.addAll(ancestors(k));
			}
		}
		return missingParents;
	} // ancestors()

	public void reset() {
		activeWishList = WishList.MISSES;
		misses.clear();
		requests.clear();
		// The pending set is cleared without any coordination. Tasks still in flight will later
		// call tick() or tock() on tasks that are no longer registered.
		pending.clear();
		synchronized (this) {
			queue.clear();
		}
		reorder();
	}

	/** Processes the requested keys, blocking and reporting progress until they are done. */
	public void processRequests() throws InterruptedException {
		if (requests.isEmpty()) {
			return;
		}
		try {
			activeWishList = WishList.REQUESTS;
			reorder();
			int queueSize = 0;
			synchronized (this) { queueSize = queue.size(); }
			// This reads queue.size() again outside the lock, instead of using queueSize. Math.max
			// makes tasks at least 1, so the percentage below never divides by zero.
			final int tasks = Math.max(queue.size(), 1); // avoid div by zero
			final DateTime start = DateTime.now();
			ProgressTask.update("Processing logfiles…");
			// The loop runs until the queue is empty, no task is pending and the downsampler is idle.
			// The finally block always restores the MISSES wish list, even on interrupt.
			while (!Thread.currentThread().isInterrupted() && (queueSize > 0 || !pending.isEmpty()
					|| dsWorker.getActiveCount() > 0 || !dsWorker.getQueue().isEmpty())) {
				// TODO: The downsampling worker will not update any progress bar (and may not throw)
				long elapsed = DateTime.now().getMillis() - start.getMillis();
				synchronized (this) { queueSize = queue.size(); }
				if (tasks != queueSize) {
					// The time per finished tile is multiplied by the tiles left. Example: 4000 ms
					// for 10 tasks with 6 remaining gives 4000/4*6 = 6000 ms.
					long projected = elapsed / (tasks-queueSize) * queueSize; // Rounding, should be no problem
					Duration duration = Duration.millis(projected);
					String durationLabel = SGUtils.PERIOD_FORMATTER.print(new Period(duration));
					if (durationLabel.isEmpty()) {
						ProgressTask.update("Almost there...");
					} else {
						ProgressTask.update(durationLabel + " remaining.");
					}
					synchronized (this) { queueSize = queue.size(); }
					// Tasks still pending are counted as done here. Example: 10 tasks, 6 queued, 1
					// pending gives (4+1)*100/10 = 50 percent.
					ProgressTask.update((tasks-queueSize + pending.size())*100 / tasks);
				}
				Thread.sleep(1000);
			} // while
		} finally {
			activeWishList = WishList.MISSES;
			reorder();
		}
	} // processRequests()

	/** TODO: Make this a proper BO as soon as we need the method floorKey(). */
	class Task {
		final FileTimeTile timeTile; // All pars undergoing a downsampling task share the same FileTimeTile.
		final Set<String> pars;
		final long start;
		double duration;

		Task(FileTimeTile timeTile) {
			this.timeTile = timeTile;
			this.pars = new HashSet<>();
			this.start = System.nanoTime();
		}

		/** If the par is "", request data for all loggings */
		Set<CacheKey> getKeys() {
			// Requests come first, so requested keys keep their order at the front of the
			// LinkedHashSet.
			final Iterator<CacheKey> it = Iterators.concat(requests.iterator(), misses.iterator());
			final LinkedHashSet<CacheKey> keys = new LinkedHashSet<>(); // Preserve order
			CacheKey key;
			while (it.hasNext()) {
				key = it.next();
				if (!key.tt.equals(timeTile)) {
					continue;
				}
				keys.add(key);
				pars.add(key.parId);
				misses.remove(key);
				requests.remove(key);
			}
			// An empty par stands for every par logged at the tile start. It is expanded into
			// concrete pars and then removed from the set.
			if (pars.contains("")) {
				pars.addAll(appState.getPerLoggedPars(timeTile.span.lowerEndpoint()));
				pars.remove("");
				for (String par : pars) {
					key = new CacheKey(timeTile, par);
					keys.add(key);
					misses.remove(key);
					requests.remove(key);
				}
			}
			return keys;
		} // getKeys()

		/**
		 * Success callback. It releases the tile from pending, starts downsampling its children
		 * and clears the tile's failure count.
		 */
		void tick() {
			System.out.print(".");
			pending.remove(this);
			duration = (System.nanoTime() - start) * 1e-6;
			if (!pars.isEmpty()) {
				stats.add(this);
			}
			createChildren(timeTile, pars);
			failedAttempts.setCount(timeTile, 0);
		} // tick()
		
		void tock() {
			pending.remove(this);
			// Tiles without an upper bound are never counted as failures, so they are retried
			// without limit.
			if (!timeTile.span.hasUpperBound()) {
				return;
			}
			failedAttempts.add(timeTile);
		} // tock()

		@Override
		public String toString() {
			return MoreObjects.toStringHelper(this)
					.add("size",timeTile.length())
					.add("pars", pars.size())
					.toString();
		}

	} // Task

	/**
	 * We recursively create downsampled tiles and put them to the cache. Doing this in the main thread could result
	 * in the actual data getting flushed before they can be used. So do asynchronously.
	 */
	private void createChildren(final TimeTile tt, final Set<String> pars) {
		dsWorker.submit(new Runnable() {
			@Override
			public void run() {
				for (CacheTimeTile child : tt.children) {
					for (String par : pars) {
						/* The lower/upper limits of the parent's time range are not identical windows. They overlap
						 * two tiles only in case of contained ranges.
						 */
						final LinkedList<CacheKey> depKeys = new LinkedList<>();
						for (TimeTile dtt : child.parents) {
							depKeys.add(new CacheKey(dtt, par));
						}
						final ImmutableMap<CacheKey, Container> parents = cache.getAllPresent(depKeys);
						// A child can only be computed when every one of its parents is present in
						// the cache. Otherwise this par is skipped.
						if (parents.size() < child.parents.size()) {
							continue;
						}
						boolean incomplete = false;
						for (TimeTile tt : child.parents) {
							// A parent with dt zero cannot be downsampled. Such a child is skipped
							// and an error is logged.
							if (tt.getDt() == 0) {
								// TODO: this will disable caching for a time window that would be cachable,
								// which justifies warning logs
								SGUtils.err("Could not create downsampled cache for %s / %s.", tt, par);
								incomplete = true;
								break;
							}
						}
						if (incomplete) {
							continue;
						}
						try {
							final CacheKey key = new CacheKey(child, par);
							cache.get(key);
							// recurse (depth-first)
							createChildren(child, Collections.singleton(par));
							// The miss is removed only after cache.get() has loaded the child. If
							// loading fails, the miss stays registered.
							misses.remove(key);
						} catch (ExecutionException e) {
							e.printStackTrace();
						}
					} // foreach par
				} // foreach child tt
			} // run()
		});
	} // createChildren()
	
	public void printStats() {
		HashMap<Set<String>, TreeMap<Integer,Integer>> rushes = new HashMap<>();
		for (Task task : stats) {
			TreeMap<Integer,Integer> hist = rushes.get(task.pars);
			if (hist == null) {
				hist = new TreeMap<Integer,Integer>();
				rushes.put(task.pars, hist);
			}
			if (!task.timeTile.span.hasUpperBound() || task.timeTile.isDtMissing()) {
				continue;
			}
			// Tasks of the same length overwrite each other, so only the last duration per length
			// is plotted.
			hist.put(task.timeTile.length(), (int)task.duration);			
		}
		PlotFrame plot = new PlotFrame("Caching performance", "Time tile length", "Duration / ms");
		int xMax;
		double yMax;
		boolean draw = false;
		for (Map.Entry<Set<String>, TreeMap<Integer, Integer>> e : rushes.entrySet()) {
			final Set<String> pars = e.getKey();
			TreeMap<Integer,Integer> hist = e.getValue();
			final PairedStatsAccumulator s = new PairedStatsAccumulator();
			// A least-squares fit is drawn only when there are at least five distinct tile lengths
			// for this par set.
			if (hist.size() < 5) {
				continue;
			}
			draw = true;
			for (Map.Entry<Integer, Integer> entry : hist.entrySet()) {
				plot.add(entry.getKey(), entry.getValue());
				s.add(entry.getKey(), entry.getValue());
			}
			Color c = Colors.getHashColor(1f, 1f, hist);
			plot.markerColor = Colors.fixOpacity(c, (float)0.3);
			plot.strokeWidth = 0; // no line
			plot.markerSize = 4;
			plot.draw();
			plot.strokeColor = c;
			plot.strokeWidth = 1;
			plot.markerSize = 0;
			final LinearTransformation t = s.leastSquaresFit();
			plot.add(0, t.transform(0));
			xMax = (int)s.xStats().max();
			yMax = t.transform(xMax);
			plot.add(xMax, yMax);
			plot.draw();
			// The slope is in ms per point. Multiplying by 1e3 gives µs, so the "ns" in the label
			// is three orders of magnitude off in name only; it is divided by the number of pars.
			final String label = String.format("%.1f ns/point + %.1f ms (%d pars)", 1e3 * t.slope()/pars.size(),
					t.transform(0), pars.size());
			plot.label(xMax, yMax, label, 1.0);
		} // foreach pars
		if (draw) {
			plot.finish(true);
		} else {
			JOptionPane.showMessageDialog(null, "Not yet enough data collected.");
		}
	} // printStats()
	
} // CacheTaskProducer
