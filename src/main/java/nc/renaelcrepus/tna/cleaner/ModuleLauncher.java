/*
 * Opens each module's screen. The variants that take a source report it to Analytics first, while
 * the shortcut and plain variants report nothing. Most screens go through `open`, which reuses an
 * existing instance of the screen and adds a new task when the caller is not an Activity. The
 * optimize entry hands off to the done page instead, and one special-clean variant goes through
 * SpecialCleanLauncher. Phone boost and special clean are named by class name, so a wrong name
 * fails only when startActivity runs, with ActivityNotFoundException.
 */
package nc.renaelcrepus.tna.cleaner;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.oh.app.modules.antivirus.AntiVirusScanActivity;
import com.oh.app.modules.applock.guide.GuideAppLockActivity;
import com.oh.app.modules.applock.main.AppLockHomeActivity;
import com.oh.app.modules.batterysaver.BatterySaverScanActivity;
import com.oh.app.modules.cpucooler.CpuScanActivity;
import com.oh.app.modules.donepage.DonePageUtils;
import com.oh.app.modules.junkclean.JunkCleanAutoCleanActivity;
import com.oh.app.modules.spaceclean.SpaceCleanActivity;

/**
 * Opens the modules' screens from the home, its shortcuts and notifications. The source names where the
 * start came from; it is only reported. Phone boost and special clean are started by class name, so that
 * the home needs none of their classes.
 */
public final class ModuleLauncher {
    public static final ModuleLauncher instance = new ModuleLauncher();
    /**
     * Both names point to the same single object.
     */
    public static final ModuleLauncher INSTANCE = instance;
    public static final String PHONE_BOOST = "com.oh.app.modules.phoneboost.PhoneBoostScanActivity";
    public static final String SPECIAL_CLEAN = "com.oh.app.modules.specialclean.home.SpecialCleanActivity";

    private ModuleLauncher() {
    }

    private static void open(Context context, Intent intent) {
        // With SINGLE_TOP and CLEAR_TOP, a screen already in the task is brought to the front: the
        // activities above it are closed, and it gets the new intent instead of a second copy.
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // Android requires NEW_TASK when starting an activity from a context that is not an
        // Activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public void openAntiVirusScan(Activity activity, String source) {
        Analytics.reportEvent(source);
        open(activity, new Intent(activity, AntiVirusScanActivity.class));
    }

    public void openPhoneBoost(Context context) {
        open(context, new Intent().setClassName(context, PHONE_BOOST));
    }

    public void openPhoneBoostFromSource(Activity activity, String source) {
        Analytics.reportEvent(source);
        openPhoneBoost(activity);
    }

    /**
     * The same as openPhoneBoostFromSource, but without reporting a source.
     */
    public void openPhoneBoostShortcut(Activity activity) {
        openPhoneBoost(activity);
    }

    /** The one-tap optimize: its result is the done page. */
    public void openOptimizeFromSource(Activity activity, String source) {
        Analytics.reportEvent(source);
        // The done page is started through DonePageUtils, so none of `open`'s flags apply here.
        DonePageUtils.DoneParam doneParam = new DonePageUtils.DoneParam();
        doneParam.withTitle(StringDecoder.decode(new byte[0], new byte[0]));
        DonePageUtils.INSTANCE.startPreActivity(activity, doneParam, source);
    }

    /** The app lock's home once a password is set, else its guide. */
    public void openAppLock(Activity activity, String source) {
        Analytics.reportEvent(source);
        // SettingsChecks.isCleanupPending decides which screen opens: true opens the app-lock
        // home, false opens the guide.
        open(activity, new Intent(activity, SettingsChecks.isCleanupPending() ? AppLockHomeActivity.class : GuideAppLockActivity.class));
    }

    public void openCpuCoolerPlain(Context context) {
        open(context, new Intent(context, CpuScanActivity.class));
    }

    public void openCpuCooler(Activity activity, String source) {
        Analytics.reportEvent(source);
        openCpuCoolerPlain(activity);
    }

    /**
     * The same as openCpuCooler, but without reporting a source.
     */
    public void openCpuCoolerShortcut(Activity activity) {
        openCpuCoolerPlain(activity);
    }

    public void openBatterySaver(Context context) {
        open(context, new Intent(context, BatterySaverScanActivity.class));
    }

    public void openBatterySaverFromSource(Activity activity, String source) {
        Analytics.reportEvent(source);
        openBatterySaver(activity);
    }

    public void openSpaceClean(Activity activity, String source) {
        Analytics.reportEvent(source);
        open(activity, new Intent(activity, SpaceCleanActivity.class));
    }

    public void openJunkClean(Context context) {
        open(context, new Intent(context, JunkCleanAutoCleanActivity.class));
    }

    public void openJunkCleanFromSource(Activity activity, String source) {
        Analytics.reportEvent(source);
        openJunkClean(activity);
    }

    public void openSpecialClean(Activity activity, String source) {
        Analytics.reportEvent(source);
        // This variant does not pick a mode; SpecialCleanLauncher decides what is started.
        SpecialCleanLauncher.instance.launch(activity);
    }

    /** Special clean in one of its modes: 0 the chat app's files, 1 the QQ files, 2 the short videos. */
    public void openSpecialClean(Context context, int mode) {
        // The mode travels as an int extra under the decoded key; the started screen must read it
        // under the same key.
        open(context, new Intent().setClassName(context, SPECIAL_CLEAN).putExtra(StringDecoder.decode(new byte[0], new byte[0]), mode));
    }

    public void openSpecialCleanModeOne(Context context) {
        // Modes 1 and 2 have these helpers; mode 0 is opened through ModuleLauncher2.
        openSpecialClean(context, 1);
    }

    public void openSpecialCleanModeTwo(Context context) {
        openSpecialClean(context, 2);
    }
}
