/*
 * Routes an Activity's incoming Intent to one of the app's feature screens or actions, chosen by a
 * string action extra. handleShortcutIntent reads that extra and matches it through a switch that
 * compares hash codes first and then checks equality. For most actions, two boolean extras then
 * pick one of three launch paths. The counted path bumps a per-feature counter in
 * CleanConfig.configRoot and dismisses a fixed notification before launching. The direct path
 * starts the screen itself, and the plain path makes only the ModuleLauncher call. Whatever
 * matched, the method ends by removing two extras from the same Intent object, so a later call
 * with that object finds no action and launches nothing.
 */
package nc.renaelcrepus.tna.cleaner;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationManagerCompat;

import com.oh.app.modules.antivirus.AntiVirusScanActivity;
import com.oh.app.modules.applock.guide.GuideAppLockActivity;
import com.oh.app.modules.applock.main.AppLockHomeActivity;
import com.oh.app.modules.callassistant.blocked.BlockHistoryActivity;
import com.oh.app.modules.donepage.DonePageUtils;
import com.oh.app.modules.spaceclean.SpaceCleanActivity;
import com.oh.app.modules.wifisecurity.WifiSecurityScanActivity;

/**
 * The dispatch below reads and writes no field of this class. All the state it touches lives in
 * CleanConfig, in the notification manager and in the caller's Intent.
 */
public final class ShortcutActionHandler {
    public static final ShortcutActionHandler instance = null;

    static {
        StringDecoder.decode(new byte[0], new byte[0]);
    }

