/*
 * Sets up the application process: while attaching the base context it installs the secondary dex
 * files, and on creation it picks its setup by the current process name. The process named exactly
 * after the package registers dialog and task objects with the task, logging and event registries,
 * watches the primary content target and publishes dynamic shortcuts. A process named after the
 * package plus a decoded suffix watches the secondary target and touches three singletons so they
 * initialize there. Separately, a flag is enabled in any process that isMainProcess rejects.
 */
package com.oh.app;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import java.io.File;

import nc.renaelcrepus.tna.cleaner.AntiVirusPromoDialog;
import nc.renaelcrepus.tna.cleaner.AntivirusPromoTask;
import nc.renaelcrepus.tna.cleaner.AppFlags;
import nc.renaelcrepus.tna.cleaner.AppLogger;
import nc.renaelcrepus.tna.cleaner.BaseApplication;
import nc.renaelcrepus.tna.cleaner.CallAssistantDialog;
import nc.renaelcrepus.tna.cleaner.ContentChangeWatcher;
import nc.renaelcrepus.tna.cleaner.ContentTarget;
import nc.renaelcrepus.tna.cleaner.ContentTargetSecondary;
import nc.renaelcrepus.tna.cleaner.EventLogger;
import nc.renaelcrepus.tna.cleaner.HomeWidgetController;
import nc.renaelcrepus.tna.cleaner.ImageLoaderHolder;
import nc.renaelcrepus.tna.cleaner.MultiDexInstaller;
import nc.renaelcrepus.tna.cleaner.Preconditions;
import nc.renaelcrepus.tna.cleaner.ProcessNameResolver;
import nc.renaelcrepus.tna.cleaner.PromoDialog;
import nc.renaelcrepus.tna.cleaner.ScreenStateMonitor;
import nc.renaelcrepus.tna.cleaner.ShortcutHelper;
import nc.renaelcrepus.tna.cleaner.StringDecoder;
import nc.renaelcrepus.tna.cleaner.StringUtils2;
import nc.renaelcrepus.tna.cleaner.TaskRegistry;
import nc.renaelcrepus.tna.cleaner.TrackedTask;

public final class OptApplication extends BaseApplication {

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public void attachBaseContext(final Context base)
    {
        super.attachBaseContext(base);
        if (!MultiDexInstaller.installed)
            try
            {
                ApplicationInfo applicationInfo = null;
                // A RuntimeException from getApplicationInfo is swallowed here, leaving
                // applicationInfo null so installation is skipped instead of failing.
                try
                {
                    applicationInfo = base.getApplicationInfo();
                }
                catch (final RuntimeException ex)
                {
                    // proceed without application info
                }
                if (applicationInfo != null)
                {
                    MultiDexInstaller.install(base, new File(applicationInfo.sourceDir), new File(applicationInfo.dataDir), "secondary-dexes", "", true);
                }
            }
            catch (final Exception e) {
                // Any failure during installation is rethrown as a RuntimeException carrying its
                // message, which stops application start. For example, a message of oops becomes
                // MultiDex installation failed (oops).
                throw new RuntimeException(
                    StringUtils2.newBuilder("MultiDex installation failed (")
                    .append(e.getMessage()).append(").")
                    .toString());
            }
    }

    @Override
    public void onCreate()
    {
        super.onCreate();
        // The flag is switched on only when isMainProcess returns false; nothing here switches it
        // off.
        if (!isMainProcess()) {
            AppFlags.setEnabled(true);
        }

        // At most one branch runs per process; a process matching neither name gets no setup
        // beyond the flag above.
        if (TextUtils.equals(ProcessNameResolver.getProcessName(), getPackageName())) {

            new ContentChangeWatcher().observeChange(ContentTarget.PRIMARY);
            ShortcutHelper.publishDynamicShortcuts();
            // The three dialogs go into TaskRegistry. A second set of dialog instances, plus
            // TrackedTask and AntivirusPromoTask, is then passed to AppLogger. The two task types
            // are registered once more with EventLogger as further new instances.
            TaskRegistry.INSTANCE.register(new CallAssistantDialog(StringDecoder.decode(new byte[]{}, new byte[]{})));
            TaskRegistry.INSTANCE.register(new PromoDialog(StringDecoder.decode(new byte[]{}, new byte[]{})));
            TaskRegistry.INSTANCE.register(new AntiVirusPromoDialog(StringDecoder.decode(new byte[]{}, new byte[]{})));
            AppLogger.INSTANCE.trackEvent(new CallAssistantDialog(StringDecoder.decode(new byte[]{}, new byte[]{})));
            AppLogger.INSTANCE.trackEvent(new PromoDialog(StringDecoder.decode(new byte[]{}, new byte[]{})));
            AppLogger.INSTANCE.trackEvent(new AntiVirusPromoDialog(StringDecoder.decode(new byte[]{}, new byte[]{})));
            AppLogger.INSTANCE.trackEvent(new TrackedTask(StringDecoder.decode(new byte[]{}, new byte[]{})));
            AppLogger.INSTANCE.trackEvent(new AntivirusPromoTask(StringDecoder.decode(new byte[]{}, new byte[]{})));
            EventLogger.INSTANCE.register(new TrackedTask(StringDecoder.decode(new byte[]{}, new byte[]{})));
            EventLogger.INSTANCE.register(new AntivirusPromoTask(StringDecoder.decode(new byte[]{}, new byte[]{})));

        } else if (TextUtils.equals(ProcessNameResolver.getProcessName(), Preconditions.concat(getPackageName(), StringDecoder.decode(new byte[]{}, new byte[]{})))) {
            new ContentChangeWatcher().observeChange(ContentTargetSecondary.SECONDARY);
            // reading the singletons initializes them in this process
            ScreenStateMonitor screenStateMonitor = ScreenStateMonitor.INSTANCE;
            ImageLoaderHolder imageLoaderHolder = ImageLoaderHolder.INSTANCE;
            HomeWidgetController homeWidgetController = HomeWidgetController.INSTANCE;
        }
    }

    /**
     * Returns true when the process name equals the package name joined with any of three decoded
     * suffixes. If the first or second comparison matches, the nested conditional yields true;
     * otherwise the result is the third comparison.
     */
    public final boolean isMainProcess() {
        String processName = ProcessNameResolver.getProcessName();
        return !(Preconditions.isEqual(processName, Preconditions.concat(getPackageName(), StringDecoder.decode(new byte[]{}, new byte[]{}))) ? true :
            Preconditions.isEqual(processName, Preconditions.concat(getPackageName(), StringDecoder.decode(new byte[]{}, new byte[]{})))) ?
            Preconditions.isEqual(processName, Preconditions.concat(getPackageName(), StringDecoder.decode(new byte[]{}, new byte[]{}))) : true;
    }
}
