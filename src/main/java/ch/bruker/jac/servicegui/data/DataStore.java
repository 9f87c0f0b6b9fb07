/*
 * Provides the GUI's data layer around one Guava loading cache of containers, keyed by time tile
 * and parameter name. The constructor defines how that cache loads tiles in batches, restores
 * cache state from a zip digest, binds the time map to the time line and merges freshly read log
 * files, then schedules the background jobs that share the cache. Readers call fromCache, which
 * only looks at entries already present and reports missing keys to queueProducer. export and
 * fromCacheOrSource request keys, block in processRequests, then reset and reorder the producer.
 * shutdown stops every executor before writing the digest back, so no job changes the cache while
 * it is serialized.
 */
package ch.bruker.jac.servicegui.data;

import ch.bruker.jac.servicegui.AppState;
import ch.bruker.jac.servicegui.Jac;
import ch.bruker.jac.servicegui.NamedThreadFactory;
import ch.bruker.jac.servicegui.SGUtils;
import ch.bruker.jac.servicegui.collections.Pool;
import ch.bruker.jac.servicegui.data.cache.Container;
import ch.bruker.jac.servicegui.data.cache.Descriptor;
import ch.bruker.jac.servicegui.data.cache.EnumDescriptor;
import ch.bruker.jac.servicegui.data.cache.FixedDescriptor;
import ch.bruker.jac.servicegui.data.cache.NullContainer;
import ch.bruker.jac.servicegui.data.io.Source;
import ch.bruker.util.AbortableProgressTask;
import ch.bruker.util.JOptionPaneTB;
import ch.bruker.util.ProgressTask;

import com.google.common.base.Optional;
import com.google.common.cache.Cache;
import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;
import com.google.common.collect.HashMultimap;
import com.google.common.collect.ImmutableSortedSet;
import com.google.common.collect.Range;
import com.google.common.collect.TreeRangeMap;
import com.google.common.eventbus.EventBus;
import com.google.common.io.ByteStreams;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.NavigableMap;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.SortedMap;
import java.util.SortedSet;
import java.util.TreeMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.zip.GZIPInputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import javax.swing.JOptionPane;

import org.joda.time.DateTime;
import org.joda.time.Interval;

/**
 * This class encapsulates all functionality to provide data to the GUI.  
 */
public class DataStore {

	private static final boolean DEBUG_TIMETILES = false;
	private static final String JAC_LOG_FILENAME = "jac.log";
	private static final String SYSTEM_MESSAGES_FILENAME = "SystemMessages.log";
	/**
	 * Zip digest kept under source.localCache; shutdown writes it, the constructor reads it back,
	 * the archives are searched for a copy, and export embeds a partial one.
	 */
	private static final String CACHE_ON_DISK_FILENAME = "digest.zip"; 
	
	private final Pool pool;
	public TimeLine timeLine;
	private final GarbageCollector garbageCollector;
	private final ContainerFactory factory;
	private final EventBus bus;
	private final ScheduledExecutorService cronjobs;
	public final CacheTaskConsumer queueConsumer;
	public final CacheTaskProducer queueProducer;
	private final Source source;
	public CacheVisualizer cacheVisualizer;
	public TimeMap timeMap;
	/**
	 * The same unbounded cache instance goes to the factory, producer, consumer, garbage collector
	 * and heartbeat, so an entry added or invalidated by one of them is seen by all.
	 */
	LoadingCache<CacheKey, Container> containerCache;
	/**
	 * Zero means automatic tile choice; a positive value restricts both fromCache methods to tiles
	 * with exactly that dt. Only forceCacheLayer sets it.
	 */
	private int forcedDt = 0;
	/**
	 * Event data per file time tile, capped at five tiles; only the interval version of fromCache
	 * reads it, and only when a pixel spans less than 500 ms.
	 */
	private final Cache<FileTimeTile, SortedMap<HwClock, EventData>> errorDataCache;
	
	public DataStore(AppState appState, Source source) {
		this(appState, source, true);
	}
	
