/*
 * Converts between hardware clock stamps and absolute DateTimes through range maps of per-uptime
 * TimeMapping objects, and tracks which time spans are covered by raw log files or by downsampled
 * cache tiles. readTimeRefs loads the mappings from time_refs.bin, fills unanchored ones from
 * their neighbours, copies them into clkMap and derives millisMap, which also maps the downtime
 * gaps between uptimes. readLogFiles registers archive logs and the Current log as file tiles,
 * adds fallback mappings for logs the time references do not enclose, builds layers of cache tiles
 * linked to their parent tiles, and moves the data edge forward. updateCoverage merges file, cache
 * and time-reference coverage into the coverage map and covered set that the getters read. The
 * conversions need a filled clkMap and millisMap, so readTimeRefs has to run before them.
 */
package ch.bruker.jac.servicegui.data;

import ch.bruker.jac.servicegui.AppState;
import ch.bruker.jac.servicegui.Colors;
import ch.bruker.jac.servicegui.SGUtils;
import ch.bruker.jac.servicegui.api.ApiTalker;
import ch.bruker.jac.servicegui.collections.Pool;
import ch.bruker.jac.servicegui.data.cache.Descriptor;
import ch.bruker.jac.servicegui.data.io.Source;
import ch.bruker.util.JOptionPaneTB;
import ch.bruker.util.PlotFrame;

import com.google.common.base.Optional;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableRangeMap;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.ImmutableSortedSet;
import com.google.common.collect.Ordering;
import com.google.common.collect.Range;
import com.google.common.collect.RangeMap;
import com.google.common.collect.RangeSet;
import com.google.common.collect.TreeRangeMap;
import com.google.common.collect.TreeRangeSet;

import de.erichseifert.gral.plots.axes.AxisRenderer;

import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;

import javax.swing.JOptionPane;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Duration;
import org.joda.time.Interval;
import org.joda.time.Period;
import org.joda.time.ReadableInstant;

/**
 * A class for some basic mappings between the system clock and absolute time stamps.
 *
 * It also serves DateTime <-> HwClock conversion methods.
 */
public class TimeLine {
  /**
   * Each cache layer's dt is this factor times the dt of the layer below, in
   * generateCacheTimeTiles.
   */
  static final int DS_FACTOR = 10;
  /**
   * With factor 10 and the 60*60*24 limit, the layers get dt 60, 600, 6000 and 60000; 600000
   * exceeds the limit and ends the loop.
   */
  static final int DS_FIRST_LAYER_DT = 1*60;
  /** Number of dt steps covered by one cache time tile. */
  private static final int DS_TIME_TILE_LENGTH = 10000;
  /** A Mapping from HwClock time stamps (a.k.a. system uptime) to absolute time {@link DateTime}s. */
  public final RangeMap<HwClock, TimeMapping> clkMap;
  /**
   * A mapping form {@link DateTime} ranges to {@link HwClock} ranges (like the {@link TimeLine#clkMap}).
   * It is written in parallel to {@link TimeLine#clkMap}, for ease of data access.
   */
  public final RangeMap<DateTime, TimeMapping> millisMap;
  /**
   * Holds both file tiles and cache tiles; TimeTileIterator filters it by class, dt and span. The
   * set is backed by a ConcurrentHashMap, so iterating while tiles are added does not throw
   * ConcurrentModificationException.
   */
  final Set<TimeTile> timeTiles;
  /**
   * Tile of the open-ended Current log, or null; it is removed from timeTiles at the start of each
   * readLogFiles, so a re-read replaces it.
   */
  private FileTimeTile current = null;
  /**
   * Latest DateTime reached by the data; only bumpEdge moves it, and only forward. While null,
   * getters use the current time.
   */
  private DateTime edge;
  /**
   * DateTime ranges of millisMap whose mapping is not SINGULAR, i.e. the uptimes; rebuilt by
   * clkMapToMillisMap.
   */
  private final TreeRangeSet<DateTime> timeRefsCoverage;
  /** The coverage of the downsampled data. */
  public Range<HwClock> cacheCoverage;

