/*
 * Tests the clean service in-process. bindService registers the service's own binder with the
 * shadow application so that JunkCleaner's bind reaches it. Each test then drives one path: app
 * storage scanning through StorageStatsManager, deleting a named path, or forwarding native scan
 * results to client callbacks. CleanService2 keeps a static handler and scanner maps keyed by
 * client, and the tests reach into both directly. idleService runs that handler's queue before
 * results are read.
 */
package com.oh.clean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Process;
import android.os.storage.StorageManager;

import com.oh.clean.data.AppJunkInfo;
import com.oh.clean.data.AppStorageInfo;
import com.oh.clean.data.CleanError;
import com.oh.clean.data.FileTypeInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Ref;
import nc.renaelcrepus.tna.cleaner.AppStorageStatsProvider;
import nc.renaelcrepus.tna.cleaner.CacheTarget;
import nc.renaelcrepus.tna.cleaner.CleanCallback;
import nc.renaelcrepus.tna.cleaner.FileScanCallback;
import nc.renaelcrepus.tna.cleaner.JunkCleanCallback;
import nc.renaelcrepus.tna.cleaner.JunkCleaner;
import nc.renaelcrepus.tna.cleaner.JunkScanProgressCallback;
import nc.renaelcrepus.tna.cleaner.NativeScanCallback;
import nc.renaelcrepus.tna.cleaner.RegisterCleanAction;
import nc.renaelcrepus.tna.cleaner.RemoteCleaner;
import nc.renaelcrepus.tna.cleaner.StorageInfoHolder;
import nc.renaelcrepus.tna.moc.CleanService2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class CleanServiceTest {

    private Application app;

    /** The clean service answers the app's explicit bind intent with its binder, as the system would. */
    @Before
    public void bindService() {
        app = RuntimeEnvironment.getApplication();
        // This field is static, so clearing it means each test starts without a binder left over
        // from an earlier test.
        CacheTarget.service = null;
        Intent intent = new Intent(app, CleanService.class);
        // The binder comes from a real onBind on a freshly created service, so a bind to this
        // component gets the service's own interface.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, CleanService.class),
                Robolectric.buildService(CleanService.class, intent).create().get().onBind(intent));
    }

    private static void idleService() {
        // Runs everything queued on CleanService2's handler, whose looper is separate from the
        // main looper.
        shadowOf(CleanService2.handler.getLooper()).idle();
    }

    @Test
    public void appStorageScanReportsEachPackageToTwoListenersThenItsEnd() throws Exception {
        // An extra installed package guarantees that at least one known name must appear in the
        // scan results.
        PackageInfo notes = new PackageInfo();
        notes.packageName = "com.example.notes";
        notes.applicationInfo = new ApplicationInfo();
        notes.applicationInfo.packageName = notes.packageName;
        shadowOf(app.getPackageManager()).installPackage(notes);
        // The stats service is looked up under a hidden name; give the provider the one the system has.
        StorageStatsManager statsManager = app.getSystemService(StorageStatsManager.class);
        AppStorageStatsProvider provider = new AppStorageStatsProvider(app);
        // The provider starts out unavailable here. Its fields are therefore filled in by hand,
        // and it is installed as the shared StorageInfoHolder.provider.
        assertFalse(provider.available);
        provider.statsManager = statsManager;
        provider.storageUuid = StorageManager.UUID_DEFAULT;
        provider.available = true;
        StorageInfoHolder.provider = provider;
        List<String> packages = new ArrayList<>();
        // Each package gets cache n, code 2n and data 3n, with n = 1000, 2000 and so on. The
        // checks below rely only on those ratios, not on order.
        long bytes = 1000;
        for (ApplicationInfo info : app.getPackageManager().getInstalledApplications(0)) {
            StorageStats stats = new StorageStats();
            stats.cacheBytes = bytes;
            stats.codeBytes = bytes * 2;
            stats.dataBytes = bytes * 3;
            shadowOf(statsManager).addStorageStats(StorageManager.UUID_DEFAULT, info.packageName, Process.myUserHandle(), stats);
            packages.add(info.packageName);
            bytes += 1000;
        }
        assertTrue(packages.contains(notes.packageName));

        Listener first = new Listener();
        Listener second = new Listener();
        // Two separate JunkCleaner instances scan at the same time, and each must receive every
        // package and its own onFinished.
        new JunkCleaner(null).startScan(first);
        new JunkCleaner(null).startScan(second);
        // Runs the main-thread work that the binds and scan starts have queued.
        ShadowLooper.idleMainLooper();

        for (Listener listener : new Listener[]{first, second}) {
            assertTrue(listener.finished.await(10, TimeUnit.SECONDS));
            List<String> reported = new ArrayList<>();
            for (AppStorageInfo info : listener.results) {
                reported.add(info.name);
                // The path equals the package name, and the code and data sizes are 2 and 3 times
                // the cache size, as set above.
                assertEquals(info.name, info.path);
                assertEquals(info.cacheSize * 2, info.codeSize);
                assertEquals(info.cacheSize * 3, info.dataSize);
            }
            // Both lists are sorted because only the set of packages is compared, not the order
            // they were reported in.
            Collections.sort(reported);
            Collections.sort(packages);
            assertEquals(packages, reported);
        }
    }

    @Test
    public void cleanRequestRemovesThePathItNamesAndIgnoresAnEmptyOne() throws Exception {
        // The target is a directory holding one file. kept.txt sits next to its parent, to show
        // that only the named path is removed.
        File junk = new File(app.getExternalFilesDir(null), "junk/cache");
        assertTrue(junk.mkdirs());
        new FileOutputStream(new File(junk, "a.log")).close();
        File kept = new File(app.getExternalFilesDir(null), "kept.txt");
        new FileOutputStream(kept).close();

        JunkCleaner cleaner = new JunkCleaner(null);
        // cleanPath is given the parent "junk", so the whole subtree, including junk/cache, is
        // expected to go.
        cleaner.cleanPath(junk.getParent());
        ShadowLooper.idleMainLooper();
        // The empty path is sent after the first clean has run, and kept.txt must still exist
        // afterwards.
        cleaner.cleanPath("");

        assertFalse(junk.getParentFile().exists());
        assertTrue(kept.exists());
    }

    @Test
    public void resultsFedToTheNativeCallbacksReachTheClient() throws Exception {
        // The service is reached through its static instance, not through the bind set up in
        // bindService.
        RemoteCleaner service = RemoteCleaner.Stub.asInterface(CleanService2.instance);
        FileClient spaceClient = new FileClient();
        FileClient apkClient = new FileClient();
        JunkClient cacheClient = new JunkClient();
        // Three clients register by three routes: RegisterCleanAction for space, bindClient for
        // APKs and notifyStart for cache. Each route puts a scanner in its own map, keyed by that
        // client.
        new RegisterCleanAction(() -> { }, spaceClient).transform(service);
        service.bindClient(apkClient);
        service.notifyStart(cacheClient);
        // The handler is idled before the scanner maps are read.
        idleService();

        // The native library cannot be loaded, so the test hands on what it would report.
        new FileScanCallback(new long[1], CleanService2.spaceScanners.get(spaceClient))
                .onProgress("/sdcard/DCIM/a.mp4", 1, 3000L, 0L, 1234L);
        NativeScanCallback apkCallback = new NativeScanCallback(new Ref.LongRef(), CleanService2.apkScanners.get(apkClient));
        apkCallback.onProgress("/sdcard/Download/App.apk", 0, 700L, 800L, 900L);
        // Two reports of one file name that differ only in letter case produce a single APK entry.
        apkCallback.onProgress("/sdcard/Download/app.APK", 0, 700L, 800L, 900L);
        String cachePath = Environment.getExternalStorageDirectory().getPath() + "/Android/data/com.example/cache";
        new JunkScanProgressCallback(CleanService2.cacheScanners.get(cacheClient)).onProgress(cachePath, 0, 500L, 99L, 3L);
        idleService();

        assertEquals(1, spaceClient.infos.size());
        FileTypeInfo video = spaceClient.infos.get(0);
        // The space scanner passes the path through as mimeType. Count, size and total size come
        // straight from the callback arguments.
        assertEquals("/sdcard/DCIM/a.mp4", video.mimeType);
        assertEquals(1, video.count);
        assertEquals(3000L, video.size);
        assertEquals(1234L, video.totalSize);
        assertEquals(1, apkClient.infos.size());
        assertEquals(5, apkClient.infos.get(0).count);
        assertEquals(1, cacheClient.infos.size());
        // The cache path, size, modified time and file count all reach the client unchanged.
        AppJunkInfo junk = cacheClient.infos.get(0);
        assertEquals(cachePath, junk.path);
        assertEquals(500L, junk.size);
        assertEquals(99L, junk.modifiedTime);
        assertEquals(3L, junk.fileCount);
    }

    /**
     * Collects results in a synchronized list and counts down the latch once at the end. The test
     * waits on that latch for up to ten seconds.
     */
    private static final class Listener implements JunkCleaner.CleanListener {
        final List<AppStorageInfo> results = Collections.synchronizedList(new ArrayList<>());
        final CountDownLatch finished = new CountDownLatch(1);

        @Override
        public void onFinished() {
            finished.countDown();
        }

        @Override
        public void onResult(AppStorageInfo info) {
            results.add(info);
        }
    }

    /**
     * Records file-type reports and ignores errors, so a failed scan shows up only as a missing
     * entry.
     */
    private static final class FileClient extends CleanCallback.Stub {
        final List<FileTypeInfo> infos = new ArrayList<>();

        @Override
        public void onCleanError(CleanError error) {
        }

        @Override
        public void onFileTypeInfo(FileTypeInfo info) {
            infos.add(info);
        }
    }

    /**
     * Records scanned junk and ignores errors, so the test sees only the entries that arrived.
     */
    private static final class JunkClient extends JunkCleanCallback.Stub {
        final List<AppJunkInfo> infos = new ArrayList<>();

        @Override
        public void onError(CleanError error) {
        }

        @Override
        public void onJunkScanned(AppJunkInfo info) {
            infos.add(info);
        }
    }
}
