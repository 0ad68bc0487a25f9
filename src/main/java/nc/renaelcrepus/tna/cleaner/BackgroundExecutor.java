/*
 * Holds one shared pool of four daemon threads, reached through both static fields and through
 * getExecutor; once all four threads are busy, further work waits in an unbounded queue.
 */
package nc.renaelcrepus.tna.cleaner;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/** The pool that runs the app's background work: scans, loads and file operations. */
public final class BackgroundExecutor {

    public static final BackgroundExecutor INSTANCE = new BackgroundExecutor();
    public static final ThreadPoolExecutor executor;
    public static final ThreadPoolExecutor EXECUTOR;

    static {
        // Core and maximum are both four and the queue has no bound, so a fifth thread is never
        // made and extra tasks queue instead.
        executor = new ThreadPoolExecutor(4, 4, 30L, TimeUnit.SECONDS, new LinkedBlockingQueue<>(), runnable -> {
            Thread thread = new Thread(runnable, "background");
            // Daemon threads do not keep the process alive.
            thread.setDaemon(true);
            return thread;
        });
        // Lets even the core threads end after 30 idle seconds, so an idle pool holds no threads.
        executor.allowCoreThreadTimeOut(true);
        EXECUTOR = executor;
    }

    private BackgroundExecutor() {
    }

    public ThreadPoolExecutor getExecutor() {
        return executor;
    }
}