  /**
   * HwClock spans of all registered file tiles, including the open-ended Current tile.
   */
  final TreeRangeSet<HwClock> fileCoverage;
  /**
   * Rebuilt as a whole by updateCoverage while holding this map's own lock.
   */
  private final RangeMap<DateTime, CoverageState> coverageMap;
  /**
   * Holds the ranges whose coverage state is RAW_FILES or DOWNSAMPLED; getUncoveredSet returns its
   * complement.
   */
  private final RangeSet<DateTime> uncoveredSet;
  private final Source source;
  private final AppState appState;

  /**
   * Creates an empty time line for the given source.
   *
   * {@see #readTimeRefs()}
   */
  public TimeLine(Source source, AppState appState) throws InvalidSourceException {
    this.timeTiles = Collections.newSetFromMap(new ConcurrentHashMap<TimeTile, Boolean>());
    this.clkMap = TreeRangeMap.create();
    this.millisMap = TreeRangeMap.create();
    this.appState = appState;
    this.source = source;
    fileCoverage = TreeRangeSet.create();
    timeRefsCoverage = TreeRangeSet.create();
    // Starts as everything below clock 0; generateCacheTimeTiles widens it with span(), so after a
    // first tile [0, 600000) it becomes (-inf, 600000).
    cacheCoverage = Range.lessThan(new HwClock(0));
    coverageMap = TreeRangeMap.create();
    uncoveredSet = TreeRangeSet.create();
  }

  private static final Header TIMEREFS_HEADER = new Header(
      new Pool<Descriptor>(), new HashMap<Integer, Descriptor>(), new LinkedList<Descriptor>(),48, 0);
  /**
   * Throws InvalidSourceException when the file cannot be read or yields no mappings, and
   * IllegalStateException when there are no anchors and the JAC clock cannot be queried.
   */
  public void readTimeRefs() {
    Demuxer timeRefs = null;
    try {
      InputStream in = source.current.open("time_refs.bin");
      timeRefs = new Demuxer(TIMEREFS_HEADER, in);
      timeRefs.run();
    } catch (IOException e) {
      throw new InvalidSourceException("Could not load time references.");
    }

    // timeRefs is non-null here, since a failed open or run has already thrown.
    final TreeRangeMap<HwClock, TimeMapping> timeMappings = timeRefs.getTimeMappings();

    if (timeMappings.asMapOfRanges().isEmpty()) {
      throw new InvalidSourceException("Empty time references.");
    }

    // Traversing timeRefs, catching anchor-ed mappings for later fitting
    TreeMap<HwClock, TimeMapping> upcoming = new TreeMap<>();
    // Collects every mapping with an origin other than TBD, keyed by the clock at the start of its
    // range, for the neighbour lookup below.
    for (Map.Entry<Range<HwClock>, TimeMapping> entry : timeMappings.asMapOfRanges().entrySet()) {
      final TimeMapping timeMapping = entry.getValue();
      if (timeMapping.getOrigin().equals(TimeMapping.Origin.TBD)) {
        continue;
      }
      upcoming.put(entry.getKey().lowerEndpoint(), timeMapping);
    }

    // Without any anchor, the first mapping in clock order gets one anchor pairing the JAC's
    // current clock with the current UTC time, is marked MANUAL and fitted. It is not put into
    // upcoming, so later TBD mappings reach it only through the previous-mapping chain below.
    if (upcoming.isEmpty()) {
      warnNoTimeAnchors();
      final DateTime dateTime = DateTime.now(DateTimeZone.UTC);
      final TimeMapping fake = timeMappings.asMapOfRanges().values().iterator().next();
      HwClock now = null;
      try {
        now = source.api.getJacHwClock();
      } catch (ApiTalker.RemoteException e) {
        SGUtils.err("No time mappings in log, and JAC doesn't respond. Aborting.");
        e.printStackTrace();
        throw new IllegalStateException();
      }
      fake.addTimeAnchor(now, dateTime.getMillis(), dateTime.getZone());
      fake.origin = TimeMapping.Origin.MANUAL;
      fake.fit();
    }

    // A TBD mapping copies the fit of the next anchored mapping that starts strictly after its own
    // start, else of the mapping just before it, which may itself have inherited. Example: for
    // A(TBD), B(anchored), C(TBD), A inherits from B through upcoming and C from B as previous.
    TimeMapping previous = null;
    for (Map.Entry<Range<HwClock>, TimeMapping> entry : timeMappings.asMapOfRanges().entrySet()) {
      final Range<HwClock> span = entry.getKey();
      final TimeMapping timeMapping = entry.getValue();
      if (timeMapping.getOrigin().equals(TimeMapping.Origin.TBD)) {
        final Map.Entry<HwClock, TimeMapping> next = upcoming.higherEntry(span.lowerEndpoint());
        if (next != null) {
          timeMapping.inheritFit(next.getValue());
        } else if (previous != null) {
          timeMapping.inheritFit(previous);
        }
      }
      previous = timeMapping;
    }

    // Constructing the time mappings with the leading/trailing unanchor-ed intervals complemented:
    clkMap.clear();

    // clkMap takes the mappings in the same clock ranges as read.
    for (Map.Entry<Range<HwClock>, TimeMapping> entry : timeMappings.asMapOfRanges().entrySet()) {
      clkMap.put(entry.getKey(), entry.getValue());
    }

    // millisMap and timeRefsCoverage are derived from clkMap, so they are rebuilt after each
    // change to it.
    clkMapToMillisMap();
  }

