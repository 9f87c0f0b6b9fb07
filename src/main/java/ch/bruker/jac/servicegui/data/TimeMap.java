/*
 * Stores timestamped values on several axes, each indexing the same Tag objects twice, by HwClock
 * and by DateTime, so exact, floor, ceiling and range lookups work on either clock. Inserts and
 * mapping checks convert between the two clocks through the bound TimeLine, so bindTimeLine must
 * run before any put or checkMapping, and again after deserialization because that field is
 * transient. Axis keeps one tag per key, while MultiAxis keeps several per key in sorted multimaps
 * guarded by a lock that lock() and unlock() also take. verifyTagMappings rebuilds every axis from
 * its HwClock keys once any stored DateTime drifts too far from the current TimeLine.
 */
package ch.bruker.jac.servicegui.data;

import com.google.common.collect.HashMultimap;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Multimap;
import com.google.common.collect.Range;
import com.google.common.collect.TreeMultimap;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.NavigableMap;
import java.util.Set;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.joda.time.DateTime;
import org.joda.time.Duration;
import org.joda.time.Interval;

/**
 * Holds various timestamped quantities like messages, system info, event data and logs.
 * 
 */
public class TimeMap implements Serializable {

	private static final long serialVersionUID = 6L;;
	
	/**
	 * Not serialized, so it is null after deserialization until rebound; every put, putAll,
	 * checkMapping and fixMapping dereferences it.
	 */
	private transient TimeLine timeLine;
	
	public final MultiAxis<String> errorMessages = new MultiAxis<>();
	public final MultiAxis<String> systemInfo = new MultiAxis<>();
	public final Axis<EventData> eventData = new Axis<>();
	
	public void bindTimeLine(TimeLine timeLine) {
		this.timeLine = timeLine;
	}
	
	/**
	 * Both maps must hold the same set of tags; each put removes the stale entry that the replaced
	 * tag left in the other map.
	 */
	public class Axis<V> implements Serializable {

		private static final long serialVersionUID = 1L;

		/**
		 * Package-private so the anonymous logs subclass can rewrite entries in place during
		 * deserialization.
		 */
		NavigableMap<HwClock, Tag<V>> hwClockMap;
		NavigableMap<DateTime, Tag<V>> dateTimeMap;
		{
			hwClockMap =  new ConcurrentSkipListMap<HwClock, Tag<V>>();
			dateTimeMap = new ConcurrentSkipListMap<DateTime, Tag<V>>();
		}

		Tag<V> createTag(HwClock hwClock, DateTime dateTime, V value) { 
			return new Tag<V>(hwClock, dateTime, value);
		}

		/**
		 * The DateTime comes from the TimeLine. Re-putting an existing HwClock replaces its tag,
		 * and the old tag's DateTime entry is dropped so it does not linger in dateTimeMap.
		 */
		public void put(HwClock hwClock, V value) {
			DateTime dateTime = timeLine.toDateTime(hwClock);
			Tag<V> tag = createTag(hwClock, dateTime, value);

			Tag<V> previous = hwClockMap.put(hwClock, tag);
			if (previous != null) {
				dateTimeMap.remove(previous.dateTime);
			}
			dateTimeMap.put(dateTime, tag);
		}

		/**
		 * Mirror of the HwClock put: the DateTime is the primary key here, and the replaced tag's
		 * HwClock entry is removed.
		 */
		void put(DateTime dateTime, V value) {
			HwClock hwClock = timeLine.toHwClock(dateTime);
			Tag<V> tag = createTag(hwClock, dateTime, value);

			Tag<V> previous = dateTimeMap.put(dateTime, tag);
			if (previous != null) {
				hwClockMap.remove(previous.hwClock);
			}
			hwClockMap.put(hwClock, tag);
		}

		void putAll(Map<HwClock, V> data) {
			for (Map.Entry<HwClock, V> d : data.entrySet()) {
				put(d.getKey(), d.getValue());
			}
		}

