/*
 * Measures the storage of each installed app that a filter accepts, on several worker threads, and
 * passes each result to onResult on the draining thread. startScan collects the package names and
 * starts the workers, which share an index counter and put results on a one-slot queue. The last
 * worker to finish queues the end marker, and drainResults calls onResult until it sees that
 * marker. The owner must be a StorageScanner.ScanTask, whose scanner supplies the context, the
 * filter and the loader.
 */
package nc.renaelcrepus.tna.cleaner;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.oh.clean.data.AppStorageInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class StorageCache<Param, Result> {

    public final int threadCount;
    // queued once all workers are done, ends the draining loop
    public final Object endMarker = new Object();
    public final LinkedBlockingQueue<Object> resultQueue;
    public final AtomicInteger activeWorkers = new AtomicInteger(0);

    public abstract void onResult(boolean finished, Result result);

    /**
     * Clamps the count: 0 or less gives 8, 100 gives 50, and 12 stays 12.
     */
    public StorageCache(int threads) {
        if (threads <= 0) {
            threads = 8;
        } else if (threads > 50) {
            threads = 50;
        }
        this.threadCount = threads;
        // With one slot, each put waits until the drainer takes the previous result.
        this.resultQueue = new LinkedBlockingQueue(1);
    }

    /**
     * Blocks until the end marker arrives. Every other item reaches onResult with finished false,
     * then onResult(true, null) is called once. An interrupt is printed and the wait resumes.
     */
    public static final void drainResults(StorageCache owner) {
        Preconditions.checkNotNull(owner, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object item;
        for (; ; ) {
            try {
                item = owner.resultQueue.take();
                if (item != owner.endMarker) {
                    owner.onResult(false, (Object) item);
                } else {
                    owner.onResult(true, null);
                    owner.activeWorkers.decrementAndGet();
                    return;
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns without waiting for the scan. With no accepted package the end marker is queued at
     * once, so the drainer still finishes.
     */
    public static final void startScan(StorageCache owner) {
        Preconditions.checkNotNull(owner, StringDecoder.decode(new byte[]{}, new byte[]{}));
        StorageScanner.ScanTask task = (StorageScanner.ScanTask) owner;
        ArrayList<String> packageNames = new ArrayList<>();
        PackageManager packageManager = task.outer.context.getPackageManager();
        for (ApplicationInfo info : packageManager.getInstalledApplications(0)) {
            AppFilter2 filter = task.outer.filter;
            Preconditions.requireNonNull(info, StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (!filter.accept(info)) {
                continue;
            }
            String packageName = info.packageName;
            Preconditions.requireNonNull(packageName, StringDecoder.decode(new byte[]{}, new byte[]{}));
            packageNames.add(packageName);
        }
        if (packageNames.isEmpty()) {
            try {
                owner.resultQueue.put(owner.endMarker);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        } else {
            // Each getAndIncrement hands an index to exactly one worker, so no package is loaded
            // twice.
            AtomicInteger nextIndex = new AtomicInteger(0);
            // Starts at the number of workers, so the worker that brings it to zero is the last
            // one.
            AtomicInteger remainingWorkers = new AtomicInteger(owner.threadCount);
            int count = owner.threadCount;
            for (int k = 0; k < count; k++) {
                owner.activeWorkers.incrementAndGet();
                new Thread(() -> runWorker(nextIndex, packageNames, remainingWorkers, owner)).start();
            }
        }
        owner.activeWorkers.decrementAndGet();
    }

    public static final void runWorker(final AtomicInteger index, final List list, final AtomicInteger remaining, final StorageCache owner) {
        Preconditions.checkNotNull(index, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(remaining, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(owner, StringDecoder.decode(new byte[]{}, new byte[]{}));
        while (true) {
            // With 3 workers and 2 packages, indexes 0 and 1 are loaded and every worker then
            // draws 2 or more. Remaining falls 3, 2, 1, 0, and only the third worker queues the
            // end marker, after all the workers' puts.
            int i = index.getAndIncrement();
            if (i >= list.size()) {
                // the last worker to finish signals the end of the results
                if (remaining.decrementAndGet() == 0) {
                    try {
                        owner.resultQueue.put(owner.endMarker);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                owner.activeWorkers.decrementAndGet();
                return;
            }
            try {
                Object item = list.get(i);
                StorageScanner.ScanTask task = (StorageScanner.ScanTask) owner;
                String packageName = (String) item;
                Preconditions.checkNotNull(packageName, StringDecoder.decode(new byte[]{}, new byte[]{}));
                StorageScanner scanner = task.outer;
                AppStorageInfo info;
                // While scanning is set, the package is skipped; a skipped package or a null
                // result queues nothing.
                if (!scanner.scanning) {
                    info = scanner.storageInfoHolder.loadStorageInfo(packageName);
                } else {
                    info = null;
                }
                if (info != null) {
                    owner.resultQueue.put(info);
                }
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }
}
