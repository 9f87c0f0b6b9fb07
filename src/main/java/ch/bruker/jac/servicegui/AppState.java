package ch.bruker.jac.servicegui;

import ch.bruker.jac.config.JacPublicDefinitions;
import ch.bruker.jac.servicegui.data.CacheVisualizer;
import ch.bruker.jac.servicegui.data.DataStore;
import ch.bruker.jac.servicegui.data.ExportCsv;
import ch.bruker.jac.servicegui.data.Header;
import ch.bruker.jac.servicegui.data.HwClock;
import ch.bruker.jac.servicegui.data.Log;
import ch.bruker.jac.servicegui.data.MetaPar;
import ch.bruker.jac.servicegui.data.Sample;
import ch.bruker.jac.servicegui.data.SaveDialog;
import ch.bruker.jac.servicegui.data.Tag;
import ch.bruker.jac.servicegui.data.TimeLine;
import ch.bruker.jac.servicegui.data.TimeMap;
import ch.bruker.jac.servicegui.data.cache.Descriptor;
import ch.bruker.jac.servicegui.systems.JacType;
import ch.bruker.jac.servicegui.systems.Settings;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.RangeMap;
import com.google.common.collect.RangeSet;
import com.google.common.eventbus.Subscribe;

import java.awt.datatransfer.Transferable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.TransferHandler;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.Duration;
import org.joda.time.Interval;
import org.joda.time.format.DateTimeFormatter;

/**
 * The state of one viewer window: the data store it shows, the cursor, the scope, the GUI mode
 * and the user level. Every change is posted on {@link #updates}, the bus that the window's
 * parts listen on.
 */
public class AppState extends AbstractState {

	/** Written only here; VOID until a data store is bound. */
	public volatile GuiMode mode = GuiMode.VOID;
	public final JacType system;
	public final Settings settings;
	/** The log header in force at the cursor; set when a data store is bound. */
	public volatile Header cursorHeader;
	/** Takes the file drops that a wrapped component cannot import itself. */
	public TransferHandler dropFallback;

	/**
	 * A cached pool starts a thread whenever none is idle, so doAsync never waits for a free
	 * thread.
	 */
	private final ExecutorService async = Executors.newCachedThreadPool(new NamedThreadFactory("Async"));
	/**
	 * The set is concurrent, so getActivePars can copy it while setParVisibility runs on another
	 * thread.
	 */
	private final Set<String> activePars = ConcurrentHashMap.newKeySet();
	/**
	 * A meta parameter's descriptor and samples take precedence over the header and the cache for
	 * its id.
	 */
	private final Map<String, MetaPar> metaPars = new ConcurrentHashMap<>();
	private JFrame rootFrame;
	private volatile DataStore dataStore;
	private volatile DateTime cursor;
	private volatile Interval scope;
	private volatile JacPublicDefinitions.UserLevel userLevel = JacPublicDefinitions.UserLevel.USER;
	private volatile Settings.Timezones timeZoneSource;

	public AppState(JacType system) {
		super("App");
		this.system = system;
		this.settings = new Settings(system);
		// This is remembered so that handleTrigger can tell a changed time zone from any other
		// repaint.
		this.timeZoneSource = settings.timeZoneSource.get();
	}

	/**
	 * Settings are read again after the settings dialog saved them; a changed time zone re-posts
	 * the cursor, so that every label shows it in the new zone.
	 */
	@Subscribe
	public void handleTrigger(Trigger trigger) {
		if (!trigger.is("timeLineRepaint")) return;
		Settings.Timezones source = settings.timeZoneSource.get();
		if (source == timeZoneSource) return;
		timeZoneSource = source;
		// Guava's bus dispatches by event class, so posting the DateTime again reaches every
		// cursor subscriber.
		if (cursor != null) updates.post(cursor);
	}

	public void bindRootFrame(JFrame frame) {
		this.rootFrame = frame;
	}

	public JFrame getRootFrame() {
		return rootFrame;
	}

