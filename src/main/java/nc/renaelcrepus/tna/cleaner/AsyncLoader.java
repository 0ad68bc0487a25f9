/*
 * Runs a bounded producer–consumer pipeline across threads: feedInput pulls values from nextInput
 * into inputQueue until it gets null, each runWorker thread turns inputs into results with
 * processItem, and drainOutput passes each result to handleResult. All three loops share the two
 * queues and the sentinel object. Shutdown cascades: feedInput queues one sentinel per worker, the
 * last worker to finish forwards a single sentinel, and drainOutput then calls handleResult(null)
 * as the end signal. Each loop decrements activeWorkers when it exits.
 */
package nc.renaelcrepus.tna.cleaner;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class AsyncLoader<Param, Result> {
    public final int threadCount;
    public final LinkedBlockingQueue<Object> inputQueue;
    public final LinkedBlockingQueue<Object> outputQueue;
    public final AtomicInteger activeWorkers = new AtomicInteger(0);
    // Marks the end of the input and output queues.
    public final Object sentinel = new Object();

    public abstract Param nextInput();

    public abstract Result processItem(Param input);

    public abstract void handleResult(Result result);

    public static final void runWorker(AsyncLoader loader, AtomicInteger remaining) {
        // Each worker stops at the first sentinel it takes, so remaining must start at the number
        // of runWorker threads; with 4 workers and remaining at 4, only the fourth to exit puts
        // the output sentinel, otherwise drainOutput would stop early or never.
        Preconditions.checkNotNull(loader, StringDecoder.decode(new byte[]{}, new byte[]{})); Preconditions.checkNotNull(remaining, StringDecoder.decode(new byte[]{}, new byte[]{})); while (true) {
            try {
                Object object = loader.inputQueue.take();
                if (object == loader.sentinel) {
                    if (remaining.decrementAndGet() == 0) {
                        loader.outputQueue.put(loader.sentinel);
                    }
                    break;
                }
                // An interrupted take or put is only logged and the loop retries, so interruption
                // never ends a worker.
                loader.outputQueue.put(loader.processItem(object));
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        loader.activeWorkers.decrementAndGet(); return;
    }

    public static final void drainOutput(AsyncLoader loader) {
        Preconditions.checkNotNull(loader, StringDecoder.decode(new byte[]{}, new byte[]{}));
        while (true) {
            try {
                Object result = loader.outputQueue.take();
                if (result == loader.sentinel) {
                    break;
                }
                loader.handleResult(result);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // A null result after the sentinel tells handleResult that no more results will arrive.
        loader.handleResult(null);
        loader.activeWorkers.decrementAndGet(); return;
    }

    public static final void feedInput(AsyncLoader loader) {
        Preconditions.checkNotNull(loader, StringDecoder.decode(new byte[]{}, new byte[]{}));
        while (true) {
            try { Object param = loader.nextInput();
                if (param == null) {
                    break;
                }
                loader.inputQueue.put(param);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        // One sentinel per thread, so each worker blocked on take gets exactly one stop signal.
        int i = 0, j = loader.threadCount; for (; i < j; i++) {
            try {
                loader.inputQueue.put(loader.sentinel);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        loader.activeWorkers.decrementAndGet(); return;
    }

    public AsyncLoader(int cpuCount) {
        // Zero or negative counts fall back to 8 and values above 50 are capped, e.g. 64 gives 50
        // threads and an input capacity of 100.
        this.threadCount = (cpuCount <= 0) ? 8 : ((cpuCount > 50) ? 50 : cpuCount);
        this.inputQueue = new LinkedBlockingQueue<Object>((this.threadCount * 2));
        // Capacity 1 makes workers block on put until drainOutput has taken the previous result.
        this.outputQueue = new LinkedBlockingQueue<Object>(1);
    }
}
