/*
 * Feeds a shared iterator of cache tasks to a fixed pool of worker threads that load each task's
 * keys into a LoadingCache. Each run call may submit one more long-lived worker. That worker loops
 * until it is interrupted or gets a null task, calling tick after a successful load and tock after
 * a failed one.
 */
package ch.bruker.jac.servicegui.data;

import ch.bruker.jac.servicegui.NamedThreadFactory;
import ch.bruker.jac.servicegui.data.cache.Container;

import com.google.common.cache.LoadingCache;

import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class CacheTaskConsumer implements Runnable {

	/**
	 * At most six workers, fewer on machines with fewer processors.
	 */
	private static final int CACHING_THREADS = Math.min(6, Runtime.getRuntime().availableProcessors());

	private final Iterator<CacheTaskProducer.Task> queue;
	private final LoadingCache<CacheKey, Container> cache;
	private final ThreadGroup workerGroup;

	final ExecutorService workers;

	CacheTaskConsumer(LoadingCache<CacheKey, Container> cache, Iterator<CacheTaskProducer.Task> queue) {
		this.queue = queue;
		this.cache = cache;
		final NamedThreadFactory factory = new NamedThreadFactory("Cache Worker", 1);
		this.workerGroup = factory.group;
		this.workers = Executors.newFixedThreadPool(CACHING_THREADS, factory);
	}

	@Override
	public void run() {
		if (workerGroup.activeGroupCount() < CACHING_THREADS && queue.hasNext()) {
			workers.submit(new Runnable() {
				@Override
				public void run() {
					if (!queue.hasNext()) {
						return;
					}
					while (!Thread.currentThread().isInterrupted()) {
						// Only the first hasNext check guards entry; after it, a null task from
						// next ends the loop.
						CacheTaskProducer.Task task = queue.next();
						if (task == null) break;
						try {
							Set<CacheKey> keys = task.getKeys();
							// warm up cache for longer (multi key) tasks with first key
							if (keys.size() > 12) {
								cache.get(keys.iterator().next());
							}
							cache.getAll(keys);
						} catch (ExecutionException e) {
							task.tock();
							continue;
						} catch (RuntimeException e) {
							task.tock();
							continue;
						}
						task.tick();
					}
				}
			});
		}
	}

}
