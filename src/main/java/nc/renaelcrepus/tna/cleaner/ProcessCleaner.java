/*
 * Finds other apps to stop and stops them, modelling each app as an ItemGroup named by its
 * package. On API 24 and later, listCleanableApps returns one group per installed package that
 * passes a flag filter; these groups carry uid 0. Below API 24, it groups running processes by
 * package, recording each pid and adding up a memory figure read per process. finishAllProcess
 * then takes one group through three stop attempts in turn. Each attempt catches its own
 * exception, so a failure in one does not prevent the next.
 */
package nc.renaelcrepus.tna.cleaner;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.text.TextUtils;
import android.text.format.Formatter;

import com.oh.memory.process.models.AndroidAppProcess;
import com.oh.memory.process.models.Statm;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ProcessCleaner {

    public static final String TAG = (StringDecoder.decode(new byte[]{}, new byte[]{}));

    public static void finishAllProcess(ItemGroup processGroup) {
        ActivityManager activityManager = (ActivityManager) AppContext.context.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (activityManager == null) {
            return;
        }
        try {
            // Stops the group's package by name; a failure here is printed and the reflection
            // attempt still runs.
            activityManager.killBackgroundProcesses(processGroup.name);
        } catch (Exception e) {
            e.printStackTrace();
            String string = StringDecoder.decode(new byte[]{
            }, new byte[]{
            }) + processGroup.name + StringDecoder.decode(new byte[]{
            }, new byte[]{
            }) + e;
        }
        try {
            Class<?> managerClass = activityManager.getClass();
            // Looks up a non-public ActivityManager method by name with a single String parameter;
            // setAccessible is needed before invoking it.
            Method hiddenMethod = managerClass.getDeclaredMethod(StringDecoder.decode(new byte[]{
            }, new byte[]{
            }), String.class);
            hiddenMethod.setAccessible(true);

            hiddenMethod.invoke(activityManager, processGroup.name);
        } catch (Exception e) {
            e.printStackTrace();
            String string = StringDecoder.decode(new byte[]{
            }, new byte[]{
            }) + processGroup.name + StringDecoder.decode(new byte[]{
            }, new byte[]{
            }) + e;
        }
        // Kills each recorded pid individually; pids of zero or below are skipped.
        for (int pid : processGroup.itemIds) {
            if (pid <= 0) {
                continue;
            }
            try {
                android.os.Process.killProcess(pid);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static List<ItemGroup> listCleanableApps() {
        // On API 24 and later, this path uses the installed-package list instead of the
        // running-process list.
        if (Build.VERSION.SDK_INT >= 24) {
            List<ItemGroup> result = new ArrayList<>();
            Context context = AppContext.context;
            PackageManager packageManager = context.getPackageManager();
            // This returns every installed application, not only running ones, so the result is
            // not limited to apps that currently have processes.
            List<ApplicationInfo> applications = packageManager.getInstalledApplications(128);
            for (ApplicationInfo applicationInfo : applications) {
                // skip this app, entries without a package name and system or stopped apps
                if (!TextUtils.equals(applicationInfo.packageName, context.getPackageName()) && !TextUtils.isEmpty(applicationInfo.packageName) && (applicationInfo.flags & 0x200001) == 0) {
                    result.add(new ItemGroup(applicationInfo.packageName, 0));
                }
            }
            return result;
        }
        List<ItemGroup> processGroups = new ArrayList<>();

        PackageManager packageManager;
        boolean isSystemApp;

        // The raw ArrayList cast adapts the lister's result to the AndroidAppProcess element type.
        List<AndroidAppProcess> appProcesses = (ArrayList<AndroidAppProcess>) (ArrayList) AppProcessLister.listProcesses();
        for (AndroidAppProcess appProcess : appProcesses) {
            try {
                String pkgName = appProcess.getPackageName();
                if (TextUtils.equals(pkgName, AppContext.context.getPackageName())) {
                    continue;
                }
                // Reset for each process. If the package lookup throws NameNotFoundException, the
                // flag stays false and the process is kept.
                isSystemApp = false;
                try {
                    packageManager = AppContext.context.getPackageManager();
                    ApplicationInfo applicationInfo = packageManager.getApplicationInfo(pkgName, 128);
                    isSystemApp = (applicationInfo.flags & 1) != 0;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                if (isSystemApp) {
                    continue;
                }
                // Linear search that merges several processes of one package into a single group;
                // the uid of the first process seen is the one stored.
                ItemGroup group = null;
                for (ItemGroup candidate : processGroups) {
                    if (TextUtils.equals(pkgName, candidate.name)) {
                        group = candidate;
                        break;
                    }
                }
                if (group == null) {
                    group = new ItemGroup(pkgName, appProcess.uid);
                    processGroups.add(group);
                }
                {
                    int pid = appProcess.pid;
                    // The pid is recorded before the Statm read, so a later parse failure still
                    // leaves the pid in the group to be killed.
                    group.itemIds.add(pid);
                }
                int statmPid = appProcess.pid;
                Statm statm = new Statm(String.format(Locale.ENGLISH,
                        (StringDecoder.decode(new byte[]{
                        }, new byte[]{
                        })), statmPid));
                // Adds 1024 times field 1 of this process's Statm to the group total; for example,
                // a field value of 2500 adds 2,560,000.
                group.timestamp = group.timestamp + 1024 * Long.parseLong(statm.fields[1]);
                StringDecoder.decode(new byte[]{
                }, new byte[]{
                });
                StringDecoder.decode(new byte[]{
                }, new byte[]{
                });
                StringDecoder.decode(new byte[]{
                }, new byte[]{
                });
                Formatter.formatFileSize(AppContext.context, 1024 * Long.parseLong(statm.fields[1]));
            } catch (Exception e) {
                e.printStackTrace();
                String message = StringDecoder.decode(new byte[]{
                }, new byte[]{
                }) + e;
            }
        }
        return processGroups;
    }

}
