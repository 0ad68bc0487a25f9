/*
 * Tests SpaceCleanActivity's overview without a finished onCreate. setUp clears static state in
 * CacheTarget and FileTypeRegistry, binds a real CleanService, lets create fail, and then builds
 * the cards, adapter and labels by hand. The scan test holds CleanService2's looper and waits for
 * the app storage scan's workers. It then feeds file results into the space scanner's callback and
 * checks the cards, the total, the labels, the app card and the saved total. Other tests check
 * that onStart drops pending files from the cards and the total, that the recycle bin link opens
 * RecycleBinActivity, and how StorageUtils reports external sizes.
 */
package com.oh.app.modules.spaceclean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Environment;
import android.os.Process;
import android.os.storage.StorageManager;
import android.widget.TextView;

import com.oh.app.R;
import com.oh.app.modules.recyclebin.RecycleBinActivity;
import com.oh.clean.CleanService;
import com.oh.clean.data.FileTypeInfo;

import java.util.ArrayList;

import nc.renaelcrepus.tna.cleaner.AppHomeItem;
import nc.renaelcrepus.tna.cleaner.StorageCache;
import nc.renaelcrepus.tna.cleaner.AppStorageStatsProvider;
import nc.renaelcrepus.tna.cleaner.CacheTarget;
import nc.renaelcrepus.tna.cleaner.ConfigFactory;
import nc.renaelcrepus.tna.cleaner.FileScanCallback;
import nc.renaelcrepus.tna.cleaner.FileTypeRegistry;
import nc.renaelcrepus.tna.cleaner.ItemAdapter;
import nc.renaelcrepus.tna.cleaner.SizeFormatter;
import nc.renaelcrepus.tna.cleaner.SpaceCleanHomeItem;
import nc.renaelcrepus.tna.cleaner.SpaceScanner;
import nc.renaelcrepus.tna.cleaner.SpaceStats;
import nc.renaelcrepus.tna.cleaner.StorageInfoHolder;
import nc.renaelcrepus.tna.cleaner.StorageScanner;
import nc.renaelcrepus.tna.cleaner.StorageUtils;
import nc.renaelcrepus.tna.moc.CleanService2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The space-clean overview. Its layout holds a ProgressView, which calls Color.parseColor("") when it is
 * inflated, so the screen stops in onCreate; the tests give it the cards and labels that onCreate would
 * make and run its scan and its return from the detail screen from its class.
 */
@RunWith(RobolectricTestRunner.class)
public class SpaceCleanTest {

