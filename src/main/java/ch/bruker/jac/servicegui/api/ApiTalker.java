/*
 * Keeps one session with the remote controller and batches reads of its parameters for the Swing
 * UI. connect tries the preferred protocol and then the other one; several methods set connection
 * to null on failure, so the next requireConnection reconnects. Callers register callbacks per
 * parameter id with schedule, and each one wakes a job on the single "API" loader thread. The job
 * reads every pending id through a cache that expires after one second and hands the results to
 * the callbacks on the Swing event thread. Ids the remote reports as unavailable are blacklisted
 * and later read as absent (null). After each fetch job, fetchSignal gets one permit, and
 * awaitNextFetch waits on it.
 */
package ch.bruker.jac.servicegui.api;

import ch.bruker.jac.config.JacPublicDefinitions.UserLevel;
import ch.bruker.jac.servicegui.NamedThreadFactory;
import ch.bruker.jac.servicegui.SGUtils;
import ch.bruker.jac.servicegui.api.JacCommon.JacIoError;
import ch.bruker.jac.servicegui.api.JacCommon.JacProperty;
import ch.bruker.jac.servicegui.api.JacCommon.JacValueType;
import ch.bruker.jac.servicegui.api.JacControl.JacParamNotAvailable;
import ch.bruker.jac.servicegui.api.JacControl.JacPropertyExt;
import ch.bruker.jac.servicegui.data.HwClock;
import ch.bruker.jac.servicegui.status.ui.LoadingCompleteCallback;
import ch.bruker.util.Bis;

import com.google.common.base.Optional;
import com.google.common.cache.CacheBuilder;
import com.google.common.cache.CacheLoader;
import com.google.common.cache.LoadingCache;
import com.google.common.collect.HashMultimap;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Multimap;
import com.google.common.collect.Multimaps;
import com.google.common.collect.Sets;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;

import org.joda.time.DateTime;
import org.joda.time.DateTimeZone;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;

public class ApiTalker {
	public class RemoteException extends IOException {
		RemoteException(Exception cause) {
			super(cause);
		}
	}

	/**
	 * Chooses how a JacControlConnection is built; the host and port arguments are used by SOAP,
	 * CORBA uses the host with a fixed server name and port, and NONE builds nothing.
	 */
	public enum Protocol {
		SOAP {
			@Override
			public JacControlConnection connect(String host, int port) {
				return new JacSoapControlConnection(host, port);
			}
		},
		CORBA {
			@Override
			public JacControlConnection connect(String host, int port) {
				return new JacCorbaControlConnection(host, CORBA_SERVER_NAME,
						CORBA_SERVER_PORT);
			}
		},
		NONE() {
			@Override
			JacControlConnection connect(String host, int port) {
				return null;
			}
		};
		abstract JacControlConnection connect(String host, int port);
	}

	private final String host;
	private final int port;

	private String username = "";
	private int key;

	private static final String CORBA_SERVER_NAME = "JacController";
	private static final int CORBA_SERVER_PORT = 5500;

	private Protocol preferred;

	private JacControl connection;
	private JacControlConnection connector;
	/**
	 * Values are Optional so that blacklisted or unreturned ids can be cached as absent; entries
	 * expire one second after loading.
	 */
	private LoadingCache<String, Optional<JacPropertyExt>> cache;
	/**
	 * A set multimap, so scheduling the same callback twice for one id stores it once; iteration
	 * must hold its lock, as done below.
	 */
	public final Multimap<String, LoadingCompleteCallback> pendingCallbacks;
	/**
	 * A concurrent set because the loader thread adds to it while resetBlacklist may clear it from
	 * another thread.
	 */
	private Set<String> blacklist = Collections
			.newSetFromMap(new ConcurrentHashMap<String, Boolean>());

	private volatile Future<?> busy;

	private Runnable idleCallback = new Runnable() {
		@Override
		public void run() {
		}
	};
	private Runnable busyCallback = idleCallback;
	private Runnable connectionBrokenCallback = idleCallback;

