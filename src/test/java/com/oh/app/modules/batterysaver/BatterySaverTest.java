/*
 * Drives the battery saver from the home screen with packages installed through the Apps helpers,
 * building each next activity from the intent the previous one started. The first test walks the
 * scan, the list, the permission dialog and both settings hand-offs, changing shadow settings
 * between steps and idling the main looper so the screen sees each change. The second starts the
 * optimize screen directly, then checks that the home card goes straight to the done page.
 */
package com.oh.app.modules.batterysaver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.provider.Settings;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.main.MainActivity;
import com.oh.app.modules.Apps;
import com.oh.app.modules.HomeEntry;
import com.oh.app.modules.batterysaver.view.FormatTimeView;
import com.oh.app.modules.donepage.DonePagePreActivity;
import com.oh.app.permission.PermissionGuideActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import nc.renaelcrepus.tna.cleaner.LastScanTimes;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;

/**
 * The battery saver from its home card: the scan, the apps that drain the battery (all checked), save, and the
 * permissions that it asks for. Whether its accessibility service is on is read from a hidden secure setting,
 * so save always asks and the optimize screen is not reached from the list; the optimize screen is started
 * with the list that save hands it.
 */
@RunWith(RobolectricTestRunner.class)
public class BatterySaverTest {

    /**
     * Lays the list out so row 0, the header, exists, then taps its checkbox area to toggle every
     * app at once.
     */
    private static void tapHeaderBox(RecyclerView list) {
        HomeEntry.layout(list);
        list.getChildAt(0).findViewById(R.id.checkbox_container).performClick();
    }

    @Test
    public void theCardListsTheAppsAndSaveAsksForThePermissionsEachTime() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Two apps installed with no flags and one with FLAG_STOPPED; only the first two are
        // expected in the list.
        Apps.install(0, "com.example.chat", "com.example.maps");
        Apps.install(ApplicationInfo.FLAG_STOPPED, "com.example.sleeper");

        MainActivity home = HomeEntry.home();
        Intent scanIntent = HomeEntry.card(home, R.string.battery_saver_title);
        assertEquals(BatterySaverScanActivity.class.getName(), scanIntent.getComponent().getClassName());
        BatterySaverScanActivity scan = Robolectric.buildActivity(BatterySaverScanActivity.class, scanIntent).setup().get();
        Intent listIntent = Apps.next(scan);
        BatterySaverDetailActivity detail = Robolectric.buildActivity(BatterySaverDetailActivity.class, listIntent).setup().get();
        assertEquals(List.of("com.example.chat", "com.example.maps"), sorted(detail.primaryGroup.getSelectedNames()));
        assertEquals(app.getString(R.string.battery_saver_have_d_fast_power_consumption_app, 2),
                ((TextView) detail.findViewById(R.id.desc_label)).getText().toString());
        assertTrue(List.of(6, 8, 10).contains(detail.estimatedMinutes));

        RecyclerView list = detail.findViewById(R.id.recycler_view);
        // The first header tap unchecks every app, which disables save; the second checks them all
        // again.
        tapHeaderBox(list);
        assertFalse(detail.saveButton.isEnabled());
        tapHeaderBox(list);
        assertTrue(detail.saveButton.isEnabled());
        // checkedPerformClick throws unless the button is shown and enabled, so the click also
        // proves save is usable.
        shadowOf(detail.saveButton).checkedPerformClick();

        Dialog ask = ShadowDialog.getLatestDialog();
        // Accepting the dialog starts two activities, the guide first and then the accessibility
        // settings page.
        ask.findViewById(R.id.ok_button).performClick();
        assertEquals(PermissionGuideActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, shadowOf(detail).getNextStartedActivity().getAction());
        // Turns the accessibility service on in secure settings; a second of idling lets the
        // screen see it and move on to the overlay step.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES,
                app.getPackageName() + "/" + app.getPackageName() + ".Service");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        shadowOf(detail).getNextStartedActivity(); // the guide over the next settings page
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(detail).getNextStartedActivity().getAction());
        // Grants overlay drawing; after another second the list screen is started again.
        ShadowSettings.setCanDrawOverlays(true);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent back = shadowOf(detail).getNextStartedActivity();
        assertEquals(BatterySaverDetailActivity.class.getName(), back.getComponent().getClassName());

        BatterySaverDetailActivity again = Robolectric.buildActivity(BatterySaverDetailActivity.class, back).setup().get();
        shadowOf(again.saveButton).checkedPerformClick();
        // A new dialog, not the first one, is showing after the second save.
        assertNotSame(ask, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void optimizeGoesThroughTheHandedAppsThenTheDonePageWhichTheCardThenOpensAtOnce() throws Exception {
        Apps.install(0, "com.example.chat", "com.example.maps");
        ArrayList<String> picked = new ArrayList<>(List.of("com.example.chat", "com.example.maps"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BatterySaverOptimizeActivity.class)
                .putExtra(BatterySaverOptimizeActivity.EXTRA_PACKAGE_NAMES, picked);
        BatterySaverOptimizeActivity optimize = Robolectric.buildActivity(BatterySaverOptimizeActivity.class, intent).setup().get();
        // Waits for the optimize screen's background work, so the done-page start and the counts
        // below are final.
        Apps.waitForBackgroundWork();

        Intent done = Apps.next(optimize);
        assertEquals(DonePagePreActivity.class.getName(), done.getComponent().getClassName());
        // 2/2: both handed apps were processed.
        assertEquals("2/2", ((TextView) optimize.findViewById(R.id.optimize_num_label)).getText().toString());
        int minutes = ((FormatTimeView) optimize.findViewById(R.id.battery_saver_optimize_time_view)).getMinute();
        assertTrue(String.valueOf(minutes), minutes >= 6 && minutes <= 10);
        // The run records a scan time within the last 120000 ms, two minutes.
        assertTrue(System.currentTimeMillis() - LastScanTimes.getTime() < 120000L);
        // Right after a run, the home card leads to the done page instead of the scan.
        assertEquals(DonePagePreActivity.class.getName(),
                HomeEntry.card(HomeEntry.home(), R.string.battery_saver_title).getComponent().getClassName());
    }

    /**
     * Sorts a copy, leaving the header's own list untouched; a null comparator means natural
     * String order.
     */
    private static List<String> sorted(List<String> names) {
        List<String> copy = new ArrayList<>(names);
        copy.sort(null);
        return copy;
    }
}
