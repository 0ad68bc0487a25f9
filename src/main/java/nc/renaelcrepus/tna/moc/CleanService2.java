/*
 * Runs a Binder service that lets clients start and stop several kinds of storage scan, each keyed
 * by the IBinder the client passes in. Results go back to that same binder, which is used as the
 * callback interface. Every binder method taking an IBinder rejects null and then posts the
 * matching static start or stop method to one shared handler thread, so map updates from start,
 * stop and result dispatch run one at a time there. A start method registers the callback and a
 * scanner under the token, then launches the scan on new threads; scanner listeners post each
 * result back to the handler, which looks up the callback by token. An error or the matching stop
 * removes the token's entries, and stop methods also cancel the scan through a flag or a native
 * handle.
 */
package nc.renaelcrepus.tna.moc;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.text.format.Formatter;

import com.oh.clean.NativeUtils;
import com.oh.clean.data.AppJunkInfo;
import com.oh.clean.data.AppStorageInfo;
import com.oh.clean.data.CleanError;
import com.oh.clean.data.FileTypeInfo;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

import nc.renaelcrepus.tna.cleaner.AppCacheScanner;
import nc.renaelcrepus.tna.cleaner.AppFilter;
import nc.renaelcrepus.tna.cleaner.StorageCache;
import nc.renaelcrepus.tna.cleaner.AsyncLoader;
import nc.renaelcrepus.tna.cleaner.CleanCallback;
import nc.renaelcrepus.tna.cleaner.ICleanCallback;
import nc.renaelcrepus.tna.cleaner.JunkCleanCallback;
import nc.renaelcrepus.tna.cleaner.JunkFileScanner;
import nc.renaelcrepus.tna.cleaner.MediaFileScanner;
import nc.renaelcrepus.tna.cleaner.PathCleaner;
import nc.renaelcrepus.tna.cleaner.Preconditions;
import nc.renaelcrepus.tna.cleaner.RemoteCleaner;
import nc.renaelcrepus.tna.cleaner.SignalingCallback;
import nc.renaelcrepus.tna.cleaner.SpaceScanner;
import nc.renaelcrepus.tna.cleaner.StorageScanner;
import nc.renaelcrepus.tna.cleaner.StorageUsageProbe;
import nc.renaelcrepus.tna.cleaner.StringDecoder;

/**
 * Binder entry point whose instance methods only check arguments and post work; all state is
 * static and shared by every client of the process.
 */
public final class CleanService2 extends RemoteCleaner.Stub {
    /**
     * Assigned during class initialization, before the static block at the end sets handler;
     * initialization completes before other code can read this field.
     */
    public static final CleanService2 instance = new CleanService2();
    /**
     * Backed by the single thread started in the static block, so posted start, stop and dispatch
     * tasks run one at a time in posting order.
     */
    public static Handler handler;
    public static final String tag = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Shared by the junk-file, app-cache and path-junk scans, so a stop or error for any of them
     * removes delivery for all three under that token.
     */
    public static final HashMap<IBinder, JunkCleanCallback> junkCallbacks = new HashMap<>();
    /**
     * Looked up each time an app-storage result arrives, so once the entry is removed, later
     * results are dropped without notice.
     */
    public static final HashMap<IBinder, ICleanCallback> storageCallbacks = new HashMap<>();
    /**
     * Shared by the APK scan and the space scan, which both report FileTypeInfo results under the
     * same token.
     */
    public static final HashMap<IBinder, CleanCallback> apkCallbacks = new HashMap<>();
    /**
     * One scanner map per scan kind, keyed like the callback maps; stop methods remove the entry
     * first and then cancel the scanner they removed.
     */
    public static final HashMap<IBinder, JunkFileScanner> pathJunkScanners = new HashMap<>();
    public static final HashMap<IBinder, StorageScanner> storageScanners = new HashMap<>();
    public static final HashMap<IBinder, AppCacheScanner> cacheScanners = new HashMap<>();
    public static final HashMap<IBinder, JunkScanner> junkFileScanners = new HashMap<>();
    public static final HashMap<IBinder, SpaceScanner> spaceScanners = new HashMap<>();
    public static final HashMap<IBinder, MediaFileScanner> apkScanners = new HashMap<>();
    /**
     * A single cleaner used by every startClean call, whichever client makes it.
     */
    public static final PathCleaner pathCleaner = new PathCleaner();