    /**
     * One MB is 1024 × 1024 = 1,048,576 bytes; every size in these tests is a multiple of it.
     */
    private static final long MB = 1024L * 1024;
    private Application app;
    private SpaceCleanActivity activity;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("");
        // Resetting the service and both registry lists keeps file types and a service from an
        // earlier test from carrying over.
        CacheTarget.service = null;
        FileTypeRegistry.fileTypes.clear();
        FileTypeRegistry.pendingFileTypes.clear();
        Intent intent = new Intent(app, CleanService.class);
        // Binding to CleanService hands back the binder of a CleanService built with the same
        // intent, so the activity's bind reaches a real service.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, CleanService.class),
                Robolectric.buildService(CleanService.class, intent).create().get().onBind(intent));
        ActivityController<SpaceCleanActivity> controller = Robolectric.buildActivity(SpaceCleanActivity.class);
        // fail() throws an AssertionError, which the RuntimeException catch does not take, so a
        // create that succeeds fails the test.
        try {
            controller.create();
            fail();
        } catch (RuntimeException expected) {
            Throwable cause = expected;
            // The loop walks to the innermost cause, which must be a
            // StringIndexOutOfBoundsException.
            while (cause.getCause() != null) {
                cause = cause.getCause();
            }
            assertTrue(cause instanceof StringIndexOutOfBoundsException);
        }
        // get() returns the half-created activity, and the fields below are filled on it.
        activity = controller.get();
        // Each card adds itself to items, so the adapter's order is video, picture, audio,
        // document, app, infrequent used.
        activity.videoCard = card(R.string.space_clean_video, R.drawable.svg_space_home_video);
        activity.pictureCard = card(R.string.space_clean_picture, R.drawable.svg_space_home_picture);
        activity.audioCard = card(R.string.space_clean_audio, R.drawable.svg_space_home_audio);
        activity.documentCard = card(R.string.space_clean_document, R.drawable.svg_space_home_document);
        activity.appCard = new AppHomeItem(activity, app.getString(R.string.space_clean_app), R.drawable.svg_space_home_app);
        activity.items.add(activity.appCard);
        activity.infrequentUsedCard = card(R.string.space_clean_infrequent_used, R.drawable.svg_space_home_infrequent_used);
        // The adapter wraps the same items list, with null as its second argument.
        activity.adapter = new ItemAdapter<>(activity.items, null);
        activity.sizeLabel = new TextView(activity);
        activity.unitLabel = new TextView(activity);
        activity.storageInfoDescLabel = new TextView(activity);
    }

    private SpaceCleanHomeItem card(int title, int icon) {
        // Each card gets an empty string as its last argument and is appended to the activity's
        // items.
        SpaceCleanHomeItem card = new SpaceCleanHomeItem(activity, app.getString(title), icon, "");
        activity.items.add(card);
        return card;
    }

    private static FileTypeInfo file(String path, int type, long size) {
        FileTypeInfo info = new FileTypeInfo();
        // The path goes in through setMimeType, and the type code is stored in the count field as
        // given.
        info.setMimeType(path);
        info.count = type;
        info.size = size;
        return info;
    }

    /** Gives the storage-stats provider the system's service, which it looks up under a hidden name. */
    private long giveAppSizes() {
        // The provider is built by hand with the default volume's stats manager and marked
        // available, then installed as StorageInfoHolder's provider.
        StorageStatsManager statsManager = app.getSystemService(StorageStatsManager.class);
        AppStorageStatsProvider provider = new AppStorageStatsProvider(app);
        provider.statsManager = statsManager;
        provider.storageUuid = StorageManager.UUID_DEFAULT;
        provider.available = true;
        StorageInfoHolder.provider = provider;
        long total = 0;
        for (ApplicationInfo info : app.getPackageManager().getInstalledApplications(0)) {
            StorageStats stats = new StorageStats();
            // Each installed app reports 1 + 2 + 3 = 6 MB, so the returned total is 6 MB times the
            // app count; for example, 3 apps give 18 MB.
            stats.cacheBytes = MB;
            stats.codeBytes = 2 * MB;
            stats.dataBytes = 3 * MB;
            shadowOf(statsManager).addStorageStats(StorageManager.UUID_DEFAULT, info.packageName, Process.myUserHandle(), stats);
            total += 6 * MB;
        }
        return total;
    }

    @Test
    public void cardsAndTotalFillFromTheServiceScans() throws Exception {
        long appTotal = giveAppSizes();
        // With the service looper paused, its posted work runs only when the test calls idle.
        ShadowLooper service = shadowOf(CleanService2.handler.getLooper());
        service.pause();
        try {
            activity.startScan();
            ShadowLooper.idleMainLooper();
            service.idle();
            // the app scan's results wait in the service's queue once all its workers are done
            for (StorageScanner scanner : new ArrayList<>(CleanService2.storageScanners.values())) {
                StorageCache<?, ?> scan = scanner.storageCache;
                for (int i = 0; i < 200 && scan.activeWorkers.get() > 0; i++) {
                    Thread.sleep(25);
                }
            }
            // the native scanner cannot be loaded: the test hands its callback what it would find
            SpaceScanner spaceScan = CleanService2.spaceScanners.get(activity.scanner.pendingCallback);
            FileScanCallback nativeCallback = new FileScanCallback(new long[1], spaceScan);
            String video = Environment.getExternalStorageDirectory() + "/DCIM/clip.mp4";
            // The video is reported twice at 3 MB and the PDF once at 1 MB, so the reports sum to
            // 3 + 1 + 3 = 7 MB.
            nativeCallback.onProgress(video, 1, 3 * MB, 0L, 0L);
            nativeCallback.onProgress(Environment.getExternalStorageDirectory() + "/Documents/a.pdf", 4, MB, 0L, 0L);
            nativeCallback.onProgress(video, 1, 3 * MB, 0L, 0L);
            // The service queue is run first and the main looper second, so the results posted
            // back to the activity are delivered.
            service.idle();
            ShadowLooper.idleMainLooper();

            // The video card keeps a single entry for the repeated path at 3 MB, the document card
            // has one entry and the picture card none, while the registry holds all three reports.
            assertEquals(1, activity.videoCard.fileTypes.size());
            assertEquals(3 * MB, activity.videoCard.totalSize);
            assertEquals(1, activity.documentCard.fileTypes.size());
            assertEquals(0, activity.pictureCard.fileTypes.size());
            assertEquals(3, FileTypeRegistry.fileTypes.size());
            // the repeated video counts twice in the total
            assertEquals(7 * MB, activity.totalSize);
            // The formatted size is split on its space: the number must appear in sizeLabel and
            // the unit in unitLabel.
            String[] shown = SizeFormatter.INSTANCE.formatSize(7 * MB, true).split(" ", -1);
            assertEquals(shown[0], activity.sizeLabel.getText().toString());
            assertEquals(shown[1], activity.unitLabel.getText().toString());
            // The app card lists every installed app, and its total equals the 6 MB per app set in
            // giveAppSizes.
            assertEquals(app.getPackageManager().getInstalledApplications(0).size(), activity.appCard.apps.size());
            assertEquals(appTotal, activity.appCard.totalSize);
            assertEquals(1, activity.pendingScans);

            // Ending the space scan through onScanError(null) makes the 7 MB total appear in the
            // SpaceStats store once the service queue runs.
            spaceScan.callback.onScanError(null);
            service.idle();
            assertEquals(7 * MB, ConfigFactory.Companion.get(SpaceStats.storeName).getLong(SpaceStats.totalSizeKey, 0L));
        } finally {
            // The looper is unpaused in finally, so a failed assertion does not leave the
            // service's work held.
            service.unPause();
        }
    }

    @Test
    public void filesDeletedInTheDetailLeaveTheCardsAndTheTotal() {
        // The cards hold video 3 + 2 = 5 MB and document 1 MB, with a total of 6 MB, and the 3 MB
        // video and the document are marked pending.
        FileTypeInfo video = file("/sdcard/DCIM/clip.mp4", 1, 3 * MB);
        FileTypeInfo document = file("/sdcard/Documents/a.pdf", 4, MB);
        activity.videoCard.addFileType(video);
        activity.videoCard.addFileType(file("/sdcard/DCIM/other.mp4", 1, 2 * MB));
        activity.documentCard.addFileType(document);
        activity.totalSize = 6 * MB;
        FileTypeRegistry.pendingFileTypes.add(video);
        FileTypeRegistry.pendingFileTypes.add(document);

        // onStart drops the pending files: the video card keeps 2 MB, the document card empties,
        // the total becomes 6 − 3 − 1 = 2 MB, and the pending list is cleared.
        activity.onStart();

        assertEquals(1, activity.videoCard.fileTypes.size());
        assertEquals(2 * MB, activity.videoCard.totalSize);
        assertTrue(activity.documentCard.fileTypes.isEmpty());
        assertEquals(2 * MB, activity.totalSize);
        assertTrue(FileTypeRegistry.pendingFileTypes.isEmpty());
    }

    @Test
    public void theRecycleBinOpensFromTheOverview() {
        // The static click handler is called with the activity and a null view.
        SpaceCleanActivity.onRecycleBinTextClick(activity, null);
        assertEquals(new ComponentName(activity, RecycleBinActivity.class),
                shadowOf(activity).getNextStartedActivity().getComponent());
    }

    @Test
    public void storageSizesAreReadOnlyInTheStateTheHiddenStringNames() {
        // In the default storage state the total reads 0; after the state is set, total and
        // available match the external directory's total and usable space.
        assertEquals(0L, StorageUtils.getExternalTotal());
        ShadowEnvironment.setExternalStorageState("");
        assertEquals(Environment.getExternalStorageDirectory().getTotalSpace(), StorageUtils.getExternalTotal());
        assertEquals(Environment.getExternalStorageDirectory().getUsableSpace(), StorageUtils.getExternalAvailable());
    }
}
