/*
 * Routes a caller's Activity to one of the app's feature screens, or to a done page when a check
 * says the work was done recently. The feature screens are app lock, phone boost, junk clean,
 * special clean, battery saver, CPU cooler, anti-virus and space clean. Each method reads shared
 * state from static holders at call time (BoostPolicy, FeatureFlags, LastScanTimes,
 * CpuCoolerSettings, SettingsChecks, JunkCleanMode, ScanSource, CleanConfig), so the same call can
 * open different screens at different moments. Done pages are built as a DonePageUtils.DoneParam
 * and handed to DonePageUtils.INSTANCE.startPreActivity together with the caller's Activity.
 * Methods that take a name copy it into the Intent as an extra, together with
 * CleanConfig.firstItemName and ScanSource.getSource(); the variants without a name start the same
 * screens with no extras. The class keeps no state besides its singleton, so methods may be called
 * in any order.
 */
package nc.renaelcrepus.tna.moc;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

import org.jetbrains.annotations.NotNull;

import com.oh.app.R;
import com.oh.app.modules.antivirus.AntiVirusScanActivity;
import com.oh.app.modules.applock.guide.GuideAppLockActivity;
import com.oh.app.modules.applock.main.AppLockHomeActivity;
import com.oh.app.modules.batterysaver.BatterySaverScanActivity;
import com.oh.app.modules.cpucooler.CpuDetailActivity;
import com.oh.app.modules.cpucooler.CpuScanActivity;
import com.oh.app.modules.donepage.DonePageUtils;
import com.oh.app.modules.junkclean.JunkCleanAutoCleanActivity;
import com.oh.app.modules.junkclean.JunkCleanAutoRemoveActivity;
import com.oh.app.modules.phoneboost.PhoneBoostScanActivity;
import com.oh.app.modules.spaceclean.SpaceCleanActivity;
import com.oh.app.modules.specialclean.home.SpecialCleanActivity;

import nc.renaelcrepus.tna.cleaner.AdTracker;
import nc.renaelcrepus.tna.cleaner.BackgroundRunner;
import nc.renaelcrepus.tna.cleaner.BoostPolicy;
import nc.renaelcrepus.tna.cleaner.CleanConfig;
import nc.renaelcrepus.tna.cleaner.CpuCoolerSettings;
import nc.renaelcrepus.tna.cleaner.FeatureFlags;
import nc.renaelcrepus.tna.cleaner.JunkCleanMode;
import nc.renaelcrepus.tna.cleaner.LastScanTimes;
import nc.renaelcrepus.tna.cleaner.ModuleLauncher2;
import nc.renaelcrepus.tna.cleaner.ParamHelpers;
import nc.renaelcrepus.tna.cleaner.Preconditions;
import nc.renaelcrepus.tna.cleaner.ScanSource;
import nc.renaelcrepus.tna.cleaner.SettingsChecks;
import nc.renaelcrepus.tna.cleaner.StringDecoder;

/**
 * Facade that opens the app's feature screens or their done pages.
 */
public final class Tracker {

    /**
     * Single shared instance through which callers reach these methods; the class has no other
     * fields, so it holds nothing between calls.
     */
    public static final Tracker INSTANCE = new Tracker();

