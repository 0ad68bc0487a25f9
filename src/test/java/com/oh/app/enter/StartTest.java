/*
 * Drives the app's launch flow under Robolectric, from the process start through the splash and
 * its consent dialog to the permission step and the home. Each test builds a screen, clicks views
 * on it and advances the main looper with idle(). It then reads the intents the screen queued, and
 * each getNextStartedActivity call consumes one. setStates writes the four permission states into
 * the shadowed system services before a screen reads them. waitOutTheSplash combines a real sleep
 * with looper time because the splash measures its stay against System.currentTimeMillis.
 */
package com.oh.app.enter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutManager;
import android.os.Looper;
import android.os.Process;
import android.provider.Settings;
import android.view.MotionEvent;
import android.widget.TextView;

import com.oh.app.R;
import com.oh.app.common.PermissionAcquireActivity;
import com.oh.app.main.MainActivity;
import com.oh.app.permission.PermissionGuideActivity;

import java.time.Duration;
import java.util.List;

import nc.renaelcrepus.tna.cleaner.AntHomeFragment;
import nc.renaelcrepus.tna.cleaner.AntiVirusPromoDialog;
import nc.renaelcrepus.tna.cleaner.AntivirusPromoTask;
import nc.renaelcrepus.tna.cleaner.AppLogger;
import nc.renaelcrepus.tna.cleaner.CallAssistantDialog;
import nc.renaelcrepus.tna.cleaner.CleanFragment;
import nc.renaelcrepus.tna.cleaner.CleanToolFragment;
import nc.renaelcrepus.tna.cleaner.EventLogger;
import nc.renaelcrepus.tna.cleaner.MainPagerAdapter;
import nc.renaelcrepus.tna.cleaner.PathOverlayView;
import nc.renaelcrepus.tna.cleaner.PermissionManager;
import nc.renaelcrepus.tna.cleaner.ProfileFragment;
import nc.renaelcrepus.tna.cleaner.PromoDialog;
import nc.renaelcrepus.tna.cleaner.ShortcutHelper;
import nc.renaelcrepus.tna.cleaner.SleepFragment;
import nc.renaelcrepus.tna.cleaner.TaskRegistry;
import nc.renaelcrepus.tna.cleaner.TrackedTask;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;

