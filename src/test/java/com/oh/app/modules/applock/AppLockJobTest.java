package com.oh.app.modules.applock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieTask;
import com.oh.app.R;
import com.oh.app.modules.HomeEntry;
import com.oh.app.modules.applock.guide.GuideAppLockActivity;
import com.oh.app.modules.applock.guide.GuidePasswordSetActivity;
import com.oh.app.modules.applock.lockscreen.LockSelfActivity;
import com.oh.app.modules.applock.lockscreen.SecurityQuestionSetActivity;
import com.oh.app.modules.applock.lockscreen.SecurityQuestionVerifyActivity;
import com.oh.app.modules.applock.main.AppLockHomeActivity;
import com.oh.app.modules.applock.main.AppLockSettingActivity;
import com.oh.app.modules.applock.main.PasswordSetActivity;
import com.oh.app.modules.applock.view.LockPatternView;
import com.oh.app.modules.applock.view.PINKeyboardView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import nc.renaelcrepus.tna.cleaner.ActivityTracker;
import nc.renaelcrepus.tna.cleaner.AppConfig;
import nc.renaelcrepus.tna.cleaner.AppLockItem;
import nc.renaelcrepus.tna.cleaner.AppLockManager;
import nc.renaelcrepus.tna.cleaner.AppLockState;
import nc.renaelcrepus.tna.cleaner.AppSettings;
import nc.renaelcrepus.tna.cleaner.BackgroundExecutor;
import nc.renaelcrepus.tna.cleaner.LockCheckActivity;
import nc.renaelcrepus.tna.cleaner.LockWindow;
import nc.renaelcrepus.tna.cleaner.LockWindowController;
import nc.renaelcrepus.tna.cleaner.PackageReceiver;
import nc.renaelcrepus.tna.cleaner.PendingAppStore;
import nc.renaelcrepus.tna.cleaner.SettingsChecks;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;

/**
 * App lock, opened from the tools tab's tile: the guide and the password, the home's list of apps, the lock
 * screens, the security question and the settings.
 */
@RunWith(RobolectricTestRunner.class)
public class AppLockJobTest {

    private Application app;
    private final List<Map<String, ?>> appLists = List.of(AppSettings.installedApps, AppSettings.launchableApps,
            AppSettings.labels, AppSettings.icons);
    private final List<Map<String, Object>> keptLists = new ArrayList<>();
    private ActivityTracker keptTracker;

    @Before
    public void setUp() throws InterruptedException {
        app = RuntimeEnvironment.getApplication();
        // The app lists are static and outlive a test (the first load may still run); each test installs its own
        // apps, and the lists are put back afterwards.
        AppSettings.loadLatch.await();
        for (Map<String, ?> list : appLists) {
            keptLists.add(new HashMap<>(list));
            list.clear();
        }
        PendingAppStore.pendingPackages.clear();
        // The screen tracker is static too. Each test runs in an app already launched, whose launch count was
        // written to the store at that launch (what that write does: aNewLaunchOfTheAppLosesTheLock...).
        keptTracker = ActivityTracker.instance;
        ActivityTracker.instance = null;
        ActivityTracker.getInstance().broadcastSent = true;
        LockCheckActivity.unlockedValue = -1;
    }

    private final Executor lottieExecutor = LottieTask.EXECUTOR;

    @After
    @SuppressWarnings("unchecked")
    public void tearDown() {
        LottieTask.EXECUTOR = lottieExecutor;
        for (int i = 0; i < appLists.size(); i++) {
            appLists.get(i).clear();
            ((Map<String, Object>) appLists.get(i)).putAll(keptLists.get(i));
        }
        PendingAppStore.pendingPackages.clear();
        ActivityTracker.instance = keptTracker;
        LockCheckActivity.unlockedValue = -1;
        LockWindowController.dismissWindow();
        LockWindowController.INSTANCE.setUnlockListener(null);
    }

