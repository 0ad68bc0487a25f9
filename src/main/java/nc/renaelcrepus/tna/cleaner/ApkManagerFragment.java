/*
 * Lists APK files found by a junk scan in two groups, split by whether each archive's package is
 * already installed, and lets the user install or delete the selected ones. onCreateView builds
 * both groups and starts the scan. Each found file is checked against the package manager and
 * added to a group, then the shared groups list, the adapter and the empty view are refreshed.
 * Installs run one selected item at a time: each return to the fragment in onResume deselects the
 * last item, moves items whose install state changed, and starts the next. Deleting sums the
 * selected sizes, animates the rows away, saves the cleaned totals and opens a result page.
 */
package nc.renaelcrepus.tna.cleaner;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.modules.donepage.DonePageUtils;
import com.oh.clean.CleanService;
import com.oh.clean.data.FileTypeInfo;
import com.oh.device.support.AppFileProvider;

import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Ref.LongRef;

public final class ApkManagerFragment extends BaseFragment implements Callback2 {

    /**
     * Passed to requestPermissions. onRequestPermissionsResult does not check it, so any grant of
     * the matching permission triggers a clean.
     */
    private static final int PERMISSION_REQUEST_CODE = 0;
    /**
     * Set in onAttach and used by nearly every method for strings, dialogs and starting
     * activities, so it must be attached before onCreateView runs.
     */
    public BaseDialogActivity activity;
    /**
     * Created without a looper argument, so it posts to the looper of the thread that builds the
     * fragment. cleanSelected uses it for the delayed animation and result page.
     */
    public final Handler handler = new Handler();
    public ItemAdapter<BaseItem<?>> adapter;
    /**
     * True while a chain of one-by-one installs is running. installNextSelected clears it once no
     * selected item is left.
     */
    public boolean installPending;
    public ViewGroup buttonContainer;
    public ApkGroup installedGroup;
    public ApkGroup notInstalledGroup;
    /**
     * Backing list handed to the adapter. updateGroupVisibility keeps it holding only the groups
     * that have items, in the order they first became non-empty.
     */
    public final ArrayList<ApkGroup> groups = new ArrayList<>();
    /**
     * Given a main-looper handler. onDestroy later clears that handler's queue, so scan callbacks
     * still waiting are dropped.
     */
    public final JunkScanner2 scanner = new JunkScanner2(new Handler(Looper.getMainLooper()));
    public ViewGroup emptyViewGroup;
    public AppCompatButton cleanButton;
    /**
     * The item whose install was last started. onResume deselects it when the user comes back, so
     * the next installNextSelected call moves on to a different item.
     */
    public ApkItem pendingItem;
    public RecyclerView recyclerView;
    public AppCompatButton installButton;
    public final String tag = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Slides each visible row left by its own width, so it leaves the screen. Each row starts 220
     * ms after the one above it and runs 140 ms shorter, down to a floor of 100 ms. Row 0 takes
     * 600 ms from 0, row 1 takes 460 ms from 220, row 3 takes 180 ms from 660, and row 4 would get
     * 40 ms but is raised to 100 ms and starts at 880 ms.
     */
    public static final void animateItemsOut(ApkManagerFragment fragment) {
        RecyclerView.LayoutManager layoutManager = fragment.recyclerView.getLayoutManager();
        if (layoutManager != null) {
            int i = 0;
            // Walks child views by index until getChildAt returns null, so only rows currently
            // laid out are animated.
            while (true) {
                View child = layoutManager.getChildAt(i);
                if (child == null) {
                    return;
                }
                long rowIndex = i;
                long duration = 600 - 140L * rowIndex;
                AnimatorCompat animator = ViewAnimatorFactory.create(child);
                animator.translationX(-(float) child.getWidth());
                // Later rows slide out faster, but never shorter than 100 ms
                if (duration <= 100L) {
                    duration = 100L;
                }
                animator.duration(duration);
                animator.startDelay(rowIndex * 220L);
                animator.interpolator(new BezierInterpolator(0.4F, 0.0F, 0.2F, 1.0F));
                animator.start();
                i++;
            }
        }
    }