		/**
		 * Inserts a tag at the smallest int clock value and the epoch without consulting the
		 * TimeLine, so it works even before one is bound.
		 */
		void putDefault(V value) {
			HwClock hwClock = new HwClock(Integer.MIN_VALUE);
			DateTime dateTime = new DateTime(0);
			Tag<V> tag = createTag(hwClock, dateTime, value);

			hwClockMap.put(hwClock, tag);
			dateTimeMap.put(dateTime, tag);
		}

		public Tag<V> get(HwClock key) {
			return hwClockMap.get(key);
		}

		public Tag<V> get(DateTime key) {
			return dateTimeMap.get(key);
		}

		/**
		 * Nearest tag at or before the key, or null when every key is greater.
		 */
		public Tag<V> getLower(HwClock key) {
			Map.Entry<HwClock, Tag<V>> entry = hwClockMap.floorEntry(key);
			if (entry == null) {
				return null;
			}
			return entry.getValue();
		}

		public Tag<V> getLower(DateTime key) {
			Map.Entry<DateTime, Tag<V>> entry = dateTimeMap.floorEntry(key);
			if (entry == null) {
				return null;
			}
			return dateTimeMap.floorEntry(key).getValue();
		}

		/**
		 * Nearest tag at or after the key, or null when every key is smaller.
		 */
		public Tag<V> getUpper(HwClock key) {
			Map.Entry<HwClock, Tag<V>> entry = hwClockMap.ceilingEntry(key);
			if (entry == null) {
				return null;
			}
			return entry.getValue();
		}

		public Tag<V> getUpper(DateTime key) {
			Map.Entry<DateTime, Tag<V>> entry = dateTimeMap.ceilingEntry(key);
			if (entry == null) {
				return null;
			}
			return entry.getValue();
		}

		/**
		 * Returns live map views, not copies, and ignores whether each bound is open or closed:
		 * the lower endpoint is always inclusive and the upper one exclusive, so a closed range
		 * 10..20 yields keys 10 through 19.
		 */
		public Collection<Tag<V>> get(Range<HwClock> range) {
			if (range.equals(Range.<HwClock>all())) {
				return hwClockMap.values();
			}

			if (!range.hasUpperBound()) {
				return hwClockMap.tailMap(range.lowerEndpoint()).values();
			}
			if (!range.hasLowerBound()) {
				return hwClockMap.headMap(range.upperEndpoint()).values();
			}

			return hwClockMap.subMap(range.lowerEndpoint(), range.upperEndpoint()).values();
		}	

		/**
		 * Half-open like a Joda Interval: tags at the start are included, tags at the end are not.
		 */
		public Collection<Tag<V>> get(Interval range) {
			return dateTimeMap.subMap(range.getStart(), range.getEnd()).values();
		}

		synchronized void clear() {	
			hwClockMap.clear();
			dateTimeMap.clear();
		}

		/**
		 * lastEntry and firstEntry return null on an empty axis, so getLast and getFirst then
		 * throw NullPointerException.
		 */
		public Tag<V> getLast() {
			return dateTimeMap.lastEntry().getValue();
		}
		
		public Tag<V> getFirst() {
			return dateTimeMap.firstEntry().getValue();
		}

		/**
		 * Unknown keys raise IllegalArgumentException rather than returning null; the tag's
		 * DateTime entry is removed as well.
		 */
		public Tag<V> remove(HwClock hwClock) {
			Tag<V> removed = hwClockMap.remove(hwClock);
			if (removed == null) {
				throw new IllegalArgumentException("No mapping at " + hwClock);
			}
			dateTimeMap.remove(removed.dateTime);
			return removed;
		}
		
