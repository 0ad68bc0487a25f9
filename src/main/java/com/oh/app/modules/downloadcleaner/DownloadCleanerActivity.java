/*
 * Scans a fixed set of storage folders for downloaded files and shows them on five swipeable
 * pages, each grouped by file age, so the user can select and delete files. If access is missing,
 * the scan waits for the permission flow; otherwise loadFiles scans on a background pool, wraps
 * each result in a FileItem, and then builds the pages on the UI thread. Every FileItem shares one
 * callback, which refreshes the affected lists and the delete button's size label. Deleting opens
 * a confirmation dialog, then a done page, and the activity rescans when that page returns a
 * result.
 */
package com.oh.app.modules.downloadcleaner;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.oh.app.R;
import com.oh.app.modules.donepage.DonePageUtils;
import com.oh.app.view.BottomButtonLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import nc.renaelcrepus.tna.cleaner.AlertController;
import nc.renaelcrepus.tna.cleaner.BackgroundExecutor;
import nc.renaelcrepus.tna.cleaner.BackgroundRunner;
import nc.renaelcrepus.tna.cleaner.BaseDialogActivity;
import nc.renaelcrepus.tna.cleaner.BitmapUtils;
import nc.renaelcrepus.tna.cleaner.ConfigReader2;
import nc.renaelcrepus.tna.cleaner.DialogFactory;
import nc.renaelcrepus.tna.cleaner.FileListProvider;
import nc.renaelcrepus.tna.cleaner.ItemAdapter;
import nc.renaelcrepus.tna.cleaner.MediaItem;
import nc.renaelcrepus.tna.cleaner.MediaScanner;
import nc.renaelcrepus.tna.cleaner.PageListAdapter;
import nc.renaelcrepus.tna.cleaner.PermissionChecker3;
import nc.renaelcrepus.tna.cleaner.PermissionRequester;
import nc.renaelcrepus.tna.cleaner.PhotoGroup;
import nc.renaelcrepus.tna.cleaner.Preconditions;
import nc.renaelcrepus.tna.cleaner.SettingsLauncher;
import nc.renaelcrepus.tna.cleaner.SizeFormatter;
import nc.renaelcrepus.tna.cleaner.StatusBarHelper;
import nc.renaelcrepus.tna.cleaner.StringDecoder;
import nc.renaelcrepus.tna.cleaner.StringUtils;
import nc.renaelcrepus.tna.cleaner.StringUtils2;
import nc.renaelcrepus.tna.cleaner.UnitValue;
import nc.renaelcrepus.tna.cleaner.ValueProvider;

/**
 * Holds the scanned items and the page views; the RecyclerView fields are written by showFileLists
 * and read by the selection callback.
 */
public final class DownloadCleanerActivity extends BaseDialogActivity {
    /**
     * Type-specific pages, one per type filter; each stays null when its filtered list is empty,
     * because createFileListView returns null then.
     */
    public RecyclerView typeTwoView;
    public RecyclerView typeFourView;
    /**
     * Page listing every scanned item; null when nothing was found.
     */
    public RecyclerView allFilesView;
    public RecyclerView typeFiveSixView;
    public RecyclerView typeOneView;
    /**
     * Pager pages in tab order; createFileListView appends one view per call, so the list must be
     * cleared before the pages are rebuilt.
     */
    public final ArrayList<View> pageViews = new ArrayList<>();
    /**
     * Replaced as a whole by each scan rather than edited in place; selection state lives on each
     * FileItem.
     */
    public List<FileItem> fileItems = new ArrayList<>();