	public DataStore(AppState appState, Source source, boolean loadCache) {
		this.source = source;
		this.bus = appState.updates;

		// Containers, TimeMap and TimeLine
		this.timeMap = new TimeMap();
		this.timeLine = new TimeLine(source, appState);
		// Single-thread scheduler used only by loadAll to post CacheUpdate events 100 ms after a
		// batch has loaded, off the loading thread.
		ScheduledExecutorService delayedAnnouncer = Executors.newSingleThreadScheduledExecutor();
		this.containerCache = CacheBuilder.newBuilder().build(new CacheLoader<CacheKey, Container>() {

			@Override
			public Container load(CacheKey key) throws Exception {
				// LoadingCache cannot hold null, so a key the tile did not produce becomes
				// NullContainer(0); the interval version of fromCache skips such entries without
				// requesting them again.
				Map<CacheKey, Container> loaded = loadAll(Collections.singleton(key));
				if (loaded.get(key) == null) { // Explicit nullability check
					return new NullContainer(0);
				} else {
					return loaded.get(key);
				}
			}
			
			
			@Override
			public Map<CacheKey, Container> loadAll(Iterable<? extends CacheKey> keys) throws Exception {
				// Keys are grouped by tile so each tile is dispatched once with all its
				// parameters; keys (A,p1), (A,p2), (B,p1) give two dispatchLoad calls, for A with
				// {p1,p2} and for B with {p1}.
				HashMultimap<TimeTile, String> ttMap = HashMultimap.create();
				HashMap<CacheKey, Container> ret = new HashMap<CacheKey, Container>();
				final LinkedList<CacheUpdate> updates = new LinkedList<CacheUpdate>();
				for (CacheKey key : keys) {
					ttMap.put(key.tt, key.parId);
				}
				for (TimeTile timeTile : ttMap.keySet()) {
					Set<String> pars = ttMap.get(timeTile);
					Map<String, Container> containers = timeTile.dispatchLoad(factory, pars);
					// A null result stops the whole batch: containers already gathered are
					// returned, and no updates are announced because the scheduling step below is
					// never reached.
					if (containers == null) {
						SGUtils.err("Failed to load %s for %d pars.", timeTile, pars.size());
						return ret;
					} else if (containers.size() < pars.size()) {
						SGUtils.log("Got a bit less when parsing %s: %d instead %d pars.", 
							timeTile, containers.size(), pars.size());
					}
					for (Map.Entry<String, Container> entry : containers.entrySet()) {
						final Container container = entry.getValue();
						CacheKey key = new CacheKey(timeTile, entry.getKey());
						// Counts child tiles of this tile whose container for the same parameter
						// is not cached yet; a tile with three children, one of them cached,
						// starts at 2.
						container.remainingChildren = new AtomicInteger(countAbsentChildren(key));
						ret.put(key, container);
					}
					Interval span = timeLine.toInterval(timeTile.span);
					// Tiles whose span maps to a zero-length interval are loaded but not announced
					// on the bus.
					if (span.toDurationMillis() == 0) continue;
					updates.add(new CacheUpdate(timeTile, span, pars));
				}
				delayedAnnouncer.schedule(new Runnable() {				
					@Override
					public void run() {
						for (CacheUpdate u : updates) {
							bus.post(u);
						}
					}
				}, 100, TimeUnit.MILLISECONDS);
				return ret;
			}
		});
		// Load digest, if possible
		File digest = new File(source.localCache.getAbsolutePath(), CACHE_ON_DISK_FILENAME);
		if (!digest.exists()) {
			digest = archivedDigestAsLocalFile();
		} 
		// Stays an empty pool unless Pool.ser deserializes below.
		Pool loadedPool = new Pool();
		if (!loadCache) {
			SGUtils.log("Starting without cache.");
		} else if (digest != null && digest.exists()) {
			ZipFile diskCacheZip = null;
			try {
				diskCacheZip = new ZipFile(digest);
				SGUtils.log("Loading disk cache…");
				// Pool.ser, Containers.ser and TimeMap.ser are read in that order; each failure is
				// rethrown as IllegalStateException so the Throwable branch below flushes the
				// cache.
				try {
					loadedPool = (Pool) loadFromZip(diskCacheZip, "Pool.ser");
				} catch (Exception ignore) {
					throw new IllegalStateException("Could not load cached descriptors");
				}
				try {
					HashMap<CacheKey, Container> map = (HashMap<CacheKey, Container>) loadFromZip(diskCacheZip, "Containers.ser");
					containerCache.putAll(map);
					for (Map.Entry<CacheKey, Container> entry : map.entrySet()) {
						CacheKey key = entry.getKey();
						// Range.span makes cacheCoverage the smallest range enclosing every
						// restored tile's backed span, including any gaps between tiles.
						timeLine.timeTiles.add(key.tt);
						timeLine.cacheCoverage = timeLine.cacheCoverage.span(key.tt.backedSpan());
						// The check runs after the tile was added and coverage widened; the
						// exception triggers the full flush below, so that partial state is
						// cleared again.
						if (key.tt.span == null) {
							throw new IllegalStateException("Deserialized TT has null-y span: " + key.tt);
						}
					}
					// File coverage is rebuilt from the spans of the file tiles now on the time
					// line.
					for (FileTimeTile tt : timeLine.fileTimeTiles()) {
						timeLine.fileCoverage.add(tt.span);
					}
				} catch (Exception e1) {
					e1.printStackTrace();
					throw new IllegalStateException("Could not load cached data-containers");
				}
				try {
					timeMap = (TimeMap) loadFromZip(diskCacheZip, "TimeMap.ser");
				} catch (Exception ignore) {
					throw new IllegalStateException("Could not load cached time map");
				}
				SGUtils.log("Cache restored.");
			} catch (IOException e) {
				SGUtils.log("Could not load cache digest. Continuing without.");
			} catch (Throwable e) {
				// An OutOfMemoryError gets a hint about the -Xss JVM option; any other failure
				// just logs its message.
				if (e instanceof OutOfMemoryError) {
					SGUtils.err("Cannot load cache digest due to limited stack size. " +
							"Consider increasing the JVM stack size by adding " +
							"\"-Xss…\" as argument!");
				} else {
					SGUtils.log("Could not restore cache: %s", e.getMessage());
				}
				SGUtils.log("The cache is flushed and re-generated.");
				// Recovery closes the zip, deletes the digest (possibly the temp copy from the
				// archives) and clears containers, time line and time map; loadedPool keeps
				// whatever was read before the failure.
				try {
					diskCacheZip.close();
				} catch (IOException ignore) {}
				digest.delete();
				containerCache.invalidateAll();
				timeLine.clear();
				timeMap.clear();
			}
		} else {
			SGUtils.log("No cache digest present.");
		}
		this.pool = loadedPool;
		// Wire time map and time line, then read time references and log files
		timeMap.bindTimeLine(timeLine);
		timeLine.readTimeRefs();
		for (Map.Entry<HwClock, Log> entry : timeLine.readLogFiles(pool).entrySet()) {
			HwClock hwClock = entry.getKey();
			Log log = entry.getValue();
			Tag<Log> present = timeMap.logs.get(hwClock);
			// A header restored from the digest is carried over onto the freshly read log for the
			// same clock, so re-reading log files does not lose it.
			if (present != null) {
				log.header = present.getValue().header;
			}
			timeMap.logs.put(hwClock, log);
		}
		// Coverage is recomputed after the log files were read, and tag mappings are verified
		// against the final state.
		timeLine.updateCoverage();
		timeMap.verifyTagMappings();
		this.errorDataCache = CacheBuilder.newBuilder()
				.maximumSize(5)
				.build();
		// The cache loader reads this field, so it has to be set before any job that makes the
		// cache load is scheduled below.
		factory = new ContainerFactory(containerCache, errorDataCache, source, timeMap, appState, pool);
		
		// The crowd of workers and their cronjobs
		this.cronjobs = Executors.newSingleThreadScheduledExecutor(new NamedThreadFactory("Cronjob"));
		this.queueProducer = new CacheTaskProducer(containerCache, appState);
		// The producer reorders its queue every second and the consumer polls every 100 ms; both
		// also receive bus events.
		cronjobs.scheduleWithFixedDelay(queueProducer.scheduledReordering, 0, 1L, TimeUnit.SECONDS);
		appState.updates.register(queueProducer);
		queueConsumer = new CacheTaskConsumer(containerCache, queueProducer);
		cronjobs.scheduleWithFixedDelay(queueConsumer, 0, 100, TimeUnit.MILLISECONDS);
		appState.updates.register(queueConsumer);
		garbageCollector = new GarbageCollector(containerCache, appState, timeMap);
		// The garbage collector starts after 1 s and runs every 500 ms; the visualizer starts
		// after 500 ms and runs every 200 ms.
		cronjobs.scheduleWithFixedDelay(garbageCollector, 1000, 500, TimeUnit.MILLISECONDS);
		cacheVisualizer = new CacheVisualizer(this, appState, queueProducer);
		cronjobs.scheduleWithFixedDelay(cacheVisualizer, 500, 200, TimeUnit.MILLISECONDS);
		// Tasks that need a connection to the device
		if (source.api != null) {
			Heartbeat heartbeat = new Heartbeat(containerCache, appState, timeLine, source, timeMap, pool);
			cronjobs.scheduleWithFixedDelay(heartbeat, 500, 500, TimeUnit.MILLISECONDS);
			cronjobs.scheduleAtFixedRate(new TimeServer(source.api, timeLine), 0, 10, TimeUnit.HOURS);
			cronjobs.scheduleAtFixedRate(new HighResTriggerTask(source.api), 5, 30, TimeUnit.SECONDS);
			cronjobs.scheduleAtFixedRate(new UsbFlashWritingAllowedTask(source.api, appState), 0, 2, TimeUnit.SECONDS);
		}
	}
	