	private static final DateTimeFormatter apiFormatter = DateTimeFormat
			.forPattern("yyyy/MM/dd HH:mm:ss.SSS").withLocale(Locale.US);

	private Semaphore fetchSignal = new Semaphore(0);

	private ExecutorService loader = Executors
			.newSingleThreadExecutor(new NamedThreadFactory("API"));

	public JacControl getConnection() {
		return connection;
	}
	/**
	 * The cache is cleared too; otherwise absent results for blacklisted ids would still be served
	 * until they expire.
	 */
	public void resetBlacklist() {
		blacklist.clear();
		cache.invalidateAll();
	}

	public ApiTalker(String host, int port, Protocol preferred) throws RemoteException {
		this.host = host;
		this.port = port;
		this.preferred = preferred;
		requireConnection();
		pendingCallbacks = Multimaps
				.synchronizedSetMultimap(HashMultimap
						.<String, LoadingCompleteCallback> create());
		cache = CacheBuilder
				.newBuilder()
				.expireAfterWrite(1L, TimeUnit.SECONDS)
				.build(new CacheLoader<String, Optional<JacPropertyExt>>() {
					@Override
					public Map<String, Optional<JacPropertyExt>> loadAll(
							Iterable<? extends String> requested)
							throws Exception {
						HashMap<String, Optional<JacPropertyExt>> ret = new HashMap<>();
						for (String key : requested) {
							ret.put(key, Optional.<JacPropertyExt> absent());
						}
						// Retries until one remote call succeeds, each time without the id just
						// blacklisted; e.g. request {A,B,C} with B unavailable: the first call
						// fails on B, and the second queries {A,C}.
						for (int n = 0;; ++n) {
							HashSet<String> query;
							synchronized (pendingCallbacks) {
								query = new HashSet<>(pendingCallbacks.keys());
							}
							// Ids that already have callbacks waiting are fetched in the same
							// remote call; that call may also cache results for ids that were not
							// requested.
							query.addAll(Sets.newHashSet(requested));
							query.removeAll(blacklist);

							try {
								JacPropertyExt[] props = connection
										.getParametersFromJac(query
												.toArray(new String[0]));
								for (JacPropertyExt prop : props) {
									ret.put(prop.parId,
											Optional.of(prop));
								}
								break;
							} catch (JacParamNotAvailable na) {
								// This id aborts the whole load; the cache wraps the IOException
								// in the ExecutionException handled in startWorking.
								if (na.parId.equals("undefined_parameter")) {
									throw new IOException();
								}
								SGUtils.log("Error %d: Parameter %s could not be fetched: %s. Adding to blacklist.", n + 1, na.parId, na.statement);
								blacklist.add(na.parId);
							}
						}
						return ret;
					}

					@Override
					public Optional<JacPropertyExt> load(String parId) throws Exception {
						return loadAll(Collections.singleton(parId)).get(parId);
					}
				});
	}

	public Bis getBis() throws RemoteException {
		try {
			// The string is turned into bytes with the platform default charset.
			String bisParam = connection.getParameter("APPLICATION_BIS").value.StringVal();
			return new Bis(bisParam.getBytes());
		} catch (JacParamNotAvailable e) {
			throw new RemoteException(e);
		}
	}
	public void schedule(String parId, LoadingCompleteCallback callback) {
		if (parId == null) {
			throw new NullPointerException("Invalid parId.");
		}
		pendingCallbacks.put(parId, callback);
		startWorking();
	}