    /**
     * Adds exactly one page per call: an empty-state layout, returning null, when the list is
     * empty, or otherwise a RecyclerView of four expanded age groups. Each item goes into the
     * first group whose age limit it meets.
     */
    public static final RecyclerView createFileListView(DownloadCleanerActivity downloadCleanerActivity, ViewPager viewPager, ValueProvider<UnitValue> callback, List<FileItem> list) {
        if (list.isEmpty()) {
            View inflate = downloadCleanerActivity.getLayoutInflater().inflate(R.layout.layout_download_cleaner_empty, viewPager, false);
            downloadCleanerActivity.pageViews.add(inflate);
            return null;
        }
        ArrayList arrayList = new ArrayList();
        String weekTitle = downloadCleanerActivity.getString(R.string.wx_clean_detail_within_a_week);
        Preconditions.checkNotNull(weekTitle, StringDecoder.decode(new byte[]{}, new byte[]{}));
        PhotoGroup weekGroup = new PhotoGroup<>(weekTitle, callback);
        weekGroup.expanded = true;
        String monthTitle = downloadCleanerActivity.getString(R.string.wx_clean_detail_within_a_month);
        Preconditions.checkNotNull(monthTitle, StringDecoder.decode(new byte[]{}, new byte[]{}));
        PhotoGroup monthGroup = new PhotoGroup<>(monthTitle, callback);
        monthGroup.expanded = true;
        String halfYearTitle = downloadCleanerActivity.getString(R.string.wx_clean_detail_within_half_a_year);
        Preconditions.checkNotNull(halfYearTitle, StringDecoder.decode(new byte[]{}, new byte[]{}));
        PhotoGroup halfYearGroup = new PhotoGroup<>(halfYearTitle, callback);
        halfYearGroup.expanded = true;
        String olderTitle = downloadCleanerActivity.getString(R.string.wx_clean_detail_half_a_year_ago);
        Preconditions.checkNotNull(olderTitle, StringDecoder.decode(new byte[]{}, new byte[]{}));
        PhotoGroup olderGroup = new PhotoGroup<>(olderTitle, callback);
        olderGroup.expanded = true;
        // The group order here is the display order: newest first, oldest last.
        arrayList.add(weekGroup);
        arrayList.add(monthGroup);
        arrayList.add(halfYearGroup);
        arrayList.add(olderGroup);
        // Group by age in seconds: up to a week, a month (30 days), half a year (182 days), older
        for (FileItem fileItem : list) {
            // Example: a file changed 10 days ago gives 864000 seconds, which is above 604800 but
            // at most 2592000, so it lands in the month group. A modification time in the future
            // gives a negative age and lands in the week group.
            long ageSeconds = (System.currentTimeMillis() - fileItem.item.lastModified) / 1000;
            if (ageSeconds <= 604800) {
                weekGroup.add(fileItem);
            } else if (ageSeconds <= 2592000) {
                monthGroup.add(fileItem);
            } else if (ageSeconds <= 15724800) {
                halfYearGroup.add(fileItem);
            } else {
                olderGroup.add(fileItem);
            }
        }
        // The RecyclerView is created in code with a vertical layout manager (orientation 1), and
        // refresh runs before the adapter is attached.
        RecyclerView recyclerView = new RecyclerView(downloadCleanerActivity, null);
        ItemAdapter adapter = new ItemAdapter<>(arrayList, null);
        adapter.refresh();
        recyclerView.setLayoutManager(new LinearLayoutManager(downloadCleanerActivity, 1, false));
        recyclerView.setAdapter(adapter);
        downloadCleanerActivity.pageViews.add(recyclerView);
        return recyclerView;
    }