	public void bindDataStore(DataStore dataStore, boolean live) {
		bindDataStore(dataStore, live, false);
	}

	/**
	 * Attaches the store. The first binding sets the mode (a live source starts tracking the
	 * newest data), puts the cursor at the end of the time line and the scope on the whole time
	 * line. A rebinding replaces a store whose cache was cleared: the old store stops, while mode,
	 * cursor and scope stay as they are.
	 */
	public void bindDataStore(DataStore dataStore, boolean live, boolean rebind) {
		DataStore previous = this.dataStore;
		// The old store is unhooked from this bus before it stops, so it delivers no more events
		// to this window.
		if (rebind && previous != null) {
			previous.unregisterEvents(updates);
			previous.terminateExecutors();
		}
		this.dataStore = dataStore;
		// A rebinding before any cursor exists is handled like a first binding.
		if (!rebind || cursor == null) {
			// The new store must already be assigned here, because getTimeLineEnd and fullScope
			// read this.dataStore.
			cursor = getTimeLineEnd();
			scope = fullScope();
			mode = live ? GuiMode.TRACKING : GuiMode.STANDALONE;
		}
		// This is looked up even on a rebinding, since the new store has its own headers.
		cursorHeader = dataStore.getHeaderAt(cursor);
		// Delivery is synchronous and in this order, so header subscribers already see the new
		// mode, cursor and scope.
		updates.post(mode);
		updates.post(cursor);
		updates.post(scope);
		updates.post(cursorHeader);
	}

	public Future<?> doAsync(Runnable task) {
		return async.submit(task);
	}

	public boolean isMode(GuiMode mode) {
		return this.mode == mode;
	}

	/** Switches between LIVE and TRACKING; while disconnected tracking can only be switched off. */
	public void setTracking(boolean tracking) {
		// VOID, STANDALONE and LIVE_DISCONNECTED stay as they are. The mode is posted even when
		// unchanged.
		switch (mode) {
		case LIVE:
			if (tracking) mode = GuiMode.TRACKING;
			break;
		case TRACKING:
			if (!tracking) mode = GuiMode.LIVE;
			break;
		case TRACKING_DISCONNECTED:
			if (!tracking) mode = GuiMode.LIVE_DISCONNECTED;
			break;
		default:
			break;
		}
		updates.post(mode);
	}

	public void setConnected(boolean connected) {
		// Only the four live modes react to the connection; VOID and STANDALONE stay.
		switch (mode) {
		case LIVE:
			if (!connected) mode = GuiMode.LIVE_DISCONNECTED;
			break;
		case TRACKING:
			if (!connected) mode = GuiMode.TRACKING_DISCONNECTED;
			break;
		case LIVE_DISCONNECTED:
			if (connected) mode = GuiMode.LIVE;
			break;
		case TRACKING_DISCONNECTED:
			if (connected) mode = GuiMode.TRACKING;
			break;
		default:
			break;
		}
		updates.post(mode);
	}

	public JacPublicDefinitions.UserLevel getUserLevel() {
		return userLevel;
	}

	public void setUserLevel(JacPublicDefinitions.UserLevel userLevel) {
		this.userLevel = userLevel;
		updates.post(userLevel);
	}

	public DateTime getCursor() {
		return cursor;
	}

	/** Moves the cursor; the header in force there is posted when it differs from the last one. */
	public void setCursor(DateTime cursor) {
		// A null cursor is ignored, so after binding the cursor never returns to null.
		if (cursor == null) return;
		this.cursor = cursor;
		updates.post(cursor);
		// This needs a bound data store.
		Header header = dataStore.getHeaderAt(cursor);
		// The comparison is by identity, so an equal but distinct header object is posted again.
		if (header != cursorHeader) {
			cursorHeader = header;
			updates.post(header);
		}
	}

	public Interval getScope() {
		return scope;
	}

	public void setScope(Interval scope) {
		this.scope = scope;
		updates.post(scope);
	}