  /**
   * Drops tiles and file coverage only; the maps, the edge and current stay as they are.
   */
  void clear() {
    timeTiles.clear();
    fileCoverage.clear();
  }

  /**
   * Tests the files (presumably the log-files) in the input source,
   * parses them for their HwClock time coordinates
   * and registers them as file time tiles.
   */
  Map<HwClock, Log> readLogFiles(Pool pool) {
    // fileCoverage is rebuilt from scratch by the scan below.
    fileCoverage.clear();

    if (current != null) {
      timeTiles.remove(current);
    }

    final Map<HwClock, Log> added = new HashMap<>();

    ArchiveLog previousLog = null;
    boolean clkMapDirty = false;
    // Sorted copy, so logs are visited in filename order; the collision check only compares each
    // log with the last accepted one and so depends on that order.
    Collection<String> ls = ImmutableSortedSet.copyOf(source.archives.ls());
    for (String filename : ls) {
      if ( ArchiveLog.DATA_ARCHIVE.matcher(filename).matches() ) {
        final ArchiveLog log = new ArchiveLog(filename);
        // A log whose span overlaps or touches the last accepted log's span is skipped;
        // isConnected is also true for ranges that only share an endpoint.
        if (previousLog != null && previousLog.span.isConnected(log.span)) {
          SGUtils.log("Colliding log files: %s already covered by %s", log.span, previousLog.span);
          continue;
        }
        previousLog = log;
        final Range<DateTime> fileSpan = toDateTime(log.span);
        // If the uptimes in the time references do not fully enclose the log, a MANUAL mapping
        // over the log's clock span is added. It copies the fit of the mapping at the log's start,
        // or else of the first mapping starting at or after that clock. The put overwrites any
        // overlapping part of clkMap.
        if (!timeRefsCoverage.encloses(fileSpan)) {
          final TimeMapping fakey = TimeMapping.empty();
          TimeMapping closest = clkMap.get(log.span.lowerEndpoint());
          if (closest == null) {
            for (Map.Entry<Range<HwClock>, TimeMapping> entry : clkMap.asMapOfRanges().entrySet()) {
              if (entry.getKey().lowerEndpoint().ts < log.span.lowerEndpoint().ts) {
                continue;
              }
              closest = entry.getValue();
              break;
            }
          }
          fakey.inheritFit(closest);
          fakey.origin = TimeMapping.Origin.MANUAL;
          clkMap.put(log.span, fakey);
          SGUtils.log("Logfile unknown to time reference: %s.", log.span);
          clkMapDirty = true;
        }
        final FileTimeTile tt = new FileTimeTile(log.span);
        timeTiles.add(tt);
        fileCoverage.add(tt.span);
        added.put(log.span.lowerEndpoint(), log);
      }
    }

    // millisMap is rebuilt once after all fallback mappings are in place instead of once per log.
    if (clkMapDirty) {
      clkMapToMillisMap();
    }

    // Cache tiles are built before the Current tile is added, so only archive tiles serve as
    // parents of the first layer.
    generateCacheTimeTiles();

    // The Current log is run once through its demuxer to find its first clock stamp and edge, then
    // reset.
    if (source.current.ls().contains("Current.xml")) {
      final CurrentLog log = new CurrentLog();
      try {
        HwClock start = null;
        Demuxer demuxer = log.getDemuxer(source, pool);
        start = demuxer.run();

        // Without samples the edge comes from the end of archive coverage and no Current tile is
        // registered.
        if (start == null || demuxer.getSamplePeriod() == -1) {
          SGUtils.err("No data in Current-log. Continuing without...");
          if (!fileCoverage.isEmpty()) {
            bumpEdge(fileCoverage.span().upperEndpoint());
          }
          return added;
        }
        bumpEdge(demuxer.getEdge());
        log.reset(source, pool);

        // The span has no upper bound; toInterval ends such spans at the app's time-line end.
        final Range<HwClock> span = Range.atLeast(start);
        log.span = span;

        FileTimeTile tt = new FileTimeTile(span);
        timeTiles.add(tt);
        fileCoverage.add(tt.span);
        current = tt;

        added.put(start, log);
      } catch (IOException e) {
        e.printStackTrace();
      }
    } else if (!fileCoverage.isEmpty()) {
      bumpEdge(fileCoverage.span().upperEndpoint());
    }
    return added;
  }