    /**
     * Opens the done page.
     *
     * @param context Context
     */
    public final void showDonePage(
            @NotNull Activity context, @NotNull String name) {
        // Both arguments are passed to Preconditions.checkNotNull before anything else runs, in
        // line with their @NotNull annotations.
        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(name, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Event values are computed here but not used further
        if (Preconditions.matches(name, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            // The source is read only when name matches, and it is then compared against two
            // values in turn; if it matches neither, nothing in this block runs.
            String source = ScanSource.getSource();
            if (Preconditions.matches(source,
                    StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                String brand = Build.BRAND;
                StringDecoder.decode(new byte[]{}, new byte[]{});
                String itemName = CleanConfig.firstItemName;
                // BackgroundRunner.release() is reached only when name matches and source equals
                // the first compared value; the second branch below is the same for the other
                // value.
                BackgroundRunner.release();
            } else if (Preconditions.matches(source,
                    StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                String brand = Build.BRAND;
                StringDecoder.decode(new byte[]{}, new byte[]{});
                String itemName = CleanConfig.firstItemName;
                BackgroundRunner.release();
            }
        }
        // AdTracker.INSTANCE.trackShown() runs on every call, whatever name and source are, and
        // always before the done page is started.
        AdTracker.INSTANCE.trackShown();
        // Unlike the done pages in the other methods, this DoneParam gets only a title through
        // withTitle; no content text is set through ParamHelpers.
        DonePageUtils.DoneParam param = new DonePageUtils.DoneParam();
        param.withTitle(StringDecoder.decode(new byte[]{}, new byte[]{}));
        DonePageUtils.INSTANCE.startPreActivity(
                context, param,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Opens the app lock home screen, or its guide when app lock is not set up.
     *
     * @param context Context
     */
    public final void openAppLock(
            @NotNull Activity context, @NotNull String name) {
        // Both arguments are checked first, so a null name is caught here rather than when it is
        // written into the Intent as an extra.
        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(name, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Intent intent;
        String sourceKey;
        // SettingsChecks.isCleanupPending() alone picks the screen: true opens AppLockHomeActivity
        // and false opens GuideAppLockActivity. Both intents carry the same name and firstItemName
        // extras.
        if (SettingsChecks.isCleanupPending()) {
            intent = new Intent(
                    context, AppLockHomeActivity.class)
                    .putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), name)
                    .putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}),
                            CleanConfig.firstItemName);
            // sourceKey is assigned in each branch and used once after the if, so Java's
            // definite-assignment rule forces any new branch to set it too.
            sourceKey = StringDecoder.decode(new byte[]{}, new byte[]{});
        } else {
            intent = new Intent(
                    context, GuideAppLockActivity.class)
                    .putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), name)
                    .putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}),
                            CleanConfig.firstItemName);
            sourceKey = StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        // The source extra is added under the key chosen above, and the flags are added after the
        // branch so both screens get them. 67108864|536870912 is
        // FLAG_ACTIVITY_CLEAR_TOP|FLAG_ACTIVITY_SINGLE_TOP: an instance already on the back stack
        // is brought forward, activities above it are cleared, and it gets the intent through
        // onNewIntent instead of a new copy being created.
        context.startActivity(intent.putExtra(sourceKey, ScanSource.getSource()).addFlags(67108864|536870912));
    }

    /**
     * Opens the phone boost scan, or its done page.
     *
     * @param context Context
     */
    public final void openPhoneBoost(
            @NotNull Activity context) {
        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The scan opens only when BoostPolicy reports no recent boost; otherwise the user sees
        // the phone boost done page, so repeat taps within that window never restart the scan.
        if (!BoostPolicy.INSTANCE.isRecentlyBoosted()) {
            Intent startIntent = new Intent(
                    context, PhoneBoostScanActivity.class).addFlags(67108864|536870912);
            // Preconditions.checkKey receives the finished Intent, flags included, before it is
            // started; this variant adds no extras, unlike openPhoneBoostFromSource.
            Preconditions.checkKey(startIntent,
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            context.startActivity(startIntent);
            // overridePendingTransition(0, 0) must follow startActivity to apply to that
            // transition; passing 0 for both animations shows the scan screen without the default
            // animation.
            context.overridePendingTransition(0, 0);
        } else {
            DonePageUtils.DoneParam param = new DonePageUtils.DoneParam();
            // The toolbar title string is passed twice to ParamHelpers.applyTitle along with param
            // and the description resource. The returned text then feeds applyContent on the same
            // param, so the two calls must stay in this order.
            String title = context.getString(R.string.phone_boost_title);
            String text = ParamHelpers.applyTitle(new byte[]{}, new byte[]{},
                    title, param, title, context, R.string.phone_boost_result_content_desc);
            ParamHelpers.applyContent(new byte[]{}, new byte[]{}, text, param, text);
            // startPreActivity receives param only after both helpers have filled it in, so the
            // done page starts with the title and content already set.
            DonePageUtils.INSTANCE.startPreActivity(
                    context, param,
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        if (DonePageUtils.INSTANCE == null) {
            throw null;
        }
    }

    /**
     * Opens the junk clean screen, or its done page.
     *
     * @param context Context
     */
    public final void openJunkClean(
            @NotNull Activity context) {
        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The sense is the reverse of the phone boost check: here a true result from
        // FeatureFlags.isCleanedRecently() leads to the done page, and false leads to a cleaning
        // screen.
        if (FeatureFlags.INSTANCE.isCleanedRecently()) {
            DonePageUtils.DoneParam param = new DonePageUtils.DoneParam();
            String title = context.getString(R.string.junk_clean_main_toolbar_title);
            String text = ParamHelpers.applyTitle(new byte[]{}, new byte[]{},
                    title, param, title, context, R.string.junk_clean_result_has_clean_junk);
            ParamHelpers.applyContent(new byte[]{}, new byte[]{}, text, param, text);
            DonePageUtils.INSTANCE.startPreActivity(
                    context, param,
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            // JunkCleanMode.isScanFinished() picks JunkCleanAutoRemoveActivity when true and
            // JunkCleanAutoCleanActivity when false. openJunkCleanFromSource has no such choice
            // and always opens the auto-clean screen.
            Intent intent = JunkCleanMode.INSTANCE.isScanFinished()
                    ? new Intent(context, JunkCleanAutoRemoveActivity.class)
                    : new Intent(context, JunkCleanAutoCleanActivity.class);
            // Clear-top and single-top flags are added to whichever intent was chosen, so both
            // screens reuse an instance already on the back stack.
            intent.addFlags(67108864|536870912);
            context.startActivity(intent);
            context.overridePendingTransition(0, 0);
        }
        if (DonePageUtils.INSTANCE == null) {
            throw null;
        }
    }

    /**
     * Opens special clean in mode 1.
     *
     * @param context Context
     */
    public final void openSpecialCleanModeOne(
          @NotNull  Activity context) {
        // Special clean opens with no condition; only the integer mode extra below tells this
        // method apart from openSpecialCleanModeTwo and openSpecialClean.
        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (ModuleLauncher2.INSTANCE == null) {
            throw null;
        }
        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // This intent carries no name, item or source extras, unlike the one built in
        // openSpecialClean.
        Intent startIntent = new Intent(
                context, SpecialCleanActivity.class).addFlags(67108864|536870912);
        Preconditions.checkKey(startIntent,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The mode value 1 is added after checkKey, so checkKey sees the Intent without the mode
        // extra.
        startIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), 1);
        context.startActivity(startIntent);
        if (DonePageUtils.INSTANCE == null) {
            throw null;
        }
    }

    /**
     * Opens special clean in mode 2.
     *
     * @param context Context
     */
    public final void openSpecialCleanModeTwo(
            @NotNull Activity context) {
        // Same steps as openSpecialCleanModeOne; the only difference in what is started is the
        // mode value 2 further down.
        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (ModuleLauncher2.INSTANCE == null) {
            throw null;
        }
        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Intent startIntent = new Intent(
                context, SpecialCleanActivity.class).addFlags(67108864|536870912);
        Preconditions.checkKey(startIntent,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Mode 2 is put under the same decoded key as modes 1 and 0 in the sibling methods, so
        // SpecialCleanActivity gets one integer under that key per launch.
        startIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), 2);
        context.startActivity(startIntent);
        if (DonePageUtils.INSTANCE == null) {
            throw null;
        }
    }

    /**
     * Opens the battery saver scan when the last scan is at least two minutes
     * old, otherwise its done page.
     *
     * @param context Context
     */
    public final void openBatterySaver(
            @NotNull Activity context) {
        // This variant takes no name, so the scan intent below is started with flags only and
        // carries no extras.
        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // A new scan needs at least 120000 ms, two minutes, since LastScanTimes.getTime(). For
        // example, last scan 1,000,000 and now 1,119,999 gives 119,999, so the done page shows; at
        // now 1,120,000 the difference is exactly 120,000 and the scan opens. A stored time of 0
        // makes the difference the current epoch time, which always opens the scan. A stored time
        // later than now gives a negative value and shows the done page.
        if (System.currentTimeMillis() - LastScanTimes.getTime() >= 120000) {
            context.startActivity(new Intent(
                    context, BatterySaverScanActivity.class).addFlags(67108864|536870912));
        } else {
            DonePageUtils.DoneParam param = new DonePageUtils.DoneParam();
            // The done page uses the battery saver title and result description through the same
            // applyTitle then applyContent order used by the other methods.
            String title = context.getString(R.string.battery_saver_title);
            String text = ParamHelpers.applyTitle(new byte[]{}, new byte[]{},
                    title, param, title, context, R.string.battery_saver_done_desc_title);
            ParamHelpers.applyContent(new byte[]{}, new byte[]{}, text, param, text);
            DonePageUtils.INSTANCE.startPreActivity(
                    context, param,
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        if (DonePageUtils.INSTANCE == null) {
            throw null;
        }
    }

    /**
     * Opens the cpu cooler detail or scan screen, or its done page when no
     * cooling is required.
     *
     * @param context Context
     */
    public final void openCpuCooler(
            @NotNull Activity context,
            @NotNull String name) {
        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(name, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // When CpuCoolerSettings.isCooledRecently() is true, the done page is shown after the name
        // and source checks; otherwise a cooler screen opens.
        if (CpuCoolerSettings.isCooledRecently()) {
            // Event values are computed here but not used further
            if (Preconditions.matches(name,
                    StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                String source = ScanSource.getSource();
                if (Preconditions.matches(source,
                        StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    String brand = Build.BRAND;
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    String itemName = CleanConfig.firstItemName;
                    // release() runs only on this path, where the device was cooled recently, name
                    // matches and source equals one of the two compared values.
                    BackgroundRunner.release();
                } else if (Preconditions.matches(source,
                        StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    String brand = Build.BRAND;
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    String itemName = CleanConfig.firstItemName;
                    BackgroundRunner.release();
                }
            }
            // The done page uses the cooler toolbar title and result description; param is filled
            // by applyTitle and then applyContent before it is started.
            DonePageUtils.DoneParam param = new DonePageUtils.DoneParam();
            String title = context.getString(R.string.cpu_cooler_toolbar_title);
            String text = ParamHelpers.applyTitle(new byte[]{}, new byte[]{},
                    title, param, title, context, R.string.cpu_result_desc_content);
            ParamHelpers.applyContent(new byte[]{}, new byte[]{}, text, param, text);
            DonePageUtils.INSTANCE.startPreActivity(
                    context, param,
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            // The detail screen opens only when the CPU is not overheated and getCooledCount() is
            // above 0. For example, a count of 0 opens the scan screen even when not overheated,
            // and an overheated CPU opens the scan screen whatever the count. Both intents carry
            // the same three extras, and the flags apply to whichever one is chosen, because the
            // parentheses wrap the whole conditional.
            context.startActivity(
                    (!CpuCoolerSettings.isOverheated()
                            && CpuCoolerSettings.getCooledCount() > 0
                            ? new Intent(
                            context, CpuDetailActivity.class).putExtra(
                            StringDecoder.decode(new byte[]{}, new byte[]{}), name).putExtra(
                            StringDecoder.decode(new byte[]{}, new byte[]{}),
                            CleanConfig.firstItemName).putExtra(
                            StringDecoder.decode(new byte[]{}, new byte[]{}),
                            ScanSource.getSource())
                            : new Intent(
                            context, CpuScanActivity.class).putExtra(
                            StringDecoder.decode(new byte[]{}, new byte[]{}), name).putExtra(
                            StringDecoder.decode(new byte[]{}, new byte[]{}),
                            CleanConfig.firstItemName).putExtra(
                            StringDecoder.decode(new byte[]{}, new byte[]{}),
                            ScanSource.getSource()))
                           .addFlags(67108864|536870912));
        }
        if (DonePageUtils.INSTANCE == null) {
            throw null;
        }
    }

    /**
     * Opens the anti-virus scan.
     *
     * @param context Context
     */
    public final void openAntiVirusScan(
            @NotNull Activity context,
            @NotNull String name) {
        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(name, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The anti-virus scan opens every time, with no recency check. It carries name,
        // firstItemName and the current source as extras, plus the clear-top and single-top flags.
        context.startActivity(new Intent(
                context, AntiVirusScanActivity.class).putExtra(
                StringDecoder.decode(new byte[]{}, new byte[]{}), name).putExtra(
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                CleanConfig.firstItemName).putExtra(
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                ScanSource.getSource()).addFlags(67108864|536870912));
        if (DonePageUtils.INSTANCE == null) {
            throw null;
        }
    }

    /**
     * Opens special clean in mode 0.
     *
     * @param context Context
     */
    public final void openSpecialClean(
            @NotNull Activity context,
            @NotNull String name) {
        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(name, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // All three extras and the flags are set on the Intent before checkKey runs.
        Intent startIntent = new Intent(
                context, SpecialCleanActivity.class).putExtra(
                StringDecoder.decode(new byte[]{}, new byte[]{}), name).putExtra(
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                CleanConfig.firstItemName).putExtra(
                StringDecoder.decode(new byte[]{}, new byte[]{}), ScanSource.getSource()).addFlags(67108864|536870912);
        Preconditions.checkKey(startIntent,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The mode value 0 is put after checkKey, the same order as in the mode 1 and 2 methods.
        startIntent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
        context.startActivity(startIntent);
        if (DonePageUtils.INSTANCE == null) {
            throw null;
        }
    }

    /**
     * Opens the battery saver scan when the last scan is at least two minutes
     * old, otherwise its done page.
     *
     * @param context Context
     */
    public final void openBatterySaverFromSource(
            @NotNull Activity context,
            @NotNull String name) {
        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(name, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Same two-minute rule as openBatterySaver, but the scan intent also carries name,
        // firstItemName and the current source, which the plain variant does not send.
        if (System.currentTimeMillis() - LastScanTimes.getTime() >= 120000) {
            context.startActivity(new Intent(
                    context, BatterySaverScanActivity.class).putExtra(
                    StringDecoder.decode(new byte[]{}, new byte[]{}), name).putExtra(
                    StringDecoder.decode(new byte[]{}, new byte[]{}),
                    CleanConfig.firstItemName).putExtra(
                    StringDecoder.decode(new byte[]{}, new byte[]{}),
                    ScanSource.getSource()).addFlags(67108864|536870912));
        } else {
            // Event values are computed here but not used further
            if (Preconditions.matches(name,
                    StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                // The name and source checks happen only on the done-page path, after the
                // two-minute test has failed.
                String source = ScanSource.getSource();
                if (Preconditions.matches(source,
                        StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    String brand = Build.BRAND;
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    String itemName = CleanConfig.firstItemName;
                    // release() is reached only when the last scan is under two minutes old, name
                    // matches and source equals the first compared value.
                    BackgroundRunner.release();
                } else if (Preconditions.matches(source,
                        StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    String brand = Build.BRAND;
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    String itemName = CleanConfig.firstItemName;
                    BackgroundRunner.release();
                }
            }
            // The done page content is the same as in openBatterySaver; only the checks before it
            // differ.
            DonePageUtils.DoneParam param = new DonePageUtils.DoneParam();
            String title = context.getString(R.string.battery_saver_title);
            String text = ParamHelpers.applyTitle(new byte[]{}, new byte[]{},
                    title, param, title, context, R.string.battery_saver_done_desc_title);
            ParamHelpers.applyContent(new byte[]{}, new byte[]{}, text, param, text);
            DonePageUtils.INSTANCE.startPreActivity(
                    context, param,
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        if (DonePageUtils.INSTANCE == null) {
            throw null;
        }
    }

    /**
     * Opens the cpu cooler detail or scan screen, or its done page when no
     * cooling is required.
     *
     * @param context Context
     */
    public final void openCpuCoolerPlain(
            @NotNull Activity context) {
        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Same decision as openCpuCooler, but without a name: no name or source matching is done
        // before the done page, and neither cooler intent carries extras.
        if (CpuCoolerSettings.isCooledRecently()) {
            DonePageUtils.DoneParam param = new DonePageUtils.DoneParam();
            String title = context.getString(R.string.cpu_cooler_toolbar_title);
            String text = ParamHelpers.applyTitle(new byte[]{}, new byte[]{},
                    title, param, title, context, R.string.cpu_result_desc_content);
            ParamHelpers.applyContent(new byte[]{}, new byte[]{}, text, param, text);
            DonePageUtils.INSTANCE.startPreActivity(
                    context, param,
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            // The same rule as openCpuCooler picks the screen: detail only when not overheated and
            // the cooled count is positive, and scan in every other case.
            context.startActivity(
                    (!CpuCoolerSettings.isOverheated()
                            && CpuCoolerSettings.getCooledCount() > 0
                            ? new Intent(
                            context, CpuDetailActivity.class)
                            : new Intent(
                            context, CpuScanActivity.class))
                           .addFlags(67108864|536870912));
        }
        if (DonePageUtils.INSTANCE == null) {
            throw null;
        }
    }

    /**
     * Opens the phone boost scan, or its done page.
     *
     * @param context Context
     */
    public final void openPhoneBoostFromSource(
            @NotNull Activity context,
            @NotNull String name) {
        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(name, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Same BoostPolicy test as openPhoneBoost; this variant also passes name, firstItemName
        // and the current source to the scan screen.
        if (!BoostPolicy.INSTANCE.isRecentlyBoosted()) {
            Intent startIntent = new Intent(
                    context, PhoneBoostScanActivity.class).putExtra(
                    StringDecoder.decode(new byte[]{}, new byte[]{}), name).putExtra(
                    StringDecoder.decode(new byte[]{}, new byte[]{}),
                    CleanConfig.firstItemName).putExtra(
                    StringDecoder.decode(new byte[]{}, new byte[]{}),
                    ScanSource.getSource()).addFlags(67108864|536870912);
            // checkKey sees the Intent with all three extras and the flags already set, just
            // before it is started.
            Preconditions.checkKey(startIntent,
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            context.startActivity(startIntent);
            // overridePendingTransition(0, 0) runs right after startActivity, so the scan screen
            // appears without the default animation, as in openPhoneBoost.
            context.overridePendingTransition(0, 0);
        } else {
            // Event values are computed here but not used further
            if (Preconditions.matches(name,
                    StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                // Reached only when a boost was recent; the source is read and compared only if
                // name matches.
                String source = ScanSource.getSource();
                if (Preconditions.matches(source,
                        StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    String brand = Build.BRAND;
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    String itemName = CleanConfig.firstItemName;
                    // release() runs only when the boost was recent, name matches and source
                    // equals the first compared value.
                    BackgroundRunner.release();
                } else if (Preconditions.matches(source,
                        StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    String brand = Build.BRAND;
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    String itemName = CleanConfig.firstItemName;
                    BackgroundRunner.release();
                }
            }
            // The phone boost done page is built the same way as in openPhoneBoost, using the same
            // title and description resources.
            DonePageUtils.DoneParam param = new DonePageUtils.DoneParam();
            String title = context.getString(R.string.phone_boost_title);
            String text = ParamHelpers.applyTitle(new byte[]{}, new byte[]{},
                    title, param, title, context, R.string.phone_boost_result_content_desc);
            ParamHelpers.applyContent(new byte[]{}, new byte[]{}, text, param, text);
            DonePageUtils.INSTANCE.startPreActivity(
                    context, param,
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        if (DonePageUtils.INSTANCE == null) {
            throw null;
        }
    }

    /**
     * Opens the space clean screen.
     *
     * @param context Context
     */
    public final void openSpaceClean(
            @NotNull Activity context,
            @NotNull String name) {
        // Space clean has no recency check; every call opens SpaceCleanActivity after the two
        // argument checks.
        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(name, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Intent startIntent = new Intent(
                context, SpaceCleanActivity.class).putExtra(
                StringDecoder.decode(new byte[]{}, new byte[]{}), name).putExtra(
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                CleanConfig.firstItemName).putExtra(
                StringDecoder.decode(new byte[]{}, new byte[]{}), ScanSource.getSource()).addFlags(67108864|536870912);
        // checkKey gets the fully built Intent, with its extras and flags, before startActivity.
        // Unlike special clean, no mode extra follows it.
        Preconditions.checkKey(startIntent,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        context.startActivity(startIntent);
        if (DonePageUtils.INSTANCE == null) {
            throw null;
        }
    }

    /**
     * Opens the junk clean screen, or its done page.
     *
     * @param context Context
     */
    public final void openJunkCleanFromSource(
            @NotNull Activity context,
            @NotNull String name) {
        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(name, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // A true result from FeatureFlags.isCleanedRecently() leads to the done page, the same
        // test as openJunkClean.
        if (FeatureFlags.INSTANCE.isCleanedRecently()) {
            // Event values are computed here but not used further
            if (Preconditions.matches(name,
                    StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                String source = ScanSource.getSource();
                if (Preconditions.matches(source,
                        StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    String brand = Build.BRAND;
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    String itemName = CleanConfig.firstItemName;
                    // release() runs only on the done-page path, when name matches and source
                    // equals the first compared value.
                    BackgroundRunner.release();
                } else if (Preconditions.matches(source,
                        StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    String brand = Build.BRAND;
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    String itemName = CleanConfig.firstItemName;
                    BackgroundRunner.release();
                }
            }
            // The done page uses the junk clean toolbar title and cleaned-junk description, filled
            // in the same applyTitle then applyContent order.
            DonePageUtils.DoneParam param = new DonePageUtils.DoneParam();
            String title = context.getString(R.string.junk_clean_main_toolbar_title);
            String text = ParamHelpers.applyTitle(new byte[]{}, new byte[]{},
                    title, param, title, context, R.string.junk_clean_result_has_clean_junk);
            ParamHelpers.applyContent(new byte[]{}, new byte[]{}, text, param, text);
            DonePageUtils.INSTANCE.startPreActivity(
                    context, param,
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            // This path always opens JunkCleanAutoCleanActivity; JunkCleanMode.isScanFinished() is
            // not consulted, unlike openJunkClean.
            Intent startIntent = new Intent(
                    context, JunkCleanAutoCleanActivity.class);
            startIntent.putExtra(
                    StringDecoder.decode(new byte[]{}, new byte[]{}), name).putExtra(
                    StringDecoder.decode(new byte[]{}, new byte[]{}),
                    CleanConfig.firstItemName).putExtra(
                    StringDecoder.decode(new byte[]{}, new byte[]{}),
                    ScanSource.getSource()).addFlags(67108864|536870912);
            context.startActivity(startIntent);
            // The transition animation is turned off right after the start, matching
            // openJunkClean.
            context.overridePendingTransition(0, 0);
        }
        if (DonePageUtils.INSTANCE == null) {
            throw null;
        }
    }
}