    @Test
    public void aNewLaunchOfTheAppLosesTheLockSinceItsLaunchCountSharesTheSlot() {
        SettingsChecks.setSessionCount(101);
        SettingsChecks.setPendingPath("0124");
        // The app comes back after it was left: its first screen counts a launch.
        ActivityTracker.getInstance().broadcastSent = false;
        Robolectric.buildActivity(AppLockSettingActivity.class).setup();

        assertEquals("", SettingsChecks.getSavedPattern());
    }

    @Test
    public void toolTileOpensTheGuideWhichListsEachAppTwiceAndPassesTheRowsOnAsChosen() throws Exception {
        install("com.example.bank", "Bank");
        install("com.example.mail", "Mail");
        GuideAppLockActivity guide = guide();
        RecyclerView list = guide.findViewById(R.id.guide_app_lock_recycler_view);
        HomeEntry.layout(list);

        // The three lists of the load travel under one hidden key: the rows twice, and the rows as the chosen "apps".
        assertEquals(List.of("Bank", "Mail", "Bank", "Mail"), names(list));
        assertEquals(2, guide.adapter.getSelectedCount());
        list.getChildAt(0).performClick();
        assertEquals(3, guide.adapter.getSelectedCount());
        assertEquals(app.getString(R.string.guide_app_protected_bottom_button_new_next, 3), guide.nextButton.getText().toString());
        guide.nextButton.performClick();

        assertEquals(GuidePasswordSetActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());
        assertEquals(3, PendingAppStore.pendingPackages.size());
        assertTrue(PendingAppStore.pendingPackages.contains("com.example.bank"));
    }

    @Test
    public void guideWithNoAppToChooseDoesNotGoOn() throws Exception {
        GuideAppLockActivity guide = guide();

        assertEquals(0, guide.adapter.getSelectedCount());
        assertFalse(guide.nextButton.isClickable());
        guide.nextButton.performClick();
        assertNull(shadowOf(guide).getNextStartedActivity());
        assertFalse(guide.isFinishing());
    }