  private void warnNoTimeAnchors() {
    final String msg = "<html>The data from "+appState.system.name+" contains no timing information yet.<br/>" +
        "Therefore, the current and preceding uptimes will be concatenated.<br/>";
    final String title = "Missing timing information";
    // The dialog's result is not used, so OK and Cancel both let loading continue.
    JOptionPaneTB.showConfirmDialog(
        appState.getRootFrame(), msg, title,
        JOptionPane.OK_CANCEL_OPTION, SGUtils.PROGRAM_ICONS);
  }

  /**
   * Converts a guava {@link Range} into a joda {@link Interval}.
   */
  public static Interval m(Range<DateTime> span) {
    // An unbounded lower end becomes the epoch and an unbounded upper end becomes now; bound types
    // are dropped. Joda's Interval throws IllegalArgumentException if the end is before the start,
    // which plot catches.
    final DateTime lower;
    final DateTime upper;
    if (span.hasLowerBound()) {
      lower = span.lowerEndpoint();
    } else {
      lower = new DateTime(0l);
    }
    if (span.hasUpperBound()) {
      upper = span.upperEndpoint();
    } else {
      upper = new DateTime();
    }
    return new Interval(lower, upper);
  }

  /**
   * Converts a joda {@link Interval} into a guava {@link Range}.
   */
  public static Range<DateTime> m(Interval span) {
    // Both ends become closed bounds.
    return Range.closed(span.getStart(), span.getEnd());
  }

  /** Constructs a new range that includes the given range, augmented by a given length to each side. */
  public static Range<DateTime> pad(Range<DateTime> range, long millis) {
    // Both bounds are required. Example: [1000, 2000] padded by 500 gives closed [500, 2500], with
    // DateTimes in the default zone.
    long start = range.lowerEndpoint().getMillis() - millis;
    long end = range.upperEndpoint().getMillis() + millis;
    return Range.closed(new DateTime(start), new DateTime(end));
  }

  /**
   * Walks the uptimes in clock order. The gap since the previous shutdown gets a SINGULAR mapping
   * built from the uptime's start clock, and the first uptime gets everything before its startup.
   * When a startup lies before the previous shutdown, the gap range [shutdown, shutdown) is empty,
   * so Guava's put does nothing, and the new uptime's put overwrites the tail of the previous one.
   * Example: shutdown at T1 and next startup at T2 > T1 give a singular [T1, T2) followed by the
   * uptime from T2. Only millisMap is locked here, not clkMap.
   */
  private void clkMapToMillisMap() {
    synchronized (millisMap) {
      millisMap.clear();
      HwClock shutdownClk = null;
      DateTime shutdown = null;
      for (Map.Entry<Range<HwClock>, TimeMapping> entry : clkMap.asMapOfRanges().entrySet()) {
        final TimeMapping mapping = entry.getValue();
        Range<HwClock> clkRange = entry.getKey();

        final DateTime startup = mapping.map(clkRange.lowerEndpoint());
        final Range<DateTime> downtime;
        if (shutdown == null) {
          downtime = Range.lessThan(startup);
        } else if (startup.isBefore(shutdown)) {
          downtime = Range.closedOpen(shutdown, shutdown);
          final Period shift = new Duration(startup, shutdown).toPeriod();
          SGUtils.log("Negative downtime: %s until %s, aka. -%s", shutdown, startup,
              SGUtils.PERIOD_FORMATTER.print(shift));
        } else {
          downtime = Range.closedOpen(shutdown, startup);
        }
        millisMap.put(downtime, TimeMapping.singular(clkRange.lowerEndpoint(), mapping.getDateTimeZone()));

        if (clkRange.hasUpperBound()) {
          shutdownClk = clkRange.upperEndpoint();
          shutdown = mapping.map(shutdownClk);
          millisMap.put(Range.closedOpen(startup, shutdown), mapping);
        } else {
          millisMap.put(Range.atLeast(startup), mapping);
        }
      }

      // Ranges that touch are merged by TreeRangeSet, so consecutive uptimes form one covered
      // range.
      timeRefsCoverage.clear();
      for (Map.Entry<Range<DateTime>, TimeMapping> e : millisMap.asMapOfRanges().entrySet()) {
        if (e.getValue().getOrigin().equals(TimeMapping.Origin.SINGULAR)) {
          continue;
        }
        timeRefsCoverage.add(e.getKey());
      }
    }
  }