		/**
		 * The loop never breaks, so after the descending walk the key that remains is the matching
		 * tag with the smallest HwClock.
		 */
		public Tag<V> remove(V value) {
			HwClock key = null;
			for (Map.Entry<HwClock, Tag<V>> entry : hwClockMap.descendingMap().entrySet()) {
				if (entry.getValue().getValue().equals(value)) {
					key = entry.getKey();
				}
			}
			if (key == null) {
				throw new IllegalArgumentException("Value not present!");
			}
			return remove(key);
		}
		
		/**
		 * Live view ordered by DateTime rather than by HwClock.
		 */
		public Collection<Tag<V>> all() {
			return dateTimeMap.values();
		}
		
		/**
		 * Recomputes each tag's DateTime from its HwClock and stops at the first one off by more
		 * than the tolerance; with a 2 s tolerance a 2.5 s difference fails, while exactly 2 s
		 * passes because isLongerThan is strict.
		 */
		public boolean checkMapping(Duration tolerance) {
			boolean mapping_ok = true;
			for (Map.Entry<DateTime, Tag<V>> e : dateTimeMap.entrySet()) {
				Tag<V> tag = e.getValue();
				DateTime dateTime_ = timeLine.toDateTime(tag.hwClock);
				Duration dt = new Duration(Math.abs(dateTime_.getMillis() - tag.dateTime.getMillis()));
				if (dt.isLongerThan(tolerance)) {
					mapping_ok = false;
					break;
				}
			}
			return mapping_ok;
		}
		
		/**
		 * Values are kept but their DateTimes are rederived: the HwClock keys are snapshotted,
		 * both maps are cleared, and put recomputes each DateTime from the current TimeLine.
		 */
		public void fixMapping() {
			Map<HwClock, V> content = new HashMap<>();
			for (Map.Entry<HwClock, Tag<V>> e : hwClockMap.entrySet()) {
				content.put(e.getKey(), e.getValue().getValue());
			}
		
			clear();
			
			putAll(content);
		}
	}

	/**
	 * TreeMultimap keeps a sorted set per key, so values and tags must be comparable and equal
	 * tags under one key are stored only once.
	 */
	public class MultiAxis<V extends Comparable<V>> implements Serializable {

		private static final long serialVersionUID = 1L;
		
		private final TreeMultimap<HwClock, Tag<V>>  hwClockMap = TreeMultimap.create();
		private final TreeMultimap<DateTime, Tag<V>> dateTimeMap = TreeMultimap.create();
		
		// Guards map updates against concurrent reads.
		final Lock lock = new ReentrantLock();
		
		/**
		 * synchronized orders writers among themselves, while the lock also excludes flatten and
		 * any holder of TimeMap.lock(); the TimeLine conversion runs before the lock is taken.
		 */
		synchronized void put(HwClock hwClock, V value) {
			DateTime dateTime = timeLine.toDateTime(hwClock);
			Tag<V> tag = new Tag<V>(hwClock, dateTime, value);
			
			lock.lock();
			try {
				hwClockMap.put(hwClock, tag);
				dateTimeMap.put(dateTime, tag);
			} finally {
				lock.unlock();
			}
		}

		synchronized void put(DateTime dateTime, V value) {
			HwClock hwClock = timeLine.toHwClock(dateTime);
			Tag<V> tag = new Tag<V>(hwClock, dateTime, value);

			lock.lock();
			try {
				hwClockMap.put(hwClock, tag);
				dateTimeMap.put(dateTime, tag);
			} finally {
				lock.unlock();
			}
		}
		
		/**
		 * Each distinct HwClock is converted once, and all its payloads share that DateTime.
		 */
		synchronized void putAll(Multimap<HwClock, V> map) {
			lock.lock();
			try {
				for (Map.Entry<HwClock, Collection<V>> entry : map.asMap().entrySet()) {
					HwClock hwClock = entry.getKey();
					DateTime dateTime = timeLine.toDateTime(hwClock);
					for (V payload : entry.getValue()) {
						Tag<V> tag = new Tag<V>(hwClock, dateTime, payload);
						hwClockMap.put(hwClock, tag);
						dateTimeMap.put(dateTime, tag);
					}
				}
			} finally {
				lock.unlock();
			}
		}
		
