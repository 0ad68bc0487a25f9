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

    public BaseDialogActivity host;
    public BottomButtonLayout bottomButtonLayout;
    public TextView headerTitleLabel;
    public TextView headerSizeLabel;
    public TextView headerNameLabel;
    public ItemAdapter<AppInfoLoader> adapter;
    public final ArrayList<AppInfoLoader> appList = new ArrayList<>();
    public final RefreshTimerHolder refreshTimerHolder = new RefreshTimerHolder();
    public Runnable pendingRunnable;
    public final JunkCleaner handler = new JunkCleaner(new Handler(Looper.getMainLooper()));
    public AppInfoLoader currentApp;
    public boolean uninstallRequested;

    @Override
    public void onPause() {
        super.onPause();
        handler.cancel();
        ItemAdapter<AppInfoLoader> adapter4 = adapter;
        if (adapter4 == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        Iterator<AppInfoLoader> iterator = adapter4.getItems().iterator();
        while (iterator.hasNext()) {
            iterator.next().paused = true;
        }
    }

    public final void updateSelection() {
        Iterable iterable = appList;
        Collection destination = new ArrayList();
        Iterator iterator = iterable.iterator();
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

    public final void sortByName() {
        TextView textView = headerNameLabel;
        if (textView == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        BaseDialogActivity activity = host;
        if (activity == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        textView.setTextColor(PermissionChecker3.getColor(activity, R.color.primary_green));
        TextView textView2 = headerSizeLabel;
        if (textView2 == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        BaseDialogActivity activity2 = host;
        if (activity2 == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        textView2.setTextColor(PermissionChecker3.getColor(activity2, R.color.black_54_transparent));
        List<AppInfoLoader> list = appList;
        if (list.size() > 1) {
            ConfigReader2.sort(list, new AppNameComparator());
        }
        ItemAdapter<AppInfoLoader> adapter4 = adapter;
        if (adapter4 == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        adapter4.updateDataSet(appList, false);
    }

    public final void updateUninstallButton() {
        ItemAdapter<AppInfoLoader> adapter4 = adapter;
        if (adapter4 == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        long sizeBytes = 0L;
        boolean hasSelected = false;
        for (AppInfoLoader appInfoLoader : adapter4.getItems()) {
            if (appInfoLoader.selected) {
                sizeBytes += appInfoLoader.size;
                hasSelected = true;
            }
        }
        BottomButtonLayout bottomButtonLayout1 = bottomButtonLayout;
        if (bottomButtonLayout1 == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        bottomButtonLayout1.setPositive(hasSelected);
        if (sizeBytes > 0L) {
            BottomButtonLayout bottomButtonLayout2 = bottomButtonLayout;
            if (bottomButtonLayout2 == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            Button flashButton = bottomButtonLayout2.getFlashButton();
            BaseDialogActivity activity = host;
            if (activity == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            SizeFormatter sizeFormatter = SizeFormatter.INSTANCE;
            String formatSize = sizeFormatter.formatSize(sizeBytes, true);

            String string = activity.getString(R.string.app_manager_uninstall_size_title_with_size, formatSize);
            flashButton.setText(string);
        } else {
            BottomButtonLayout bottomButtonLayout3 = bottomButtonLayout;
            if (bottomButtonLayout3 == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            Button flashButton2 = bottomButtonLayout3.getFlashButton();
            BaseDialogActivity activity3 = host;
            if (activity3 == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }

            String string2 = activity3.getString(R.string.app_manager_uninstall_size_title_no_size);
            flashButton2.setText(string2);
        }
    }

    public static final boolean showAppInfoDialog(AppListFragment fragment, View view, int position) {
        Preconditions.checkParameter(fragment, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ItemAdapter<AppInfoLoader> adapter4 = fragment.adapter;
        if (adapter4 == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        List<AppInfoLoader> items = adapter4.getItems();
        Preconditions.checkNotNull(items, StringDecoder.decode(new byte[]{}, new byte[]{}));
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
                BaseDialogActivity activity1 = fragment.host;
                if (activity1 == null) {
                    Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                PackageInfo packageInfo = activity1.getPackageManager().getPackageInfo(appInfoLoader.packageName, 128);
                ApplicationInfo applicationInfo = packageInfo.applicationInfo;
                BaseDialogActivity activity2 = fragment.host;
                if (activity2 == null) {
                    Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                iconImageView.setImageDrawable(applicationInfo.loadIcon(activity2.getPackageManager()));
                ApplicationInfo applicationInfo2 = packageInfo.applicationInfo;
                BaseDialogActivity activity3 = fragment.host;
                if (activity3 == null) {
                    Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                titleLabel.setText(applicationInfo2.loadLabel(activity3.getPackageManager()));
                String pattern = StringDecoder.decode(new byte[]{}, new byte[]{});
                SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
                long lastUpdateTime = packageInfo.lastUpdateTime;
                String updateDate = dateFormat.format(new Date(lastUpdateTime));
                BaseDialogActivity activity4 = fragment.host;
                if (activity4 == null) {
                    Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                bodyLabel.setText(activity4.getString(R.string.app_manager_app_info_detail,
                        packageInfo.versionName, updateDate, SizeFormatter.INSTANCE.formatSize(appInfoLoader.size, true),
                        packageInfo.packageName));
            } catch (PackageManager.NameNotFoundException e) {
                return false;
            }
            dialogView.findViewById(R.id.cancel_label).setOnClickListener(v -> onAppInfoCancelClicked(fragment, v));
            dialogView.findViewById(R.id.uninstall_label).setOnClickListener(v -> onUninstallClicked(fragment, appInfoLoader, v));
            BaseDialogActivity activity5 = fragment.host;
            if (activity5 == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            BaseDialogActivity activity6 = fragment.host;
            if (activity6 == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            activity5.showDialog(new AlertDialog.Builder(activity6).setView(dialogView).setCancelable(true).create());
        }
        return false;
    }

    public final void sortBySize() {
        TextView textView = headerSizeLabel;
        if (textView == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        BaseDialogActivity activity = host;
        if (activity == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        textView.setTextColor(PermissionChecker3.getColor(activity, R.color.primary_green));
        TextView textView2 = headerNameLabel;
        if (textView2 == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        BaseDialogActivity activity2 = host;
        if (activity2 == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        textView2.setTextColor(PermissionChecker3.getColor(activity2, R.color.black_54_transparent));
        List<AppInfoLoader> list = appList;
        if (list.size() > 1) {
            ConfigReader2.sort(list, new AppSizeComparator());
        }
        ItemAdapter<AppInfoLoader> adapter4 = adapter;
        if (adapter4 == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        adapter4.updateDataSet(appList, false);
    }

    public static final void onUninstallButtonClicked(AppListFragment fragment, View view) {
        Preconditions.checkParameter(fragment, StringDecoder.decode(new byte[]{}, new byte[]{}));
        fragment.uninstallRequested = true;
        fragment.updateSelection();
        BackgroundRunner.reportEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static final void onSizeHeaderClicked(AppListFragment fragment, View view) {
        Preconditions.checkParameter(fragment, StringDecoder.decode(new byte[]{}, new byte[]{}));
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
            BaseDialogActivity activity1 = fragment.host;
            if (activity1 == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            AlertDialog dialog = new AlertDialog.Builder(activity1).setView(dialogView).setCancelable(true).create();
            BaseDialogActivity activity2 = fragment.host;
            if (activity2 == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            activity2.showDialog(dialog);
        }
        BackgroundRunner.reportEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static final void onNameHeaderClicked(AppListFragment fragment, View view) {
        Preconditions.checkParameter(fragment, StringDecoder.decode(new byte[]{}, new byte[]{}));
        fragment.sortByName();
        BackgroundRunner.reportEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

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

    public static final void performSortBySize(AppListFragment fragment) {
        fragment.sortBySize();
    }

    public static final void performSortByName(AppListFragment fragment) {
        fragment.sortByName();
    }

    public final void requestUninstall(String str) {
        try {
            Uri packageURI = Uri.fromParts(StringDecoder.decode(new byte[]{}, new byte[]{}), str, null);
            Intent intent2 = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}), packageURI);
            startIntent(intent2);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static final void refreshAppList(AppListFragment fragment) {
        Preconditions.checkParameter(fragment, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (PermissionUtils.isAppOpAllowed()) {
            fragment.handler.startScan(new AppScanTask(fragment));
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
        // NEW_TASK | SINGLE_TOP | CLEAR_TOP
        intent.addFlags(872415232);
        BaseDialogActivity activity1 = fragment.host;
        if (activity1 == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        activity1.startActivity(intent);
    }

    public static final void onUsageAccessConfirmed(AppListFragment fragment, View view) {
        Preconditions.checkParameter(fragment, StringDecoder.decode(new byte[]{}, new byte[]{}));
        BaseDialogActivity activity = fragment.host;
        if (activity == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        activity.dismissDialog();
        PermissionManager permissionManager = PermissionManager.INSTANCE;
        BaseDialogActivity activity1 = fragment.host;
        if (activity1 == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        permissionManager.requestPermission(activity1, PermissionManager.PermissionType.USAGE_ACCESS, null);
        fragment.pendingRunnable = () -> refreshAppList(fragment);
        RefreshTimerHolder holder = fragment.refreshTimerHolder;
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
        Preconditions.checkParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        super.onAttach(context);
        host = (BaseDialogActivity) context;
    }

    @Override
    public void onResume() {
        super.onResume();
        Runnable runnable = pendingRunnable;
        if (runnable != null) {
            runnable.run();
        }
        pendingRunnable = null;
        RefreshTimerHolder holder = this.refreshTimerHolder;
        Timer timer = holder.timer;
        if (timer != null) {
            timer.cancel();
        }
        holder.timer = null;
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
        ArrayList<AppInfoLoader> toDelete = new ArrayList<>();
        ItemAdapter<AppInfoLoader> adapter3 = this.adapter;
        if (adapter3 == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        for (AppInfoLoader appInfoLoader3 : adapter3.getItems()) {
            if (TextUtils.isEmpty(appInfoLoader3.packageName)) {
                continue;
            }
            PackageChecker checker = PackageChecker.INSTANCE;
            String pkg = appInfoLoader3.packageName;
            if (checker == null) {
                throw null;
            }

            boolean exists;
            if (pkg != null) {
                try {
                    AppContext.application.getPackageManager().getApplicationInfo(pkg, 128);
                    exists = true;
                } catch (Exception ignored) {
                    exists = false;
                }
            } else {
                exists = false;
            }

            if (!exists) {
                Preconditions.checkNotNull(appInfoLoader3, StringDecoder.decode(new byte[]{}, new byte[]{}));
                toDelete.add(appInfoLoader3);
            }
        }
        for (AppInfoLoader appInfoLoader4 : toDelete) {
            ItemAdapter<AppInfoLoader> adapter4 = adapter;
            if (adapter4 == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            int indexOf = adapter4.indexOf(appInfoLoader4);
            if (indexOf != -1) {
                ItemAdapter<AppInfoLoader> adapter5 = adapter;
                if (adapter5 == null) {
                    Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                adapter5.removeAt(indexOf);
                RecyclerView.Adapter adapter6 = adapter;
                if (adapter6 == null) {
                    Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                adapter6.notifyItemRemoved(indexOf);
            }
        }
        updateUninstallButton();
        updateSelection();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        Preconditions.checkParameter(inflater, StringDecoder.decode(new byte[]{}, new byte[]{}));
        View inflate = inflater.inflate(R.layout.fragment_app_manager_app, viewGroup, false);
        BaseDialogActivity activity = host;
        if (activity == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        for (ApplicationInfo applicationInfo : activity.getPackageManager().getInstalledApplications(PackageManager.GET_META_DATA)) {
            // skip system apps
            if ((ApplicationInfo.FLAG_SYSTEM & applicationInfo.flags) != 0) {
                continue;
            }
            String packageName = applicationInfo.packageName;
            BaseDialogActivity activity2 = host;
            if (activity2 == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            if (TextUtils.equals(packageName, activity2.getPackageName())) {
                continue;
            }
            BaseDialogActivity activity5 = host;
            if (activity5 == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            String packageName2 = applicationInfo.packageName;
            Preconditions.checkNotNull(packageName2, StringDecoder.decode(new byte[]{}, new byte[]{}));
            AppSettings cache = AppSettings.instance;
            String packageName3 = applicationInfo.packageName;
            Preconditions.checkNotNull(packageName3, StringDecoder.decode(new byte[]{}, new byte[]{}));
            String labelByPackage = cache.getLabelByPackage(packageName3);
            if (labelByPackage == null) {
                labelByPackage = "";
            }
            AppInfoLoader info = new AppInfoLoader(activity5, packageName2, labelByPackage, 0L);
            info.owner = this;
            appList.add(info);
        }
        View findViewById = inflate.findViewById(R.id.recycler_view);
        Preconditions.checkNotNull(findViewById, StringDecoder.decode(new byte[]{}, new byte[]{}));
        RecyclerView recyclerView = (RecyclerView) findViewById;
        BaseDialogActivity activity3 = host;
        if (activity3 == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        recyclerView.setLayoutManager(new SmoothScrollLinearLayoutManager(activity3));
        ArrayList<AppInfoLoader> items = appList;
        (adapter = new ItemAdapter<>(items, null)).setItemClickListener(new ItemClickListener(this));
        ItemAdapter<AppInfoLoader> adapter4 = adapter;
        if (adapter4 == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        recyclerView.setAdapter(adapter4);
        View findViewById2 = inflate.findViewById(R.id.bottom_button_layout);
        Preconditions.checkNotNull(findViewById2, StringDecoder.decode(new byte[]{}, new byte[]{}));
        (bottomButtonLayout = (BottomButtonLayout) findViewById2).getFlashButton().setOnClickListener(v -> onUninstallButtonClicked(this, v));
        View findViewById3 = inflate.findViewById(R.id.header_title_label);
        Preconditions.checkNotNull(findViewById3, StringDecoder.decode(new byte[]{}, new byte[]{}));
        TextView view = headerTitleLabel = (TextView) findViewById3;
        BaseDialogActivity activity4 = host;
        if (activity4 == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        view.setText(activity4.getString(R.string.app_manager_tab_app_header_title, Integer.valueOf(appList.size())));
        View findViewById4 = inflate.findViewById(R.id.header_size_label);
        Preconditions.checkNotNull(findViewById4, StringDecoder.decode(new byte[]{}, new byte[]{}));
        (headerSizeLabel = (TextView) findViewById4).setOnClickListener(v -> onSizeHeaderClicked(this, v));
        View findViewById5 = inflate.findViewById(R.id.header_name_label);
        Preconditions.checkNotNull(findViewById5, StringDecoder.decode(new byte[]{}, new byte[]{}));
        (headerNameLabel = (TextView) findViewById5).setOnClickListener(v -> onNameHeaderClicked(this, v));
        TextView textView3 = headerSizeLabel;
        if (textView3 == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        BaseDialogActivity activity5 = host;
        if (activity5 == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        textView3.setTextColor(PermissionChecker3.getColor(activity5, R.color.primary_green));
        TextView textView4 = headerNameLabel;
        if (textView4 == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        BaseDialogActivity activity6 = host;
        if (activity6 == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        textView4.setTextColor(PermissionChecker3.getColor(activity6, R.color.black_54_transparent));
        if (PermissionUtils.isAppOpAllowed()) {
            handler.startScan(new AppScanTask(this));
        } else {
            sortByName();
        }
        updateUninstallButton();
        return inflate;
    }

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

    @Override
    public void invoke() {
        updateUninstallButton();
    }
}