  /**
   * Converting a point in hardware clock time to the {@link DateTime} counterpart.
   * If there is no time mapping at the given position, the time mapping closest to it is chosen.
   * @param hwClock the hardware clock time coordinate.
   * @return the absolute time, aka. {@link DateTime} counter part.
   */
  public DateTime toDateTime(HwClock hwClock) {
    // Without a mapping at the clock, the iterator takes the lowest mapping among those at or
    // below it, or failing that the lowest one at or above. With an empty clkMap, next() throws
    // NoSuchElementException.
    TimeMapping timeMapping = clkMap.get(hwClock);
    if (timeMapping == null) {
      Iterator<TimeMapping> it = clkMap.subRangeMap(Range.atMost(hwClock)).asMapOfRanges().values().iterator();
      if (!it.hasNext()) {
        it = clkMap.subRangeMap(Range.atLeast(hwClock)).asMapOfRanges().values().iterator();
      }
      timeMapping = it.next();
    }
    return timeMapping.map(hwClock);
  }

  /**
   * Converting an absolute time to the HwClock counter part.
   * @param millis the absolute UNIX-time (in milli-sec), aka. the number of milli-sec since 1970-01-01
   * @return the hardware clock time coordinate
   */
  public HwClock toHwClock(long millis) {
    // In a downtime range the SINGULAR mapping, built from the next uptime's start clock, is used.
    synchronized (millisMap) {
      final TimeMapping timeMapping = millisMap.get(new DateTime(millis));
      return timeMapping.map(millis);
    }
  }
  HwClock toHwClock(final ReadableInstant instant) {
    return toHwClock(instant.getMillis());
  }
  /**
   * When the mapped ends come out reversed, the millisMap entries inside the interval are printed
   * to stderr with their clock start, end, gap to the previous end and length.
   */
  Range<HwClock> toHwClock(Interval interval) {
    final HwClock lower = toHwClock(interval.getStartMillis());
    final HwClock upper = toHwClock(interval.getEndMillis());
    if (lower.ts > upper.ts) {
      System.err.println("Error in time map!");
      final RangeMap<DateTime, TimeMapping> map = millisMap.subRangeMap(m(interval));
      double lastEnd = 0;
      for (Map.Entry<Range<DateTime>, TimeMapping> entry : map.asMapOfRanges().entrySet()) {
        final Range<DateTime> range = entry.getKey();
        double start = entry.getValue().millisToClk.transform(range.lowerEndpoint().getMillis());
        double end = entry.getValue().millisToClk.transform(range.upperEndpoint().getMillis());
        System.err.printf("\t%s => %9.0f..%9.0f gap=%-6.0f   d=%-6.0f\n", range, start, end, start-lastEnd, end-start);
        lastEnd = end;
      }
      System.err.println();
    }
    return Range.closed(lower, upper);
  }
  /**
   * An open-ended clock range ends at the app's time-line end, or has zero length if it starts
   * after that end.
   */
  Interval toInterval(Range<HwClock> tsRange) {
    final DateTime start = toDateTime(tsRange.lowerEndpoint());
    if (!tsRange.hasUpperBound()) {
      if (start.isAfter(appState.getTimeLineEnd())) {
        return new Interval(start, Duration.ZERO);
      }
      return new Interval(start, appState.getTimeLineEnd());
    }
    final DateTime end = toDateTime(tsRange.upperEndpoint());
    return new Interval(start, end);
  }
  /**
   * Bound types are kept; only the endpoints are mapped through clkMap.
   */
  Range<DateTime> toDateTime(Range<HwClock> range) {
    if (!range.hasUpperBound() && !range.hasLowerBound()) {
      return Range.all();
    } else if (!range.hasLowerBound()) {
      return Range.upTo(toDateTime(range.upperEndpoint()), range.upperBoundType());
    } else if (!range.hasUpperBound()) {
      return Range.downTo(toDateTime(range.lowerEndpoint()), range.lowerBoundType());
    } else {
      return Range.range(
          toDateTime(range.lowerEndpoint()), range.lowerBoundType(),
          toDateTime(range.upperEndpoint()), range.upperBoundType());
    }
  }
  /**
   * Converted ranges that overlap or touch merge in the TreeRangeSet.
   */
  private RangeSet<DateTime> toDateTime(RangeSet<HwClock> rangeSet) {
    final TreeRangeSet<DateTime> set = TreeRangeSet.create();
    for (Range<HwClock> range : rangeSet.asRanges()) {
      set.add(toDateTime(range));
    }
    return set;
  }
  /**
   * Inverse of toDateTime(Range), with endpoints mapped through millisMap.
   */
  public Range<HwClock> toHwClock(Range<DateTime> range) {
    if (!range.hasUpperBound() && !range.hasLowerBound()) {
      return Range.all();
    } else if (!range.hasLowerBound()) {
      return Range.upTo(toHwClock(range.upperEndpoint()), range.upperBoundType());
    } else if (!range.hasUpperBound()) {
      return Range.downTo(toHwClock(range.lowerEndpoint()), range.lowerBoundType());
    } else {
      return Range.range(
          toHwClock(range.lowerEndpoint()), range.lowerBoundType(),
          toHwClock(range.upperEndpoint()), range.upperBoundType());
    }
  }