	/**
	 * Copies the archived digest into a temp file; returns null when the archives do not list it
	 * or copying fails.
	 */
	private File archivedDigestAsLocalFile() {
		if (!source.archives.ls().contains(CACHE_ON_DISK_FILENAME)) return null;
		try {
			File tmp = File.createTempFile("digest", ".zip");
			FileOutputStream to = new FileOutputStream(tmp);
			ByteStreams.copy(source.archives.open(CACHE_ON_DISK_FILENAME), to);
			to.close();
			return tmp;
		} catch (IOException ignore) {
		}
		SGUtils.log("Could not import cache digest.");
		return null;
	}

	/**
	 * Calculates a very rough estimate about the expected filesize of a certain 
	 * data export request.
	 * @param pars  Parameter names for export; {@code null} for all parameters of the latest log
	 * @param full  Fully resolved part of the request
	 * @param light Downsampled part of the request
	 * @return      Estimated size of the export data; this method is extremely inaccurate
	 */
	public long exportSize(Set<String> pars, Interval full, Interval light) throws IOException {
		// Compression factors per data source
		float zRawLog    = 0.55f / 1.0f;
		float zContainers = 0.038f;
		float zTimeMap   = 0.040f / 1.0f;
		float zCurrData = 0.022f / 1.0f;
		float zCurrHead = 0.070f / 1.0f;

		// With null, every descriptor in the header of the last log counts.
		if (pars == null) {
			pars = timeMap.logs.getLast().getValue().getHeader(source, pool).descriptors.keySet();
		}
		long size = 0l;
		for (Tag<Log> logTag : timeMap.logs.get(full)) {
			// The current log is skipped here and counted through Current.bin and Current.xml
			// below.
			if (logTag.getValue() instanceof CurrentLog) continue;
			String filename = ((ArchiveLog) logTag.getValue()).filename;
			try {
				size += source.archives.getSize(filename) * zRawLog;
			} catch (IOException e) {
				SGUtils.log("Could not determine size of %s.", filename);
			}
		}
		try {
			size += zCurrData * source.current.getSize("Current.bin");
		} catch (IOException ignore) {}
		try {
			size += zCurrHead * source.current.getSize("Current.xml");
		} catch (IOException ignore) {}

		for (String par : pars) {
			for (CacheTimeTile tt : timeLine.cacheTimeTiles().withDt(60)) {
				// The descriptor comes from the log preceding the tile's start, or from the last
				// log when none is found or it has no header.
				Tag<Log> tag = timeMap.logs.getLower(tt.span.lowerEndpoint());
				Descriptor d;
				if (tag == null || tag.getValue().header == null) {
					d = timeMap.logs.getLast().getValue().header.descriptors.get(par);
				} else {
					d = tag.getValue().header.descriptors.get(par);
				}
				if (d == null) continue;
					size += tt.length() * d.byteSize * zContainers;
			}
		}
		size += zTimeMap * SGUtils.sizeOf(timeMap); // TODO: better estimate for this
		return size;
	}

