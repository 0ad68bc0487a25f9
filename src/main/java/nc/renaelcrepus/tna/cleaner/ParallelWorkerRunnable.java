/*
 * Processes the loader's items in parallel and marks the end of the results with loader.endToken
 * on loader.queue. With no items, the token is queued at once. Otherwise threadCount threads claim
 * item indices from one shared counter, and each thread queues the non-null results of
 * loader.process. The last thread to finish queues the token, so it follows every result.
 * loader.running is raised once per worker and lowered as each worker and this launcher finish.
 */
package nc.renaelcrepus.tna.cleaner;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class ParallelWorkerRunnable implements Runnable {
    public final Loader loader;

    public ParallelWorkerRunnable(Loader loader) {
        this.loader = loader;
    }

    @Override
    public void run() {
        // A null list is handled the same as an empty one.
        List list = this.loader.getItems();

        if (list == null || list.isEmpty()) {
            try {
                this.loader.queue.put(this.loader.endToken);
            } catch (InterruptedException e) {

                e.printStackTrace();
            }
        } else {
            // Example: 5 items and 2 threads. getAndIncrement hands out 0 to 4 once each across
            // both threads, so every item is processed exactly once. Whichever thread then draws 5
            // or more stops.
            AtomicInteger nextIndex = new AtomicInteger(0);
            // Counts the threads still working; it drops once per thread, so exactly one thread
            // sees 0.
            AtomicInteger pending = new AtomicInteger(this.loader.threadCount);
            for (int i = 0; i < this.loader.threadCount; i++) {
                // Raised before start so the count includes the thread even before it runs.
                this.loader.running.incrementAndGet();
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        while (true) {
                            int index = nextIndex.getAndIncrement();
                            if (index >= list.size()) {
                                break;
                            }
                            try {
                                Object process = ParallelWorkerRunnable.this.loader.process(index, list.get(index));
                                // Null results are dropped, so the queue holds only real results
                                // and the end token.
                                if (process != null) {
                                    ParallelWorkerRunnable.this.loader.queue.put(process);
                                }
                            } catch (InterruptedException e) {

                                e.printStackTrace();
                            }
                        }
                        // the last worker to finish signals the end of the results
                        if (pending.decrementAndGet() == 0) {
                            try {
                                ParallelWorkerRunnable.this.loader.queue.put(ParallelWorkerRunnable.this.loader.endToken);
                            } catch (InterruptedException e) {

                                e.printStackTrace();
                            }
                        }
                        // Lowered after any end token is queued, so the worker stays counted until
                        // its last put.
                        ParallelWorkerRunnable.this.loader.running.decrementAndGet();
                    }
                }).start();
            }
        }
        // The launcher's own decrement runs as soon as the threads are started, not after they
        // finish.
        this.loader.running.decrementAndGet();
    }
}