  /**
   * States are laid in order, each put overwriting the earlier ones: NOT_INCLUDED everywhere,
   * DOWNSAMPLED over cacheCoverage, RAW_FILES over file coverage. Then every span where the system
   * was not up, meaning neither file coverage nor a time-reference uptime before the edge, is
   * removed. The map is built locally and swapped in under the lock, so readers see either the old
   * or the new state.
   */
  void updateCoverage() {
    if (fileCoverage == null) {
      throw new IllegalStateException("fileCoverage must not be null!");
    }
    TreeRangeMap<DateTime, CoverageState> coverageMap_ = TreeRangeMap.create();
    final RangeSet<DateTime> systemWasUp = TreeRangeSet.create();
    systemWasUp.addAll(toDateTime(fileCoverage));
    systemWasUp.addAll(timeRefsCoverage.subRangeSet(Range.lessThan(getEdge())));
    coverageMap_.put(Range.<DateTime>all(), CoverageState.NOT_INCLUDED);
    coverageMap_.put(toDateTime(cacheCoverage), CoverageState.DOWNSAMPLED);
    for (Range<DateTime> range : toDateTime(fileCoverage).asRanges()) {
      coverageMap_.put(range, CoverageState.RAW_FILES);
    }
    for (Range<DateTime> range : systemWasUp.complement().asRanges()) {
      coverageMap_.remove(range);
    }
    synchronized (coverageMap) {
      coverageMap.clear();
      coverageMap.putAll(coverageMap_);
    }

    synchronized (uncoveredSet) {
      uncoveredSet.clear();
      for (Map.Entry<Range<DateTime>, CoverageState> entry : coverageMap.asMapOfRanges().entrySet()) {
        if (entry.getValue() != CoverageState.RAW_FILES &&
            entry.getValue() != CoverageState.DOWNSAMPLED)
        {
          continue;
        }
        uncoveredSet.add(entry.getKey());
      }
    }
  }