    @Test
    public void passwordTakesAPatternOfFourPointsTwiceThenStopsStoringTheChosenRows() throws Exception {
        install("com.example.bank", "Bank");
        GuideAppLockActivity guide = guide();
        guide.nextButton.performClick();
        GuidePasswordSetActivity password = Robolectric.buildActivity(GuidePasswordSetActivity.class,
                shadowOf(guide).getNextStartedActivity()).setup().get();
        LockPatternView pad = password.lockPatternView;
        HomeEntry.layout(password.getWindow().getDecorView());

        draw(pad, "012");
        assertEquals(LockPatternView.STATE_TOO_SHORT, pad.state);
        assertEquals(1, password.setupStep);
        draw(pad, "0124");
        assertEquals(3, password.setupStep);
        assertEquals(app.getString(R.string.guide_password_set_title_pattern_second), password.titleText.getText().toString());
        draw(pad, "0125");
        assertEquals(LockPatternView.STATE_WRONG, pad.state);
        assertEquals(1, password.errorCount);
        draw(pad, "0124");
        assertEquals(4, password.setupStep);

        // The chosen "apps" include the guide's rows, which cannot be stored as names.
        assertThrows(ClassCastException.class, () -> ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS));
        assertEquals("0124", SettingsChecks.getSavedPattern());
    }

    @Test
    public void pinSetTwiceLocksTheChosenAppsAndOpensTheHome() {
        PendingAppStore.pendingPackages.add("com.example.bank");
        PendingAppStore.pendingPackages.add("com.example.mail");
        GuidePasswordSetActivity password = Robolectric.buildActivity(GuidePasswordSetActivity.class).setup().get();
        password.findViewById(R.id.guide_password_set_option_area).performClick();
        assertEquals(102, password.lockType);
        assertEquals(View.VISIBLE, password.pinKeyboardView.getVisibility());

        type(password.pinKeyboardView, "1357");
        assertEquals(3, password.setupStep);
        type(password.pinKeyboardView, "1358");
        assertEquals(1, password.errorCount);
        type(password.pinKeyboardView, "1357");
        assertEquals(4, password.setupStep);
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);

        Intent home = shadowOf(password).getNextStartedActivity();
        assertEquals(AppLockHomeActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(password.isFinishing());
        // The PIN, its type and the locked apps share one hidden slot: the list, written last, replaced the PIN; and
        // each app's record keeps its name and its time under one hidden key, so only the time is kept.
        assertFalse(SettingsChecks.getCachedPath().contains("1357"));
        assertEquals(101, SettingsChecks.getSessionCount());
        assertFalse(SettingsChecks.getCleanRecordNames().contains("com.example.bank"));
        assertFalse(SettingsChecks.isPathCached("com.example.bank"));
        assertFalse(SettingsChecks.isCleanupPending());
    }

    @Test
    public void homeCountsTheLockedAppsAsksForPermissionsAndATapLocksAnApp() throws Exception {
        install("com.example.bank", "Bank");
        install("com.example.mail", "Mail");
        SettingsChecks.addCleanRecords(new ArrayList<>(List.of("com.example.bank")));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // The rows' animation loads are held for the whole test (tearDown gives Lottie its executor back), so
        // that none ends on Lottie's own thread while the test taps.
        List<Runnable> loads = new ArrayList<>();
        LottieTask.EXECUTOR = loads::add;
        // As the set-up's end opens it.
        AppLockHomeActivity home = Robolectric.buildActivity(AppLockHomeActivity.class,
                new Intent(app, AppLockHomeActivity.class)).setup().get();
        HomeEntry.layout(home.findViewById(R.id.recycler_view));

        assertEquals("1", home.lockCountText.getText().toString());
        // Usage access is checked under the hidden service name, so it is never granted: the app's own lock
        // screen is not asked for, and the dialog that asks for the permissions shows.
        assertNull(shadowOf(home).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(List.of("com.example.bank", "com.example.mail"), packages(home.unlockedSection.items));
        // The rows' lock animation is an asset named "", which Lottie cannot load.
        loads.forEach(Runnable::run);
        IllegalStateException failure = assertThrows(IllegalStateException.class, ShadowLooper::idleMainLooper);
        assertEquals("Unable to parse composition", failure.getMessage());

        View mail = row(home.findViewById(R.id.recycler_view), "Mail");
        mail.performClick();
        assertEquals(2, SettingsChecks.getCleanRecordCount());
        // A second tap at once is taken for the same one.
        mail.performClick();
        assertEquals(2, SettingsChecks.getCleanRecordCount());
        // A tap past the pause starts the row's animation again, and when it stops, that tap alone is told.
        Thread.sleep(1000);
        mail.performClick();
        ((LottieAnimationView) mail.findViewById(R.id.lottie_lock_state_view)).cancelAnimation();
        assertEquals(1, home.pendingCount);

        // The question, its answer and the locked apps share one hidden slot, so the question reads as set.
        assertEquals(View.GONE, home.findViewById(R.id.app_lock_home_security_question_group).getVisibility());
        shadowOf(home).clickMenuItem(R.id.app_lock_setting_entrance);
        assertEquals(AppLockSettingActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // The rows that the app list's load adds, when it ends after the screen opened, tell the home of a lock too.
        new AppLockHomeActivity.LoadLockStateTask(home).onPostExecute(true);
        for (AppLockItem item : home.unlockedSection.items) {
            assertNotNull(item.listener);
        }

        // The dialog's button opens the settings of usage access, the first permission that it names, with its
        // guide; once usage access is granted (its check reads a hidden service, so here the step is called),
        // the overlay's settings open, and the home goes on once drawing over other apps is allowed.
        while (shadowOf(home).getNextStartedActivity() != null) {
        }
        ShadowDialog.getLatestDialog().findViewById(R.id.bottom_button).performClick();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(List.of(Settings.ACTION_USAGE_ACCESS_SETTINGS, ""), settingsOpened(home));
        boolean[] wentOn = {false};
        AppLockHomeActivity.relaunchWithAction(home, () -> wentOn[0] = true);
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(List.of(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, ""), settingsOpened(home));
        ShadowSettings.setCanDrawOverlays(true);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertTrue(wentOn[0]);

        // The loads that the taps and the rows started end too, so that none is left pending in Lottie's cache
        // for the tests after this one.
        loads.forEach(Runnable::run);
        assertThrows(IllegalStateException.class, ShadowLooper::idleMainLooper);
    }

    /** The actions of the settings screens that the activity opened, the latest first, leaving out its own screens. */
    private static List<String> settingsOpened(Activity activity) {
        List<String> actions = new ArrayList<>();
        for (Intent intent; (intent = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (intent.getComponent() == null) {
                actions.add(intent.getAction());
            }
        }
        return actions;
    }

    @Test
    public void settingsChangeTheRelockModeOnceAndTheLineVisibility() {
        AppLockSettingActivity settings = Robolectric.buildActivity(AppLockSettingActivity.class).setup().get();
        assertTrue((settings.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        android.widget.RadioButton screenOff = settings.findViewById(R.id.relock_after_screen_off_radio);
        android.widget.RadioButton appClose = settings.findViewById(R.id.relock_after_app_close_radio);
        assertTrue(appClose.isChecked());

        settings.findViewById(R.id.relock_after_screen_off_group).performClick();
        assertEquals(1, SettingsChecks.getRetryCount());
        assertTrue(screenOff.isChecked());
        assertFalse(appClose.isChecked());
        settings.findViewById(R.id.relock_after_screen_off_group).performClick();
        assertEquals(1, SettingsChecks.getRetryCount());
        settings.findViewById(R.id.relock_after_app_close_group).performClick();
        assertEquals(2, SettingsChecks.getRetryCount());
        assertTrue(appClose.isChecked());

        android.widget.CompoundButton line = settings.findViewById(R.id.unlock_line_visible_switch);
        boolean shown = line.isChecked();
        settings.findViewById(R.id.unlock_line_visible_group).performClick();
        assertEquals(shown, SettingsChecks.isServiceRunning());

        settings.findViewById(R.id.reset_password_view).performClick();
        assertEquals(PasswordSetActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        settings.findViewById(R.id.reset_security_question_view).performClick();
        assertEquals(SecurityQuestionSetActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void ownLockScreenOpensOnTheRightPatternAndRefusesOthers() {
        SettingsChecks.setSessionCount(101);
        SettingsChecks.setPendingPath("0124");
        // "A password is set" reads the type and the pattern from the one value: it never holds.
        assertFalse(SettingsChecks.isCleanupPending());
        ActivityController<AppLockSettingActivity> settings = Robolectric.buildActivity(AppLockSettingActivity.class).setup();
        // Usage access is checked under a hidden service name, so the screen does not ask for its lock by itself.
        assertNull(shadowOf(settings.get()).getNextStartedActivity());
        settings.get().startActivityForResult(new Intent(settings.get(), LockSelfActivity.class), 301);
        Intent asked = shadowOf(settings.get()).getNextStartedActivityForResult().intent;
        ActivityController<LockSelfActivity> controller = Robolectric.buildActivity(LockSelfActivity.class, asked).setup();
        LockSelfActivity lock = controller.get();
        HomeEntry.layout(lock.getWindow().getDecorView());
        assertEquals(View.VISIBLE, lock.lockPatternView.getVisibility());

        draw(lock.lockPatternView, "0125");
        assertEquals(LockPatternView.STATE_WRONG, lock.lockPatternView.state);
        draw(lock.lockPatternView, "01");
        assertEquals(LockPatternView.STATE_WRONG, lock.lockPatternView.state);
        assertFalse(lock.isFinishing());
        draw(lock.lockPatternView, "0124");

        assertTrue(lock.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(lock).getResultCode());
        assertTrue(AppLockState.selfUnlockTime > 0);
        shadowOf(settings.get()).receiveResult(asked, Activity.RESULT_OK, null);
        // Unlocked: the lock is not asked for again until the app starts anew.
        assertEquals(AppConfig.getStoredValue(), LockCheckActivity.unlockedValue);
        assertFalse(settings.get().isFinishing());

        LockSelfActivity again = Robolectric.buildActivity(LockSelfActivity.class, asked).setup().get();
        again.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(again).getResultCode());
        shadowOf(settings.get()).receiveResult(asked, Activity.RESULT_CANCELED, null);
        assertTrue(settings.get().isFinishing());
    }

    @Test
    public void aPinLockReadsBackAsAPatternLockSinceItsTypeSharesTheSlot() {
        SettingsChecks.setSessionCount(102);
        SettingsChecks.setLastPath("1357");
        LockSelfActivity lock = Robolectric.buildActivity(LockSelfActivity.class).setup().get();

        assertEquals(View.VISIBLE, lock.lockPatternView.getVisibility());
        assertEquals(View.GONE, lock.pinKeyboardView.getVisibility());
        // Past the type, the PIN's own check: a wrong PIN is refused, the stored one opens.
        LockSelfActivity.handlePinFinished(lock, "1358");
        assertFalse(lock.isFinishing());
        LockSelfActivity.handlePinFinished(lock, "1357");
        assertTrue(lock.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(lock).getResultCode());
    }

    @Test
    public void overlayLockOverALockedAppOpensOnTheRightPatternAndRefusesAWrongOne() {
        install("com.example.bank", "Bank");
        SettingsChecks.setSessionCount(101);
        SettingsChecks.setPendingPath("0124");
        SettingsChecks.addCleanRecords(new ArrayList<>(List.of("com.example.bank")));
        AppLockManager.TopAppListener front = new AppLockManager.TopAppListener();

        front.onTopAppChanged("com.example.bank", "com.example.bank.Main");
        ShadowLooper.idleMainLooper();
        // The last unlocked app and the locked ones share one hidden slot: clearing the one empties the other,
        // so the app no longer reads as locked and no lock screen comes.
        assertNull(LockWindowController.lockWindow);
        assertEquals(0, SettingsChecks.getCleanRecordCount());

        SettingsChecks.setPendingPath("0124");
        List<String> unlocked = new ArrayList<>();
        LockWindowController.INSTANCE.setUnlockListener(unlocked::add);
        LockWindowController.INSTANCE.showLock("Bank", "com.example.bank");
        ShadowLooper.idleMainLooper();
        LockWindow window = LockWindowController.lockWindow;
        assertEquals("Bank", window.view.titleAppName.getText().toString());
        HomeEntry.layout(window.view);
        draw(window.view.patternView, "0125");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertEquals(LockPatternView.STATE_WRONG, window.view.patternView.state);
        assertTrue(window.shown);
        draw(window.view.patternView, "0124");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        assertFalse(window.shown);
        assertNull(LockWindowController.lockWindow);
        assertEquals(List.of("com.example.bank"), unlocked);
    }

    @Test
    public void forgottenPatternIsResetThroughTheSecurityQuestion() {
        SecurityQuestionSetActivity question = Robolectric.buildActivity(SecurityQuestionSetActivity.class).setup().get();
        TextView answer = question.findViewById(R.id.edit_text_view);
        question.bottomButton.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertFalse(question.isFinishing());
        assertFalse(SettingsChecks.isConfigured());
        answer.setText("Rex");
        assertTrue(question.bottomButton.isClickable());
        question.bottomButton.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(question.isFinishing());
        assertTrue(SettingsChecks.isConfigured());

        LockSelfActivity lock = Robolectric.buildActivity(LockSelfActivity.class).setup().get();
        shadowOf(lock).clickMenuItem(R.id.forget_password);
        Intent verify = shadowOf(lock).getNextStartedActivity();
        assertEquals(SecurityQuestionVerifyActivity.class.getName(), verify.getComponent().getClassName());
        SecurityQuestionVerifyActivity check = Robolectric.buildActivity(SecurityQuestionVerifyActivity.class, verify).setup().get();
        // The question and its answer share one hidden slot: the answer, written last, shows as the question.
        assertEquals("Rex", ((TextView) check.findViewById(R.id.question_view)).getText().toString());
        TextView typed = check.findViewById(R.id.edit_text_view);
        typed.setText("Max");
        check.bottomButton.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertNull(shadowOf(check).getNextStartedActivity());
        typed.setText("Rex");
        check.bottomButton.performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        Intent reset = shadowOf(check).getNextStartedActivity();
        assertEquals(PasswordSetActivity.class.getName(), reset.getComponent().getClassName());
        PasswordSetActivity password = Robolectric.buildActivity(PasswordSetActivity.class, reset).setup().get();
        HomeEntry.layout(password.getWindow().getDecorView());
        draw(password.patternView, "3678");
        draw(password.patternView, "3678");
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(password.isFinishing());
        assertEquals("3678", SettingsChecks.getSavedPattern());
    }

    /** Opens the guide from the tools tab's tile and waits for its list. */
    private static GuideAppLockActivity guide() throws InterruptedException {
        Intent open = HomeEntry.tile(HomeEntry.home(), R.string.main_module_app_lock);
        assertEquals(GuideAppLockActivity.class.getName(), open.getComponent().getClassName());
        GuideAppLockActivity guide = Robolectric.buildActivity(GuideAppLockActivity.class, open).setup().get();
        idleBackground();
        return guide;
    }

    private static void idleBackground() throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper();
            if (BackgroundExecutor.executor.getActiveCount() == 0 && BackgroundExecutor.executor.getQueue().isEmpty()) {
                break;
            }
            Thread.sleep(10);
        }
        ShadowLooper.idleMainLooper();
    }

    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.guide_app_lock_item_app_name)).getText().toString());
        }
        return names;
    }

    private static List<String> packages(List<AppLockItem> items) {
        List<String> names = new ArrayList<>();
        for (AppLockItem item : items) {
            names.add(item.packageName);
        }
        names.sort(null);
        return names;
    }

    private static View row(RecyclerView list, String label) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView text = list.getChildAt(i).findViewById(R.id.label_text_view);
            if (text != null && label.contentEquals(text.getText())) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError(label + " is not listed");
    }

    /** Draws the pattern through the pad's points (0 to 8, row by row), as a finger does. */
    static void draw(LockPatternView pad, String pattern) {
        long time = SystemClock.uptimeMillis();
        for (int i = 0; i < pattern.length(); i++) {
            int point = pattern.charAt(i) - '0';
            float x = (point % 3 + 0.5f) * pad.getWidth() / 3f;
            float y = (point / 3 + 0.5f) * pad.getHeight() / 3f;
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            pad.dispatchTouchEvent(MotionEvent.obtain(time, time + i, action, x, y, 0));
            if (i == pattern.length() - 1) {
                pad.dispatchTouchEvent(MotionEvent.obtain(time, time + i + 1, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
    }

    /** Taps the PIN pad's keys. */
    static void type(PINKeyboardView keys, String digits) {
        for (char digit : digits.toCharArray()) {
            keys.findViewWithTag(digit - '0').performClick();
        }
    }

    /** Installs an app with a launcher screen and tells the app, as the system's package broadcast does. */
    private void install(String packageName, String label) {
        ApplicationInfo info = new ApplicationInfo();
        info.packageName = packageName;
        info.nonLocalizedLabel = label;
        PackageInfo packageInfo = new PackageInfo();
        packageInfo.packageName = packageName;
        packageInfo.applicationInfo = info;
        shadowOf(app.getPackageManager()).installPackage(packageInfo);
        ComponentName main = new ComponentName(packageName, packageName + ".Main");
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
        new PackageReceiver().onReceive(app, new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.fromParts("package", packageName, null)));
    }
}