	private void startWorking() {
		// Fetch jobs run one after the other on the loader thread; a callback scheduled while one
		// runs is picked up by its while loop, or, once that loop has ended, by the next job.
		busy = loader.submit(new Runnable() {
			@Override
			public void run() {
				// A job returns here if an earlier job has already handled every pending id; then
				// no busy or idle callbacks run and no fetchSignal permit is released.
				if (pendingCallbacks.isEmpty()) {
					return;
				}

				try {
					// The loader thread blocks until busyCallback has run on the Swing event
					// thread.
					SwingUtilities.invokeAndWait(new Runnable() {
						@Override
						public void run() {
							busyCallback.run();
						}
					});
				} catch (InterruptedException ignore) {
				} catch (InvocationTargetException ignore) {
				}

				while (!pendingCallbacks.isEmpty()) {
					try {
						Set<String> keys;
						synchronized (pendingCallbacks) {
							keys = new HashSet<>(pendingCallbacks.keySet());
						}
						// Ids loaded within the last second come from the cache without a remote
						// call.
						ImmutableMap<String, Optional<JacPropertyExt>> all = cache.getAll(keys);
						for (Entry<String, Optional<JacPropertyExt>> entry : all.entrySet()) {
							final Optional<JacPropertyExt> prop = entry.getValue();
							Collection<LoadingCompleteCallback> callbacks;
							synchronized (pendingCallbacks) {
								// Callbacks are taken out under the lock, so each one is delivered
								// exactly once even if more are added meanwhile.
								callbacks = pendingCallbacks.removeAll(entry.getKey());
							}
							if (!callbacks.isEmpty()) {
								SwingUtilities.invokeLater(new Runnable() {
									@Override
									public void run() {
										for (LoadingCompleteCallback callback : callbacks) {
											// A blacklisted or missing parameter is delivered as
											// null.
											callback.with(prop.orNull());
										}
									}
								});
							}
						}
					} catch (ExecutionException e) {
						e.printStackTrace();
						// After a failed fetch the same keys remain pending and are tried
						// again by the next job.
						connectionBrokenCallback.run();
						break;
					}
				}

				try {
					SwingUtilities.invokeAndWait(new Runnable() {
						@Override
						public void run() {
							idleCallback.run();
						}
					});
				} catch (InterruptedException ignore) {
				} catch (InvocationTargetException ignore) {
				}
				// Wakes a caller blocked in awaitNextFetch.
				fetchSignal.release(1);
			}
		});
	}

	/**
	 * The bound runnables all start as the same no-op; a replacement affects jobs that read the
	 * field after it is set.
	 */
	public void bindBusy(Runnable runnable) {
		busyCallback = runnable;
	}

	public void bindIdle(Runnable runnable) {
		idleCallback = runnable;
	}

	public void bindConnectionBroken(Runnable runnable) {
		connectionBrokenCallback = runnable;
	}

	public void connect() throws RemoteException {
		try {
			// With NONE, connector is null and the next call throws NullPointerException, so the
			// fallback below tries SOAP.
			connector = preferred.connect(host, port);
			connection = connector.connect();
			return;
		} catch (Exception e) {
			SGUtils.log("Could not connect using %s (%s).", preferred, e.getMessage());
		}
		// SOAP falls back to CORBA; CORBA and NONE fall back to SOAP.
		Protocol other = preferred.equals(Protocol.SOAP) ? Protocol.CORBA : Protocol.SOAP;
		SGUtils.log("Trying to connect using %s.", other);
		try {
			connector = other.connect(host, port);
			connection = connector.connect();
		} catch (Exception e) {
			e.printStackTrace();
			SGUtils.log("Could not connect using %s.", other);
			throw new RemoteException(e);
		}
	}
	public void disconnect() throws RemoteException {
		// Logs out first only when a login stored a user name.
		if (!username.isEmpty()) {
			logout();
		}
		connector.disconnect();
		connection = null;
	}
	/**
	 *
	 * @return true on successful login. false when password or associated user
	 *         unknown.
	 * @throws IOException
	 */
	public boolean login(String userName, String password, UserLevel userLevel) throws RemoteException {
		requireConnection();
		try {
			key = connection.login(userName, password,
					userLevel.value);
			username = userName;
			return true;
		} catch (JacIoError e) {
			if (e.getMessage().contains("Password"))
				return false;

			if (e.getMessage().contains("Unknown user"))
				return false;
			connection = null;
			throw new RemoteException(e);
		} catch (Exception e) {
			connection = null;
			throw new RemoteException(e);
		}
	}
	public void requireConnection() throws RemoteException {
		if (connection == null) {
			connect();
		}
	}
	public void logout() throws RemoteException {
		try {
			// May reconnect first; a failure clears the connection and leaves username and key as
			// they were.
			requireConnection();
			connection.logout(key, username);
		} catch (JacIoError jacIoError) {
			connection = null;
			throw new RemoteException(jacIoError);
		}
		username = "";
		key = 0;
	}

