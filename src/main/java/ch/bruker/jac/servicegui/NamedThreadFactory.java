/*
 * Creates non-daemon threads in a per-factory thread group, named from the factory name plus a
 * counter, at a checked priority. Uncaught exceptions in those threads are logged with the factory
 * name and then printed.
 */
package ch.bruker.jac.servicegui;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class NamedThreadFactory implements ThreadFactory {
    /**
     * Static, so the counter is shared by all factories and numbers stay unique across them, e.g.
     * "Scan 0" and then "Poll 1".
     */
    private static final AtomicInteger poolNumber = new AtomicInteger();
    public final ThreadGroup group;
    private final String name;
    private final int priority;

    public NamedThreadFactory(String name, int priority) {
        this.priority = priority;
        this.name = name;

        // Range of Thread.MIN_PRIORITY to MAX_PRIORITY; an out-of-range value fails here and never
        // reaches the group or the threads.
        if(priority < 1 || priority > 10) {
            throw new IllegalArgumentException("Thread priority needs to be within 1..10");
        }

        this.group = new ThreadGroup(name + " Group") {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                super.uncaughtException(t, e);
            }
        };
    }

    public NamedThreadFactory(String name) {
        this(name, Thread.NORM_PRIORITY);
    }

    @Override
    public Thread newThread(Runnable r) {
        Thread t = new Thread(group, r);
        t.setName(name + " " + poolNumber.getAndIncrement());
        // Non-daemon threads keep the JVM running until they finish.
        t.setDaemon(false);
        t.setPriority(priority);
        t.setUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                // Logs the factory name, not the numbered thread name.
                SGUtils.err("Lost Thread '%s': %s", name, e.getMessage());
                e.printStackTrace();
            }
        });
        return t;
    }
}