/** The app's start: the process, the splash with its consent dialog, the permission step and the home. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * The Robolectric application, fetched again before every test; setStates and launch reach the
     * system services, package manager and content resolver through it.
     */
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The manager is a shared singleton, and this refresh runs before any test calls
        // setStates.
        PermissionManager.INSTANCE.refresh();
    }

    @Test
    public void processStartRegistersThePopupsAndPublishesNoShortcutUnderItsHiddenIds() {
        // Only the tail of each registry is checked: the popups added at process start must be its
        // last three entries, in exactly this order.
        List<?> dialogs = TaskRegistry.INSTANCE.items.items;
        assertEquals(CallAssistantDialog.class, dialogs.get(dialogs.size() - 3).getClass());
        assertEquals(PromoDialog.class, dialogs.get(dialogs.size() - 2).getClass());
        assertEquals(AntiVirusPromoDialog.class, dialogs.get(dialogs.size() - 1).getClass());
        // A separate registry from the one above; its last two entries must be a TrackedTask
        // followed by the antivirus promo task.
        List<?> afterDone = AppLogger.eventRegistry.items;
        assertEquals(TrackedTask.class, afterDone.get(afterDone.size() - 2).getClass());
        assertEquals(AntivirusPromoTask.class, afterDone.get(afterDone.size() - 1).getClass());
        List<?> onBack = EventLogger.eventRegistry.items;
        assertEquals(AntivirusPromoTask.class, onBack.get(onBack.size() - 1).getClass());
        // each launcher shortcut's id is hidden (""), and Android refuses a shortcut without an id
        assertTrue(app.getSystemService(ShortcutManager.class).getDynamicShortcuts().isEmpty());
        // Building the junk clean shortcut directly throws, which matches the empty dynamic
        // shortcut list above.
        assertThrows(IllegalArgumentException.class, () -> ShortcutHelper.buildShortcut(app, ShortcutHelper.junkCleanAction));
    }

    @Test
    public void agreeingLeadsToThePermissionStepWhileBackIsIgnored() {
        // Overlay and notifications are on, usage and notification access are off, so after
        // consent the splash must lead to the permission step rather than the home.
        setStates(true, false, false, true);
        EnterActivity splash = launch().get();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The title tells the first dialog apart from the one shown after a disagree, which has a
        // different title.
        assertEquals("Welcome to Cleaner", ((TextView) dialog.findViewById(R.id.title_label)).getText().toString());

        // A back press while the dialog is up must leave the splash running.
        splash.onBackPressed();
        assertFalse(splash.isFinishing());
        dialog.findViewById(R.id.agree_button).performClick();
        // Gives delayed work after the click 500 ms of looper time to run before the started
        // intent is read.
        idle(500);

        // This consumes the queued intent, so a second call would return the next one or null.
        assertEquals(PermissionAcquireActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
        assertTrue(splash.isFinishing());
    }

    @Test
    public void disagreeingThenAgreeingGoesHomeAfterTheSplashTime() {
        // All four states are granted, so after consent the only way forward is the home.
        setStates(true, true, true, true);
        EnterActivity splash = launch().get();
        // The first disagree does not close anything; it replaces the dialog with a second one.
        ShadowDialog.getLatestDialog().findViewById(R.id.disagree_button).performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        assertEquals("Cleaner needs your consent", ((TextView) again.findViewById(R.id.title_label)).getText().toString());

        again.findViewById(R.id.agree_button).performClick();
        idle(500);
        // idle(500) alone is not enough here: the home intent appears only once the splash's 800
        // ms have passed.
        waitOutTheSplash(splash);

        Intent home = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        // The home test below reads this flag back as fromEnterActivity.
        assertTrue(home.getBooleanExtra(MainActivity.EXTRA_FROM_ENTER, false));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void disagreeingTwiceCloses() {
        // No setStates call, so the states are whatever the shadows hold after setUp; two
        // disagrees must close the splash regardless.
        EnterActivity splash = launch().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.disagree_button).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.disagree_button).performClick();
        // A full second of looper time lets any delayed finish run before the checks.
        idle(1000);

        assertTrue(splash.isFinishing());
        // Null means no intent was queued at all, not only that the home was not started.
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void consentSharesItsSlotWithTheFirstRunFlagSoTheDialogComesBack() {
        setStates(true, true, true, true);
        EnterActivity first = launch().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.agree_button).performClick();
        idle(500);
        waitOutTheSplash(first);
        // The first launch must have started some screen after the agreement and the wait.
        assertNotNull(shadowOf(first).getNextStartedActivity());

        // Without this reset, getLatestDialog could return the first launch's dialog, and the
        // check below would prove nothing.
        ShadowDialog.reset();
        launch();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // With the slot as the agreement leaves it, the splash shows no dialog and goes home once it has focus.
        first.saveConsent();
        // Reset again so that a null below means the third launch showed no dialog at all.
        ShadowDialog.reset();
        EnterActivity third = launch().get();
        assertNull(ShadowDialog.getLatestDialog());
        // The third launch is handed window focus explicitly, and its wait for the home starts
        // from there.
        third.onWindowFocusChanged(true);
        waitOutTheSplash(third);
        assertEquals(MainActivity.class.getName(), shadowOf(third).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void permissionStepAsksForEachDeniedPermissionInTurnThenGoesHome() {
        // Usage access and notification access are denied, so the step has two permissions to ask
        // for.
        setStates(true, false, false, true);
        // Built directly rather than through the splash; setup runs it through create, start and
        // resume.
        ActivityController<PermissionAcquireActivity> controller = Robolectric.buildActivity(PermissionAcquireActivity.class).setup();
        PermissionAcquireActivity step = controller.get();
        assertFalse(step.isFinishing());

        step.findViewById(R.id.open_button).performClick();
        // The open button queues two intents: this first one is the guide screen, and the next
        // call returns the second, the usage access settings.
        assertEquals(PermissionGuideActivity.class.getName(), shadowOf(step).getNextStartedActivity().getComponent().getClassName());
        assertEquals(Settings.ACTION_USAGE_ACCESS_SETTINGS, shadowOf(step).getNextStartedActivity().getAction());
        // coming back without switching it on keeps the step open
        controller.pause().resume();
        assertFalse(step.isFinishing());
        assertNull(ShadowToast.getLatestToast());

        // Only usage access is granted now, so after a second of looper time the step moves on to
        // notification access.
        setStates(true, true, false, true);
        idle(1000);
        // The first of the two new intents is discarded unchecked; the second carries the
        // notification listener settings action.
        shadowOf(step).getNextStartedActivity();
        assertEquals(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS, shadowOf(step).getNextStartedActivity().getAction());
        setStates(true, true, true, true);
        idle(1000);
        // With every permission granted, the step starts itself again rather than the home.
        assertEquals(PermissionAcquireActivity.class.getName(), shadowOf(step).getNextStartedActivity().getComponent().getClassName());

        controller.pause().resume();
        // Only the resume after everything is granted shows a toast and queues the home.
        assertNotNull(ShadowToast.getLatestToast());
        Intent home = shadowOf(step).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(step.isFinishing());
    }

    @Test
    public void homeStopsAtItsFirstTabIconLeavingFiveTabsThatPageThePager() {
        // All states are granted so the splash goes straight to the home, whose intent then builds
        // MainActivity.
        setStates(true, true, true, true);
        EnterActivity splash = launch().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.agree_button).performClick();
        idle(500);
        waitOutTheSplash(splash);
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, shadowOf(splash).getNextStartedActivity());

        // the tab icons' shadow colour is Color.parseColor("")
        StringIndexOutOfBoundsException stop = assertThrows(StringIndexOutOfBoundsException.class, controller::setup);
        // The stack must pass through PathOverlayView, which ties the exception to that view
        // rather than to anything else in setup.
        assertTrue(stackHas(stop, PathOverlayView.class));
        // The controller still hands out the activity, with whatever fields onCreate set before
        // the throw.
        MainActivity home = controller.get();
        assertTrue(home.fromEnterActivity);
        MainPagerAdapter pages = (MainPagerAdapter) home.viewPager.getAdapter();
        assertEquals(5, home.tabLayout.getTabCount());
        Class<?>[] kinds = {AntHomeFragment.class, CleanToolFragment.class, SleepFragment.class, CleanFragment.class, ProfileFragment.class};
        // Checks the order of the pages as well as their kinds: position i must hold kinds[i].
        for (int i = 0; i < kinds.length; i++) {
            assertEquals(kinds[i], pages.getItem(i).getClass());
        }

        // Selecting tab 3 must page the pager to 3 and record the index as tabIndex.
        home.tabLayout.getTabAt(3).select();
        assertEquals(3, home.viewPager.getCurrentItem());
        assertEquals(3, home.tabIndex);
        // paging by a swipe is off: a drag leaves the page as it is
        home.viewPager.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 500f, 300f, 0));
        // This drags 450 px to the left in 50 ms, which would count as a swipe to the next page if
        // paging by touch were on.
        home.viewPager.onTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_MOVE, 50f, 300f, 0));
        home.viewPager.onTouchEvent(MotionEvent.obtain(0, 60, MotionEvent.ACTION_UP, 50f, 300f, 0));
        assertEquals(3, home.viewPager.getCurrentItem());
    }

    /**
     * Resolves the launcher intent the way the launcher would, so each launch also asserts that
     * the splash is the package's entry point.
     */
    private ActivityController<EnterActivity> launch() {
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(EnterActivity.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(EnterActivity.class, launcher).setup();
    }

    /** The splash stays up 800 ms of the wall clock in all; it looks again each time that its wait ends. */
    private static void waitOutTheSplash(EnterActivity splash) {
        // For example, a splash started 300 ms ago leaves 500 ms to sleep; a negative value means
        // the time has already passed.
        long left = splash.startTime + 800L - System.currentTimeMillis();
        if (left > 0) {
            try {
                Thread.sleep(left);
            } catch (InterruptedException e) {
                // An interrupt fails the test instead of letting it go on before the splash's time
                // is up.
                throw new AssertionError(e);
            }
        }
        // The sleep moves only the wall clock, so 800 ms of looper time are still needed for the
        // splash's delayed check to run.
        idle(800);
    }

    private static void idle(long millis) {
        // Advances the paused main looper's clock and runs what falls due; the wall clock is left
        // as it is.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Frames are matched by exact class name, so frames from nested or anonymous classes, whose
     * names carry a $ suffix, do not count.
     */
    static boolean stackHas(Throwable thrown, Class<?> type) {
        for (StackTraceElement element : thrown.getStackTrace()) {
            if (element.getClassName().equals(type.getName())) {
                return true;
            }
        }
        return false;
    }

    /** Sets the permission states in the system: overlay, usage access, notification access, notifications. */
    private void setStates(boolean overlay, boolean usage, boolean listener, boolean notifications) {
        // Sets the value Settings.canDrawOverlays reports.
        ShadowSettings.setCanDrawOverlays(overlay);
        // A denial is written as MODE_IGNORED for this process's uid and the app's package.
        shadowOf((AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE)).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(), app.getPackageName(), usage ? AppOpsManager.MODE_ALLOWED : AppOpsManager.MODE_IGNORED);
        // The setting holds package/class component names; granting writes one component of this
        // package, and denying writes an empty list.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                listener ? app.getPackageName() + "/com.oh.app.Listener" : "");
        // Sets whether the notification manager reports notifications as enabled.
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(notifications);
    }
}