    /**
     * Collects the currently selected items once, when the dialog opens. The OK handler deletes
     * that snapshot, not the selection as it stands when OK is pressed.
     */
    public static final void showDeleteConfirmDialog(DownloadCleanerActivity activity, View view) {
        Preconditions.checkParameterIsNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        List arrayList = new ArrayList();
        for (Object item : activity.fileItems) {
            if (((FileItem) item).selected) {
                arrayList.add(item);
            }
        }
        List list = arrayList;
        View inflate = LayoutInflater.from(activity).inflate(R.layout.dialog_download_cleaner_delete, null);
        TextView textView = (TextView) inflate.findViewById(R.id.title_label);
        SpannableString spannableString = new SpannableString(activity.getString(R.string.download_cleaner_delete_file, Integer.valueOf(list.size())));
        // The span starts at character index 2 and covers as many characters as the count has
        // digits; for example, 12 selected items give the range 2 to 4.
        ConfigReader2.applySpan(spannableString, 2, String.valueOf(list.size()).length() + 2);
        textView.setText(spannableString);
        inflate.findViewById(R.id.ok_button).setOnClickListener(clicked -> deleteSelectedFiles(list, activity, clicked));
        inflate.findViewById(R.id.cancel_button).setOnClickListener(clicked -> onDeleteCancelClicked(activity, clicked));
        Preconditions.checkNotNull(inflate, StringDecoder.decode(new byte[]{}, new byte[]{}));
        activity.showContentDialog(inflate);
        BackgroundRunner.reportEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Deletes each listed path that still exists, closes the dialog, and opens the done page.
     */
    public static final void deleteSelectedFiles(List list, DownloadCleanerActivity activity, View view) {
        Preconditions.checkParameterIsNotNull(list, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterIsNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Iterator it = list.iterator();
        long totalSize = 0;
        while (it.hasNext()) {
            FileItem fileItem = (FileItem) it.next();
            // The size is added before the existence check, so the total counts every listed item
            // even if its file is already gone or delete returns false.
            totalSize += fileItem.item.size;
            File file = new File(fileItem.item.path);
            if (file.exists()) {
                file.delete();
            }
        }
        // The dialog is dismissed before the done page starts, so the dialog is not left on screen
        // under the new page.
        activity.dismissDialog();
        DonePageUtils.DoneParam doneParam = new DonePageUtils.DoneParam();
        String string = activity.getString(R.string.download_cleaner_title);
        Preconditions.checkNotNull(string, StringDecoder.decode(new byte[]{}, new byte[]{}));
        doneParam.withTitle(string);
        // The freed byte total travels to the done page in the timestamp field of the parameters.
        doneParam.timestamp = totalSize;
        String cleaned = activity.getString(R.string.download_cleaner_cleaned);
        doneParam.withDescription(cleaned);
        // Request code 0; when the done page returns, onActivityResult rebuilds the pages with a
        // fresh scan.
        DonePageUtils.INSTANCE.startPreActivityForResult(activity, doneParam, StringDecoder.decode(new byte[]{}, new byte[]{}), true, 0);
        BackgroundRunner.reportEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Sums the sizes of the selected items and shows that total on the button. The button is
     * marked positive only when the sum is above zero; for example, selected items of 300 and 700
     * bytes give 1000, which is passed to formatSize.
     */
    public static final void updateDeleteButton(DownloadCleanerActivity activity) {
        List<FileItem> list = activity.fileItems;
        long selectedSize = 0;
        for (FileItem fileItem : list) {
            if (fileItem.selected) {
                selectedSize += fileItem.item.size;
            }
        }
        BottomButtonLayout bottomButtonLayout = (BottomButtonLayout) activity.findViewById(R.id.delete_button_layout);
        bottomButtonLayout.setPositive(selectedSize > 0);
        bottomButtonLayout.getFlashButton().setText(activity.getString(R.string.download_cleaner_clean, SizeFormatter.INSTANCE.formatSize(selectedSize, true)));
    }

    /**
     * Must run on the UI thread after fileItems is set. It builds the five pages from one shared
     * FileListProvider, attaches them to the pager, and then labels the tabs.
     */
    public static final void showFileLists(DownloadCleanerActivity activity) {
        Preconditions.checkParameterIsNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ViewPager viewPager = (ViewPager) activity.findViewById(R.id.view_pager);
        FileListProvider provider = new FileListProvider(activity);
        // Page order, and so tab order: all items, type 1, type 2, types 5 and 6 together, type 4.
        // Items of any other type, such as 3, appear only on the first page.
        activity.allFilesView = createFileListView(activity, viewPager, provider, activity.fileItems);
        List list = activity.fileItems;
        ArrayList arrayList = new ArrayList();
        Iterator it = list.iterator();
        while (true) {
            // Reset on every pass, so an earlier match does not carry over to the next item.
            boolean isTypeOne = false;
            if (!it.hasNext()) {
                break;
            }
            Object next = it.next();
            if (((FileItem) next).item.type == 1) {
                isTypeOne = true;
            }
            if (isTypeOne) {
                arrayList.add(next);
            }
        }
        activity.typeOneView = createFileListView(activity, viewPager, provider, arrayList);
        List list2 = activity.fileItems;
        ArrayList arrayList2 = new ArrayList();
        Iterator it2 = list2.iterator();
        while (it2.hasNext()) {
            Object next2 = it2.next();
            if (((FileItem) next2).item.type == 2) {
                arrayList2.add(next2);
            }
        }
        activity.typeTwoView = createFileListView(activity, viewPager, provider, arrayList2);
        List list3 = activity.fileItems;
        ArrayList arrayList3 = new ArrayList();
        Iterator it3 = list3.iterator();
        while (it3.hasNext()) {
            Object next3 = it3.next();
            int type = ((FileItem) next3).item.type;
            // Types 5 and 6 share a single page.
            if (type == 6 || type == 5) {
                arrayList3.add(next3);
            }
        }
        activity.typeFiveSixView = createFileListView(activity, viewPager, provider, arrayList3);
        List list4 = activity.fileItems;
        ArrayList arrayList4 = new ArrayList();
        Iterator it4 = list4.iterator();
        while (it4.hasNext()) {
            Object next4 = it4.next();
            if (((FileItem) next4).item.type == 4) {
                arrayList4.add(next4);
            }
        }
        activity.typeFourView = createFileListView(activity, viewPager, provider, arrayList4);
        // The adapter is built only after all five pages have been appended, so the pager sees the
        // complete list.
        viewPager.setAdapter(new PageListAdapter(activity.pageViews));
        TabLayout tabLayout = (TabLayout) activity.findViewById(R.id.tab_layout);
        // Unselected tabs use the 72 percent transparent white, and the selected tab uses solid
        // white.
        tabLayout.setTabTextColors(PermissionChecker3.getColor(tabLayout.getContext(), R.color.white_72_transparent), PermissionChecker3.getColor(tabLayout.getContext(), R.color.white_color));
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setSelectedTabIndicatorColor(PermissionChecker3.getColor(tabLayout.getContext(), R.color.white_color));
        int tabCount = tabLayout.getTabCount();
        // setupWithViewPager creates one tab per page. Tabs 0 to 4 get a decoded label in page
        // order, and any null tab is skipped.
        for (int tabIndex = 0; tabIndex < tabCount; tabIndex++) {
            TabLayout.Tab tab = tabLayout.getTabAt(tabIndex);
            if (tab != null) {
                CharSequence charSequence;
                if (tabIndex != 0) {
                    if (tabIndex != 1) {
                        if (tabIndex != 2) {
                            if (tabIndex != 3) {
                                if (tabIndex != 4) {
                                    // Any tab beyond index 4 keeps the label the pager gave it.
                                    continue;
                                }
                                charSequence = StringDecoder.decode(new byte[]{}, new byte[]{});
                            } else {
                                charSequence = StringDecoder.decode(new byte[]{}, new byte[]{});
                            }
                        } else {
                            charSequence = StringDecoder.decode(new byte[]{}, new byte[]{});
                        }
                    } else {
                        charSequence = StringDecoder.decode(new byte[]{}, new byte[]{});
                    }
                } else {
                    charSequence = StringDecoder.decode(new byte[]{}, new byte[]{});
                }
                tab.setText(charSequence);
            }
        }
    }

    @Override
    @SuppressLint("InflateParams")
    public void onCreate(Bundle bundle) {
        // Sets the layout, makes the status bar transparent, and then either starts the permission
        // flow or starts loading directly.
        super.onCreate(bundle);
        setContentView(R.layout.activity_downloadcleaner);
        StatusBarHelper statusBarHelper = StatusBarHelper.Companion.from(this);
        statusBarHelper.makeStatusBarTransparent();
        statusBarHelper.addDimOverlay();
        ((ViewGroup) findViewById(R.id.root_view)).setPadding(0, StatusBarHelper.statusBarHeight, 0, 0);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        ((BottomButtonLayout) findViewById(R.id.delete_button_layout)).getFlashButton()
                .setOnClickListener(view -> showDeleteConfirmDialog(this, view));
        // A non-empty array from getAccessibleRoots is passed as the request list with request
        // code 0, and the answer arrives in onRequestPermissionsResult. An empty array means
        // loading starts at once.
        String[] accessibleRoots = MediaScanner.INSTANCE.getAccessibleRoots(this);
        if (!(accessibleRoots.length == 0)) {
            PermissionRequester.requestPermissions(this, accessibleRoots, 0);
        } else {
            loadFiles();
        }
    }

    /**
     * Starts an asynchronous scan and returns at once; the pages appear later through
     * showFileLists on the UI thread.
     */
    public final void loadFiles() {
        BackgroundExecutor backgroundExecutor = BackgroundExecutor.INSTANCE;
        ThreadPoolExecutor executor = BackgroundExecutor.executor;
        // Refreshes the lists showing the changed item and the delete button
        final class SelectionChangedCallback extends Lambda<UnitValue> implements Function1<FileItem, UnitValue> {
            @Override
            public UnitValue invoke(FileItem fileItem) {
                Preconditions.checkParameterIsNotNull(fileItem, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // The same FileItem object sits in both the all-items list and its type list, so
                // both adapters are refreshed to show its new state.
                RecyclerView allView = DownloadCleanerActivity.this.allFilesView;
                if (allView != null) {
                    RecyclerView.Adapter<?> adapter = allView.getAdapter();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
                // A type with no page of its own, such as 3, refreshes only the all-items list.
                int type = fileItem.item.type;
                RecyclerView typeView = null;
                if (type == 1) {
                    typeView = DownloadCleanerActivity.this.typeOneView;
                } else if (type == 2) {
                    typeView = DownloadCleanerActivity.this.typeTwoView;
                } else if (type == 4) {
                    typeView = DownloadCleanerActivity.this.typeFourView;
                } else if (type == 5 || type == 6) {
                    typeView = DownloadCleanerActivity.this.typeFiveSixView;
                }
                if (typeView != null) {
                    RecyclerView.Adapter<?> adapter = typeView.getAdapter();
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
                // Runs after every selection change, so the button's size label always follows the
                // current selection.
                DownloadCleanerActivity.updateDeleteButton(DownloadCleanerActivity.this);
                return UnitValue.INSTANCE;
            }

            SelectionChangedCallback() {
                super(1);
            }
        }
        SelectionChangedCallback callback = new SelectionChangedCallback();
        // Runs on the shared thread pool, so the file system is read off the UI thread.
        executor.execute(() -> {
            MediaScanner mediaScanner = MediaScanner.INSTANCE;
            ArrayList<MediaItem> mediaItems = new ArrayList<>();
            // Each root counts only if it exists and is a directory; a null listing, which
            // File.listFiles returns on an I/O error, skips that root.
            for (String root : MediaScanner.scanRoots) {
                File file = new File(root);
                if (file.exists() && file.isDirectory()) {
                    File[] listFiles = file.listFiles();
                    if (listFiles == null) {
                        continue;
                    }
                    ArrayList<File> visibleFiles = new ArrayList<>();
                    for (File child : listFiles) {
                        String name = child.getName();
                        Preconditions.checkNotNull(name, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        // Drops children whose names start with the decoded prefix; the comparison
                        // flag is false and the last argument is 2.
                        if (!StringUtils.startsWith(name, StringDecoder.decode(new byte[]{}, new byte[]{}), false, 2)) {
                            visibleFiles.add(child);
                        }
                    }
                    // Files directly under a root are scanned themselves, and subfolders are
                    // opened one level only; anything deeper is never reached.
                    for (File child : visibleFiles) {
                        if (child.isDirectory()) {
                            File[] nestedFiles = child.listFiles();
                            if (nestedFiles == null) {
                                continue;
                            }
                            // Only plain files one level down are scanned
                            ArrayList<File> visibleNestedFiles = new ArrayList<>();
                            for (File nested : nestedFiles) {
                                if (nested.isFile()) {
                                    String name = nested.getName();
                                    Preconditions.checkNotNull(name, StringDecoder.decode(new byte[]{}, new byte[]{}));
                                    if (!StringUtils.startsWith(name, StringDecoder.decode(new byte[]{}, new byte[]{}), false, 2)) {
                                        visibleNestedFiles.add(nested);
                                    }
                                }
                            }
                            for (File nested : visibleNestedFiles) {
                                Preconditions.checkNotNull(nested, StringDecoder.decode(new byte[]{}, new byte[]{}));
                                MediaScanner.INSTANCE.scanFile(nested, mediaItems);
                            }
                            // Skips the direct scanFile call below, which is meant only for
                            // non-directory children.
                            continue;
                        }
                        Preconditions.checkNotNull(child, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        MediaScanner.INSTANCE.scanFile(child, mediaItems);
                    }
                }
            }
            // Each MediaItem gets a FileItem wrapper that shares the single callback, so any
            // selection change reaches the same refresh logic.
            ArrayList<FileItem> items = new ArrayList<>(ConfigReader2.limit(mediaItems, 10));
            for (MediaItem mediaItem : mediaItems) {
                items.add(new FileItem(mediaItem, callback));
            }
            // The field is replaced from the worker thread, and the UI is then told to rebuild
            // through runOnUiThread.
            fileItems = items;
            // Views can only be changed on the UI thread, so the page building is posted there.
            runOnUiThread(() -> showFileLists(this));
        });
    }

    /**
     * Wraps the given view in a cancelable dialog, shows it through the base class's showDialog,
     * and then sets the window layout to the screen width.
     */
    public final void showContentDialog(View view) {
        DialogFactory.DialogBuilder builder = new DialogFactory.DialogBuilder(this, R.style.custom_dialog);
        AlertController.AlertParams params = builder.params;
        params.mView = view;
        params.mViewLayoutResId = 0;
        params.mViewSpacingSpecified = false;
        params.mCancelable = true;
        Dialog dialog = builder.create();
        Preconditions.checkNotNull(dialog, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The dialog is shown before getWindow is read, and getWindow may return null, which is
        // checked below.
        showDialog(dialog);
        Window window = dialog.getWindow();
        if (window != null) {
            StringUtils2.setWindowLayout(48, BitmapUtils.getScreenWidth(), window, -2);
        }
    }

    /**
     * OK handler for the permission dialog. If the array is now empty, loading starts. If
     * shouldShowRationale is false for the first entry, the settings screen opens instead.
     * Otherwise the permissions are requested again.
     */
    public static final void onPermissionRetryClicked(DownloadCleanerActivity activity, String[] strArr, View view) {
        Preconditions.checkParameterIsNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterIsNotNull(strArr, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (!(MediaScanner.INSTANCE.getAccessibleRoots(activity).length == 0)) {
            // Only the first entry is checked, even when the array holds more than one.
            if (!PermissionRequester.shouldShowRationale(activity, strArr[0])) {
                SettingsLauncher.open(activity);
                activity.dismissDialog();
                return;
            }
            PermissionRequester.requestPermissions(activity, strArr, 0);
        } else {
            activity.loadFiles();
        }
        // Every path dismisses the dialog; the settings path does it before returning early.
        activity.dismissDialog();
    }

    /**
     * Closes the delete dialog and leaves the selection as it was.
     */
    public static final void onDeleteCancelClicked(DownloadCleanerActivity activity, View view) {
        Preconditions.checkParameterIsNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        activity.dismissDialog();
    }

    /**
     * Declining the permission closes both the dialog and the activity, because there is nothing
     * to show without it.
     */
    public static final void onPermissionCancelClicked(DownloadCleanerActivity activity, View view) {
        Preconditions.checkParameterIsNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        activity.dismissDialog();
        activity.finish();
    }

    /**
     * Reached when the done page started by deleteSelectedFiles returns, so the scan reflects the
     * deleted files.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Clearing is required, because createFileListView appends; without it, the old pages
        // would stay ahead of the new ones in the pager.
        this.pageViews.clear();
        loadFiles();
        BackgroundRunner.reportEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Home finishes the activity, and the item is still passed on to the superclass handler.
        if (StringUtils2.getItemId(new byte[]{}, new byte[]{}, menuItem) == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    @SuppressLint("InflateParams")
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Preconditions.checkParameterIsNotNull(permissions, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterIsNotNull(grantResults, StringDecoder.decode(new byte[]{}, new byte[]{}));
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The grant results are not read; instead the access check is repeated, and its answer
        // decides the next step.
        final String[] accessibleRoots = MediaScanner.INSTANCE.getAccessibleRoots(this);
        // Access is still incomplete, so a dialog offers Retry, which goes to
        // onPermissionRetryClicked, or Cancel, which closes the activity.
        if (!(accessibleRoots.length == 0)) {
            View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_download_cleaner_request_permission, null);
            inflate.findViewById(R.id.ok_button).setOnClickListener(view -> onPermissionRetryClicked(this, accessibleRoots, view));
            inflate.findViewById(R.id.cancel_button).setOnClickListener(view -> onPermissionCancelClicked(this, view));
            Preconditions.checkNotNull(inflate, StringDecoder.decode(new byte[]{}, new byte[]{}));
            showContentDialog(inflate);
            return;
        }
        // Everything needed is available, so the scan starts.
        loadFiles();
    }
}