	/**
	 * Writes a zip with a directory named product id, serial number and current millis: optional
	 * system messages, then system_logs/ holding time_refs.bin, a digest for light, the current
	 * files and the archive logs for full. Missing dt-60 containers for light are requested first
	 * and processRequests blocks until handled; the producer is reset on every exit path.
	 */
	public void export(Set<String> pars, Interval full, Interval light, File target, boolean includeSysMsg) {
		AbortableProgressTask.update("Exporting log…");
		Range<HwClock> digestSpan = null;
		if (light != null) {
			digestSpan = timeLine.toHwClock(light);
			for (CacheTimeTile tt : timeLine.cacheTimeTiles().in(light).withDt(60)) {
				// When pars contains the empty name, only the "" key is requested per tile, while
				// writeDigest still filters by the whole pars set.
				if (pars.contains("")) { // Pending Meta-SampledPars request?
					queueProducer.requestKey(new CacheKey(tt, ""));
				} else {
					for (String par : pars) {
						CacheKey key = new CacheKey(tt, par);
	
						if (containerCache.asMap().containsKey(key)) continue;
							queueProducer.requestKey(key); 
					}
				}
			}
		}
		try {
			ZipOutputStream out = new ZipOutputStream(
					new BufferedOutputStream(
							new FileOutputStream(target)));
			Jac jac = source.origin;
			String dir = jac.productId + "_" + jac.serialNumber + "_" + DateTime.now().getMillis() + "/";
			Collection<String> lsContents = source.sysMsg.ls();
			// System messages are added only if either log file is listed; getSysMsg builds a temp
			// file that is copied in.
			if (includeSysMsg && (lsContents.contains(JAC_LOG_FILENAME) || lsContents.contains(SYSTEM_MESSAGES_FILENAME))) {
				
				out.putNextEntry(new ZipEntry(dir + SYSTEM_MESSAGES_FILENAME));
				ByteStreams.copy(new FileInputStream(getSysMsg()), out);
			}
			dir += "system_logs/";
			out.putNextEntry(new ZipEntry(dir + "time_refs.bin"));
			ByteStreams.copy(source.current.open("time_refs.bin"), out);
			// Called with false before the requests are processed and with true in the finally
			// block, so the second call runs even when writing fails.
			garbageCollector.invalidateInactivePars(false);
			try {
				queueProducer.processRequests();
				AbortableProgressTask.update("Writing data…");
				out.putNextEntry(new ZipEntry(dir + CACHE_ON_DISK_FILENAME));
				// writeDigest wraps out in its own ZipOutputStream and only finishes it, so this
				// entry holds a nested zip and out stays open for the entries that follow.
				writeDigest(pars, digestSpan, out);
			} finally {
				queueProducer.reset();
				queueProducer.reorder();
				garbageCollector.invalidateInactivePars(true);
			}
			if (timeLine.getCurrent() != null) {
				// The current files are added only if full overlaps the span of the current time
				// tile.
				Interval currentRange = TimeLine.m(timeLine.toDateTime(timeLine.getCurrent().span));
				if (full != null && full.overlaps(currentRange)) {
					out.putNextEntry(new ZipEntry(dir + "Current.xml"));
					ByteStreams.copy(source.current.open("Current.xml"), out);
					out.putNextEntry(new ZipEntry(dir + "Current.bin"));
					ByteStreams.copy(source.current.open("Current.bin"), out);
				}
			}
			// The HashSet drops duplicate tags. For light, logs past the cache's end within light
			// are added together with the log preceding cacheEnd; for full, logs in full plus the
			// log preceding its start.
			Collection<Tag<Log>> fullLogs = new HashSet<Tag<Log>>();
			if (light != null) {
				HwClock cacheEnd = timeLine.cacheCoverage.upperEndpoint();
				Range<HwClock> uncacheable = Range.greaterThan(cacheEnd);
				Range<HwClock> requested = uncacheable.intersection(timeLine.toHwClock(light));
				fullLogs.addAll(timeMap.logs.get(requested));
				if (timeMap.logs.getLower(cacheEnd) != null) {
					fullLogs.add(timeMap.logs.getLower(cacheEnd));
				}
			} 
			if (full != null) {
				fullLogs.addAll(timeMap.logs.get(full));
				if (timeMap.logs.getLower(full.getStart()) != null) {
					fullLogs.add(timeMap.logs.getLower(full.getStart()));
				}
			}
			SGUtils.log("Number of logfiles: %d", fullLogs.size());
			for (Tag<Log> logTag : fullLogs) {
				// The current log was copied above; any other non-archive value fails the cast and
				// is logged as pruned data.
				if (logTag.getValue() instanceof CurrentLog) continue;
				ArchiveLog log = null;
				try {
					log = (ArchiveLog) logTag.getValue();
				} catch (ClassCastException e) {
					SGUtils.err("Pruned data required in export: %s", logTag.getValue());
					continue;
				}
				try {
					out.putNextEntry(new ZipEntry(dir + log.filename));
				} catch (ZipException e) {
					// Two tags with the same filename yield a duplicate zip entry, which is
					// skipped; other zip errors are printed and the copy goes ahead.
					if (e.getMessage().startsWith("duplicate entry:")) continue;
					e.printStackTrace();
				}
				
				try {
					ByteStreams.copy(source.archives.open(log.filename), out);
				} catch (IOException ioe) {
					System.out.println("closed!!!: " +logTag.getValue());
				}
			}
			SGUtils.log("Export completed. File: %s", target);
			// Closing the zip stream also closes the file stream; on any failure an error dialog
			// is shown instead.
			out.flush();
			out.closeEntry();
			out.close();
		} catch (Exception e) {
			SGUtils.err("Export failed.");
			String msg = "<html>Export failed: <br><br><em>" + e.getMessage() + "</em></html>";
			JOptionPaneTB.showMessageDialog(null, msg, "Export failed", 
					JOptionPane.ERROR_MESSAGE, SGUtils.PROGRAM_ICONS);
			e.printStackTrace();
		} finally {
			queueProducer.reset();
		}
	}