  /**
   * For each layer, tiles of len = dt * DS_TIME_TILE_LENGTH are cut from clock 0 while ts + len
   * stays at or below right, after right has been moved by lower(len). Example: dt 60 gives len
   * 600000 and tiles [0, 600000), [600000, 1200000) and so on. A tile already present with the
   * same dt and start is reused, and the parents are linked to it again.
   */
  private void generateCacheTimeTiles() {
    if (fileCoverage.isEmpty()) {
      return;
    }
    HwClock right = fileCoverage.span().upperEndpoint();
    TimeTileIterator<? extends TimeTile> parentLayer = fileTimeTiles();
    for (int dt = DS_FIRST_LAYER_DT; dt <= 60*60*24; dt *= DS_FACTOR) {

      final int len = dt * DS_TIME_TILE_LENGTH;
      right = right.lower(len);
      for (int ts = 0; ts+len <= right.ts; ts += len) {
        HwClock left = new HwClock(ts);
        final Range<HwClock> ttSpan = Range.closedOpen(left, new HwClock(ts + len));
        // fork() snapshots the parent layer, so the in() filter narrows only the copy and
        // parentLayer stays usable for the next tile.
        ImmutableSortedSet<? extends TimeTile> parents = parentLayer.fork().in(ttSpan).sorted();
        Optional<CacheTimeTile> optional = cacheTimeTiles().withDt(dt).at(left).first();
        CacheTimeTile cacheTile = optional.or(new CacheTimeTile(dt, ttSpan, parents));
        for (TimeTile parent : parents) {
          parent.children.add(cacheTile);
        }
        if (!optional.isPresent()) {
          timeTiles.add(cacheTile);
          cacheCoverage = cacheCoverage.span(cacheTile.span);
        }
      }
      // The next layer's parents are all tiles with this layer's dt.
      parentLayer = timeTiles().withDt(dt);
    }
  }

  TimeTileIterator<TimeTile> timeTiles() {
    return new TimeTileIterator<>(TimeTile.class);
  }

  TimeTileIterator<FileTimeTile> fileTimeTiles() {
    return new TimeTileIterator<>(FileTimeTile.class);
  }

  TimeTileIterator<CacheTimeTile> cacheTimeTiles() {
    return new TimeTileIterator<>(CacheTimeTile.class);
  }

  public FileTimeTile getCurrent() {
    return current;
  }

  /**
   * Each filter method narrows head in place and returns this, so filters pile up on the same
   * instance; fork() hands out an independent copy.
   */
  class TimeTileIterator<T extends TimeTile> implements Iterable<T> {

    private FluentIterable<T> head;

    private TimeTileIterator(Class clazz) {
      this.head = FluentIterable.from(timeTiles).filter(clazz);
    }

    private TimeTileIterator(final Collection<T> collection) {
      this.head = FluentIterable.from(collection);
    }

    /**
     * Keeps tiles whose span contains the instant.
     */
    public TimeTileIterator<T> at(final HwClock instant) {
      head = head.filter(new Predicate<TimeTile>() {
        @Override
        public boolean apply(TimeTile timeTile) {
          return timeTile.span.contains(instant);
        }
      });
      return this;
    }

    /**
     * An instant in a downtime range (SINGULAR mapping) matches no tile, so the chain is emptied.
     * The argument is cast to DateTime.
     */
    public TimeTileIterator<T> at(final ReadableInstant instant) {
      if (millisMap.get((DateTime) instant).getOrigin() == TimeMapping.Origin.SINGULAR) {
        head = head.limit(0);
        return this;
      } else {
        return at(toHwClock(instant));
      }
    }

    public TimeTileIterator<T> at(long millis) {
      return at(toHwClock(millis));
    }

    /**
     * isConnected is checked first because Guava's intersection throws for disconnected ranges.
     * The emptiness test drops tiles that only touch the interval, e.g. [0, 10) against [10, 20).
     */
    public TimeTileIterator<T> in(final Range<HwClock> interval) {
      head = head.filter(new Predicate<TimeTile>() {
        @Override
        public boolean apply(TimeTile timeTile) {
          return interval.isConnected(timeTile.span)
              && !interval.intersection(timeTile.span).isEmpty();
        }
      });
      return this;
    }

    public TimeTileIterator<T> in(final Interval interval) {
      return in(toHwClock(interval));
    }

    /**
     * Materializes head once; this iterator and the returned one both read the same snapshot, so
     * tiles added later are not seen by either.
     */
    TimeTileIterator<T> fork() {
      ImmutableSet<T> set = head.toSet();
      head = FluentIterable.from(set);
      return new TimeTileIterator<>(set);
    }

    TimeTileIterator<T> withDt(final int dt) {
      head = head.filter(new Predicate<TimeTile>() {
        @Override
        public boolean apply(TimeTile timeTile) {
          return timeTile.getDt() == dt;
        }
      });
      return this;
    }