		synchronized void putAll(Map<HwClock, V> map) {
			lock.lock();
			try {
				for (Map.Entry<HwClock, V> entry : map.entrySet()) {
					HwClock hwClock = entry.getKey();
					DateTime dateTime = timeLine.toDateTime(hwClock);
					Tag<V> tag = new Tag<V>(hwClock, dateTime, entry.getValue());
					hwClockMap.put(hwClock, tag);
					dateTimeMap.put(dateTime, tag);
				}
			} finally {
				lock.unlock();
			}
		}
		
		/**
		 * Copied, so callers see a snapshot; an absent key gives an empty list.
		 */
		public ImmutableList<Tag<V>> get(HwClock key) {
				return ImmutableList.copyOf(hwClockMap.get(key));
		}

		public ImmutableList<Tag<V>> get(DateTime key) {
				return ImmutableList.copyOf(dateTimeMap.get(key));
		}

		/**
		 * Unlike the DateTime variant, this throws NullPointerException when no key is at or below
		 * the given one.
		 */
		public Collection<Tag<V>> getLower(HwClock key) {
				return ImmutableList.copyOf(hwClockMap.asMap().floorEntry(key).getValue());
		}

		public Collection<Tag<V>> getLower(DateTime key) {
			if (dateTimeMap.isEmpty()) {
				return null;
			}
			Map.Entry<DateTime, Collection<Tag<V>>> entry = dateTimeMap.asMap().floorEntry(key);
			if (entry == null) {
				return null;
			}
			return ImmutableList.copyOf(entry.getValue());
		}

		/**
		 * Both endpoints are inclusive here, unlike Axis; a range bounded on only one side makes
		 * lowerEndpoint or upperEndpoint throw, and the all-range returns an unlocked live view.
		 */
		public Collection<Tag<V>> get(Range<HwClock> range) {
			if (range.equals(Range.<HwClock>all())) {
				return hwClockMap.values();
			}
			return flatten(hwClockMap.asMap().subMap(range.lowerEndpoint(), true, range.upperEndpoint(), true).values());
		}	

		/**
		 * Half-open interval: tags at the end instant are excluded.
		 */
		public Set<Tag<V>> get(Interval range) {
			return flatten(dateTimeMap.asMap().subMap(range.getStart(), range.getEnd()).values());
		}

		/**
		 * The search takes the first match in HwClock order and runs outside the lock; only the
		 * removal from both maps is locked.
		 */
		public synchronized Tag<V> remove(V value) {
			Tag<V> tag = null;
			for (Tag<V> entry : hwClockMap.values()) {
				if (entry.getValue().equals(value)) {
					tag = entry;
					break;
				}
			}
			if (tag == null) {
				throw new IllegalArgumentException("Value not present!");
			}
			lock.lock();
			try {
				dateTimeMap.remove(tag.dateTime, tag);
				hwClockMap.remove(tag.hwClock, tag);
			} finally {
				lock.unlock();
			}
			return tag;
		}
		
		/**
		 * Merges the per-key collections in key order, dropping duplicates while keeping order,
		 * and iterates the multimap views under the lock before returning an immutable copy.
		 */
		private <T> Set<T> flatten(Collection<Collection<T>> nested) {
			lock.lock();
			try {
				Set<T> out = new LinkedHashSet<T>();
				for (Collection<T> inner : nested) {
					out.addAll(inner);
				}
				return ImmutableSet.copyOf(out);
			} finally {
				lock.unlock();
			}
		}

		synchronized void clear() {	
			lock.lock();
			try {
				hwClockMap.clear();
				dateTimeMap.clear();
			} finally {
				lock.unlock();
			}
		}
		
