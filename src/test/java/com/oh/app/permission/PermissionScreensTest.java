/*
 * Drives the permission checklist and guide screens by faking four system permission states
 * through shadows and settings. It then checks the rows, the denied count, the intents that get
 * started, and the guide's text and touch handling. Each test calls setStates before building
 * PermissionRequestActivity, because the activity reads those states while it is set up. A later
 * setStates call followed by idling the main looper stands in for the user granting a permission
 * on the settings screen. setUp and tearDown save and restore the static manufacturer field and
 * the shared default permission list.
 */
package com.oh.app.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oh.app.R;
import com.oh.app.view.BottomButtonLayout;

import java.time.Duration;

import nc.renaelcrepus.tna.cleaner.DefaultFilterTypes;
import nc.renaelcrepus.tna.cleaner.PermissionManager.PermissionType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PermissionScreensTest {
    private Application app;
    /**
     * Build.MANUFACTURER as it stood before the test, kept so tearDown can put it back after a
     * test overwrites it.
     */
    private String manufacturer;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        manufacturer = Build.MANUFACTURER;
    }

    @After
    public void tearDown() {
        // The default permission list is static and outlives a single test. The Xiaomi test sees
        // the overlay entry removed from it, so SYSTEM_ALERT_WINDOW goes back at index 1.
        // Otherwise a later test could build its checklist without that row.
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", manufacturer);
        // The entry is re-added only when it is missing, so a test that left the list alone does
        // not end up with a duplicate.
        if (!DefaultFilterTypes.defaultTypes.contains(PermissionType.SYSTEM_ALERT_WINDOW)) {
            DefaultFilterTypes.defaultTypes.add(1, PermissionType.SYSTEM_ALERT_WINDOW);
        }
    }

    @Test
    public void checklistCountsTheDeniedPermissionsAndAsksForOneWhoseButtonIsTapped() {
        // Usage access and notification-listener access are denied, while overlay and
        // notifications are granted.
        setStates(true, false, false, true);
        PermissionRequestActivity activity = Robolectric.buildActivity(PermissionRequestActivity.class).setup().get();
        ViewGroup rows = activity.findViewById(R.id.ll_permissions);

        // With two permissions denied, the count reads 2, and the remaining 3 of the 5 rows show
        // their checked icon.
        assertEquals(5, rows.getChildCount());
        assertEquals("2", ((TextView) activity.findViewById(R.id.tv_permission_count)).getText().toString());
        int checked = 0;
        for (int i = 0; i < rows.getChildCount(); i++) {
            checked += rows.getChildAt(i).findViewById(R.id.ivPermissionChecked).getVisibility() == View.VISIBLE ? 1 : 0;
        }
        assertEquals(3, checked);

        // Row 2 is the usage-access row, since its button leads to ACTION_USAGE_ACCESS_SETTINGS
        // below.
        rows.getChildAt(2).findViewById(R.id.btnRequestPermission).performClick();

        ShadowActivity shadow = shadowOf(activity);
        // the settings screen opens, then the guide over it (the shadow hands the latest first)
        Intent guide = shadow.getNextStartedActivity();
        assertEquals(PermissionGuideActivity.class.getName(), guide.getComponent().getClassName());
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadow.getNextStartedActivity().getAction());
        // Usage access now reads as granted. After one second of main-looper time, the activity
        // starts PermissionRequestActivity again, bringing the checklist back to the front.
        setStates(true, true, false, true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent back = shadow.getNextStartedActivity();
        assertEquals(PermissionRequestActivity.class.getName(), back.getComponent().getClassName());

        // The guide is built from the very intent the checklist started, so it receives the same
        // extras the real flow passes.
        PermissionGuideActivity overlay = Robolectric.buildActivity(PermissionGuideActivity.class, guide).setup().get();
        String label = app.getString(R.string.app_name);
        // the app's name goes where a hidden (empty) placeholder stands: between every character
        assertTrue(((TextView) overlay.findViewById(R.id.tv_desc)).getText().toString().startsWith(label + "F" + label + "i"));
        // A single ACTION_DOWN on touchView is enough to close the guide.
        overlay.touchView.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10f, 10f, 0));
        assertTrue(overlay.isFinishing());
    }

    @Test
    public void requestAllAsksForEachDeniedPermissionInTurnThenComesBack() {
        setStates(true, false, false, true);
        PermissionRequestActivity activity = Robolectric.buildActivity(PermissionRequestActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);

        ((BottomButtonLayout) activity.findViewById(R.id.btn_request_permission)).getFlashButton().performClick();
        // Each request starts two activities, the guide and then the settings screen. The first
        // intent taken is the guide, which is skipped here, so the second is the settings screen.
        shadow.getNextStartedActivity();
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadow.getNextStartedActivity().getAction());

        // Granting usage access moves the flow on to the listener settings, instead of returning
        // to the checklist.
        setStates(true, true, false, true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        shadow.getNextStartedActivity();
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, shadow.getNextStartedActivity().getAction());
        // While listener access stays denied, five more seconds start nothing, so the flow keeps
        // waiting on that settings screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadow.getNextStartedActivity());

        // Only once the last denied permission reads as granted does the checklist come back.
        setStates(true, true, true, true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(PermissionRequestActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void checklistWithNothingDeniedClosesWithAMessage() {
        setStates(true, true, true, true);
        PermissionRequestActivity activity = Robolectric.buildActivity(PermissionRequestActivity.class).setup().get();
        // With all four states granted there is nothing to ask for, so the activity finishes
        // during setup and leaves a toast.
        assertTrue(activity.isFinishing());
        assertNotNull(ShadowToast.getLatestToast());
    }

    @Test
    public void vendorSystemDropsTheOverlayRowEachTimeTheChecklistOpens() {
        // The manufacturer is overwritten for this test only; tearDown restores it.
        ReflectionHelpers.setStaticField(Build.class, "MANUFACTURER", "Xiaomi");
        // Only usage access is denied here. With the overlay row dropped, the list holds 4 rows
        // and the count shows 1.
        setStates(true, false, true, true);
        // Opening twice shows the second open still has 4 rows. The drop is therefore neither
        // undone nor repeated on the shared list.
        for (int open = 0; open < 2; open++) {
            PermissionRequestActivity activity = Robolectric.buildActivity(PermissionRequestActivity.class).setup().get();
            assertEquals(4, ((ViewGroup) activity.findViewById(R.id.ll_permissions)).getChildCount());
            assertEquals("1", ((TextView) activity.findViewById(R.id.tv_permission_count)).getText().toString());
        }
    }

    /** Sets the permission states in the system: overlay, usage access, notification access, notifications. */
    private void setStates(boolean overlay, boolean usage, boolean listener, boolean notifications) {
        // Overlay permission comes from ShadowSettings. Usage access is the app-ops mode for this
        // uid and package, where MODE_IGNORED stands for denied.
        ShadowSettings.setCanDrawOverlays(overlay);
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(), app.getPackageName(), usage ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_IGNORED);
        // Listener access is granted by listing a component of this package in the secure setting;
        // false writes a value that lists no component.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                listener ? app.getPackageName() + "/com.oh.app.Listener" : "");
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(notifications);
    }
}