    /**
     * Marks the removed scanner as cancelled and returns at once without waiting for its threads;
     * the callback is removed even when no scanner was found.
     */
    public static final void stopPathJunkScan(IBinder binder) {
        JunkFileScanner remove = pathJunkScanners.remove(binder);
        if (remove != null) {
            remove.cancelled = true;
        }
        junkCallbacks.remove(binder);
    }

    public static final void startJunkFileScan(IBinder token) {
        // asInterface wraps the same binder that keys the maps, so the client's token doubles as
        // its callback.
        junkCallbacks.put(token, JunkCleanCallback.Stub.asInterface(token));
        // The listener methods run on the scanner's thread and only post; the dispatch helpers run
        // later on the handler thread, by which time a stop may have removed the token.
        JunkScanner junkScanner = new JunkScanner(new JunkScanner.Listener() {
            @Override
            public void onJunkFound(AppJunkInfo appJunkInfo) {
                Preconditions.checkNotNull(appJunkInfo, StringDecoder.decode(new byte[]{}, new byte[]{}));
                handler.post(() -> dispatchJunkFound(token, appJunkInfo));
            }

            @Override
            public void onError(CleanError cleanError) {
                // The dispatch both notifies the client and ends the session by removing this
                // token's callback and scanner entries.
                handler.post(() -> dispatchJunkError(token, null));
            }

            // Reads the callback at delivery time instead of capturing it, so results posted after
            // a stop or error find no entry and are dropped. A RemoteException, for example from a
            // dead client, is only printed, and the scan goes on.
            public static final void dispatchJunkFound(IBinder token, AppJunkInfo appJunkInfo) {
                Preconditions.checkNotNull(appJunkInfo, StringDecoder.decode(new byte[]{}, new byte[]{}));
                try {
                    JunkCleanCallback junkCleanCallback = CleanService2.junkCallbacks.get(token);
                    if (junkCleanCallback != null) {
                        junkCleanCallback.onJunkScanned(appJunkInfo);
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            public static final void dispatchJunkError(IBinder token, CleanError cleanError) {
                try {
                    JunkCleanCallback junkCleanCallback = CleanService2.junkCallbacks.get(token);
                    if (junkCleanCallback != null) {
                        junkCleanCallback.onError(cleanError);
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                // Removal comes after notifying, so the error is the last message the client gets
                // for this scan; results still queued behind it find no callback.
                CleanService2.junkCallbacks.remove(token);
                CleanService2.junkFileScanners.remove(token);
            }
        });
        // Registered before the thread starts, so a stop posted later to the handler finds this
        // scanner and can cancel its native handle.
        junkFileScanners.put(token, junkScanner);
        // Each request gets its own thread for the scan; the handler thread only sets it up and is
        // free again right away.
        new Thread(() -> JunkScanner.startScan(junkScanner)).start();
    }

    public static final void startAppCacheScan(IBinder token) {
        junkCallbacks.put(token, JunkCleanCallback.Stub.asInterface(token));
        AppFilter.FilterConfig filterConfig = new AppFilter.FilterConfig();
        // System apps are excluded through the filter passed to the scanner, so only other
        // installed apps are reported.
        filterConfig.hideSystemApps = true;
        AppFilter appFilter = new AppFilter(filterConfig);
        AppCacheScanner appCacheScanner = new AppCacheScanner(appFilter, new AppCacheScanner.ScanListener() {
            @Override
            public void onJunkFound(AppJunkInfo appJunkInfo) {
                Preconditions.checkNotNull(appJunkInfo, StringDecoder.decode(new byte[]{}, new byte[]{}));
                handler.post(() -> dispatchJunkFound(token, appJunkInfo));
            }

            @Override
            public void onError(CleanError cleanError) {
                handler.post(() -> dispatchJunkError(token, null));
            }

            public static final void dispatchJunkFound(IBinder token, AppJunkInfo appJunkInfo) {
                Preconditions.checkNotNull(appJunkInfo, StringDecoder.decode(new byte[]{}, new byte[]{}));
                try {
                    JunkCleanCallback junkCleanCallback = CleanService2.junkCallbacks.get(token);
                    if (junkCleanCallback != null) {
                        junkCleanCallback.onJunkScanned(appJunkInfo);
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            public static final void dispatchJunkError(IBinder token, CleanError cleanError) {
                try {
                    JunkCleanCallback junkCleanCallback = CleanService2.junkCallbacks.get(token);
                    if (junkCleanCallback != null) {
                        junkCleanCallback.onError(cleanError);
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                CleanService2.junkCallbacks.remove(token);
                // Clears the cache-scanner entry, so a later stopAppCacheScan for this token finds
                // nothing to cancel.
                CleanService2.cacheScanners.remove(token);
            }
        });
        cacheScanners.put(token, appCacheScanner);
        // The app-cache scan runs off the handler thread, and its results come back only through
        // the posts in the listener.
        new Thread(() -> AppCacheScanner.startScan(appCacheScanner)).start();
    }

    public static final void startApkScan(IBinder token) {
        // The callback goes into the map shared with the space scan, so stopping either scan for
        // this token also silences the other.
        apkCallbacks.put(token, CleanCallback.Stub.asInterface(token));
        MediaFileScanner mediaFileScanner = new MediaFileScanner(new MediaFileScanner.ScanCallback() {
            @Override
            public void onFileFound(FileTypeInfo fileTypeInfo) {
                Preconditions.checkNotNull(fileTypeInfo, StringDecoder.decode(new byte[]{}, new byte[]{}));
                handler.post(() -> dispatchFileFound(token, fileTypeInfo));
            }

            @Override
            public void onScanError(CleanError cleanError) {
                handler.post(() -> dispatchError(token, null));
            }

            // Drops a result whose token has already been stopped, because the callback lookup
            // then returns null.
            public static final void dispatchFileFound(IBinder token, FileTypeInfo fileTypeInfo) {
                Preconditions.checkNotNull(fileTypeInfo, StringDecoder.decode(new byte[]{}, new byte[]{}));
                try {
                    CleanCallback cleanCallback = CleanService2.apkCallbacks.get(token);
                    if (cleanCallback != null) {
                        cleanCallback.onFileTypeInfo(fileTypeInfo);
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            public static final void dispatchError(IBinder token, CleanError cleanError) {
                try {
                    CleanCallback cleanCallback = CleanService2.apkCallbacks.get(token);
                    if (cleanCallback != null) {
                        cleanCallback.onCleanError(cleanError);
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                // After an error both the callback and the APK scanner entry are gone, so
                // notifyFinish for this token then has nothing to cancel.
                CleanService2.apkCallbacks.remove(token);
                CleanService2.apkScanners.remove(token);
            }
        });
        apkScanners.put(token, mediaFileScanner);
        // runScan is given the scanner so it can record the native handle that stopApkScan later
        // cancels.
        new Thread(() -> MediaFileScanner.runScan(mediaFileScanner)).start();
    }

    /**
     * Starts a junk scan rooted at the given path. The path must be non-null, and a token that
     * already has a junk-style callback is ignored instead of being restarted.
     */
    public static final void startPathJunkScan(IBinder token, String path) {
        Preconditions.checkNotNull(path, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Because junkCallbacks is shared, a token with a running junk-file or app-cache scan also
        // blocks this start; the caller gets no signal that it was skipped.
        if (junkCallbacks.containsKey(token)) {
            return;
        }
        junkCallbacks.put(token, JunkCleanCallback.Stub.asInterface(token));
        JunkFileScanner junkFileScanner = new JunkFileScanner(path, new JunkFileScanner.JunkCallback() {
            @Override
            public void onJunkFound(AppJunkInfo appJunkInfo) {
                Preconditions.checkNotNull(appJunkInfo, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // Only entries with a positive size are posted, so an AppJunkInfo of size 0 never
                // reaches the handler or the client.
                if (appJunkInfo.size > 0L) {
                    handler.post(() -> dispatchJunkFound(token, appJunkInfo));
                }
            }

            @Override
            public void onError(CleanError cleanError) {
                handler.post(() -> dispatchJunkError(token, null));
            }

            public static final void dispatchJunkFound(IBinder token, AppJunkInfo appJunkInfo) {
                Preconditions.checkNotNull(appJunkInfo, StringDecoder.decode(new byte[]{}, new byte[]{}));
                try {
                    JunkCleanCallback junkCleanCallback = CleanService2.junkCallbacks.get(token);
                    if (junkCleanCallback != null) {
                        junkCleanCallback.onJunkScanned(appJunkInfo);
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            public static final void dispatchJunkError(IBinder token, CleanError cleanError) {
                try {
                    JunkCleanCallback junkCleanCallback = CleanService2.junkCallbacks.get(token);
                    if (junkCleanCallback != null) {
                        junkCleanCallback.onError(cleanError);
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                CleanService2.junkCallbacks.remove(token);
                // Removing the scanner here means a later unregisterCallback finds nothing, so its
                // cancelled flag is not set.
                CleanService2.pathJunkScanners.remove(token);
            }
        });
        pathJunkScanners.put(token, junkFileScanner);
        // A scanner already marked cancelled is registered but never launched.
        if (!junkFileScanner.cancelled) {
            AsyncLoader lineLoader = junkFileScanner.lineLoader;
            // activeWorkers counts the loader's live pieces. For example, with threadCount 4 the
            // count goes 0 to 1 on the claim, 2 after the feeder, 6 after four workers, 7 after
            // the drainer, and back to 6, one per launched thread, when the hold is released.
            AtomicInteger activeCount = lineLoader.activeWorkers;
            int started = 0;
            // Starts only when idle; the initial count is released after all threads are launched.
            if (activeCount.compareAndSet(0, 1)) {
                // Both queues are emptied before any thread starts, so items left from an earlier
                // run of this loader are not read again.
                lineLoader.inputQueue.clear();
                lineLoader.outputQueue.clear();
                // Each increment happens before its thread starts, so the count already includes
                // that thread when the thread begins running.
                lineLoader.activeWorkers.incrementAndGet();
                new Thread(() -> AsyncLoader.feedInput(lineLoader)).start();
                // remainingWorkers starts at threadCount and is shared by all worker threads,
                // separate from activeWorkers.
                AtomicInteger remainingWorkers = new AtomicInteger(lineLoader.threadCount);
                int workerCount = lineLoader.threadCount;
                while (started < workerCount) {
                    started++;
                    lineLoader.activeWorkers.incrementAndGet();
                    new Thread(() -> AsyncLoader.runWorker(lineLoader, remainingWorkers)).start();
                }
                lineLoader.activeWorkers.incrementAndGet();
                new Thread(() -> AsyncLoader.drainOutput(lineLoader)).start();
                // Drops the extra 1 taken by compareAndSet, leaving a count equal to the number of
                // threads started.
                lineLoader.activeWorkers.decrementAndGet();
            }
        }
    }

    /**
     * Starts an app-storage scan of non-system apps that streams one AppStorageInfo per result to
     * the client's callback.
     */
    public static final void startAppStorageScan(IBinder token) {
        storageCallbacks.put(token, ICleanCallback.CallbackStub.asInterface(token));
        AppFilter.FilterConfig filterConfig = new AppFilter.FilterConfig();
        filterConfig.hideSystemApps = true;
        AppFilter appFilter = new AppFilter(filterConfig);
        StorageScanner storageScanner = new StorageScanner(appFilter, new StorageScanner.StorageScanListener() {
            @Override
            public void onError(CleanError cleanError) {
                handler.post(() -> dispatchError(token, null));
            }

            @Override
            public void onStorageInfo(AppStorageInfo appStorageInfo) {
                Preconditions.checkNotNull(appStorageInfo, StringDecoder.decode(new byte[]{}, new byte[]{}));
                handler.post(() -> dispatchStorageInfo(token, appStorageInfo));
            }

            public static final void dispatchError(IBinder token, CleanError cleanError) {
                try {
                    ICleanCallback iCleanCallback = CleanService2.storageCallbacks.get(token);
                    if (iCleanCallback != null) {
                        iCleanCallback.onError(cleanError);
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                CleanService2.storageCallbacks.remove(token);
                CleanService2.storageScanners.remove(token);
            }

            public static final void dispatchStorageInfo(IBinder token, AppStorageInfo appStorageInfo) {
                Preconditions.checkNotNull(appStorageInfo, StringDecoder.decode(new byte[]{}, new byte[]{}));
                try {
                    ICleanCallback iCleanCallback = CleanService2.storageCallbacks.get(token);
                    if (iCleanCallback != null) {
                        iCleanCallback.onStorageInfo(appStorageInfo);
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        });
        storageScanners.put(token, storageScanner);
        // stopAppStorageScan sets scanning to true, and a scanner already marked that way is not
        // launched here.
        if (!storageScanner.scanning) {
            StorageCache storageCache = storageScanner.storageCache;
            // Same claim-and-count pattern as the path scan, with two threads: the count goes 0 to
            // 1, then 2, then 3, and settles at 2 once the hold is released.
            if (storageCache.activeWorkers.compareAndSet(0, 1)) {
                // Emptied before either thread starts, so results from an earlier run are not
                // drained again.
                storageCache.resultQueue.clear();
                storageCache.activeWorkers.incrementAndGet();
                Runnable scanTask = () -> StorageCache.startScan(storageCache);
                new Thread(scanTask).start();
                storageCache.activeWorkers.incrementAndGet();
                Runnable drainTask = () -> StorageCache.drainResults(storageCache);
                new Thread(drainTask).start();
                storageCache.activeWorkers.decrementAndGet();
            }
        }
    }

    /**
     * Reads total bytes from StorageUsageProbe and, if the probe holds a reflected method, calls
     * it on the PackageManager with that byte count and a SignalingCallback, then waits briefly.
     * Values are only logged; nothing is returned or sent to a client.
     */
    public static final void measureStorageUsage() {
        StorageUsageProbe storageUsageProbe = new StorageUsageProbe();
        Method method = storageUsageProbe.method;
        // Without a reflected method there is nothing to invoke, so the method returns before
        // logging anything.
        if (method == null) {
            return;
        }
        // A one-element array, so the callback that receives it can set a flag this method reads
        // afterwards.
        boolean[] zArr = {false};
        ReentrantLock reentrantLock = new ReentrantLock();
        Condition newCondition = reentrantLock.newCondition();
        long totalBytes = storageUsageProbe.getTotalBytes();
        Preconditions.log(StringDecoder.decode(new byte[]{}, new byte[]{}), Formatter.formatFileSize(storageUsageProbe.context, totalBytes));
        try {
            // Invokes the reflected PackageManager method and waits up to one second for its callback.
            method.invoke(storageUsageProbe.context.getPackageManager(), totalBytes, new SignalingCallback(zArr, reentrantLock, newCondition));
            // The lock is taken after invoke returns; await gives it up while waiting and returns
            // on a signal or after one second, whichever comes first.
            reentrantLock.lock();
            newCondition.await(1L, TimeUnit.SECONDS);
            reentrantLock.unlock();
        } catch (Exception e) {
            Preconditions.log(StringDecoder.decode(new byte[]{}, new byte[]{}), e);
        }
        StringDecoder.decode(new byte[]{}, new byte[]{});
        boolean callbackResult = zArr[0];
        StringDecoder.decode(new byte[]{}, new byte[]{});
        storageUsageProbe.getTotalBytes();
    }

    /**
     * Setting scanning to true marks the scanner as stopped; removing the callback makes any later
     * results for this token drop silently.
     */
    public static final void stopAppStorageScan(IBinder binder) {
        StorageScanner remove = storageScanners.remove(binder);
        if (remove != null) {
            remove.scanning = true;
        }
        storageCallbacks.remove(binder);
    }

    @Override
    public void clearDelegate(IBinder binder) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        if (binder == null) {
            return;
        }
        handler.post(() -> {
            stopSpaceScan(binder);
        });
    }

    public static final void startSpaceScan(IBinder token) {
        // Shares apkCallbacks with the APK scan, so an APK stop for this token also removes the
        // callback this scan reports to.
        apkCallbacks.put(token, CleanCallback.Stub.asInterface(token));
        SpaceScanner spaceScanner = new SpaceScanner(new SpaceScanner.SpaceScanCallback() {
            @Override
            public void onFileFound(FileTypeInfo fileTypeInfo) {
                Preconditions.checkNotNull(fileTypeInfo, StringDecoder.decode(new byte[]{}, new byte[]{}));
                handler.post(() -> dispatchFileFound(token, fileTypeInfo));
            }

            @Override
            public void onScanError(CleanError cleanError) {
                handler.post(() -> dispatchError(token, null));
            }

            public static final void dispatchFileFound(IBinder token, FileTypeInfo fileTypeInfo) {
                Preconditions.checkNotNull(fileTypeInfo, StringDecoder.decode(new byte[]{}, new byte[]{}));
                try {
                    CleanCallback cleanCallback = CleanService2.apkCallbacks.get(token);
                    if (cleanCallback != null) {
                        cleanCallback.onFileTypeInfo(fileTypeInfo);
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }

            public static final void dispatchError(IBinder token, CleanError cleanError) {
                try {
                    CleanCallback cleanCallback = CleanService2.apkCallbacks.get(token);
                    if (cleanCallback != null) {
                        cleanCallback.onCleanError(cleanError);
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
                CleanService2.apkCallbacks.remove(token);
                CleanService2.spaceScanners.remove(token);
            }
        });
        spaceScanners.put(token, spaceScanner);
        // runScan is given the scanner so it can record the native handle that stopSpaceScan later
        // cancels.
        new Thread(() -> SpaceScanner.runScan(spaceScanner)).start();
    }

    @Override
    public void notifyFinish(IBinder binder) {
        if (binder == null) {
            return;
        }
        handler.post(() -> {
            stopApkScan(binder);
        });
    }

    /**
     * Cancels the native APK scan only when the scanner holds a handle other than -1, then sets
     * the handle to -1 even if the cancel threw, marking that no native scan remains.
     */
    public static final void stopApkScan(IBinder binder) {
        MediaFileScanner remove = apkScanners.remove(binder);
        if (remove != null) {
            long j = remove.scanHandle;
            if (j != -1L) {
                NativeUtils nativeUtils = NativeUtils.instance;
                try {
                    nativeUtils.nativeCancelScanApk(j);
                } catch (Throwable ignored) {
                    // Cancellation failures are ignored.
                }
                remove.scanHandle = -1L;
            }
        }
        apkCallbacks.remove(binder);
    }

    /**
     * Same pattern as stopApkScan for the space scan, and it also removes the callback shared with
     * the APK scan.
     */
    public static final void stopSpaceScan(IBinder binder) {
        SpaceScanner remove = spaceScanners.remove(binder);
        if (remove != null) {
            long j = remove.scanHandle;
            if (j != -1L) {
                NativeUtils nativeUtils = NativeUtils.instance;
                try {
                    nativeUtils.nativeCancelScanSpace(j);
                } catch (Throwable ignored) {
                    // Cancellation failures are ignored.
                }
                remove.scanHandle = -1L;
            }
        }
        apkCallbacks.remove(binder);
    }

    /**
     * Cancels the native junk-file scan by its handle, if one is set, and removes the junk
     * callback shared with the app-cache and path scans.
     */
    public static final void stopJunkFileScan(IBinder binder) {
        JunkScanner remove = junkFileScanners.remove(binder);
        if (remove != null) {
            long j = remove.scanHandle;
            if (j != -1L) {
                NativeUtils nativeUtils = NativeUtils.instance;
                try {
                    nativeUtils.nativeCancelScanJunkFile(j);
                } catch (Throwable ignored) {
                    // Cancellation failures are ignored.
                }
                remove.scanHandle = -1L;
            }
        }
        junkCallbacks.remove(binder);
    }

    @Override
    public void notifyStart(IBinder binder) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        if (binder == null) {
            return;
        }
        handler.post(() -> {
            startAppCacheScan(binder);
        });
    }

    /**
     * Unlike the other native stops, the handle is passed to cancel without a -1 check and is not
     * reset afterwards.
     */
    public static final void stopAppCacheScan(IBinder binder) {
        AppCacheScanner remove = cacheScanners.remove(binder);
        if (remove != null) {
            NativeUtils nativeUtils = NativeUtils.instance;
            long j = remove.cacheHandle;
            try {
                nativeUtils.nativeCancelScanAppCache(j);
            } catch (Throwable ignored) {
                // Cancellation failures are ignored.
            }
        }
        junkCallbacks.remove(binder);
    }

    @Override
    public void removeListener(IBinder binder) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        if (binder == null) {
            return;
        }
        handler.post(() -> stopAppStorageScan(binder));
    }

    @Override
    public void addListener(IBinder binder) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        if (binder == null) {
            return;
        }
        handler.post(() -> startAppStorageScan(binder));
    }

    @Override
    public void stopService() {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        handler.post(CleanService2::measureStorageUsage);
    }

    @Override
    public void setDelegate(IBinder binder) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        if (binder == null) {
            return;
        }
        handler.post(() -> {
            startSpaceScan(binder);
        });
    }

    @Override
    public void startClean(String path) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        if (path == null || path.length() == 0) {
            return;
        }
        pathCleaner.clean(path);
    }

    @Override
    public void attachObserver(IBinder binder) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        if (binder == null) {
            return;
        }
        handler.post(() -> startJunkFileScan(binder));
    }

    @Override
    public void bindClient(IBinder binder) {
        if (binder == null) {
            return;
        }
        handler.post(() -> {
            startApkScan(binder);
        });
    }

    @Override
    public void detachObserver(IBinder binder) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        if (binder == null) {
            return;
        }
        handler.post(() -> stopJunkFileScan(binder));
    }

    @Override
    public void unbindClient(IBinder binder) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        if (binder == null) {
            return;
        }
        handler.post(() -> {
            stopAppCacheScan(binder);
        });
    }

    @Override
    public void unregisterCallback(IBinder binder) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        if (binder == null) {
            return;
        }
        handler.post(() -> stopPathJunkScan(binder));
    }

    @Override
    public void registerCallback(String packageName, IBinder binder) {
        Preconditions.checkNotNull(packageName, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.log(StringDecoder.decode(new byte[]{}, new byte[]{}), packageName);
        if (binder == null) {
            return;
        }
        if (TextUtils.isEmpty(packageName)) {
            return;
        }
        handler.post(() -> {
            startPathJunkScan(binder, packageName);
        });
    }

    static {
        // Started once at class load; only its looper is kept, through handler, and nothing here
        // quits it.
        HandlerThread handlerThread = new HandlerThread(StringDecoder.decode(new byte[]{}, new byte[]{}));
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
    }
}
