/*
 * Robolectric tests drive the junk-clean flow from scan to deletion. setUp grants the storage
 * permission, binds the real clean service behind a recording proxy, installs one app and writes
 * four junk files of 100, 50, 70 and 30 bytes. The one-tap tests first run the home's scan to
 * completion through the shared mode object, then build the one-tap screen from the intent the
 * home starts. The review tests build the review screen directly, and it scans on its own. The
 * next helper pumps the service thread, background workers and main looper until a screen is
 * started, and the checks then compare the recorded service calls, the files left on disk and the
 * recently-cleaned flag.
 */
package com.oh.app.modules.junkclean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.IBinder;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.modules.Apps;
import com.oh.app.modules.HomeEntry;
import com.oh.app.modules.donepage.DonePagePreActivity;
import com.oh.clean.CleanService;
import com.oh.clean.data.AppStorageInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import nc.renaelcrepus.tna.cleaner.CacheTarget;
import nc.renaelcrepus.tna.cleaner.FeatureFlags;
import nc.renaelcrepus.tna.cleaner.JunkCleanMode;
import nc.renaelcrepus.tna.cleaner.ModuleLauncher;
import nc.renaelcrepus.tna.cleaner.RemoteCleaner;
import nc.renaelcrepus.tna.cleaner.SizeFormatter;
import nc.renaelcrepus.tna.cleaner.StorageInfoHolder;
import nc.renaelcrepus.tna.moc.CleanService2;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/**
 * Junk clean: the scan finds an installed app's cache folder and log folder, an uninstalled app's folder and an
 * ad folder on the shared storage. The one-tap screen cleans all of it, the review screen what the user keeps
 * selected; the clean service (the app's own, watched on its way in) deletes what is handed to it, FileDeleter
 * the rest. The storage permission is hidden (""): the tests grant it.
 */
@RunWith(RobolectricTestRunner.class)
public class JunkCleanTest {