    // Dispatches the action extra of the intent, then removes the consumed extras.
    public static final void handleShortcutIntent(Activity activity, Intent intent) {
        // Declared up front but assigned only in the app-lock case. There the target screen
        // depends on SettingsChecks.isCleanupPending().
        Intent appLockIntent;
        Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[0], new byte[0]));
        Preconditions.checkNotNull(intent, StringDecoder.decode(new byte[0], new byte[0]));
        // This string selects the feature below. A missing extra yields null, which skips the
        // switch entirely but still reaches the extra removal at the end of the method.
        String stringExtra = intent.getStringExtra(StringDecoder.decode(new byte[0], new byte[0]));
        if (stringExtra != null) {
            // Each case compares hash codes first, then confirms with equals and breaks out on a
            // mismatch, so a different string that shares a hash launches nothing. There is no
            // default branch: an unrecognized action falls through with no effect apart from the
            // final extra removal.
            switch (stringExtra.hashCode()) {
                case -95324997:
                    if (!stringExtra.equals(StringDecoder.decode(new byte[0], new byte[0]))) {
                        break;
                    } else {
                        // Three-way choice shared by most cases. If this first boolean extra is
                        // true, the counted path runs; otherwise a second boolean extra picks the
                        // direct path when false and the plain launcher path when true. Both flags
                        // default to false when absent, so an intent carrying neither takes the
                        // direct path.
                        if (intent.getBooleanExtra(StringDecoder.decode(new byte[0], new byte[0]), false)) {
                            StringDecoder.decode(new byte[0], new byte[0]);
                            StringDecoder.decode(new byte[0], new byte[0]);
                            StringDecoder.decode(new byte[0], new byte[0]);
                            StringDecoder.decode(new byte[0], new byte[0]);
                            String brand = Build.BRAND;
                            StringDecoder.decode(new byte[0], new byte[0]);
                            String firstItemName = CleanConfig.firstItemName;
                            BackgroundRunner.release();
                            // Read, increment and write of a per-feature counter: a missing key
                            // reads as 0 and is stored as 1, and a stored 2 becomes 3. Past
                            // Integer.MAX_VALUE the int addition wraps to a negative value.
                            int count = CleanConfig.configRoot.getInt(CleanConfig.LABEL_01, 0) + 1;
                            CleanConfig.configRoot.putInt(CleanConfig.LABEL_01, count);
                            // Dismisses the notification with id 860505 through
                            // NotificationManagerCompat. Each counted branch uses a different id
                            // in the 860501 to 860509 range, one per feature.
                            NotificationManagerCompat.from(activity).cancel(860505);
                            ModuleLauncher.instance.openAntiVirusScan(activity, StringDecoder.decode(new byte[0], new byte[0]));
                        } else if (!intent.getBooleanExtra(StringDecoder.decode(new byte[0], new byte[0]), false)) {
                            Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[0], new byte[0]));
                            // Starts the scan screen with CLEAR_TOP and SINGLE_TOP. If an instance
                            // already sits in the task, the activities above it are cleared and
                            // that instance receives the intent through onNewIntent instead of a
                            // second copy being created.
                            activity.startActivity(new Intent(activity, AntiVirusScanActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
                            if (DonePageUtils.INSTANCE == null) {
                                throw null;
                            }
                        } else {
                            // Reached only when the first flag is false and the second is true. It
                            // makes the same launcher call as the counted path, but without the
                            // counter update or the notification dismissal.
                            ModuleLauncher.instance.openAntiVirusScan(activity, StringDecoder.decode(new byte[0], new byte[0]));
                        }
                        break;
                    }
                case 47764308:
                    if (!stringExtra.equals(StringDecoder.decode(new byte[0], new byte[0]))) {
                        break;
                    } else {
                        // Block history opens on every match of this action, with no three-way
                        // branching. The boolean extra only decides whether notification 860102 is
                        // also cleared, an id outside the 8605xx range the counted paths use.
                        activity.startActivity(new Intent(activity, BlockHistoryActivity.class));
                        if (intent.getBooleanExtra(StringDecoder.decode(new byte[0], new byte[0]), false)) {
                            NotificationManagerCompat.from(activity).cancel(860102);
                        }
                        break;
                    }
                case 142608117:
                    if (!stringExtra.equals(StringDecoder.decode(new byte[0], new byte[0]))) {
                        break;
                    } else {
                        if (intent.getBooleanExtra(StringDecoder.decode(new byte[0], new byte[0]), false)) {
                            StringDecoder.decode(new byte[0], new byte[0]);
                            StringDecoder.decode(new byte[0], new byte[0]);
                            StringDecoder.decode(new byte[0], new byte[0]);
                            StringDecoder.decode(new byte[0], new byte[0]);
                            String brand = Build.BRAND;
                            StringDecoder.decode(new byte[0], new byte[0]);
                            String firstItemName = CleanConfig.firstItemName;
                            BackgroundRunner.release();
                            int count = CleanConfig.configRoot.getInt(CleanConfig.LABEL_07, 0) + 1;
                            // Same counter pattern under LABEL_07, so a first use stores 1. It is
                            // paired with dismissing notification 860503.
                            CleanConfig.configRoot.putInt(CleanConfig.LABEL_07, count);
                            NotificationManagerCompat.from(activity).cancel(860503);
                            // The counted and plain paths both call openPhoneBoostFromSource with
                            // a source string, while the direct path calls openPhoneBoost without
                            // one.
                            ModuleLauncher.instance.openPhoneBoostFromSource(activity, StringDecoder.decode(new byte[0], new byte[0]));
                        } else if (!intent.getBooleanExtra(StringDecoder.decode(new byte[0], new byte[0]), false)) {
                            ModuleLauncher.instance.openPhoneBoost(activity);
                        } else {
                            ModuleLauncher.instance.openPhoneBoostFromSource(activity, StringDecoder.decode(new byte[0], new byte[0]));
                        }
                        break;
                    }
                case 284031381:
                    if (!stringExtra.equals(StringDecoder.decode(new byte[0], new byte[0]))) {
                        break;
                    } else {
                        Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[0], new byte[0]));
                        // The Wi-Fi security match has no flag branching. It builds the scan
                        // intent with the same CLEAR_TOP and SINGLE_TOP reuse flags as the other
                        // direct scan paths, checks it with checkExpressionNotNull, then starts
                        // it.
                        Intent launchIntent = new Intent(activity, WifiSecurityScanActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        Preconditions.checkExpressionNotNull(launchIntent, StringDecoder.decode(new byte[0], new byte[0]));
                        activity.startActivity(launchIntent);
                        if (DonePageUtils.INSTANCE == null) {
                            throw null;
                        }
                        break;
                    }
                case 403570038:
                    if (!stringExtra.equals(StringDecoder.decode(new byte[0], new byte[0]))) {
                        break;
                    } else {
                        if (intent.getBooleanExtra(StringDecoder.decode(new byte[0], new byte[0]), false)) {
                            StringDecoder.decode(new byte[0], new byte[0]);
                            StringDecoder.decode(new byte[0], new byte[0]);
                            StringDecoder.decode(new byte[0], new byte[0]);
                            StringDecoder.decode(new byte[0], new byte[0]);
                            String brand = Build.BRAND;
                            StringDecoder.decode(new byte[0], new byte[0]);
                            String firstItemName = CleanConfig.firstItemName;
                            BackgroundRunner.release();
                            int count = CleanConfig.configRoot.getInt(CleanConfig.LABEL_04, 0) + 1;
                            // Optimize counter under LABEL_04, for example stored 5 becomes 6.
                            // Notification 860509 is dismissed next.
                            CleanConfig.configRoot.putInt(CleanConfig.LABEL_04, count);
                            NotificationManagerCompat.from(activity).cancel(860509);
                            ModuleLauncher.instance.openOptimizeFromSource(activity, StringDecoder.decode(new byte[0], new byte[0]));
                        } else if (!intent.getBooleanExtra(StringDecoder.decode(new byte[0], new byte[0]), false)) {
                            Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[0], new byte[0]));
                            // The direct optimize path opens no feature screen itself. It records
                            // a track call, builds a DoneParam with a title, and hands it to
                            // DonePageUtils.INSTANCE.startPreActivity together with a second
                            // string.
                            AdTracker.instance.track();
                            DonePageUtils.DoneParam doneParam = new DonePageUtils.DoneParam();
                            doneParam.withTitle(StringDecoder.decode(new byte[0], new byte[0]));
                            DonePageUtils.INSTANCE.startPreActivity(activity, doneParam, StringDecoder.decode(new byte[0], new byte[0]));
                        } else {
                            ModuleLauncher.instance.openOptimizeFromSource(activity, StringDecoder.decode(new byte[0], new byte[0]));
                        }
                        break;
                    }
                case 870470348:
                    if (!stringExtra.equals(StringDecoder.decode(new byte[0], new byte[0]))) {
                        break;
                    } else {
                        if (intent.getBooleanExtra(StringDecoder.decode(new byte[0], new byte[0]), false)) {
                            StringDecoder.decode(new byte[0], new byte[0]);
                            StringDecoder.decode(new byte[0], new byte[0]);
                            StringDecoder.decode(new byte[0], new byte[0]);
                            StringDecoder.decode(new byte[0], new byte[0]);
                            String brand = Build.BRAND;
                            StringDecoder.decode(new byte[0], new byte[0]);
                            String firstItemName = CleanConfig.firstItemName;
                            BackgroundRunner.release();
                            int count = CleanConfig.configRoot.getInt(CleanConfig.LABEL_02, 0) + 1;
                            // App-lock counter under LABEL_02, paired with dismissing notification
                            // 860508.
                            CleanConfig.configRoot.putInt(CleanConfig.LABEL_02, count);
                            NotificationManagerCompat.from(activity).cancel(860508);
                            ModuleLauncher.instance.openAppLock(activity, StringDecoder.decode(new byte[0], new byte[0]));
                        } else if (!intent.getBooleanExtra(StringDecoder.decode(new byte[0], new byte[0]), false)) {
                            Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[0], new byte[0]));
                            // The app-lock home screen opens when
                            // SettingsChecks.isCleanupPending() returns true; otherwise the guide
                            // screen is shown. Either intent gets the reuse flags when it is
                            // started below.
                            if (SettingsChecks.isCleanupPending()) {
                                appLockIntent = new Intent(activity, AppLockHomeActivity.class);
                            } else {
                                appLockIntent = new Intent(activity, GuideAppLockActivity.class);
                            }
                            activity.startActivity(appLockIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
                        } else {
                            ModuleLauncher.instance.openAppLock(activity, StringDecoder.decode(new byte[0], new byte[0]));
                        }
                        break;
                    }
                case 1218376714:
                    if (!stringExtra.equals(StringDecoder.decode(new byte[0], new byte[0]))) {
                        break;
                    } else {
                        // Both shortcut matches call dedicated ModuleLauncher entry points and
                        // read neither boolean extra, so no counter or notification is touched.
                        ModuleLauncher.instance.openCpuCoolerShortcut(activity);
                        break;
                    }
                case 1257508873:
                    if (!stringExtra.equals(StringDecoder.decode(new byte[0], new byte[0]))) {
                        break;
                    } else {
                        // Same shape as the CPU cooler shortcut above: one launcher call with no
                        // flag checks.
                        ModuleLauncher.instance.openPhoneBoostShortcut(activity);
                        break;
                    }
                case -1537940312:
                    if (!stringExtra.equals(StringDecoder.decode(new byte[0], new byte[0]))) {
                        break;
                    } else {
                        if (intent.getBooleanExtra(StringDecoder.decode(new byte[0], new byte[0]), false)) {
                            StringDecoder.decode(new byte[0], new byte[0]);
                            StringDecoder.decode(new byte[0], new byte[0]);
                            StringDecoder.decode(new byte[0], new byte[0]);
                            StringDecoder.decode(new byte[0], new byte[0]);
                            String brand = Build.BRAND;
                            StringDecoder.decode(new byte[0], new byte[0]);
                            String firstItemName = CleanConfig.firstItemName;
                            BackgroundRunner.release();
                            int count = CleanConfig.configRoot.getInt(CleanConfig.LABEL_03, 0) + 1;
                            // Battery saver counter under LABEL_03; with no stored value the write
                            // is 1. Notification 860507 is dismissed before
                            // openBatterySaverFromSource.
                            CleanConfig.configRoot.putInt(CleanConfig.LABEL_03, count);
                            NotificationManagerCompat.from(activity).cancel(860507);
                            ModuleLauncher.instance.openBatterySaverFromSource(activity, StringDecoder.decode(new byte[0], new byte[0]));
                        } else if (!intent.getBooleanExtra(StringDecoder.decode(new byte[0], new byte[0]), false)) {
                            // The direct battery path uses the source-less openBatterySaver,
                            // unlike the counted and plain paths.
                            ModuleLauncher.instance.openBatterySaver(activity);
                        } else {
                            ModuleLauncher.instance.openBatterySaverFromSource(activity, StringDecoder.decode(new byte[0], new byte[0]));
                        }
                        break;
                    }
                case -1822989053:
                    if (!stringExtra.equals(StringDecoder.decode(new byte[0], new byte[0]))) {
                        break;
                    } else {
                        if (intent.getBooleanExtra(StringDecoder.decode(new byte[0], new byte[0]), false)) {
                            StringDecoder.decode(new byte[0], new byte[0]);
                            StringDecoder.decode(new byte[0], new byte[0]);
                            StringDecoder.decode(new byte[0], new byte[0]);
                            StringDecoder.decode(new byte[0], new byte[0]);
                            String brand = Build.BRAND;
                            StringDecoder.decode(new byte[0], new byte[0]);
                            String firstItemName = CleanConfig.firstItemName;
                            BackgroundRunner.release();
                            int count = CleanConfig.configRoot.getInt(CleanConfig.LABEL_08, 0) + 1;
                            // Space-clean counter under LABEL_08, paired with notification 860504.
                            CleanConfig.configRoot.putInt(CleanConfig.LABEL_08, count);
                            NotificationManagerCompat.from(activity).cancel(860504);
                            ModuleLauncher.instance.openSpaceClean(activity, StringDecoder.decode(new byte[0], new byte[0]));
                        } else if (!intent.getBooleanExtra(StringDecoder.decode(new byte[0], new byte[0]), false)) {
                            Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[0], new byte[0]));
                            // The direct space-clean path mirrors the Wi-Fi case. It builds the
                            // intent with the reuse flags, passes it through
                            // checkExpressionNotNull, then starts it.
                            Intent launchIntent = new Intent(activity, SpaceCleanActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            Preconditions.checkExpressionNotNull(launchIntent, StringDecoder.decode(new byte[0], new byte[0]));
                            activity.startActivity(launchIntent);
                            if (DonePageUtils.INSTANCE == null) {
                                throw null;
                            }
                        } else {
                            ModuleLauncher.instance.openSpaceClean(activity, StringDecoder.decode(new byte[0], new byte[0]));
                        }
                        break;
                    }
                case -887595327:
                    if (!stringExtra.equals(StringDecoder.decode(new byte[0], new byte[0]))) {
                        break;
                    } else {
                        if (intent.getBooleanExtra(StringDecoder.decode(new byte[0], new byte[0]), false)) {
                            StringDecoder.decode(new byte[0], new byte[0]);
                            StringDecoder.decode(new byte[0], new byte[0]);
                            StringDecoder.decode(new byte[0], new byte[0]);
                            StringDecoder.decode(new byte[0], new byte[0]);
                            String brand = Build.BRAND;
                            StringDecoder.decode(new byte[0], new byte[0]);
                            String firstItemName = CleanConfig.firstItemName;
                            BackgroundRunner.release();
                            int count = CleanConfig.configRoot.getInt(CleanConfig.LABEL_06, 0) + 1;
                            // Junk-clean counter under LABEL_06, paired with notification 860501.
                            CleanConfig.configRoot.putInt(CleanConfig.LABEL_06, count);
                            NotificationManagerCompat.from(activity).cancel(860501);
                            ModuleLauncher.instance.openJunkCleanFromSource(activity, StringDecoder.decode(new byte[0], new byte[0]));
                        } else if (!intent.getBooleanExtra(StringDecoder.decode(new byte[0], new byte[0]), false)) {
                            // The direct junk-clean path uses the source-less openJunkClean,
                            // unlike the two flagged paths.
                            ModuleLauncher.instance.openJunkClean(activity);
                        } else {
                            ModuleLauncher.instance.openJunkCleanFromSource(activity, StringDecoder.decode(new byte[0], new byte[0]));
                        }
                        break;
                    }
                case -890866744:
                    if (!stringExtra.equals(StringDecoder.decode(new byte[0], new byte[0]))) {
                        break;
                    } else {
                        if (intent.getBooleanExtra(StringDecoder.decode(new byte[0], new byte[0]), false)) {
                            StringDecoder.decode(new byte[0], new byte[0]);
                            StringDecoder.decode(new byte[0], new byte[0]);
                            StringDecoder.decode(new byte[0], new byte[0]);
                            StringDecoder.decode(new byte[0], new byte[0]);
                            String brand = Build.BRAND;
                            StringDecoder.decode(new byte[0], new byte[0]);
                            String firstItemName = CleanConfig.firstItemName;
                            BackgroundRunner.release();
                            int count = CleanConfig.configRoot.getInt(CleanConfig.LABEL_09, 0) + 1;
                            // Special-clean counter under LABEL_09, paired with notification
                            // 860502.
                            CleanConfig.configRoot.putInt(CleanConfig.LABEL_09, count);
                            NotificationManagerCompat.from(activity).cancel(860502);
                            ModuleLauncher.instance.openSpecialClean(activity, StringDecoder.decode(new byte[0], new byte[0]));
                        } else if (!intent.getBooleanExtra(StringDecoder.decode(new byte[0], new byte[0]), false)) {
                            Preconditions.checkNotNull(activity, StringDecoder.decode(new byte[0], new byte[0]));
                            // The direct special-clean path delegates to SpecialCleanLauncher
                            // instead of starting an activity here.
                            SpecialCleanLauncher.instance.launch(activity);
                            if (DonePageUtils.INSTANCE == null) {
                                throw null;
                            }
                        } else {
                            ModuleLauncher.instance.openSpecialClean(activity, StringDecoder.decode(new byte[0], new byte[0]));
                        }
                        break;
                    }
                case -839486876:
                    if (!stringExtra.equals(StringDecoder.decode(new byte[0], new byte[0]))) {
                        break;
                    } else {
                        // Runs the cache cleanup right away on the calling activity, then reports
                        // an event through BackgroundRunner. No screen is started and neither
                        // boolean extra is read, so the action completes inside this call.
                        CacheCleaner.clean(activity);
                        BackgroundRunner.reportEvent(StringDecoder.decode(new byte[0], new byte[0]));
                        break;
                    }
                case -431309474:
                    if (!stringExtra.equals(StringDecoder.decode(new byte[0], new byte[0]))) {
                        break;
                    } else {
                        if (intent.getBooleanExtra(StringDecoder.decode(new byte[0], new byte[0]), false)) {
                            StringDecoder.decode(new byte[0], new byte[0]);
                            StringDecoder.decode(new byte[0], new byte[0]);
                            StringDecoder.decode(new byte[0], new byte[0]);
                            StringDecoder.decode(new byte[0], new byte[0]);
                            String brand = Build.BRAND;
                            StringDecoder.decode(new byte[0], new byte[0]);
                            String firstItemName = CleanConfig.firstItemName;
                            BackgroundRunner.release();
                            int count = CleanConfig.configRoot.getInt(CleanConfig.LABEL_05, 0) + 1;
                            // CPU cooler counter under LABEL_05, paired with notification 860506.
                            CleanConfig.configRoot.putInt(CleanConfig.LABEL_05, count);
                            NotificationManagerCompat.from(activity).cancel(860506);
                            ModuleLauncher.instance.openCpuCooler(activity, StringDecoder.decode(new byte[0], new byte[0]));
                        } else if (!intent.getBooleanExtra(StringDecoder.decode(new byte[0], new byte[0]), false)) {
                            // The direct CPU cooler path calls openCpuCoolerPlain, which takes no
                            // source string. The counted and plain paths both use openCpuCooler
                            // with one.
                            ModuleLauncher.instance.openCpuCoolerPlain(activity);
                        } else {
                            ModuleLauncher.instance.openCpuCooler(activity, StringDecoder.decode(new byte[0], new byte[0]));
                        }
                        break;
                    }
            }
        }
        // Runs after the switch on every path, including a null or unmatched action. Because it
        // changes the caller's Intent object itself, a later call with that same object reads no
        // action and launches nothing.
        intent.removeExtra(StringDecoder.decode(new byte[0], new byte[0]));
        intent.removeExtra(StringDecoder.decode(new byte[0], new byte[0]));
    }
}