	/** Resizes the scope to the duration, centred on the cursor. */
	public void setScope(Duration duration) {
		setScopeOnCursor(0.5, duration);
	}

	public void setScopeFull() {
		setScope(fullScope());
	}

	/** Keeps the scope's duration and places the cursor at the fraction f of its width. */
	public void setScopeOnCursor(double f) {
		setScopeOnCursor(f, scope.toDuration());
	}

	public void setScopeOnCursor(double f, Duration duration) {
		// For example, a cursor at 100000 ms with f 0.25 and 60000 ms gives the scope 85000 to
		// 145000 ms. The cast truncates toward zero.
		long start = cursor.getMillis() - (long) (f * duration.getMillis());
		setScope(new Interval(start, start + duration.getMillis()));
	}

	private Interval fullScope() {
		TimeLine timeLine = dataStore.timeLine;
		// Guava's span throws on an empty range set, so this needs at least one covered file
		// range.
		DateTime start = timeLine.toDateTime(timeLine.getFileCoverage().span().lowerEndpoint());
		return new Interval(start, getTimeLineEnd());
	}

	public DateTime getTimeLineEnd() {
		return dataStore.timeLine.getEdge();
	}

	public void bumpTimeLineEnd(HwClock edge) {
		dataStore.timeLine.bumpEdge(edge);
	}

	public TimeLine getTimeLine() {
		return dataStore.timeLine;
	}

	public RangeMap<DateTime, TimeLine.CoverageState> getCoverage() {
		return dataStore.timeLine.getCoverage();
	}

	public RangeSet<HwClock> getFileCoverage() {
		return dataStore.timeLine.getFileCoverage();
	}

	public RangeMap<DateTime, CacheVisualizer.DataState> getCacheState() {
		return dataStore.cacheVisualizer.getCacheState();
	}

	public HwClock millisToHwClock(long millis) {
		return dataStore.timeLine.toHwClock(millis);
	}

	public DateTimeZone getConfiguredTimeZone() {
		// Any source other than FROM_JAC or LOCAL gives UTC.
		switch (timeZoneSource) {
		case FROM_JAC:
			return dataStore.timeLine.getSourceTimeZone();
		case LOCAL:
			return DateTimeZone.getDefault();
		default:
			return DateTimeZone.UTC;
		}
	}

	public DateTimeFormatter zonedDateTimeFormat() {
		return SGUtils.DATE_TIME_FORMATTER.withZone(getConfiguredTimeZone());
	}

	/** The descriptor in the header at the cursor, or null where that header lacks the id. */
	public Descriptor getDescriptor(String parId) {
		MetaPar metaPar = metaPars.get(parId);
		if (metaPar != null) return metaPar.descriptor;
		// The field is read once, because cursorHeader is volatile and may change between the null
		// check and its use.
		Header header = cursorHeader;
		return header == null ? null : header.descriptors.get(parId);
	}

	/** The descriptor of the newest log header that defines the id, or null. */
	public Descriptor getYoungestDescriptor(String parId) {
		DataStore store = dataStore;
		// The list is copied before it is reversed, so the newest log is checked first. A change
		// to the axis during the loop does not affect it.
		for (Tag<Log> tag : ImmutableList.copyOf(store.timeMap.logs.all()).reverse()) {
			Descriptor descriptor = headerOf(tag).descriptors.get(parId);
			if (descriptor != null) return descriptor;
		}
		return null;
	}

	private Header headerOf(Tag<Log> tag) {
		return tag.getValue().getHeader(dataStore.getSource(), dataStore.getPool());
	}

	public Sample cachedSample(String parId, long millis) {
		MetaPar metaPar = metaPars.get(parId);
		if (metaPar != null) return metaPar.getSample(millis);
		return dataStore.fromCache(parId, millis);
	}

	public ArrayList<Sample> cachedSamples(String parId, Interval interval, int n) {
		return dataStore.fromCache(parId, interval, n);
	}

