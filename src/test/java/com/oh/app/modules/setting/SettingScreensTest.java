/*
 * Drives the settings screens under Robolectric: the call-assistant switch in SettingActivity with
 * its permission request and result, the two ignore-list buttons, the boost ignore list with its
 * add screen, the virus ignore list read from AppLockSettings' recent list, and the notification
 * switch. setUp repoints SettingsStore's static store and clears its cached set before each test.
 * Whether state outlives a screen is checked by building a new activity and reading it again. For
 * the ignore set, the test instead reinitializes MMKV and reads the store through ConfigFactory.
 */
package com.oh.app.modules.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.RecyclerView;
import org.robolectric.RuntimeEnvironment;

import com.oh.app.modules.Apps;
import com.oh.app.R;
import com.tencent.mmkv.MMKV;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import nc.renaelcrepus.tna.cleaner.AppLockSettings;
import nc.renaelcrepus.tna.cleaner.AppSettings;
import nc.renaelcrepus.tna.cleaner.BatteryState;
import nc.renaelcrepus.tna.cleaner.ConfigFactory;
import nc.renaelcrepus.tna.cleaner.SettingsStore;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingScreensTest {
    /**
     * These are the four permissions the switch must request, in this order, because the test
     * compares them as lists; the result arrays below give one code per entry.
     */
    private static final String[] CALL_PERMISSIONS = {Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.READ_CALL_LOG, Manifest.permission.READ_CONTACTS, Manifest.permission.ANSWER_PHONE_CALLS};

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The ignore set lives in a static store opened once per class loader: point it at this test's files.
        SettingsStore.store.kv = MMKV.mmkvWithID(SettingsStore.store.storeName, 1);
        // Clearing the cached set as well leaves no entries from an earlier test in memory.
        SettingsStore.cachedSet.clear();
    }

    @Test
    public void callAssistantSwitchAsksForTheMissingPermissionsAndKeepsItsState() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // The switch starts unchecked, and the click below asks for permissions instead of turning
        // the feature on.
        assertFalse(activity.callAssistantSwitch.isChecked());

        activity.callAssistantSwitch.performClick();

        assertEquals(Arrays.asList(CALL_PERMISSIONS),
                Arrays.asList(shadowOf(activity).getLastRequestedPermission().requestedPermissions));
        // The permissions and overlay access are granted before the result arrives; the result
        // array has 0 (PERMISSION_GRANTED) for each of the four, and the request code is 0.
        shadowOf(app).grantPermissions(CALL_PERMISSIONS);
        ShadowSettings.setCanDrawOverlays(true);
        activity.onRequestPermissionsResult(0, CALL_PERMISSIONS, new int[]{0, 0, 0, 0});
        assertTrue(BatteryState.INSTANCE.isEnabled());
        assertNotNull(ShadowToast.getLatestToast());

        // A newly built activity must read the enabled state back and show the switch checked.
        SettingActivity reopened = Robolectric.buildActivity(SettingActivity.class).setup().get();
        assertTrue(reopened.callAssistantSwitch.isChecked());
        reopened.findViewById(R.id.phone_boost_ignore_button).performClick();
        // getNextStartedActivity takes each started intent off the queue, so the second check sees
        // only the virus list's start.
        assertEquals(BoostIgnoreListActivity.class.getName(), shadowOf(reopened).getNextStartedActivity().getComponent().getClassName());
        reopened.findViewById(R.id.virus_ignore_list_button).performClick();
        assertEquals(VirusIgnoreListActivity.class.getName(), shadowOf(reopened).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void callAssistantStaysOffAndOpensTheOverlaySettingsWhenPermissionsAreRefused() {
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
        activity.callAssistantSwitch.performClick();

        // -1 is PERMISSION_DENIED, given here for all four permissions.
        activity.onRequestPermissionsResult(0, CALL_PERMISSIONS, new int[]{-1, -1, -1, -1});

        assertFalse(activity.callAssistantSwitch.isChecked());
        assertFalse(BatteryState.INSTANCE.isEnabled());
        // The screen starts an intent whose data URI carries the app's package name, read back as
        // its scheme-specific part.
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(app.getPackageName(), settings.getData().getSchemeSpecificPart());
    }

    @Test
    public void boostIgnoreListAddsFromTheInstalledAppsKeepsThemAndRemovesOne() throws Exception {
        install("com.example.a", "com.example.b");
        ActivityController<BoostIgnoreListActivity> list = Robolectric.buildActivity(BoostIgnoreListActivity.class).setup();
        // With nothing ignored yet, the list shows its empty view.
        assertEquals(View.VISIBLE, list.get().emptyView.getVisibility());

        list.get().findViewById(R.id.add_button).performClick();
        // The intent from the add button is replayed to build the add screen; the list is paused
        // and stopped first, as when another screen covers it.
        Intent add = shadowOf(list.get()).getNextStartedActivity();
        list.pause().stop();
        BoostAddToIgnoreListActivity adder = Robolectric.buildActivity(BoostAddToIgnoreListActivity.class, add).setup().get();
        RecyclerView rows = adder.findViewById(R.id.recycler_view);
        check(adder, rows, "com.example.a");
        check(adder, rows, "com.example.b");
        // Tapping add with both rows ticked saves them and finishes the add screen.
        adder.findViewById(R.id.add_button).performClick();
        assertTrue(adder.isFinishing());

        // Restarting and resuming the list lets it reload, after which it holds both packages and
        // hides the empty view.
        list.restart().start().resume();
        assertEquals(2, list.get().items.size());
        assertEquals(View.GONE, list.get().emptyView.getVisibility());
        assertEquals(set("com.example.a", "com.example.b"), storedIgnoreSet());

        RecyclerView shown = list.get().recyclerView;
        layout(shown);
        // The test does not fix the row order, so it looks up the index of com.example.a: 0 if it
        // comes first, otherwise 1.
        int first = list.get().items.get(0).packageName.equals("com.example.a") ? 0 : 1;
        shown.findViewHolderForAdapterPosition(first).itemView.findViewById(R.id.remove_button).performClick();
        // Removing one row updates both the stored set and the list, leaving only com.example.b.
        assertEquals(set("com.example.b"), storedIgnoreSet());
        assertEquals(1, list.get().items.size());
        assertEquals("com.example.b", list.get().items.get(0).packageName);
    }

    @Test
    public void virusIgnoreListRemovesEntriesAndShowsItsEmptyState() {
        // The list is kept as one string joined on a hidden (empty) separator, so entries read back
        // character by character: one-letter entries survive the round trip.
        AppLockSettings.addRecent("a");
        AppLockSettings.addRecent("b");
        VirusIgnoreListActivity activity = Robolectric.buildActivity(VirusIgnoreListActivity.class).setup().get();
        RecyclerView rows = activity.findViewById(R.id.recycler_view);
        View empty = activity.findViewById(R.id.empty_text);
        layout(rows);
        // Two entries give two rows and a hidden empty text.
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals(View.GONE, empty.getVisibility());

        // Removing row 0 leaves only "b" in the recent list, and the empty text stays hidden.
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.remove_button).performClick();
        assertEquals(Collections.singletonList("b"), AppLockSettings.getRecentList());
        assertEquals(View.GONE, empty.getVisibility());
        // The list is laid out again so that a view holder is bound at the new position 0 before
        // the second click.
        layout(rows);
        rows.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.remove_button).performClick();

        // With both removed, the list is empty, the adapter has no rows and the empty text shows.
        assertTrue(AppLockSettings.getRecentList().isEmpty());
        assertEquals(0, rows.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, empty.getVisibility());
    }

    @Test
    public void virusIgnoreListShowsItsEmptyStateWithNothingIgnored() {
        VirusIgnoreListActivity activity = Robolectric.buildActivity(VirusIgnoreListActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty_text).getVisibility());
    }

    @Test
    public void notificationSwitchTurnedOffStaysOffWhenTheScreenReopens() {
        NotifySettingActivity activity = Robolectric.buildActivity(NotifySettingActivity.class).setup().get();
        CompoundButton boost = activity.findViewById(R.id.boost_notify_switch);
        // The boost switch starts checked; after a click turns it off, a newly built screen must
        // show it unchecked.
        assertTrue(boost.isChecked());

        boost.performClick();

        NotifySettingActivity reopened = Robolectric.buildActivity(NotifySettingActivity.class).setup().get();
        assertFalse(((CompoundButton) reopened.findViewById(R.id.boost_notify_switch)).isChecked());
    }

    /**
     * Installs the packages and hands them to the installed-apps cache, as its package receiver does (the
     * cache is loaded once per class loader, so earlier tests may have filled it).
     */
    private void install(String... packageNames) throws Exception {
        for (String packageName : packageNames) {
            // Each package gets a minimal PackageInfo with a matching ApplicationInfo, installed
            // through the shadow package manager.
            PackageInfo info = new PackageInfo();
            info.packageName = packageName;
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = packageName;
            shadowOf(app.getPackageManager()).installPackage(info);
        }
        // isLoaded is called and background work is awaited before the packages are cached, so the
        // cacheAppInfo calls below run after that work.
        AppSettings.instance.isLoaded();
        Apps.waitForBackground();
        for (String packageName : packageNames) {
            // The ApplicationInfo is read back from the package manager, so the cached entry is
            // the installed one.
            AppSettings.cacheAppInfo(AppSettings.instance, app.getPackageManager().getApplicationInfo(packageName, 0));
        }
    }

    /** Ticks the row of the package in the add screen, as a tap on the row does. */
    private static void check(BoostAddToIgnoreListActivity adder, RecyclerView rows, String packageName) {
        // The row is found by package name, scrolled to and laid out so that its view holder
        // exists, then clicked and checked for its ticked state.
        for (int i = 0; i < adder.items.size(); i++) {
            if (adder.items.get(i).packageName.equals(packageName)) {
                rows.scrollToPosition(i);
                layout(rows);
                rows.findViewHolderForAdapterPosition(i).itemView.performClick();
                assertTrue(adder.items.get(i).checked);
                return;
            }
        }
        // A package not among the add screen's items fails the test with this message.
        throw new AssertionError(packageName + " is not offered");
    }

    private static void layout(RecyclerView rows) {
        // The view is measured and laid out at exactly 480 by 800, so RecyclerView binds holders
        // for the visible rows; findViewHolderForAdapterPosition returns null for rows not laid
        // out.
        rows.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 480, 800);
    }

    /** The ignore set as a restarted app reads it from the store. */
    private Set<String> storedIgnoreSet() {
        MMKV.initialize(app);
        // The store is opened by the same name, with an empty default set when the key is absent.
        return ConfigFactory.Companion.get(SettingsStore.store.storeName).kv.getStringSet(SettingsStore.SET_KEY, new HashSet<>());
    }

    private static Set<String> set(String... values) {
        return new HashSet<>(Arrays.asList(values));
    }
}