    /**
     * Sorts by the tiles' natural ordering.
     */
    ImmutableSortedSet<T> sorted() {
      Ordering<T> byLeft = Ordering.natural();
      return sortedBy(byLeft);
    }

    ImmutableSortedSet<T> sortedBy(Comparator<T> comparator) {
      return head.toSortedSet(comparator);
    }

    /**
     * first() and last() follow the backing set's iteration order, which is unspecified for the
     * concurrent tile set unless the source was sorted.
     */
    public Optional<T> first() {
      return head.first();
    }

    @Override
    public Iterator<T> iterator() {
      return head.iterator();
    }

    public Optional<T> last() {
      return head.last();
    }
  }

  public enum CoverageState {
    RAW_FILES,
    DOWNSAMPLED,
    NOT_INCLUDED
  }

  /**
   * Uses the zone of the mapping for the latest DateTime range; an empty millisMap makes next()
   * throw NoSuchElementException.
   */
  public DateTimeZone getSourceTimeZone() {
    synchronized (millisMap) {
      return millisMap.asDescendingMapOfRanges().values().iterator().next().timeZone;
    }
  }

  public DateTime getEdge() {
    if (edge == null) {
      return DateTime.now();
    }
    return edge;
  }

  /**
   * Returns the live set, which later reads clear and refill.
   */
  public TreeRangeSet<HwClock> getFileCoverage() {
    return fileCoverage;
  }

  /** Draws the time line mapping in a graph. */
  public void plot() {
    PlotFrame plot;
    plot = new PlotFrame("Time mapping", "HwClock", "");
    AxisRenderer axisRenderer = plot.getAxisRenderer("y");
    axisRenderer.setTickLabelFormat(SimpleDateFormat.getDateTimeInstance());
    axisRenderer.setTickLabelRotation(75);
    plot.setMargins(20, 80, 60, 60);

    // TODO This does not belong in here.. ;-)
    final RangeMap<DateTime, TimeMapping> map = millisMap.subRangeMap(Range.atLeast(DateTime.now().minusDays(3)));
    for (Map.Entry<Range<DateTime>, TimeMapping> entry : map.asMapOfRanges().entrySet()) {
      final Interval uptime;
      try {
        uptime = m(entry.getKey());
      } catch (IllegalArgumentException iae) {
        iae.printStackTrace();
        continue;
      }
      for (Map.Entry<HwClock, DateTime> anchor : entry.getValue().anchors.entrySet()) {
        plot.add(anchor.getKey().ts, anchor.getValue().getMillis());
      }
      plot.strokeWidth = 0;
      plot.markerSize = 2;
      plot.markerColor = Colors.getHashColor(1f, 0.5f, uptime);
      plot.draw();
      long y = uptime.getStartMillis();
      if (y == 0) { continue; }
      plot.add(entry.getValue().map(uptime.getStartMillis()).ts, y);
      plot.add(entry.getValue().map(uptime.getEndMillis()).ts, uptime.getEndMillis());
      plot.markerSize = 0;
      plot.strokeColor = plot.markerColor;
      plot.strokeWidth = 1;
      plot.draw();
    }
    plot.finish(true);
  }

  /**
   * Returns an immutable snapshot cut at the edge, or at now while no edge is set.
   */
  public RangeMap<DateTime, CoverageState> getCoverage() {
    synchronized (coverageMap) {
      if (edge == null) {
        return ImmutableRangeMap.copyOf(coverageMap.subRangeMap(Range.atMost(DateTime.now())));
      }
      return ImmutableRangeMap.copyOf(coverageMap.subRangeMap(Range.atMost(edge)));
    }
  }

  /**
   * Everything after the edge is part of the result. subRangeSet and complement are Guava views,
   * so later updateCoverage calls show through.
   */
  public RangeSet<DateTime> getUncoveredSet() {
    if (edge == null) {
      return uncoveredSet.subRangeSet(Range.atMost(DateTime.now())).complement();
    } else {
      return uncoveredSet.subRangeSet(Range.atMost(edge)).complement();
    }
  }

  public void bumpEdge(HwClock edgeTs) {
    // Both the check and the assignment map the clock through clkMap; an earlier or equal time
    // leaves the edge unchanged.
    if (edge == null || this.toDateTime(edgeTs).isAfter(edge)) {
      edge = this.toDateTime(edgeTs);
    }
  }
}