	/** The text of the sample; empty while it is not loaded, absent, or its descriptor is unknown. */
	public String sampleLabel(String parId, Sample sample, long millis) {
		// The priority is the same as in getDescriptor, but the header is the one at the sample's
		// time, not at the cursor.
		Descriptor descriptor = metaPars.containsKey(parId) ? metaPars.get(parId).descriptor
				: dataStore.getHeaderAt(new DateTime(millis)).descriptors.get(parId);
		// Neither an unknown descriptor nor an invalid sample reaches getLabel.
		return descriptor == null || !sample.isValid() ? "" : descriptor.getLabel(sample);
	}

	public String sampleLabel(String parId, long millis) {
		return sampleLabel(parId, cachedSample(parId, millis), millis);
	}

	public void prepareData(long millis, Collection<String> pars) {
		dataStore.prepareData(millis, pars);
	}

	/** The ids of the visible plots, as a copy the caller may change. */
	public Set<String> getActivePars() {
		return new HashSet<>(activePars);
	}

	/**
	 * The ids that the header in force at the clock time logs periodically (not event based), as
	 * a copy; null stands for the newest header.
	 */
	public Set<String> getPerLoggedPars(HwClock at) {
		TimeMap.Axis<Log> logs = dataStore.timeMap.logs;
		Tag<Log> tag = at == null ? logs.getLast() : logs.getLower(at);
		// Where no log header lies below the time, the first header is used.
		if (tag == null) tag = logs.getFirst();
		Set<String> pars = new HashSet<>();
		for (Descriptor descriptor : headerOf(tag).descriptors.values()) {
			if (!descriptor.eventLogged) pars.add(descriptor.id);
		}
		return pars;
	}

	public void setParVisibility(String parId, boolean visible) {
		if (visible) activePars.add(parId);
		else activePars.remove(parId);
	}

	public TimeMap.MultiAxis<String> getErrors() {
		DataStore store = dataStore;
		// This returns null before any store is bound, unlike the other store getters, which need
		// one.
		return store == null ? null : store.timeMap.errorMessages;
	}

	public void putMetaPar(MetaPar metaPar) {
		// A second meta parameter with the same id replaces the first.
		metaPars.put(metaPar.descriptor.id, metaPar);
	}

	/** Asks the window to select the tab of this class. */
	public void setActivePanel(Class<?> panel) {
		// The Class object itself is the event; subscribers that take a Class receive it.
		updates.post(panel);
	}

	public void showSaveDialog() {
		new SaveDialog(this, dataStore, dataStore.getJac());
	}

	public void showExportDialog() {
		new ExportCsv(this, dataStore, dataStore.getJac());
	}

	/**
	 * Wraps the component's transfer handler: its own drags and drops work as before, and file
	 * drops that it cannot import go to {@link #dropFallback}.
	 */
	public void wrapTransferHandler(JComponent component) {
		// The component must already have its handler, because own is used without a null check.
		// Setting a handler later replaces this wrapper.
		final TransferHandler own = component.getTransferHandler();
		component.setTransferHandler(new TransferHandler() {
			@Override
			public boolean canImport(TransferSupport support) {
				// The component's own handler is asked first, so its drops keep priority.
				return own.canImport(support) || (dropFallback != null && dropFallback.canImport(support));
			}

			@Override
			public boolean importData(TransferSupport support) {
				// dropFallback is read at drop time, so it may be set after wrapping. It only gets
				// what the own handler refuses.
				if (own.canImport(support)) return own.importData(support);
				return dropFallback != null && dropFallback.importData(support);
			}

			@Override
			public int getSourceActions(JComponent c) {
				return own.getSourceActions(c);
			}

			@Override
			protected Transferable createTransferable(JComponent c) {
				// own must be a TransferHandler_, because createTransferable is protected in
				// TransferHandler. Any other handler fails here with a ClassCastException.
				return ((TransferHandler_) own).createTransferable(c);
			}
		});
	}
}