    /**
     * Install action of the per-item info dialog. It closes the dialog first, then installs just
     * this file without starting the one-by-one chain.
     */
    public static final void onInstallClick(ApkManagerFragment fragment, ApkItem item, View view) {
        fragment.activity.dismissDialog();
        fragment.installApk(item.path);
    }

    /**
     * Delete action of the info dialog. The file is deleted only if some group actually holds the
     * item, then group membership and the list are rebuilt.
     */
    public static final void onCleanClick(ApkManagerFragment fragment, ApkItem item, View view) {
        fragment.activity.dismissDialog();
        for (ApkGroup group : fragment.groups) {
            if (group.items.contains(item)) {
                fragment.deleteFile(item.path);
                group.removeItem(item);
            }
        }
        fragment.updateGroupVisibility();
        fragment.adapter.setItems(fragment.groups, true);
    }

    /**
     * Only syncs group membership and the empty/button container visibility; button colours and
     * labels are set by updateButtons.
     */
    public static final void refreshButtons(ApkManagerFragment fragment) {
        fragment.updateGroupVisibility();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_app_manager_apk, viewGroup, false);
        View findViewById = inflate.findViewById(R.id.recycler_view);
        RecyclerView recyclerView2 = this.recyclerView = (RecyclerView) findViewById;
        recyclerView2.setLayoutManager(new SmoothScrollLinearLayoutManager(this.activity));
        // The adapter wraps the same groups list instance, which is still empty here because
        // groups join it only through updateGroupVisibility.
        this.adapter = new ItemAdapter<>(this.groups, null);
        this.adapter.setListener(new ApkItemClickListener(this));
        this.recyclerView.setAdapter(this.adapter);

        String string = getString(R.string.app_manager_has_installed);
        ApkGroup apkGroup = new ApkGroup(this.activity, string);
        this.installedGroup = apkGroup;
        apkGroup.fragment = this;
        // Both groups start selected.
        apkGroup.selected = true;
        apkGroup.installed = true;

        String string2 = getString(R.string.app_manager_not_installed);
        ApkGroup apkGroup2 = new ApkGroup(this.activity, string2);
        this.notInstalledGroup = apkGroup2;
        apkGroup2.fragment = this;
        apkGroup2.selected = true;
        apkGroup2.installed = false;