	/**
	 * dtMillis is the long quotient of the range length and n - 1, so n has to be at least 2:
	 * 60000 ms with n = 61 gives 1000. Tiles whose getDt() exceeds dtMillis are skipped;
	 * TreeRangeMap.put overwrites overlapping parts, so later tiles in priority order win.
	 */
	public TreeMap<String, ArrayList<Sample>> fromCacheOrSource(Set<String> pars, Interval range, int n) {
		TreeRangeMap<DateTime, TimeTile> sourceMap = TreeRangeMap.create();
		System.out.println("fromCacheOrSource n = " + n);
		double dtMillis = range.toDurationMillis() / (n - 1);
		for (TimeTile tt : timeLine.timeTiles().in(range).sortedBy(new TimeTile.ResolutionPriority(dtMillis / 1E3))) {
			if (tt.getDt() > dtMillis) continue;
			sourceMap.put(timeLine.toDateTime(tt.span), tt);
		}
		for (Map.Entry<Range<DateTime>, TimeTile> region : sourceMap.asMapOfRanges().entrySet()) {
			TimeTile tt = region.getValue();
			for (String par : pars) {
				CacheKey key = new CacheKey(tt, par);
				if (containerCache.asMap().containsKey(key)) continue;
				queueProducer.requestKey(key);
			}
		}
		TreeMap<String, ArrayList<Sample>> data = new TreeMap<String, ArrayList<Sample>>();
		// The requested range is protected from the garbage collector while requests are
		// processed; the finally block lifts that again.
		garbageCollector.protectInterval(timeLine.toHwClock(range));
		try {
			queueProducer.processRequests();
			for (String par : pars) {
				// Once the requests are handled, each parameter is assembled by the interval
				// version of fromCache from what is cached by now.
				data.put(par, fromCache(par, range, n));
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			queueProducer.reset();
			queueProducer.reorder();
			garbageCollector.protectInterval(null);
		}
		return data;
	}

	@SuppressWarnings("unused")
	private void injectMetaPars(AppState appState) {
		// Time tiles
		appState.putMetaPar(new MetaPar(
				EnumDescriptor.mock("TIMETILES", "Time tiles", 1)) {

			@Override
			public Sample getSample(long millis) {
				Optional<FileTimeTile> tt = timeLine.fileTimeTiles().at(millis).first();
				if (!tt.isPresent()) return Sample.ABSENT;
				else return new DiscreteSample(tt.get().span.lowerEndpoint().ts, false, 1);
			}
		});

		// Cache-layer 1
		appState.putMetaPar(new MetaPar(
				EnumDescriptor.mock("DS1", "Downsampling layer 1", 2)) {

			@Override
			public Sample getSample(long millis) {
				Optional<CacheTimeTile> tt = timeLine.cacheTimeTiles().at(millis).withDt(60).first();
				if (!tt.isPresent()) return Sample.ABSENT;
				else return new DiscreteSample(tt.get().span.lowerEndpoint().ts, false, 1);
			}
		});

		// Cache state
		appState.putMetaPar(new MetaPar(
				EnumDescriptor.mock("COVFEFE", "Coverage state", 3)) {

			@Override
			public Sample getSample(long millis) {
				TimeLine.CoverageState coverageState = timeLine.getCoverage().get(new DateTime(millis));
				return new DiscreteSample(coverageState == null ? -1 : coverageState.ordinal(), false, 1);
			}
		});

		// Time reference map
		int max = timeLine.getFileCoverage().asDescendingSetOfRanges().iterator().next().lowerEndpoint().ts;
		appState.putMetaPar(new MetaPar(
				FixedDescriptor.mock("MAPPING", "Time mapping", 5, 0, max)) {

			@Override
			public Sample getSample(long millis) {
				int ts = timeLine.toHwClock(millis).ts;
				return new ContinuousSample(ts, ts, ts, 1);
			}
		});

		// Cache-layer 2
		appState.putMetaPar(new MetaPar(
				EnumDescriptor.mock("DS2", "Downsampling layer 2", 3)) {

			@Override
			public Sample getSample(long millis) {
				Optional<CacheTimeTile> tt = timeLine.cacheTimeTiles().at(millis).withDt(600).first();
				if (!tt.isPresent()) return Sample.ABSENT;
				else return new DiscreteSample(tt.get().span.lowerEndpoint().ts, false, 1);
			}
		});

	}

	/**
	 * Executors stop first so no job changes the cache during writeDigest; a missing digest
	 * directory silently skips the write, and the source is destroyed afterwards in any case.
	 */
	public void shutdown() {
		terminateExecutors();
		ProgressTask.update("Writing cache…");
		FileOutputStream outputStream = null;
		try {
			File digest = new File(source.localCache.getAbsolutePath(), CACHE_ON_DISK_FILENAME);
			outputStream = new FileOutputStream(digest);
			writeDigest(null, null, outputStream);
		} catch (FileNotFoundException ignore) {
		} finally {
			try {
				if (outputStream != null) outputStream.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		source.destroy();
		SGUtils.log("Shutdown complete.\n");
	}

	/**
	 * Only direct children are counted; a tile without children gives 0.
	 */
	private int countAbsentChildren(CacheKey key) {
		int n = 0;
		for (CacheTimeTile child : key.tt.children) {
			if (containerCache.asMap().containsKey(new CacheKey(child, key.parId))) continue;
			n++;
		}
		return n;
	}

	/**
	 * Finds the file tile at millis, records a full usage for the garbage collector and reports
	 * each uncached parameter as a missed key; without a file tile nothing happens.
	 */
	public void prepareData(long millis, Collection<String> pars) {
		Optional<FileTimeTile> optionalTile = timeLine.fileTimeTiles().at(millis).first();
		if (!optionalTile.isPresent()) return;
		FileTimeTile tt = optionalTile.get();
		garbageCollector.registerUncachedFullUsage(tt);
		for (String par : pars) {
			CacheKey key = new CacheKey(tt, par);
			if (containerCache.asMap().containsKey(key)) continue;
			queueProducer.registerMissedKey(key);
		}
	}

	/**
	 * Layer n takes the dt of the n-th tile at time 0 in sorted() order; layer 0 resets to
	 * automatic. When fewer tiles exist, forcedDt keeps its previous value.
	 */
	public void forceCacheLayer(int layer) {
		Iterator<TimeTile> timeTiles = timeLine.timeTiles().at(0).sorted().iterator();
		int dt = 0;
		if (layer == 0) {
			forcedDt = 0;
			SGUtils.err("Automatic cache layer.", layer, dt);
		}
		try {
			for (int i = 0; i < layer; i++) {
				dt = timeTiles.next().getDt();
			}
			forcedDt = dt;
			SGUtils.err("Enforcing cache layer %d with dt = %d", layer, dt);
		} catch (NoSuchElementException ignore) {
			SGUtils.err("No cache layer %d available. Ignoring.", layer);
		}
	}

	/**
	 * Retrieves a data sample, preferably from one of the containers in the cache.
	 * Returns {@link Sample#UNCACHED} if there is no reasonable or suitable data
	 * available at the moment the method is called.<p>
	 * <strong>Caution:</strong> The method is biased towards issuing requests and or
	 * returning a valid sample fast. Much more accurate schemes for data assembly
	 * exist specifically for plotting data.
	 * @return returns an previously cached sample or {@link Sample#UNCACHED} in case there is no suitable data at that time and {@link Sample#ABSENT} if the requested data is not available in that time resolution of the current log
	 */
	public Sample fromCache(String par, long millis) {
		HwClock ts = timeLine.toHwClock(millis);
		SortedSet<TimeTile> timeTiles = timeLine.timeTiles().at(millis)
				.sortedBy(new TimeTile.ResolutionPriority(0.0)).descendingSet();
		if (forcedDt > 0) {
			// With a forced dt, only tiles of that dt are tried, in their sorted() order.
			timeTiles = timeLine.timeTiles().withDt(forcedDt).at(millis).sorted();
		}
		for (TimeTile tt : timeTiles) {
			Header header = getHeaderAt(new DateTime(millis));
			if (header == null) {
				return Sample.ABSENT;
			}
			Descriptor d = header.descriptors.get(par);
			if (d == null) return Sample.ABSENT;
			if (d.eventLogged) {
				Tag<EventData> logEvent = timeMap.eventData.getLower(ts);
				if (logEvent == null) return Sample.ABSENT;
				Sample s = logEvent.getValue().get(par);
				if (s == null) return Sample.ABSENT;
				return s;
			}
			CacheKey key = new CacheKey(tt, par);
			Container c = containerCache.getIfPresent(key);
			// Usage is registered for every tile tried, even when it has no container.
			garbageCollector.registerUncachedPartialUsage(tt);
			if (c == null) continue;
			if (tt.isDtMissing()) {
				SGUtils.log("Access with unknown dt: %s @ %s", par, tt);
				continue;
			}
			int idx = tt.indexOf(ts);
			// An index outside the chosen tile gives ABSENT instead of trying the next tile.
			if (idx < 0) return Sample.ABSENT;
			return c.getSample(idx, 1);
		}
		return Sample.UNCACHED;
	}

	/**
	 * Returns about one sample per pixel, msPerPixel apart: one hour over 600 pixels gives 6000
	 * ms. Cached containers are mapped by span with later priority tiles overriding earlier ones,
	 * pixels before a tile's start are padded with ABSENT, and each pixel aggregates the rows
	 * between its edges.
	 */
	public ArrayList<Sample> fromCache(String par, Interval interval, final int n) {
		ArrayList<Sample> samples = new ArrayList<Sample>(n);
		double msPerPixel = (double) interval.toDurationMillis() / (double) n;
		// Assemble TimeTiles
		ImmutableSortedSet<TimeTile> timeTiles = timeLine.timeTiles().in(interval)
				.sortedBy(new TimeTile.ResolutionPriority(msPerPixel / 1E3));
		if (forcedDt > 0) {
			timeTiles = timeLine.timeTiles().withDt(forcedDt).in(interval).sorted();
		}
		if (timeTiles.isEmpty()) {
			return new ArrayList<Sample>();
		}
		// dtBase ends as the finest dt among all tiles in the interval, including uncached and
		// empty ones.
		int dtBase = Integer.MAX_VALUE;
		TreeRangeMap<DateTime, TimeTile> sourceMap = TreeRangeMap.create();
		HashMap<TimeTile, Container> parCache = new HashMap<TimeTile, Container>();
		// Missing containers are requested only at this target dt or for tiles that are not
		// covered, so coarser covered tiles are not loaded.
		int targetDt = timeTiles.last().getDt(); // TODO: Endpoint exclusive vs. inclusive, VERY UGLY
		for (TimeTile tt : timeTiles) {
			CacheKey key = new CacheKey(tt, par);
			Container container = containerCache.asMap().get(key);
			if (tt.getDt() < dtBase) {
				dtBase = tt.getDt();
			}
			if (container instanceof NullContainer) {
				continue;
			} else if (container == null) {
				if (tt.getDt() == targetDt || !tt.covered()) {
					queueProducer.registerMissedKey(key);
				}
				continue;
			}
			Range<DateTime> ttSpan = timeLine.toDateTime(tt.span);
			parCache.put(tt, container);
			sourceMap.put(ttSpan, tt);
		}
		// Uncovered ranges that are unbounded or wider than one pixel are cut out; at 6000 ms per
		// pixel a 10 s gap gives 1 and stays filled, a 15 s gap gives 2 and is removed.
		Set<Range<DateTime>> mask = timeLine.getUncoveredSet().asRanges();
		for (Range<DateTime> r : mask) {
			if (!r.hasUpperBound() || !r.hasLowerBound()) {
				sourceMap.remove(r);
				continue;
			}
			long pxl = (long) ((r.upperEndpoint().getMillis() - r.lowerEndpoint().getMillis()) / msPerPixel);
			if (pxl > 1) sourceMap.remove(r);
		}
		
		// Fill pixels incrementally
		for (Map.Entry<Range<DateTime>, TimeTile> entry : sourceMap.asMapOfRanges().entrySet()) {
			Interval range = TimeLine.m(entry.getKey());
			TimeTile tt = entry.getValue();
			Interval sourceRange = range.overlap(interval);
			if (sourceRange == null || tt.isDtMissing()) continue;
			NavigableMap<HwClock, Sample> errorData = new TreeMap<HwClock, Sample>();
			// Error data is merged only below 500 ms per pixel; if the tile's event data is not
			// cached, an "errordata" key is requested.
			if (msPerPixel < 500) {
				if (errorDataCache.getIfPresent(tt) == null) {
					queueProducer.registerMissedKey(new CacheKey(tt, "errordata"));
				} else {
					for (Map.Entry<HwClock, EventData> e : errorDataCache.getIfPresent(tt).entrySet()) {
						if (e.getValue().containsKey(par)) {
							errorData.put(e.getKey(), e.getValue().get(par));
						}
					}
				}
			}
			garbageCollector.registerUncachedPartialUsage(tt);
			Container container = parCache.get(tt);
			// The next pixel's start is derived from the count of samples already emitted, so
			// pixels stay aligned across tiles; ABSENT fills up to the tile's start.
			double sampleBnd = interval.getStartMillis() + (long) (  samples.size() * msPerPixel);
			int n_  = 0;
			while (sampleBnd < sourceRange.getStartMillis()) {
				n_++;
				samples.add(Sample.ABSENT);
				sampleBnd = interval.getStartMillis() + (long) (  samples.size() * msPerPixel);
			}
			
			HwClock p = timeLine.toHwClock((long) sampleBnd);
			// A tile that ends before the next pixel starts contributes nothing.
			if (tt.span.hasUpperBound() && p.ts > tt.span.upperEndpoint().ts) {
				continue;
			}
			p = new HwClock(p.ts);
			int leftIdx = tt.indexOf(p);
			// dtBase is scaled by 1000 before being added to a millisecond time.
			int dt = dtBase * 1000 ;
			// Each pixel's right edge p lies one base dt past its start, and rows [leftIdx,
			// rightIdx) are aggregated; with leftIdx 10 and p at index 16, getSample(10, 6). The
			// loop runs up to one pixel past the overlap's end.
			while (sampleBnd <= sourceRange.getEndMillis() + msPerPixel) {
				p = timeLine.toHwClock((long) sampleBnd + dt);
				// The step that takes the tile's last row ends past its span.
				boolean beyond = tt.span.hasUpperBound() && p.ts > tt.span.upperEndpoint().ts;
				if (beyond ? leftIdx >= tt.length() : !tt.span.contains(p)) break;
				// Past the span, p at least one tile dt beyond its upper endpoint takes the tile's
				// remaining rows up to length; otherwise indexOf(p) is used.
				int rightIdx = beyond && p.ts >= tt.span.upperEndpoint().ts + tt.getDt() ? tt.length() : tt.indexOf(p);
				int len = rightIdx - leftIdx;
				Sample sample = container.getSample(leftIdx, len);
				HwClock errTs = new HwClock(p.ts - tt.getDt());
				// An error sample stamped one tile dt before p takes a pixel slot of its own, is
				// flagged and removed, so each is shown once before the regular sample.
				if (errorData.containsKey(errTs)) {
					Sample errSample = errorData.get(errTs);
					errorData.remove(errTs);
					errSample.addFlag();
					samples.add(errSample);
					sampleBnd += msPerPixel;
				}
				samples.add(sample);
				leftIdx = rightIdx;
				sampleBnd += msPerPixel;
			}
		}
		return samples;
	}

	/**
	 * Uses the log preceding the cursor, falling back to the first log for times before any log.
	 */
	public Header getHeaderAt(DateTime cursor) {
		Tag<Log> logTag = timeMap.logs.getLower(timeLine.toHwClock(cursor));
		if (logTag == null) {
			logTag = timeMap.logs.getFirst();
		}
		return logTag.getValue().getHeader(source, pool);
	}

	/**
	 * Writes all necessary cache components into a ZIP structure.
	 * <p>
	 * Please use a {@link BufferedOutputStream} for best performance.
	 * @param pars data parameter names to include (or {@code null} for all)
	 * @param range HwClock range to be included (or {@code null} for all)
	 * @param outputStream the outputStream to write to. It will be wrapped in a {@link ZipOutputStream}
	 */
	public void writeDigest(Collection<String> pars, Range<HwClock> range, OutputStream outputStream) {
		HashMap<CacheKey, Container> toDisk = new HashMap<CacheKey, Container>();
		if (range == null) range = Range.all();
		ZipOutputStream stream = null;
		stream = new ZipOutputStream(outputStream);
		try {
			addToZip(stream, "Pool.ser", pool);
			for (Map.Entry<CacheKey, Container> entry : containerCache.asMap().entrySet()) {
				CacheKey key = entry.getKey();
				Container container = entry.getValue();
				if (
						!(key.tt instanceof FileTimeTile) && 
						range.encloses(key.tt.span) &&
						(pars == null || pars.contains(key.parId))
				) {
					// Each selected tile is cleaned up before it is serialized.
					key.tt.cleanUp();
					toDisk.put(key, container);
				}
			}
			addToZip(stream, "Containers.ser", toDisk);
			try {
				// The time map is serialized under its lock; an interrupt while locking skips the
				// entry, but unlock still runs.
				timeMap.lock();
				addToZip(stream, "TimeMap.ser", timeMap);
			} catch (InterruptedException ignore) {
			} finally {
				timeMap.unlock();
			}
		} catch (IOException e) {
			SGUtils.err("Could not write cache digest: " + e.getMessage());
		} finally {
			try {
				stream.finish();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * A fresh ObjectOutputStream per entry makes each entry an independent serialization stream;
	 * it is flushed, not closed, because closing would close the zip stream.
	 */
	private void addToZip(ZipOutputStream stream, String filename, Object o) throws IOException {
		SGUtils.log(" - %s", filename);
		stream.putNextEntry(new ZipEntry(filename));
		ObjectOutputStream oos = new ObjectOutputStream(new BufferedOutputStream(stream));
		oos.writeObject(o);
		oos.flush();
		stream.closeEntry();
	}

	/**
	 * Reads exactly one object from the named entry and closes that entry's stream afterwards.
	 */
	private Object loadFromZip(ZipFile file, String filename) throws IOException, ClassNotFoundException {
		ZipEntry entry = file.getEntry(filename);
		ObjectInputStream ois = new ObjectInputStream(
				new BufferedInputStream(file.getInputStream(entry)));
		// Only the types that writeDigest writes are read.
		ois.setObjectInputFilter(ObjectInputFilter.Config.createFilter(
				"ch.bruker.jac.servicegui.**;com.google.common.collect.*;org.joda.time.**;java.lang.*;java.util.**;!*"));
		Object o =  ois.readObject();
		ois.close();
		return o;
	}

	/**
	 * All three executors are told to stop before any wait, then get 10, 2 and 2 s; those still
	 * running are forced down and given 5 s more. An interrupt restores the thread's flag.
	 */
	public void terminateExecutors() {
		cronjobs.shutdown();
		queueProducer.dsWorker.shutdown();
		queueConsumer.workers.shutdown();
		SGUtils.log("Shutting down. Stopping cronjobs…");
		try {
			cronjobs.awaitTermination(10, TimeUnit.SECONDS);
			queueConsumer.workers.awaitTermination(2, TimeUnit.SECONDS);
			queueProducer.dsWorker.awaitTermination(2, TimeUnit.SECONDS);
			if (!cronjobs.isTerminated()) {
				cronjobs.shutdownNow();
				SGUtils.log("(terminated remaining cron jobs after timeout)");
				cronjobs.awaitTermination(5, TimeUnit.SECONDS);
			}
			if (!queueProducer.dsWorker.isTerminated()) {
				queueProducer.dsWorker.shutdownNow();
				SGUtils.log("(terminated remaining downsampling jobs after timeout)");
				queueProducer.dsWorker.awaitTermination(5, TimeUnit.SECONDS);
			}
			if (!queueConsumer.workers.isTerminated()) {
				queueConsumer.workers.shutdownNow();
				SGUtils.log("(terminated remaining queue jobs after timeout)");
				queueConsumer.workers.awaitTermination(5, TimeUnit.SECONDS);
			}
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	/**
	 * With jac.log present, the archived jac.log.1.gz is decompressed first and jac.log appended;
	 * otherwise SystemMessages.log alone is used. Line endings are normalized, and the caller
	 * receives the temp file.
	 */
	public File getSysMsg() throws IOException {
		File tmp = File.createTempFile("SystemMessages", ".txt");
		FileOutputStream out = new FileOutputStream(tmp);
		if (source.sysMsg.ls().contains(JAC_LOG_FILENAME)) {
			String archived = "jac.log.1.gz";
			if (source.sysMsg.ls().contains(archived)) {
				GZIPInputStream log = new GZIPInputStream(source.sysMsg.open(archived));
				SGUtils.eolNormalizingStreamCopy(log, out);
			}
			SGUtils.eolNormalizingStreamCopy(source.sysMsg.open(JAC_LOG_FILENAME), out);
		} else {
			SGUtils.eolNormalizingStreamCopy(source.sysMsg.open(SYSTEM_MESSAGES_FILENAME), out);
		}
		out.close();
		return tmp;
	}

	public Jac getJac() {
		return source.origin;
	}

	public Source getSource() {
		return source;
	}

	/**
	 * Undoes the bus registrations of producer and consumer, and also unregisters this store.
	 */
	public void unregisterEvents(EventBus updates) {
		updates.unregister(this.queueProducer);
		updates.unregister(this.queueConsumer);
		updates.unregister(this);
	}

	/**
	 * Returns true when no digest exists, and false only when deleting an existing one fails.
	 */
	public boolean invalidateDigest() {
		File digest = new File(source.localCache.getAbsolutePath(), CACHE_ON_DISK_FILENAME);
		if (digest.exists()) {
			return digest.delete();
		}
		return true;
	}

	public Pool getPool() {
		return pool;
	}
}
