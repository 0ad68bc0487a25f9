/*
 * Shows the device's installed non-system apps, other than this app itself, as a RecyclerView list
 * that can be sorted by name or by size, and lets the user select apps and start an uninstall for
 * them one at a time. onCreateView builds appList from the package manager. When
 * PermissionUtils.isAppOpAllowed() holds, it starts a size scan through the JunkCleaner; otherwise
 * it sorts by name at once. Both sort methods reorder appList in place and push it into the
 * adapter, and the bottom button text is rebuilt from the total size of the selected items.
 * Uninstalling runs across resumes: the button sets uninstallRequested, updateSelection hands the
 * first selected app to requestUninstall, and each onResume deselects that app, drops rows whose
 * package no longer resolves and calls updateSelection again. Asking for usage access stores a
 * pendingRunnable that rescans on the next onResume, and starts a 300 ms timer whose callback
 * opens AppManagerActivity.
 */
package nc.renaelcrepus.tna.cleaner;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.modules.appmanager.AppManagerActivity;
import com.oh.app.view.BottomButtonLayout;

import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class AppListFragment extends FragmentInfo implements Callback2 {

    /**
     * Set in onAttach by casting the context, so the hosting activity must be a
     * BaseDialogActivity; every resource lookup, package manager call and dialog in this class
     * goes through it.
     */
    public BaseDialogActivity host;
    public BottomButtonLayout bottomButtonLayout;
    public TextView headerTitleLabel;
    public TextView headerSizeLabel;
    public TextView headerNameLabel;
    public ItemAdapter<AppInfoLoader> adapter;
    /**
     * Backing list of the listed apps; sortByName and sortBySize reorder it in place and then hand
     * it to the adapter, and updateSelection reads selection from it.
     */
    public final ArrayList<AppInfoLoader> appList = new ArrayList<>();
    /**
     * Holds the usage-access polling Timer; onUsageAccessConfirmed creates one only when none
     * exists, and onResume cancels and clears it.
     */
    public final RefreshTimerHolder refreshTimerHolder = new RefreshTimerHolder();
    /**
     * Run once by the next onResume and then cleared; set to a rescan of the list while the
     * usage-access request is in progress.
     */
    public Runnable pendingRunnable;
    /**
     * Runs the size scan, and is built with a Handler on the main looper; onPause cancels it.
     */
    public final JunkCleaner cleaner = new JunkCleaner(new Handler(Looper.getMainLooper()));
    /**
     * App most recently handed to requestUninstall by updateSelection; onResume unselects it so
     * the next pass moves on to the following selected app.
     */
    public AppInfoLoader currentApp;
    /**
     * True while a one-by-one uninstall pass is active; updateSelection clears it once no selected
     * app remains.
     */
    public boolean uninstallRequested;

    @Override
    public void onPause() {
        super.onPause();
        // The scan is cancelled first, before any adapter access; if onCreateView never built the
        // adapter, the check below ends in throw null instead of skipping the loop.
        cleaner.cancel();
        if (adapter == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        Iterator<AppInfoLoader> iterator = adapter.getItems().iterator();
        while (iterator.hasNext()) {
            iterator.next().paused = true;
        }
    }

    /**
     * Collects the selected items of appList in list order. During an uninstall pass, only the
     * first selected item is remembered in currentApp and sent to requestUninstall, and the rest
     * wait for later onResume calls. Example: with A and C selected, A goes first; onResume then
     * unselects A and calls this again, which picks C; once nothing is selected the flag is
     * cleared.
     */
    public final void updateSelection() {
        Collection destination = new ArrayList();
        Iterator iterator = appList.iterator();
        while (iterator.hasNext()) {
            Object element = iterator.next();
            if (((AppInfoLoader) element).selected) {
                destination.add(element);
            }
        }
        List selectedItems = (List) destination;
        if (uninstallRequested && (!selectedItems.isEmpty())) {
            AppInfoLoader appInfoLoader = (AppInfoLoader) selectedItems.get(0);
            currentApp = (AppInfoLoader) selectedItems.get(0);
            requestUninstall(appInfoLoader.packageName);
        } else {
            uninstallRequested = false;
        }
    }

    /**
     * Turns the name header green and dims the size header, sorts appList by label when it holds
     * at least two items, then replaces the adapter data with the reordered list.
     */
    public final void sortByName() {
        if (headerNameLabel == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        if (host == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        headerNameLabel.setTextColor(PermissionChecker3.getColor(host, R.color.primary_green));
        if (headerSizeLabel == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        if (host == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        headerSizeLabel.setTextColor(PermissionChecker3.getColor(host, R.color.black_54_transparent));
        // A list of zero or one item is already in order, so the sort is skipped.
        if (appList.size() > 1) {
            ConfigReader2.sort(appList, new AppNameComparator());
        }
        if (adapter == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        adapter.updateDataSet(appList, false);
    }

    /**
     * Sums size over the adapter's selected items. The button is enabled through setPositive
     * whenever any item is selected, even if the total is still zero. Example: selected sizes 0
     * and 0 enable the button but show the title without a size; sizes 2048 and 1024 give 3072
     * bytes, which SizeFormatter formats into the title with a size.
     */
    public final void updateUninstallButton() {
        if (adapter == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        long sizeBytes = 0L;
        boolean hasSelected = false;
        for (AppInfoLoader appInfoLoader : adapter.getItems()) {
            if (appInfoLoader.selected) {
                sizeBytes += appInfoLoader.size;
                hasSelected = true;
            }
        }
        if (bottomButtonLayout == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        bottomButtonLayout.setPositive(hasSelected);
        // Items start with size 0L in onCreateView, so a zero total falls back to the title
        // without a size.
        if (sizeBytes > 0L) {
            if (bottomButtonLayout == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            Button flashButton = bottomButtonLayout.getFlashButton();
            if (host == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            SizeFormatter sizeFormatter = SizeFormatter.INSTANCE;
            String formatSize = sizeFormatter.formatSize(sizeBytes, true);

            String string = host.getString(R.string.app_manager_uninstall_size_title_with_size, formatSize);
            flashButton.setText(string);
        } else {
            if (bottomButtonLayout == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            Button flashButton = bottomButtonLayout.getFlashButton();
            if (host == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }

            String string = host.getString(R.string.app_manager_uninstall_size_title_no_size);
            flashButton.setText(string);
        }
    }

    /**
     * Builds and shows a dialog with the tapped app's icon, label, version, last update date, size
     * and package name, plus cancel and uninstall actions. It returns false on every path,
     * including an out-of-range position or a package that is no longer installed; in those two
     * cases no dialog is shown.
     */
    public static final boolean showAppInfoDialog(AppListFragment fragment, View view, int position) {
        Preconditions.checkParameter(fragment, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (fragment.adapter == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        List<AppInfoLoader> items = fragment.adapter.getItems();
        Preconditions.checkNotNull(items, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Positions outside the adapter's current items are ignored.
        if (position >= 0 && position < items.size()) {
            AppInfoLoader appInfoLoader = items.get(position);
            Preconditions.checkNotNull(appInfoLoader, StringDecoder.decode(new byte[]{}, new byte[]{}));
            BaseDialogActivity activity = fragment.host;
            if (activity == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            View dialogView = LayoutInflater.from(activity).inflate(R.layout.app_manager_app_info_dialog, null);
            View iconView = dialogView.findViewById(R.id.icon_image_view);
            Preconditions.checkNotNull(iconView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            AppCompatImageView iconImageView = (AppCompatImageView) iconView;
            TextView titleLabel = (TextView) dialogView.findViewById(R.id.title_label);
            TextView bodyLabel = (TextView) dialogView.findViewById(R.id.body_label);
            try {
                if (fragment.host == null) {
                    Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                // Throws NameNotFoundException if the package was removed after the list was
                // built; the catch below then returns without showing a dialog.
                PackageInfo packageInfo = fragment.host.getPackageManager().getPackageInfo(appInfoLoader.packageName, PackageManager.GET_META_DATA);
                ApplicationInfo applicationInfo = packageInfo.applicationInfo;
                if (fragment.host == null) {
                    Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                iconImageView.setImageDrawable(applicationInfo.loadIcon(fragment.host.getPackageManager()));
                if (fragment.host == null) {
                    Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                titleLabel.setText(packageInfo.applicationInfo.loadLabel(fragment.host.getPackageManager()));
                // The pattern comes from StringDecoder, and SimpleDateFormat built this way uses
                // the default locale to format lastUpdateTime.
                String pattern = StringDecoder.decode(new byte[]{}, new byte[]{});
                SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
                long lastUpdateTime = packageInfo.lastUpdateTime;
                String updateDate = dateFormat.format(new Date(lastUpdateTime));
                if (fragment.host == null) {
                    Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                // The detail string takes four arguments in this order: version name, formatted
                // update date, formatted size and package name.
                bodyLabel.setText(fragment.host.getString(R.string.app_manager_app_info_detail,
                        packageInfo.versionName, updateDate, SizeFormatter.INSTANCE.formatSize(appInfoLoader.size, true),
                        packageInfo.packageName));
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
            dialogView.findViewById(R.id.cancel_label).setOnClickListener(v -> onAppInfoCancelClicked(fragment, v));
            // The listener captures this appInfoLoader, so the uninstall action targets the app
            // shown in the dialog even if the list is resorted while it is open.
            dialogView.findViewById(R.id.uninstall_label).setOnClickListener(v -> onUninstallClicked(fragment, appInfoLoader, v));
            if (fragment.host == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            if (fragment.host == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            fragment.host.showDialog(new AlertDialog.Builder(fragment.host).setView(dialogView).setCancelable(true).create());
        }
        return false;
    }

    /**
     * Same steps as sortByName with the roles swapped: the size header turns green, the name
     * header is dimmed, and appList is ordered with AppSizeComparator before the adapter is
     * refreshed.
     */
    public final void sortBySize() {
        if (headerSizeLabel == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        if (host == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        headerSizeLabel.setTextColor(PermissionChecker3.getColor(host, R.color.primary_green));
        if (headerNameLabel == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        if (host == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        headerNameLabel.setTextColor(PermissionChecker3.getColor(host, R.color.black_54_transparent));
        if (appList.size() > 1) {
            ConfigReader2.sort(appList, new AppSizeComparator());
        }
        if (adapter == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        adapter.updateDataSet(appList, false);
    }

    /**
     * Starts an uninstall pass. The flag must be set before updateSelection runs; otherwise
     * updateSelection would only clear it and request nothing.
     */
    public static final void onUninstallButtonClicked(AppListFragment fragment, View view) {
        Preconditions.checkParameter(fragment, StringDecoder.decode(new byte[]{}, new byte[]{}));
        fragment.uninstallRequested = true;
        fragment.updateSelection();
        BackgroundRunner.reportEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static final void onSizeHeaderClicked(AppListFragment fragment, View view) {
        Preconditions.checkParameter(fragment, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Sorting by size is only done when usage access is allowed; without it, a dialog asks the
        // user for access and the order stays unchanged. The event is reported in both cases.
        if (PermissionUtils.isAppOpAllowed()) {
            fragment.sortBySize();
        } else {
            BaseDialogActivity activity = fragment.host;
            if (activity == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            View dialogView = LayoutInflater.from(activity).inflate(R.layout.app_manager_request_usage_access_dialog, null);
            dialogView.findViewById(R.id.cancel_button).setOnClickListener(v -> onUsageAccessCancelled(fragment, v));
            dialogView.findViewById(R.id.ok_button).setOnClickListener(v -> onUsageAccessConfirmed(fragment, v));
            if (fragment.host == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            AlertDialog dialog = new AlertDialog.Builder(fragment.host).setView(dialogView).setCancelable(true).create();
            if (fragment.host == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            fragment.host.showDialog(dialog);
        }
        BackgroundRunner.reportEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Name sorting has no permission check, so it runs directly and the event is then reported.
     */
    public static final void onNameHeaderClicked(AppListFragment fragment, View view) {
        Preconditions.checkParameter(fragment, StringDecoder.decode(new byte[]{}, new byte[]{}));
        fragment.sortByName();
        BackgroundRunner.reportEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Only dismisses the access prompt; the list keeps its current order and no timer or pending
     * refresh is set.
     */
    public static final void onUsageAccessCancelled(AppListFragment fragment, View view) {
        Preconditions.checkParameter(fragment, StringDecoder.decode(new byte[]{}, new byte[]{}));
        BaseDialogActivity activity = fragment.host;
        if (activity == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        activity.dismissDialog();
    }

    public static final void onAppInfoCancelClicked(AppListFragment fragment, View view) {
        Preconditions.checkParameter(fragment, StringDecoder.decode(new byte[]{}, new byte[]{}));
        BaseDialogActivity activity = fragment.host;
        if (activity == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        activity.dismissDialog();
    }

    /**
     * Static wrapper that forwards to sortBySize on the given fragment.
     */
    public static final void performSortBySize(AppListFragment fragment) {
        fragment.sortBySize();
    }

    public static final void performSortByName(AppListFragment fragment) {
        fragment.sortByName();
    }

    /**
     * Builds a URI from a decoded scheme and the package name, wraps it in an Intent with a
     * decoded action and starts it via startIntent. Any exception along the way is printed and
     * swallowed, and currentApp still stays set, so the next onResume deselects that app as usual.
     */
    public final void requestUninstall(String packageName) {
        try {
            Uri packageURI = Uri.fromParts(StringDecoder.decode(new byte[]{}, new byte[]{}), packageName, null);
            Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}), packageURI);
            startIntent(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rescans only if usage access is now allowed; otherwise it does nothing and the list keeps
     * its current order. onUsageAccessConfirmed stores it as pendingRunnable for the next
     * onResume.
     */
    public static final void refreshAppList(AppListFragment fragment) {
        Preconditions.checkParameter(fragment, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (PermissionUtils.isAppOpAllowed()) {
            fragment.cleaner.startScan(new AppScanTask(fragment));
        }
    }

    public static final void openAppManager(AppListFragment fragment) {
        if (fragment == null) {
            throw null;
        }
        BaseDialogActivity activity = fragment.host;
        if (activity == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        Intent intent = new Intent(activity, AppManagerActivity.class);
        // CLEAR_TOP with SINGLE_TOP brings an existing AppManagerActivity forward and removes the
        // activities above it; NEW_TASK is set as well.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        if (fragment.host == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        fragment.host.startActivity(intent);
    }

    /**
     * Dismisses the prompt, asks PermissionManager for USAGE_ACCESS, queues refreshAppList for the
     * next onResume and starts the polling timer whose callback is openAppManager.
     */
    public static final void onUsageAccessConfirmed(AppListFragment fragment, View view) {
        Preconditions.checkParameter(fragment, StringDecoder.decode(new byte[]{}, new byte[]{}));
        BaseDialogActivity activity = fragment.host;
        if (activity == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        activity.dismissDialog();
        PermissionManager permissionManager = PermissionManager.INSTANCE;
        if (fragment.host == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        permissionManager.requestPermission(fragment.host, PermissionManager.PermissionType.USAGE_ACCESS, null);
        // Stored rather than run now; onResume runs it after the user comes back, when the
        // permission state may have changed.
        fragment.pendingRunnable = () -> refreshAppList(fragment);
        RefreshTimerHolder holder = fragment.refreshTimerHolder;
        // Kotlin Function0 wrapper so RefreshTask can call openAppManager; the 0 passed to Lambda
        // is the arity.
        final class OpenAppManager extends Lambda<Unit> implements Function0<Unit> {
            @Override
            public Unit invoke() {
                AppListFragment.openAppManager(fragment);
                return Unit.INSTANCE;
            }

            public OpenAppManager() {
                super(0);
            }
        }
        OpenAppManager callback = new OpenAppManager();
        if (holder == null) {
            throw null;
        }
        Preconditions.checkParameter(callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Polls every 300 ms until the timer is cancelled in onResume
        if (holder.timer == null) {
            (holder.timer = new Timer()).schedule(new RefreshTask(holder, callback), 300L, 300L);
        }
    }

    @Override
    public void onAttach(Context context) {
        // The cast below throws ClassCastException if the activity is not a BaseDialogActivity,
        // and every later host check depends on this assignment having run before onCreateView.
        Preconditions.checkParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        super.onAttach(context);
        host = (BaseDialogActivity) context;
    }

    @Override
    public void onResume() {
        // Runs any pending refresh once and stops the usage-access timer. It then continues an
        // uninstall pass by deselecting currentApp, removes rows whose package no longer resolves,
        // refreshes the button and lets updateSelection request the next uninstall.
        super.onResume();
        Runnable runnable = pendingRunnable;
        if (runnable != null) {
            runnable.run();
        }
        // Cleared after running so that a later resume does not rescan again.
        pendingRunnable = null;
        RefreshTimerHolder holder = this.refreshTimerHolder;
        Timer timer = holder.timer;
        if (timer != null) {
            timer.cancel();
        }
        holder.timer = null;
        // Deselecting the app that was just sent to uninstall keeps updateSelection from picking
        // it again, even if the uninstall was cancelled and the package still exists.
        if (uninstallRequested) {
            AppInfoLoader appInfoLoader = currentApp;
            if (appInfoLoader != null) {
                appInfoLoader.selected = false;
            }
            ItemAdapter<AppInfoLoader> adapter = this.adapter;
            if (adapter == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            adapter.notifyDataSetChanged();
        }
        // Removals are collected first, so the adapter's item list is not changed while it is
        // being iterated.
        ArrayList<AppInfoLoader> toDelete = new ArrayList<>();
        if (this.adapter == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        for (AppInfoLoader item : this.adapter.getItems()) {
            // Items with an empty package name are kept without any check.
            if (TextUtils.isEmpty(item.packageName)) {
                continue;
            }
            PackageChecker checker = PackageChecker.INSTANCE;
            String pkg = item.packageName;
            if (checker == null) {
                throw null;
            }

            boolean exists;
            if (pkg != null) {
                try {
                    // getApplicationInfo throws when the package is not installed; any exception
                    // here counts as removed.
                    AppContext.application.getPackageManager().getApplicationInfo(pkg, PackageManager.GET_META_DATA);
                    exists = true;
                } catch (Exception ignored) {
                    exists = false;
                }
            } else {
                exists = false;
            }

            if (!exists) {
                Preconditions.checkNotNull(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
                toDelete.add(item);
            }
        }
        for (AppInfoLoader item : toDelete) {
            if (adapter == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            // The index is looked up again for each item because earlier removals shift positions;
            // -1 means the item is no longer in the adapter.
            int index = adapter.indexOf(item);
            if (index != -1) {
                if (adapter == null) {
                    Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                adapter.removeAt(index);
                if (adapter == null) {
                    Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                adapter.notifyItemRemoved(index);
            }
        }
        // The button is refreshed after the deselection and removals above, so its total reflects
        // them, and then updateSelection may start the next uninstall.
        updateUninstallButton();
        updateSelection();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Rebuilds appList from the installed applications, skipping system apps and this app,
        // with labels from AppSettings and size 0L. It then wires up the list, the bottom button
        // and the header labels. host must already be set by onAttach, or the check below throws.
        Preconditions.checkParameter(inflater, StringDecoder.decode(new byte[]{}, new byte[]{}));
        View rootView = inflater.inflate(R.layout.fragment_app_manager_app, container, false);
        BaseDialogActivity activity = host;
        if (activity == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // Cleared so that recreating the view does not duplicate entries.
        appList.clear();
        for (ApplicationInfo applicationInfo : activity.getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA)) {
            // skip system apps
            if ((ApplicationInfo.FLAG_SYSTEM & applicationInfo.flags) != 0) {
                continue;
            }
            String packageName = applicationInfo.packageName;
            if (host == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            // This app's own package is left out of the list.
            if (TextUtils.equals(packageName, host.getPackageName())) {
                continue;
            }
            if (host == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            Preconditions.checkNotNull(applicationInfo.packageName, StringDecoder.decode(new byte[]{}, new byte[]{}));
            AppSettings cache = AppSettings.instance;
            Preconditions.checkNotNull(applicationInfo.packageName, StringDecoder.decode(new byte[]{}, new byte[]{}));
            String labelByPackage = cache.getLabelByPackage(applicationInfo.packageName);
            // Packages with no cached label get an empty label instead of null.
            if (labelByPackage == null) {
                labelByPackage = "";
            }
            AppInfoLoader info = new AppInfoLoader(host, applicationInfo.packageName, labelByPackage, 0L);
            // owner links the item back to this fragment.
            info.owner = this;
            appList.add(info);
        }
        View listView = rootView.findViewById(R.id.recycler_view);
        Preconditions.checkNotNull(listView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        RecyclerView recyclerView = (RecyclerView) listView;
        if (host == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        recyclerView.setLayoutManager(new SmoothScrollLinearLayoutManager(host));
        (adapter = new ItemAdapter<>(appList, null)).setItemClickListener(new ItemClickListener(this));
        if (adapter == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        recyclerView.setAdapter(adapter);
        View buttonLayoutView = rootView.findViewById(R.id.bottom_button_layout);
        Preconditions.checkNotNull(buttonLayoutView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        (bottomButtonLayout = (BottomButtonLayout) buttonLayoutView).getFlashButton().setOnClickListener(v -> onUninstallButtonClicked(this, v));
        View titleView = rootView.findViewById(R.id.header_title_label);
        Preconditions.checkNotNull(titleView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        TextView titleLabel = headerTitleLabel = (TextView) titleView;
        if (host == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // The header count is appList.size() at creation; rows removed later in onResume do not
        // change it.
        titleLabel.setText(host.getString(R.string.app_manager_tab_app_header_title, Integer.valueOf(appList.size())));
        View sizeView = rootView.findViewById(R.id.header_size_label);
        Preconditions.checkNotNull(sizeView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        (headerSizeLabel = (TextView) sizeView).setOnClickListener(v -> onSizeHeaderClicked(this, v));
        View nameView = rootView.findViewById(R.id.header_name_label);
        Preconditions.checkNotNull(nameView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        (headerNameLabel = (TextView) nameView).setOnClickListener(v -> onNameHeaderClicked(this, v));
        if (headerSizeLabel == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        if (host == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // The size header starts highlighted; on the no-access path, sortByName below switches the
        // highlight to the name header.
        headerSizeLabel.setTextColor(PermissionChecker3.getColor(host, R.color.primary_green));
        if (headerNameLabel == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        if (host == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        headerNameLabel.setTextColor(PermissionChecker3.getColor(host, R.color.black_54_transparent));
        if (PermissionUtils.isAppOpAllowed()) {
            cleaner.startScan(new AppScanTask(this));
        } else {
            sortByName();
        }
        // Sets the button state once for the fresh list, where no item has been selected yet.
        updateUninstallButton();
        return rootView;
    }

    /**
     * Closes the app info dialog and requests the uninstall for that one app directly. It does not
     * set uninstallRequested, so the next onResume neither deselects it nor moves on to other
     * selected apps.
     */
    public static final void onUninstallClicked(AppListFragment fragment, AppInfoLoader appInfoLoader, View view) {
        Preconditions.checkParameter(fragment, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameter(appInfoLoader, StringDecoder.decode(new byte[]{}, new byte[]{}));
        BaseDialogActivity activity = fragment.host;
        if (activity == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        activity.dismissDialog();
        fragment.requestUninstall(appInfoLoader.packageName);
    }

    /**
     * Callback2 hook that recomputes the bottom button from the current selection.
     */
    @Override
    public void invoke() {
        updateUninstallButton();
    }
}