        this.scanner.startScan(new JunkScanner2.ScanCallback() {
            @Override
            public void onFileFound(FileTypeInfo info) {
                // The info field named mimeType is used as the file path here and as the item path
                // below.
                String path = info.mimeType;
                boolean installed;
                if (path != null) {
                    // Starts as installed and is cleared if the archive can't be parsed or
                    // anything in the lookup throws. getPackageInfo throws for an unknown package
                    // name, which counts as not installed. A file at "/sdcard/x.apk" whose package
                    // is on the device goes to installedGroup; an unparsable file goes to
                    // notInstalledGroup.
                    installed = true;
                    try {
                        PackageManager packageManager = AppContext.context.getPackageManager();
                        PackageInfo packageArchiveInfo = packageManager.getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);
                        if (packageArchiveInfo != null) {
                            packageManager.getPackageInfo(packageArchiveInfo.packageName, PackageManager.GET_UNINSTALLED_PACKAGES);
                        } else {
                            installed = false;
                        }
                    } catch (Exception e) {
                        installed = false;
                    }
                } else {
                    installed = false;
                }
                ApkGroup group;
                ApkItem apkItem;
                // Both branches build the same item and differ only in the target group.
                if (installed) {
                    ApkManagerFragment fragment = ApkManagerFragment.this;
                    group = fragment.installedGroup;
                    apkItem = new ApkItem(fragment.activity, info.mimeType, info.size, info.totalSize);
                } else {
                    ApkManagerFragment fragment = ApkManagerFragment.this;
                    group = fragment.notInstalledGroup;
                    apkItem = new ApkItem(fragment.activity, info.mimeType, info.size, info.totalSize);
                }
                group.addItem(apkItem);
                // Called once per found file, so a group appears in the list as soon as its first
                // item arrives.
                ApkManagerFragment.refreshButtons(ApkManagerFragment.this);
                ApkManagerFragment fragment = ApkManagerFragment.this;
                fragment.adapter.setItems(fragment.groups, false);
            }

            @Override
            public void onScanFinished() {
                // Final refresh after the scan, so the empty view shows if nothing was found.
                ApkManagerFragment.refreshButtons(ApkManagerFragment.this);
                ApkManagerFragment fragment = ApkManagerFragment.this;
                fragment.adapter.setItems(fragment.groups, false);
            }
        });

        View findViewById2 = inflate.findViewById(R.id.button_container);
        this.buttonContainer = (ViewGroup) findViewById2;
        View findViewById3 = inflate.findViewById(R.id.noApkViewGroup);
        this.emptyViewGroup = (ViewGroup) findViewById3;
        View findViewById4 = inflate.findViewById(R.id.install_button);
        (this.installButton = (AppCompatButton) findViewById4).setOnClickListener(v -> onInstallButtonClick(this, v));
        View findViewById5 = inflate.findViewById(R.id.clean_button);
        (this.cleanButton = (AppCompatButton) findViewById5).setOnClickListener(v -> onCleanButtonClick(this, v));
        // At this point the adapter holds no items, so the buttons start in their disabled grey
        // state.
        updateButtons();
        return inflate;
    }

    /**
     * Runs 1000 ms after a clean. It does nothing if the activity is already finishing. Otherwise
     * it puts the cleaned byte count into the done-page param's timestamp field, opens the done
     * page and finishes this activity.
     */
    public static final void showCleanResult(ApkManagerFragment fragment, LongRef cleanedSize) {
        if (!fragment.activity.isFinishing()) {
            DonePageUtils.DoneParam param = new DonePageUtils.DoneParam();
            String string = fragment.getString(R.string.app_manager_toolbar_title);
            param.withTitle(string);
            String string2 = fragment.getString(R.string.app_manager_apk_clean_result_has_clean_junk);
            param.withDescription(string2);
            param.timestamp = cleanedSize.element;
            DonePageUtils.INSTANCE.startPreActivity(fragment.activity, param, StringDecoder.decode(new byte[]{}, new byte[]{}));
            fragment.activity.finish();
        }
    }

    /**
     * Starts the install chain. installPending makes each later onResume call installNextSelected
     * again, until no item is selected.
     */
    public static final void onInstallButtonClick(ApkManagerFragment fragment, View view) {
        fragment.installPending = true;
        fragment.installNextSelected();
        BackgroundRunner.reportEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        JunkScanner2 scanner2 = this.scanner;
        // Marking the scanner stopped and clearing its main handler drops scan results still
        // queued, so no callback reaches views of a destroyed fragment.
        scanner2.stopped = true;
        scanner2.mainHandler.removeCallbacksAndMessages(null);
        // The listener is taken and the field nulled before use, so the stop request is sent at
        // most once per active listener.
        CleanCallback.Stub callback = scanner2.activeListener;
        scanner2.activeListener = null;
        if (callback != null) {
            // Stop the running scan in the clean service, binding to it first if needed
            RegisterCallbackAction2 operation = new RegisterCallbackAction2(callback);
            RemoteCleaner service = CacheTarget.service;
            if (service != null) {
                operation.transform(service);
            } else {
                CallbackAction pending = new CallbackAction(operation);
                Intent intent = new Intent(AppContext.context, CleanService.class);
                AppContext.context.bindService(intent, new BinderConnection(pending), Context.BIND_AUTO_CREATE);
            }
        }
        // Every item in every group on the adapter's list is flagged stopped. Each group's list is
        // copied before iterating, so changes to it during the loop don't affect the walk.
        for (BaseItem<?> item : this.adapter.getItems()) {
            if (item instanceof ApkGroup) {
                ApkGroup group = (ApkGroup) item;
                List<ApkItem> list = group.items;
                Iterator<ApkItem> iterator = new ArrayList<>(list).iterator();
                while (iterator.hasNext()) {
                    iterator.next().stopped = true;
                }
            }
        }
    }

    /**
     * Collects selected ApkItem rows from the adapter's list, and while an install chain is active
     * starts the first one, remembering it as pendingItem. With the chain off or nothing selected
     * it ends the chain. Rows not on the adapter's list are not considered.
     */
    public final void installNextSelected() {
        List<BaseItem<?>> items = this.adapter.getItems();
        ArrayList<BaseItem<?>> selectedItems = new ArrayList<>();
        for (BaseItem<?> item : items) {
            if (item instanceof ApkItem && ((ApkItem) item).selected) {
                selectedItems.add(item);
            }
        }
        if (installPending && !selectedItems.isEmpty()) {
            ApkItem apkItem = (ApkItem) selectedItems.get(0);
            pendingItem = apkItem;
            installApk(apkItem.path);
        } else {
            installPending = false;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The item just offered for install is deselected, whether or not the user installed it,
        // so the chain doesn't offer it again.
        if (this.installPending) {
            ApkItem apkItem = this.pendingItem;
            if (apkItem != null) {
                apkItem.selected = false;
            }
            this.adapter.notifyDataSetChanged();
        }
        // Install state is re-checked for every item, since the user may have installed or removed
        // packages while away. Items that changed are collected first and moved after the loop, so
        // the groups' lists aren't changed while they are being iterated.
        ArrayList<ApkItem> uninstalledItems = new ArrayList<>();
        ArrayList<ApkItem> installedItems = new ArrayList<>();
        for (BaseItem<?> next : this.adapter.getItems()) {
            if (!(next instanceof ApkGroup)) {
                continue;
            }
            for (ApkItem item : ((ApkGroup) next).items) {
                // Items with no package name are skipped and never move between groups.
                if (TextUtils.isEmpty(item.packageName)) {
                    continue;
                }
                String packageName = item.packageName;
                boolean checkPkgInstalled;
                if (packageName != null) {
                    try {
                        // getApplicationInfo throws for a package that isn't installed, which is
                        // what sets the flag to false.
                        AppContext.context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA);
                        checkPkgInstalled = true;
                    } catch (Exception e) {
                        checkPkgInstalled = false;
                    }
                } else {
                    checkPkgInstalled = false;
                }
                // An item in installedGroup whose package is gone moves to notInstalledGroup, and
                // an item in notInstalledGroup that is now installed moves the other way.
                if (next == this.installedGroup && !checkPkgInstalled) {
                    uninstalledItems.add(item);
                    continue;
                }
                if (next == this.notInstalledGroup && checkPkgInstalled) {
                    installedItems.add(item);
                }
            }
        }
        // Group visibility and the adapter are refreshed after each move, so a group that empties
        // is dropped and one that gains its first item is added.
        for (ApkItem item : uninstalledItems) {
            this.installedGroup.removeItem(item);
            this.notInstalledGroup.addItem(item);
            updateGroupVisibility();
            this.adapter.setItems(this.groups, false);
        }
        for (ApkItem item : installedItems) {
            this.notInstalledGroup.removeItem(item);
            this.installedGroup.addItem(item);
            updateGroupVisibility();
            this.adapter.setItems(this.groups, false);
        }
        updateButtons();
        // Continues the install chain if one is running. This must come after the pending item was
        // deselected above, or the same file would be picked again.
        installNextSelected();
    }

    @Override
    public void invoke() {
        updateButtons();
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public void onRequestPermissionsResult(int i, String[] strArr, int[] iArr) {
        // Cleans only when the grant for the expected permission is in the result. A denial leaves
        // the selection untouched.
        for (int index = 0; index < strArr.length; index++) {
            if (StringDecoder.decode(new byte[]{}, new byte[]{}).equals(strArr[index]) && iArr[index] == PackageManager.PERMISSION_GRANTED) {
                cleanSelected();
                break;
            }
        }
    }

    /**
     * Files are deleted for selected ApkItem rows on the adapter's list, and their sizes are
     * summed into a LongRef. The LongRef lets the delayed result callback read the final total.
     */
    public final void cleanSelected() {
        LongRef fVar = new LongRef();
        List<ApkGroup> list = new ArrayList<>();
        for (BaseItem<?> basicItem : this.adapter.getItems()) {
            if (basicItem instanceof ApkGroup) {
                list.add((ApkGroup) basicItem);
                continue;
            }
            if (basicItem instanceof ApkItem) {
                ApkItem apkItem = (ApkItem) basicItem;
                if (apkItem.selected) {
                    deleteFile(apkItem.path);
                    fVar.element += apkItem.size;
                }
            }
        }
        // Groups with no items are removed from the adapter. Other groups drop their selected
        // items from both the group and the adapter. Selected items are copied to a separate list
        // before removal, so the group's list isn't changed while it is being iterated.
        for (ApkGroup dVar : list) {
            if (dVar.getSubItemCount() == 0) {
                int indexOf = this.adapter.indexOf(dVar);
                if (indexOf != -1) {
                    this.adapter.removeAt(indexOf);
                    updateGroupVisibility();
                }
                continue;
            }
            List<ApkItem> selectedItems = new ArrayList<>();
            for (ApkItem item : dVar.items) {
                if (item.selected) {
                    selectedItems.add(item);
                }
            }
            for (ApkItem item : selectedItems) {
                dVar.removeItem(item);
                int itemIndex = this.adapter.indexOf(item);
                if (itemIndex != -1) {
                    this.adapter.removeAt(itemIndex);
                    updateGroupVisibility();
                }
            }
        }
        // Both groups are deselected after the clean, so leftover items start unselected.
        this.installedGroup.selected = false;
        this.notInstalledGroup.selected = false;
        this.adapter.setItems(this.groups, true);
        // The row animation starts after 500 ms and the result page opens at 1000 ms, so the page
        // appears while the rows are still sliding.
        this.handler.postDelayed(() -> animateItemsOut(this), 500L);
        this.handler.postDelayed(() -> showCleanResult(this, fVar), 1000L);
        // Store the size cleaned this time and add it to the running total
        long cleanedSize = fVar.element;
        ConfigFactory store = ConfigFactory.Companion.get(CleanStats.PREFS_FILE);
        // If the stored total was 10 MB and 4 MB is cleaned now, the last-cleaned value becomes 4
        // MB and the total becomes 14 MB. A missing total counts as 0.
        store.putLong(CleanStats.KEY_LAST_CLEANED, cleanedSize);
        String totalKey = CleanStats.KEY_TOTAL_CLEANED;
        store.putLong(totalKey, store.getLong(totalKey, 0L) + cleanedSize);
    }

    public final void deleteFile(String str) {
        String message = StringDecoder.decode(new byte[]{}, new byte[]{}) + str;
        // The file is deleted through FileDeleter; the built message string is not passed
        // anywhere.
        FileDeleter.INSTANCE.delete(new File(str));
    }

    /**
     * A group is on the list exactly when it has sub-items. A newly non-empty group is appended at
     * the end, so if notInstalledGroup is already listed and installedGroup gains its first item,
     * the order becomes [notInstalled, installed]. setFirst is then true only for whichever group
     * sits at index 0.
     */
    public final void updateGroupVisibility() {
        if (this.installedGroup.getSubItems().isEmpty() && groups.contains(this.installedGroup)) {
            groups.remove(this.installedGroup);
        } else {
            if (!this.installedGroup.getSubItems().isEmpty()) {
                if (!this.groups.contains(this.installedGroup)) {
                    this.groups.add(this.installedGroup);
                }
            }
        }
        if (this.notInstalledGroup.getSubItems().isEmpty() && groups.contains(this.notInstalledGroup)) {
            groups.remove(this.notInstalledGroup);
        } else {
            if (!this.notInstalledGroup.getSubItems().isEmpty()) {
                if (!this.groups.contains(this.notInstalledGroup)) {
                    this.groups.add(this.notInstalledGroup);
                }
            }
        }
        this.installedGroup.setFirst(this.groups.indexOf(this.installedGroup) == 0);
        this.notInstalledGroup.setFirst(this.groups.indexOf(this.notInstalledGroup) == 0);
        // The empty view is chosen from the adapter's items rather than the groups list, so it
        // reflects what the adapter currently holds.
        if (this.adapter.getItems().isEmpty()) {
            this.buttonContainer.setVisibility(View.GONE);
            this.emptyViewGroup.setVisibility(View.VISIBLE);
        } else {
            this.buttonContainer.setVisibility(View.VISIBLE);
            this.emptyViewGroup.setVisibility(View.GONE);
        }
    }

    public static final void onCleanButtonClick(ApkManagerFragment fragment, View view) {
        // 清理
        String permission = StringDecoder.decode(new byte[]{}, new byte[]{});
        // A result other than 0 (not granted) leads to a runtime request only on API 23 and up.
        // Below that, or once granted, the clean runs at once.
        if (PermissionChecker3.checkSelfPermission(fragment.activity, permission) != 0 && Build.VERSION.SDK_INT >= 23) {
            fragment.requestPermissions(new String[]{permission}, PERMISSION_REQUEST_CODE);
        } else {
            fragment.cleanSelected();
        }
        BackgroundRunner.reportEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Opens an info dialog for a tapped APK row. Group rows, and files the package manager can't
     * parse, do nothing. It always returns false.
     */
    public static final boolean onItemClick(ApkManagerFragment fragment, View view, int position) {
        BaseItem<?> item = fragment.adapter.getItem(position);
        if (item instanceof ApkItem) {
            ApkItem apkItem = (ApkItem) item;
            PackageInfo packageArchiveInfo = fragment.activity.getPackageManager().getPackageArchiveInfo(apkItem.path, PackageManager.GET_ACTIVITIES);
            if (packageArchiveInfo != null) {
                View inflate = LayoutInflater.from(fragment.activity).inflate(R.layout.app_manager_apk_info_dialog, null);
                View findViewById = inflate.findViewById(R.id.icon_image_view);
                AppCompatImageView appCompatImageView = (AppCompatImageView) findViewById;
                TextView titleLabel = (TextView) inflate.findViewById(R.id.title_label);
                TextView bodyLabel = (TextView) inflate.findViewById(R.id.body_label);
                TextView pathLabel = (TextView) inflate.findViewById(R.id.path_label);
                ApplicationInfo applicationInfo = packageArchiveInfo.applicationInfo;
                // Icon and label come from the archive's own ApplicationInfo, not from an
                // installed package.
                appCompatImageView.setImageDrawable(applicationInfo.loadIcon(fragment.activity.getPackageManager()));
                titleLabel.setText(packageArchiveInfo.applicationInfo.loadLabel(fragment.activity.getPackageManager()));
                String pattern = StringDecoder.decode(new byte[]{}, new byte[]{});
                SimpleDateFormat dateFormat = new SimpleDateFormat(pattern);
                // The date shown is the item's timestamp in the decoded pattern. The size is
                // formatted by SizeFormatter, and all three values fill the detail string.
                long timestamp = apkItem.timestamp;
                String format = dateFormat.format(new Date(timestamp));
                Object[] args = new Object[3];
                args[0] = packageArchiveInfo.versionName;
                args[1] = format;
                args[2] = SizeFormatter.INSTANCE.formatSize(apkItem.size, true);
                bodyLabel.setText(fragment.activity.getString(R.string.app_manager_apk_info_detail, args));
                String shownPath = apkItem.path;
                // Show the path relative to external storage
                String prefix = Environment.getExternalStorageDirectory().getPath()
                        + StringDecoder.decode(new byte[]{}, new byte[]{});
                if (shownPath.startsWith(prefix)) {
                    shownPath = shownPath.substring(prefix.length());
                }
                pathLabel.setText(shownPath);
                inflate.findViewById(R.id.install_label).setOnClickListener(v -> onInstallClick(fragment, apkItem, v));
                inflate.findViewById(R.id.clean_label).setOnClickListener(v -> onCleanClick(fragment, apkItem, v));
                fragment.activity.showDialog(new AlertDialog.Builder(fragment.activity).setView(inflate).setCancelable(true).create());
            }
        }
        return false;
    }

    /**
     * Totals the sizes of selected items across all groups on the adapter's list. Both buttons are
     * enabled and green only when that total is above zero. For example, selected files of 3 MB
     * and 2 MB give 5 MB, shown in the clean button's label. With nothing selected, both buttons
     * turn grey and can't be clicked.
     */
    public final void updateButtons() {
        long j = 0L;
        for (BaseItem<?> basicItem : this.adapter.getItems()) {
            if (basicItem instanceof ApkGroup) {
                long groupSize = 0L;
                for (ApkItem eVar : ((ApkGroup) basicItem).items) {
                    if (eVar.selected) {
                        groupSize += eVar.size;
                    }
                }
                j += groupSize;
            }
        }
        if (j > 0L) {
            this.installButton.setClickable(true);
            this.installButton.setTextColor(PermissionChecker3.getColor(this.activity, R.color.primary_green));
            this.installButton.setBackgroundResource(R.drawable.primary_border_button_green);
            this.cleanButton.setClickable(true);
            this.cleanButton.setTextColor(Color.WHITE);
            this.cleanButton.setBackgroundResource(R.drawable.primary_button_green);
            this.cleanButton.setText(this.activity.getString(R.string.app_manager_clean_size_title_with_size, SizeFormatter.INSTANCE.formatSize(j, true)));
        } else {
            this.installButton.setClickable(false);
            this.installButton.setTextColor(PermissionChecker3.getColor(this.activity, R.color.app_manager_button_negative_text_color));
            this.installButton.setBackgroundResource(R.drawable.primary_border_button_gray);
            this.cleanButton.setClickable(false);
            this.cleanButton.setText(this.activity.getString(R.string.app_manager_clean_size_title_no_size));
            this.cleanButton.setTextColor(PermissionChecker3.getColor(this.activity, R.color.app_manager_button_negative_text_color));
            this.cleanButton.setBackgroundResource(R.drawable.app_manager_button_negative);
        }
    }

    /**
     * From API 26 up, if this app may not request package installs, it opens a screen for this
     * app's package URI and returns without installing. A later onResume may retry through
     * installNextSelected.
     */
    public final void installApk(String path) {
        if (Build.VERSION.SDK_INT >= 26) {
            if (!activity.getPackageManager().canRequestPackageInstalls()) {
                // Ask the user to allow installs from this app first
                try {
                    Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    String uriPrefix = StringDecoder.decode(new byte[]{}, new byte[]{});
                    intent.setData(Uri.parse(uriPrefix + activity.getPackageName()));
                    activity.startActivity(intent);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                return;
            }
        }
        try {
            Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
            File file = new File(path);
            Uri uri;
            // From API 24 up, the file is exposed through AppFileProvider as a content URI. Older
            // releases pass a file URI directly.
            if (Build.VERSION.SDK_INT >= 24) {
                uri = AppFileProvider.getUri(file);
            } else {
                uri = Uri.fromFile(file);
            }
            intent.setDataAndType(uri, StringDecoder.decode(new byte[]{}, new byte[]{}));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Grants the receiving activity read access to the content URI; without it the
            // installer can't open the file.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            activity.startActivity(intent);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (BaseDialogActivity) context;
    }
}
