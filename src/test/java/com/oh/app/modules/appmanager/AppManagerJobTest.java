/*
 * Drives the app manager end to end under Robolectric. It opens from the home screen's tile; the
 * APK tab gets its files through the clean service's native-scan callback, and the app tab gets
 * its packages through the shadow PackageManager plus PackageReceiver. setUp resets the static
 * CacheTarget.service and binds a CleanService built in-process, so each test starts with a fresh
 * service binding. Lists are checked by reading the adapters' items, and rows are tapped after a
 * forced layout, found by their title text.
 */
package com.oh.app.modules.appmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.oh.app.R;
import com.oh.app.modules.Apps;
import com.oh.app.modules.HomeEntry;
import com.oh.app.modules.donepage.DonePagePreActivity;
import com.oh.clean.CleanService;
import com.oh.clean.data.AppStorageInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Ref;

import nc.renaelcrepus.tna.cleaner.ApkItem;
import nc.renaelcrepus.tna.cleaner.ApkManagerFragment;
import nc.renaelcrepus.tna.cleaner.AppInfoLoader;
import nc.renaelcrepus.tna.cleaner.AppListFragment;
import nc.renaelcrepus.tna.cleaner.AppScanTask;
import nc.renaelcrepus.tna.cleaner.BaseItem;
import nc.renaelcrepus.tna.cleaner.CacheTarget;
import nc.renaelcrepus.tna.cleaner.NativeScanCallback;
import nc.renaelcrepus.tna.cleaner.PackageReceiver;
import nc.renaelcrepus.tna.moc.CleanService2;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/** The app manager, opened from the tools tab's "unused APKs" tile: its APK files and its installed apps. */
@RunWith(RobolectricTestRunner.class)
public class AppManagerJobTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        CacheTarget.service = null;
        Intent intent = new Intent(app, CleanService.class);
        // Any bindService call for CleanService receives the binder of a CleanService that
        // Robolectric builds and creates here, since no separate service process runs in the test.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, CleanService.class),
                Robolectric.buildService(CleanService.class, intent).create().get().onBind(intent));
    }

    @Test
    public void apkTileListsTheApkFilesTheScanFindsAndDeletesTheCheckedOnes() throws Exception {
        shadowOf(app).grantPermissions("");
        // Sizes differ (3000 and 2000 bytes), so the scan is handed two distinct file lengths.
        File kept = apk("Download/kept.apk", 3000);
        File old = apk("Download/old.apk", 2000);
        ActivityController<AppManagerActivity> controller = openFromTile();
        AppManagerActivity manager = controller.get();
        // The tile opens the manager on page 1, the APK tab, with the up arrow shown in the action
        // bar.
        assertEquals(1, ((ViewPager) manager.findViewById(R.id.view_pager)).getCurrentItem());
        assertTrue((manager.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        ApkManagerFragment apks = (ApkManagerFragment) manager.fragments.get(1);

        found(apks, kept, old);

        assertEquals(List.of(kept.getPath(), old.getPath()), paths(apks));
        RecyclerView list = apks.getView().findViewById(R.id.recycler_view);
        // Rows exist as children only after a layout, and rowOf searches only children, so this
        // must come before any tap.
        HomeEntry.layout(list);
        // A group's files come checked; both are unchecked, and the clean button no longer takes a tap.
        for (ApkItem item : items(apks)) {
            rowOf(list, item).findViewById(R.id.check_view).performClick();
        }
        assertFalse(apks.cleanButton.isClickable());
        // Checking old alone, which is item 1, makes the button clickable again: one checked file
        // is enough.
        rowOf(list, items(apks).get(1)).findViewById(R.id.check_view).performClick();
        assertTrue(apks.cleanButton.isClickable());
        // Without the storage permission, the clean button asks for it and deletes nothing.
        shadowOf(app).denyPermissions("");
        apks.cleanButton.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(Apps.askedForAPermission(manager));
        // Refused, it still deletes nothing.
        apks.onRequestPermissionsResult(0, new String[]{""}, new int[]{PackageManager.PERMISSION_DENIED});
        // Runs two seconds of main-looper time so any delayed work from the refusal has run before
        // the file and list are checked.
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(old.exists());
        assertEquals(List.of(kept.getPath(), old.getPath()), paths(apks));
        shadowOf(app).grantPermissions("");
        // With the permission granted, the same tap deletes the checked file.
        apks.cleanButton.performClick();
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);

        // Only the checked file, old, is deleted; kept stays both on disk and in the list.
        assertFalse(old.exists());
        assertTrue(kept.exists());
        assertEquals(List.of(kept.getPath()), paths(apks));
        // After deleting, the manager starts the done page and finishes itself.
        Intent done = shadowOf(manager).getNextStartedActivity();
        assertEquals(DonePagePreActivity.class.getName(), done.getComponent().getClassName());
        assertTrue(manager.isFinishing());
    }

    @Test
    public void appTabListsTheUserAppsByNameAndUninstallsTheCheckedOnesInTurn() {
        // Three user apps, added out of alphabetical order, and one flagged FLAG_SYSTEM; the tab
        // is expected to list only the user apps, sorted by label.
        install("com.example.zeta", "Zeta", false);
        install("com.example.alpha", "Alpha", false);
        install("com.example.mid", "Mid", false);
        install("com.example.system", "System", true);
        ActivityController<AppManagerActivity> controller = openFromTile();
        AppManagerActivity manager = controller.get();
        ViewPager pager = manager.findViewById(R.id.view_pager);
        // Page 0 is the installed-apps tab; idling lets its fragment be created and filled.
        pager.setCurrentItem(0);
        ShadowLooper.idleMainLooper();
        AppListFragment apps = (AppListFragment) manager.fragments.get(0);

        assertEquals(List.of("Alpha", "Mid", "Zeta"), labels(apps));
        RecyclerView list = apps.getView().findViewById(R.id.recycler_view);
        HomeEntry.layout(list);
        // Zeta is checked before Alpha, yet the first request below is for Alpha and Zeta's comes
        // after, matching the list's order rather than the order of the taps.
        rowOf(list, "Zeta").findViewById(R.id.check_view).performClick();
        rowOf(list, "Alpha").findViewById(R.id.check_view).performClick();
        apps.bottomButtonLayout.getFlashButton().performClick();

        Intent uninstall = shadowOf(manager).getNextStartedActivity();
        // The uninstaller's action and scheme are hidden, so the request opens nothing on a device.
        assertEquals("", uninstall.getAction());
        assertEquals("com.example.alpha", uninstall.getData().getSchemeSpecificPart());
        // The user cancels: Alpha stays, unchecked, and Zeta's uninstall follows.
        controller.pause().resume();
        assertEquals(List.of("Alpha", "Mid", "Zeta"), labels(apps));
        Intent next = shadowOf(manager).getNextStartedActivity();
        assertEquals("com.example.zeta", next.getData().getSchemeSpecificPart());
        // This time the package is removed and PackageReceiver told before the manager resumes, so
        // Zeta leaves the list.
        uninstall("com.example.zeta");
        controller.pause().resume();

        assertEquals(List.of("Alpha", "Mid"), labels(apps));
        // No third request: both checked apps have been handled.
        assertNull(shadowOf(manager).getNextStartedActivity());
    }

    @Test
    public void appSizesFromTheServiceSortTheListLargestFirst() {
        install("com.example.small", "Small", false);
        install("com.example.large", "Large", false);
        install("com.example.medium", "Medium", false);
        AppManagerActivity manager = openFromTile().get();
        ((ViewPager) manager.findViewById(R.id.view_pager)).setCurrentItem(0);
        ShadowLooper.idleMainLooper();
        AppListFragment apps = (AppListFragment) manager.fragments.get(0);

        // Feeds the scan task sizes directly, as the clean service would report them; each size
        // travels in cacheSize.
        AppScanTask scan = new AppScanTask(apps);
        scan.onResult(size("com.example.small", 1000));
        scan.onResult(size("com.example.large", 9000));
        scan.onResult(size("com.example.medium", 5000));
        // onFinished applies the sizes, and the list is expected largest first: 9000, 5000, 1000.
        scan.onFinished();

        assertEquals(List.of("Large", "Medium", "Small"), labels(apps));
        // Tapping the name header here leaves the size order as it was.
        apps.headerNameLabel.performClick();
        assertEquals(List.of("Large", "Medium", "Small"), labels(apps));
    }

    /**
     * Finds the unused-APK tile on the home screen, checks that it targets AppManagerActivity, and
     * takes the activity through create, start, resume and visible with that intent.
     */
    private ActivityController<AppManagerActivity> openFromTile() {
        Intent open = HomeEntry.tile(HomeEntry.home(), R.string.main_module_no_use_apk);
        assertEquals(AppManagerActivity.class.getName(), open.getComponent().getClassName());
        ActivityController<AppManagerActivity> controller = Robolectric.buildActivity(AppManagerActivity.class, open).setup();
        ShadowLooper.idleMainLooper();
        return controller;
    }

    /** Hands the clean service's APK scan the files that its native scanner would find. */
    private static void found(ApkManagerFragment apks, File... files) {
        ShadowLooper service = shadowOf(CleanService2.handler.getLooper());
        // Idles the service's handler looper, the main looper, then the service again, so work
        // each posts to the other has run before the fragment's active listener is checked.
        service.idle();
        ShadowLooper.idleMainLooper();
        service.idle();
        assertNotNull(apks.scanner.activeListener);
        // Looks up the scanner the service keeps for the fragment's active listener and wraps it
        // in the callback the native scanner would call; the LongRef starts at 0.
        NativeScanCallback scanner = new NativeScanCallback(new Ref.LongRef(), CleanService2.apkScanners.get(apks.scanner.activeListener));
        for (File file : files) {
            // Each file is reported once, with its length passed in every size argument.
            scanner.onProgress(file.getPath(), 0, file.length(), file.length(), file.length());
        }
        // Final idles carry the reported files from the service to the fragment's adapter.
        service.idle();
        ShadowLooper.idleMainLooper();
    }

    /**
     * Writes size zero bytes under external storage, creating parent folders first, so the file's
     * length is exactly size.
     */
    private static File apk(String path, int size) throws IOException {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        return file;
    }

    /**
     * The adapter also holds group rows; only ApkItem entries are file rows, and they are kept in
     * adapter order.
     */
    private static List<ApkItem> items(ApkManagerFragment apks) {
        List<ApkItem> items = new ArrayList<>();
        for (BaseItem<?> item : apks.adapter.getItems()) {
            if (item instanceof ApkItem) {
                items.add((ApkItem) item);
            }
        }
        return items;
    }

    private static List<String> paths(ApkManagerFragment apks) {
        List<String> paths = new ArrayList<>();
        for (ApkItem item : items(apks)) {
            paths.add(item.path);
        }
        return paths;
    }

    private static View rowOf(RecyclerView list, ApkItem item) {
        return rowOf(list, item.label);
    }

    /**
     * Matches the title text exactly and searches only laid-out children, so a row that is absent
     * or off screen fails with an AssertionError naming the label.
     */
    private static View rowOf(RecyclerView list, String label) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.title_label);
            if (title != null && label.contentEquals(title.getText())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError(label + " is not listed");
    }

    private static List<String> labels(AppListFragment apps) {
        List<String> labels = new ArrayList<>();
        for (AppInfoLoader item : apps.adapter.getItems()) {
            labels.add(item.label);
        }
        return labels;
    }

    /**
     * Only name and cacheSize are set; the size-sort test depends on nothing else.
     */
    private static AppStorageInfo size(String packageName, long bytes) {
        AppStorageInfo info = new AppStorageInfo();
        info.name = packageName;
        info.cacheSize = bytes;
        return info;
    }

    /** Installs a package and tells the app, as the system's package broadcast does. */
    private void install(String packageName, String label, boolean system) {
        ApplicationInfo info = new ApplicationInfo();
        info.packageName = packageName;
        info.nonLocalizedLabel = label;
        // FLAG_SYSTEM gives the system app that the app tab leaves out; 0 gives a user app.
        info.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = packageName;
        packageInfo.applicationInfo = info;
        shadowOf(app.getPackageManager()).installPackage(packageInfo);
        new PackageReceiver().onReceive(app, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.fromParts("package", packageName, null)));
    }

    private void uninstall(String packageName) {
        // Deletes the package from the shadow PackageManager first, then hands PackageReceiver
        // ACTION_PACKAGE_REMOVED, so the app sees the package already gone when told.
        shadowOf(app.getPackageManager()).deletePackage(packageName);
        new PackageReceiver().onReceive(app, new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.fromParts("package", packageName, null)));
    }
}