    private Application app;
    private File storage;
    /**
     * Each startClean or stopService call the proxy sees, in order. The list is a fresh instance
     * field for every test, so recorded calls never mix between tests.
     */
    private final List<String> serviceCalls = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Granted before anything reads storage; the permission test denies it, grants it again
        // for the home's scan, then denies it once more.
        shadowOf(app).grantPermissions("");
        // As in a fresh process: the app-size reader is made on first use (other tests leave theirs behind).
        StorageInfoHolder.provider = null;
        Intent intent = new Intent(app, CleanService.class);
        // create() runs the service's onCreate before onBind, as the system would before handing
        // out a binder.
        IBinder binder = Robolectric.buildService(CleanService.class, intent).create().get().onBind(intent);
        RemoteCleaner service = RemoteCleaner.Stub.asInterface(binder);
        // Every call on CacheTarget.service goes through this proxy: startClean and stopService
        // are recorded first, then each call, recorded or not, is passed unchanged to the bound
        // service and its result is returned.
        CacheTarget.service = (RemoteCleaner) Proxy.newProxyInstance(RemoteCleaner.class.getClassLoader(),
                new Class<?>[]{RemoteCleaner.class}, (proxy, method, args) -> {
                    if (method.getName().equals("startClean") || method.getName().equals("stopService")) {
                        // Arrays.toString wraps the arguments in brackets, so a one-path call
                        // reads startClean[path]. A call without arguments has null args and is
                        // recorded by its name alone, which is how stopService appears in the
                        // expected lists.
                        serviceCalls.add(method.getName() + (args == null ? "" : Arrays.toString(args)));
                    }
                    return method.invoke(service, args);
                });
        // Only com.example.notes is installed, so its folders are found as its cache and its logs,
        // while com.gone.game's folder is found as leftover from an uninstalled app.
        Apps.install(0, "com.example.notes");
        storage = Environment.getExternalStorageDirectory();
        // The sizes are all different, so each row and total can be traced: 100 + 50 + 70 + 30 =
        // 250 is the one-tap screen's starting total, and leaving the 30-byte ad folder unticked
        // in the review gives 220.
        write("Android/data/com.example.notes/cache/img.bin", 100);
        write("Android/data/com.example.notes/files/logs/today.log", 50);
        write("Android/data/com.gone.game/files/save.dat", 70);
        write(".tracker/id.bin", 30);
        // The mode object is a singleton shared across tests, so it is reset once the files exist
        // and before any scan starts.
        JunkCleanMode.INSTANCE.reset();
    }

    @After
    public void tearDown() {
        // The proxy holds this test's service and call list; clearing the static reference keeps
        // both out of later tests.
        CacheTarget.service = null;
    }

    /**
     * Creates any missing parent folders and writes size zero bytes, so each file's length on disk
     * is exactly size.
     */
    private void write(String path, int size) throws Exception {
        File file = new File(storage, path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
    }

    /**
     * Gives the absolute form in which folder paths reach the service, for comparison with the
     * recorded calls.
     */
    private String path(String name) {
        return new File(storage, name).getAbsolutePath();
    }

    /** Lets the clean service's thread, the app's workers and the main thread run until the screen starts another. */
    private static Intent next(Activity activity) throws Exception {
        Intent next = null;
        // Up to 80 rounds, each with 100 ms of main-looper time, so a null result means no screen
        // was started in all that time.
        for (int i = 0; i < 80 && next == null; i++) {
            Apps.waitForBackgroundWork();
            // The short sleep lets work running on other threads post its results back before the
            // loopers are drained.
            Thread.sleep(5);
            shadowOf(CleanService2.handler.getLooper()).idle();
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            next = shadowOf(activity).getNextStartedActivity();
        }
        return next;
    }

    /** The home's scan: the home starts it, and its clean button opens the one-tap screen. */
    private void scanAsTheHomeDoes() throws Exception {
        JunkCleanMode.INSTANCE.start();
        // Polls up to 200 times, 10 ms apart, draining the service handler and the main looper so
        // scan results get delivered. The loop stops early once the scan reports finished, and it
        // does not fail if the scan never finishes.
        for (int i = 0; i < 200 && !JunkCleanMode.INSTANCE.isScanFinished(); i++) {
            shadowOf(CleanService2.handler.getLooper()).idle();
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
    }

    private ActivityController<JunkCleanAutoCleanActivity> oneTap() throws Exception {
        scanAsTheHomeDoes();
        // The home's open call only starts the one-tap screen. Its intent is replayed through a
        // controller so the test drives that screen's lifecycle itself.
        Activity home = HomeEntry.home();
        ModuleLauncher.instance.openJunkClean(home);
        return Robolectric.buildActivity(JunkCleanAutoCleanActivity.class, shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void oneTapCleanDeletesAllTheJunkFoundCachesThroughTheCleanServiceAndOpensTheDonePage() throws Exception {
        // With frames following the clock, the count-down has not advanced right after setup, so
        // the text still shows the scan's full 250.
        ShadowChoreographer.setPaused(true);
        JunkCleanAutoCleanActivity screen = oneTap().setup().get();
        // the scan's total (its unit is hidden), counted down to nothing as the clean goes
        assertEquals("250", screen.sizeText.getText().toString());

        Intent done = next(screen);
        assertEquals("0", screen.sizeText.getText().toString());
        assertEquals(DonePagePreActivity.class.getName(), done.getComponent().getClassName());
        // The three folders under Android/data reach the service one at a time, cache, then logs,
        // then the leftover folder, and the service is stopped after them. The 30-byte ad folder
        // never reaches the service, yet it is gone afterwards.
        assertEquals(Arrays.asList("startClean[" + path("Android/data/com.example.notes/cache") + "]",
                "startClean[" + path("Android/data/com.example.notes/files/logs") + "]",
                "startClean[" + path("Android/data/com.gone.game") + "]", "stopService"), serviceCalls);
        // Only the cache folder and the logs folder are removed; the notes app folder keeps its
        // files folder.
        assertEquals(List.of("files"), Arrays.asList(new File(storage, "Android/data/com.example.notes").list()));
        assertFalse(new File(storage, "Android/data/com.gone.game").exists());
        assertFalse(new File(storage, ".tracker").exists());
        assertTrue(FeatureFlags.INSTANCE.isCleanedRecently());
        // Once the clean is over, the mode asks for a fresh scan again.
        assertTrue(JunkCleanMode.INSTANCE.shouldScan());
    }

    @Test
    public void leavingTheOneTapCleanBeforeItsCountDownEndsStillCleansButOpensNoDonePage() throws Exception {
        // Robolectric runs animation frames as fast as they come; here they follow the clock, so the user can leave.
        ShadowChoreographer.setPaused(true);
        ActivityController<JunkCleanAutoCleanActivity> controller = oneTap().setup();
        Apps.waitForBackgroundWork();
        // After one second of clock time the count-down is checked to be still running, so back is
        // pressed in the middle of the clean.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(controller.get().animatorSet.isRunning());
        controller.get().onBackPressed();
        controller.pause().stop().destroy();

        // next still drains every thread for up to 80 rounds, so the clean completes (the ad
        // folder is gone and the flag is set), yet no done page is started.
        assertNull(next(controller.get()));
        assertFalse(new File(storage, ".tracker").exists());
        assertTrue(FeatureFlags.INSTANCE.isCleanedRecently());
    }

    @Test
    public void withoutTheStoragePermissionTheReviewAndTheOneTapCleanAskForIt() throws Exception {
        shadowOf(app).denyPermissions("");
        // With the permission denied, creating the review screen is enough for it to ask.
        ActivityController<JunkCleanAutoRemoveActivity> reviewController = Robolectric.buildActivity(JunkCleanAutoRemoveActivity.class).create();
        JunkCleanAutoRemoveActivity review = reviewController.get();
        assertTrue(Apps.askedForAPermission(review));
        // Left before its scan starts, the review stops the scan's endless animation (its frames follow the clock).
        ShadowChoreographer.setPaused(true);
        // The repeat count is set to endless before start, so only the screen's own teardown can
        // stop the animator, not the animation running out.
        ReflectionHelpers.setField(review.scanPoleView.animator, "mRepeatCount", ValueAnimator.INFINITE);
        reviewController.start().resume().visible();
        assertTrue(review.scanPoleView.animator.isRunning());
        reviewController.pause().stop().destroy();
        assertFalse(review.scanPoleView.animator.isRunning());
        shadowOf(app).grantPermissions("");
        // The permission is granted for the home's scan and denied again before the one-tap screen
        // is created, so only that screen meets the refusal.
        ActivityController<JunkCleanAutoCleanActivity> oneTap = oneTap();
        shadowOf(app).denyPermissions("");
        assertTrue(Apps.askedForAPermission(oneTap.create().get()));
        // Refused, the one-tap clean cleans nothing.
        oneTap.get().onRequestPermissionsResult(0, new String[]{""}, new int[]{PackageManager.PERMISSION_DENIED});
        // The wait gives any clean that might have started the chance to run before the files and
        // the call list are checked.
        Apps.waitForBackgroundWork();
        assertTrue(new File(storage, ".tracker").exists());
        assertTrue(serviceCalls.isEmpty());
    }

    @Test
    public void reviewScanListsTheFourKindsAndDeletesWhatStaysSelected() throws Exception {
        ActivityController<JunkCleanAutoRemoveActivity> controller = Robolectric.buildActivity(JunkCleanAutoRemoveActivity.class).create();
        JunkCleanAutoRemoveActivity screen = controller.get();
        // No home scan ran first, so the review screen starts its own scan during create and
        // reports scanning right away.
        assertTrue(screen.isScanning());
        // Robolectric plays an endless animation twice only; the scan's is endless until its hexagons fade.
        ReflectionHelpers.setField(screen.scanPoleView.animator, "mRepeatCount", ValueAnimator.INFINITE);
        controller.start().resume().visible();
        // The pole view is hidden once the scan's results are shown. Up to 100 rounds of
        // service-handler draining and 100 ms of main-looper time wait for that.
        for (int i = 0; i < 100 && screen.scanPoleView.getVisibility() == View.VISIBLE; i++) {
            shadowOf(CleanService2.handler.getLooper()).idle();
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }

        RecyclerView list = screen.findViewById(R.id.recycler_view);
        layout(list);
        // There is one row per kind, each with the size the scan put there: cache 100, app logs
        // 50, leftover 70, ad 30.
        assertEquals(Arrays.asList(row(R.string.junk_clean_main_type_system_cache, 100), row(R.string.junk_clean_main_type_app_junk, 50),
                row(R.string.junk_clean_main_type_uninstall_left_junk, 70), row(R.string.junk_clean_main_type_ad_junk, 30)), rows(list));
        // Tapping the third kind opens its rows below it, so the single leftover group becomes the
        // fourth child, with its default label and 70. The second tap closes it again, so the box
        // taps below meet the four kind rows at indexes 0 to 3.
        list.getChildAt(2).performClick();
        layout(list);
        assertEquals(row(R.string.junk_clean_uninstall_left_default_label, 70), rows(list).get(3));
        list.getChildAt(2).performClick();
        layout(list);

        View delete = screen.bottomButtonLayout.getFlashButton();
        // Unticking all four kinds leaves nothing to delete, so the button stops being clickable.
        // Ticking the first three again gives 100 + 50 + 70 = 220 on the button.
        for (int i = 0; i < 4; i++) {
            tapBox(list, i);
        }
        assertFalse(delete.isClickable());
        for (int i = 0; i < 3; i++) {
            tapBox(list, i);
        }
        assertEquals(app.getString(R.string.junk_clean_main_delete_button, SizeFormatter.INSTANCE.formatSize(220, true)),
                ((TextView) delete).getText().toString());
        // checkedPerformClick only clicks a view that is shown and enabled, so the click also
        // shows that the button came back.
        shadowOf(delete).checkedPerformClick();

        Intent done = next(screen);
        assertTrue(done.getComponent().getClassName().startsWith("com.oh.app.modules.donepage."));
        assertFalse(new File(storage, "Android/data/com.example.notes/cache").exists());
        assertFalse(new File(storage, "Android/data/com.example.notes/files/logs").exists());
        assertFalse(new File(storage, "Android/data/com.gone.game").exists());
        // The unticked ad file is kept, and no call reached the proxied clean service in this
        // flow.
        assertTrue(new File(storage, ".tracker/id.bin").exists());
        assertTrue(serviceCalls.isEmpty());
        assertTrue(FeatureFlags.INSTANCE.isCleanedRecently());
    }

    @Test
    public void reviewHandsTheAppCachesToTheCleanServiceAndSkipsAnEmptyPath() throws Exception {
        // A storage record for the installed app with a nonzero cache size; the recorded call
        // shows that its name is what startClean receives.
        AppStorageInfo notes = new AppStorageInfo();
        notes.name = "com.example.notes";
        notes.cacheSize = 4096;

        // The first list holds app records and the second holds paths. The empty path comes first,
        // yet the ad folder after it is still deleted, while the unlisted leftover folder stays.
        JunkCleanAutoRemoveActivity.cleanFiles(new ArrayList<>(List.of(notes)),
                new ArrayList<>(List.of("", path(".tracker"))));
        // Draining the service's handler runs the work it queued before the checks.
        shadowOf(CleanService2.handler.getLooper()).idle();

        assertEquals(Arrays.asList("startClean[com.example.notes]", "stopService"), serviceCalls);
        assertFalse(new File(storage, ".tracker").exists());
        assertTrue(new File(storage, "Android/data/com.gone.game").exists());
    }

    /**
     * The test has no frame loop, so after each change the rows are rebound and laid out at a
     * fixed 1080 by 1920. Child indexes then match the rows now shown.
     */
    private static void layout(RecyclerView list) {
        list.getAdapter().notifyDataSetChanged();
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
    }

    private static void tapBox(RecyclerView list, int row) {
        list.getChildAt(row).findViewById(R.id.checkbox_container).performClick();
        layout(list);
    }

    /**
     * Builds the same text that rows() reads from a row: the title, a space, then the size
     * formatted with the same true flag, so expected and shown rows compare as plain strings.
     */
    private String row(int titleRes, long size) {
        return app.getString(titleRes) + " " + SizeFormatter.INSTANCE.formatSize(size, true);
    }

    /**
     * Reads only the laid-out children, so rows of a closed kind are not included.
     */
    private static List<String> rows(RecyclerView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            rows.add(((TextView) row.findViewById(R.id.title_label)).getText() + " "
                    + ((TextView) row.findViewById(R.id.size_label)).getText());
        }
        return rows;
    }
}