		/**
		 * Counts tags, not distinct DateTimes.
		 */
		public int size() {
			return dateTimeMap.size();
		}
		
		public boolean checkMapping(Duration tolerance) {
			boolean mapping_ok = true;
			for (Map.Entry<DateTime, Tag<V>> e : dateTimeMap.entries()) {
				Tag<V> tag = e.getValue();
				DateTime dateTime_ = timeLine.toDateTime(tag.hwClock);
				Duration dt = new Duration(Math.abs(dateTime_.getMillis() - tag.dateTime.getMillis()));
				if (dt.isLongerThan(tolerance)) {
					mapping_ok = false;
					break;
				}
			}
			return mapping_ok;
		}

		/**
		 * Same rebuild as Axis.fixMapping; the nested synchronized clear and putAll calls re-enter
		 * the same monitor, which Java allows.
		 */
		public synchronized void fixMapping() {
			HashMultimap<HwClock, V> content = HashMultimap.create();
			for (Map.Entry<HwClock, Tag<V>> e : hwClockMap.entries()) {
				content.put(e.getKey(), e.getValue().getValue());
			}
		
			clear();
			
			putAll(content);
		}
	}
	

	/**
	 * Each axis is cleared on its own, so readers may briefly see some axes empty and others not.
	 */
	public void clear() {
		errorMessages.clear();
		systemInfo.clear();
		eventData.clear();
		logs.clear();
	}
	
	// On deserialization, all logs except the current one are replaced by pruned copies.
	public final Axis<Log> logs = new Axis<Log>() {

		private static final long serialVersionUID = 1L;

		// Runs after the default field restore; every tag except the current log is replaced at
		// the same keys, so both maps keep their sizes.
		private void readObject(ObjectInputStream ois) throws IOException, ClassNotFoundException {
			ois.defaultReadObject();
			for (Tag<Log> tag : all()) {
				if (tag.getValue() instanceof CurrentLog) {
					continue;
				}
				Tag<Log> prunedLog = new Tag<>(tag.hwClock, tag.dateTime, new PrunedLog(tag.getValue()));
				hwClockMap.put(tag.hwClock, prunedLog);
				dateTimeMap.put(tag.dateTime, prunedLog);
			}
		}
	};

	// Acquires both axis locks, giving up after a timeout instead of deadlocking.
	public synchronized void lock() throws InterruptedException, IOException {
		int failed = 0;
		// If the first tryLock succeeds and the second times out, the first lock is released
		// before the exception is thrown.
		boolean first = errorMessages.lock.tryLock(2, TimeUnit.SECONDS);
		// The systemInfo lock is tried only when the first one was acquired, so the wait can reach
		// about four seconds. The empty branch is success: both locks then stay held until
		// unlock().
		if (first &&
				systemInfo.lock.tryLock(2, TimeUnit.SECONDS)) {
		} else {
			if (first) {
				errorMessages.lock.unlock();
			}
			throw new IOException("Cannot lock timemap. Aborting...");
		}
	}

	// Ignore order of locks' release.
	public synchronized void unlock() {
		// ReentrantLock throws IllegalMonitorStateException unless the locking thread releases it.
		errorMessages.lock.unlock();
		systemInfo.lock.unlock();
	}
	
	// Check whether all mappings are within given tolerance. If not, recompute the DateTime
	// of all tags from their HwClock.
	public void verifyTagMappings() {
		// The || short-circuits at the first failing axis, and any single failure rebuilds all
		// four axes.
		Duration tol = Duration.standardSeconds(2); 
		if (!logs.checkMapping(tol) ||
			!eventData.checkMapping(tol) ||
			!systemInfo.checkMapping(tol) ||
			!errorMessages.checkMapping(tol)) {
			
			logs.fixMapping();
			eventData.fixMapping();
			systemInfo.fixMapping();
			errorMessages.fixMapping();
		}
	}
}