	public int getChallengeNumber() throws RemoteException {
		requireConnection();
		return connection.getChallengeNumber();
	}
	public int getKey() {
		return key;
	}

	/**
	 * Pushes true to JAC_HIGH_RES_LOGGING with key 0; an unavailable parameter is silently
	 * ignored.
	 */
	public void sendHighResLoggingSignal() throws RemoteException {
		requireConnection();
		JacValueType type = new JacValueType();
		type.BooleanVal(true);
		JacProperty prop = new JacProperty("JAC_HIGH_RES_LOGGING", type);
		try {
			connection.pushParameters(0, new JacProperty[] { prop });
		} catch (JacParamNotAvailable ignore) {
		}
	}
	public void sendGmtTimestamp() throws RemoteException {
		requireConnection();
		JacValueType currentGmt = new JacValueType();

		// Current UTC time in the fixed US-locale pattern, sent together with the local default
		// time zone id in one push.
		String string = apiFormatter.print(new DateTime(DateTimeZone.UTC));
		currentGmt.StringVal(string);
		JacValueType currentTimeZone = new JacValueType();
		currentTimeZone.StringVal(TimeZone.getDefault().getID());
		try {
			connection.pushParameters(
					0,
					new JacProperty[] {
							new JacProperty("TIME_ZONE", currentTimeZone),
							new JacProperty("REAL_TIME_GMT", currentGmt) });
			SGUtils.log("Time server: GMT timestamp sent to JAC: %s", string);
		} catch (JacParamNotAvailable jacParamNotAvailable) {
			SGUtils.log("Time server: Could not push current time (%s)!", string);
		}
	}

	public DateTime getJacTime() throws RemoteException {
		requireConnection();
		try {
			JacPropertyExt[] pars = connection.getParameters(new String[] { "TIME_ZONE", "REAL_TIME_GMT" });
			String tz = pars[0].value.StringVal();
			String time = pars[1].value.StringVal();
		} catch (JacParamNotAvailable na) {
		}
		return null;
	}
	/**
	 * Wraps the raw Int32 value of HARDWARE_TIME.
	 */
	public HwClock getJacHwClock() throws RemoteException {
		requireConnection();
		try {
			return new HwClock(connection.getParameter("HARDWARE_TIME").value.Int32Val());
		} catch (JacParamNotAvailable e) {
			throw new RemoteException(e);
		}
	}
	/**
	 * Reads JAC_CPU_TEMP only to test that the link works. It does not connect first, so a null
	 * connection ends in a NullPointerException, which is caught as a RuntimeException. Any
	 * failure clears connection and is rethrown as RemoteException.
	 */
	public void ping() throws RemoteException {
		try {
			connection.getParameter("JAC_CPU_TEMP");
		} catch (JacParamNotAvailable e) {
			connection = null;
			throw new RemoteException(e);
		} catch (RuntimeException e) {
			connection = null;
			throw new RemoteException(e);
		}
	}
	public void awaitNextFetch() throws InterruptedException {
		// Synchronized, so concurrent callers wait one after another.
		synchronized (this) {
			if (pendingCallbacks.isEmpty()) {
				// With nothing pending there is no job to wait for, so the call only pauses 100
				// ms.
				Thread.sleep(100);
				return;
			}
			// Drops permits from jobs that finished earlier, so only a job that ends after this
			// point can end the wait.
			fetchSignal.drainPermits();
			startWorking();
			// Returns after at most one second; whether the permit was acquired is ignored.
			fetchSignal.tryAcquire(1, TimeUnit.SECONDS);
		}
	}
}
