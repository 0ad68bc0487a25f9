/*
 * Shows the scanned files of one type, chosen by an int intent extra, in four age groups (within a
 * week, a month, half a year, and older) that the user can check and delete. onCreate takes the
 * matching entries from the shared FileTypeRegistry list, places them in the groups and puts the
 * groups in a three-column grid adapter. It registers this activity as each group's
 * ChangeListener, so any selection change runs onChanged, which redraws the list and calls
 * updateStatus to recompute the selected byte total, the tri-state check box and the delete
 * button. Deleting passes a confirm dialog and a permission check before deleteSelectedFiles edits
 * the groups, the registry and the local file list.
 */
package com.oh.app.modules.spaceclean;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.view.ThreeStateView;
import com.oh.clean.data.FileTypeInfo;

import eu.davidea.flexibleadapter.common.SmoothScrollGridLayoutManager;

import java.io.File;
import java.util.ArrayList;

import nc.renaelcrepus.tna.cleaner.AlertController;
import nc.renaelcrepus.tna.cleaner.BaseDialogActivity;
import nc.renaelcrepus.tna.cleaner.ChangeListener;
import nc.renaelcrepus.tna.cleaner.ScanStats;
import nc.renaelcrepus.tna.cleaner.FileTypeRegistry;
import nc.renaelcrepus.tna.cleaner.StringDecoder;
import nc.renaelcrepus.tna.cleaner.SizeFormatter;
import nc.renaelcrepus.tna.cleaner.BaseItem;
import nc.renaelcrepus.tna.cleaner.Preconditions;
import nc.renaelcrepus.tna.cleaner.ConfigReader2;
import nc.renaelcrepus.tna.cleaner.FileItem;
import nc.renaelcrepus.tna.cleaner.ThumbnailItem;
import nc.renaelcrepus.tna.cleaner.FileRowItem;
import nc.renaelcrepus.tna.cleaner.ItemAdapter;
import nc.renaelcrepus.tna.cleaner.JunkGroupItem;
import nc.renaelcrepus.tna.cleaner.StatusBarHelper;
import nc.renaelcrepus.tna.cleaner.BitmapUtils;
import nc.renaelcrepus.tna.cleaner.PermissionChecker3;
import nc.renaelcrepus.tna.cleaner.DialogFactory;
import nc.renaelcrepus.tna.cleaner.StringUtils2;
import nc.renaelcrepus.tna.cleaner.FileDeleter;

@SuppressLint("InflateParams")
public final class SpaceDetailActivity extends BaseDialogActivity implements ChangeListener {

    /**
     * Holds the age groups in the order week, month, half year, older; the adapter, updateStatus
     * and deleteSelectedFiles all walk this same list.
     */
    public final ArrayList<JunkGroupItem> dateGroups = new ArrayList<>();
    public ItemAdapter adapter;

    public ThreeStateView threeStateView;
    public RecyclerView recyclerView;
    public AppCompatButton deleteButton;
    public View buttonShadowView;

    public ViewGroup emptyContainer;
    public ViewGroup deleteButtonContainer;

    /**
     * Registry entries whose count field equals fileType; once it becomes empty the empty-state
     * layout replaces the list.
     */
    public final ArrayList<FileTypeInfo> files = new ArrayList<>();

    /**
     * Read from the EXTRA_TYPE extra with 0 as the default; only the values 1, 2, 3, 4 and 6 get
     * children in onCreate and a button label in updateStatus.
     */
    public int fileType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_space_detail_image);
        StatusBarHelper statusBarHelper = StatusBarHelper.Companion.from(this);
        statusBarHelper.makeStatusBarTransparent();
        statusBarHelper.addDimOverlay();
        // Top padding equal to the status bar height keeps the content below the now transparent
        // status bar.
        findViewById(R.id.root_view).setPadding(0, StatusBarHelper.Companion.getStatusBarHeight(), 0, 0);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));

        fileType = getIntent().getIntExtra(EXTRA_TYPE, 0);
        StringDecoder.decode(new byte[]{}, new byte[]{});
        Preconditions.checkExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), fileType);

        deleteButton = findViewById(R.id.delete_button);
        buttonShadowView = findViewById(R.id.button_shadow_view);
        threeStateView = findViewById(R.id.three_state_view);
        recyclerView = findViewById(R.id.recycler_view);
        emptyContainer = findViewById(R.id.empty_container);
        deleteButtonContainer = findViewById(R.id.delete_button_container);

        String weekTitle = getString(R.string.wx_clean_detail_within_a_week);
        // Each group gets its listener before any children are added, so later selection changes
        // reach onChanged.
        JunkGroupItem week = new JunkGroupItem(this, weekTitle);
        week.setChangeListener(this);
        dateGroups.add(week);
        String monthTitle = getString(R.string.wx_clean_detail_within_a_month);
        JunkGroupItem month = new JunkGroupItem(this, monthTitle);
        month.setChangeListener(this);
        dateGroups.add(month);
        String halfYearTitle = getString(R.string.wx_clean_detail_within_half_a_year);
        JunkGroupItem halfYear = new JunkGroupItem(this, halfYearTitle);
        halfYear.setChangeListener(this);
        dateGroups.add(halfYear);
        String olderTitle = getString(R.string.wx_clean_detail_half_a_year_ago);
        JunkGroupItem older = new JunkGroupItem(this, olderTitle);
        older.setChangeListener(this);
        dateGroups.add(older);

        ArrayList<FileTypeInfo> allFiles = FileTypeRegistry.getFileTypes();
        // Iterates over a copy of the registry list, so the registry itself is never walked
        // directly here.
        for (FileTypeInfo info : new ArrayList<>(allFiles)) {
            if (info.getCount() == fileType) {
                files.add(info);
            }
        }

        if (files.isEmpty()) showEmptyState();

        // sort the files into the four age groups by their age in seconds
        switch (fileType) {
            case 3:
            case 4:
            case 6:
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                for (FileTypeInfo file : files) {
                    // The value from getTotalSize is subtracted from the current time in
                    // milliseconds, so it is used as a timestamp; dividing by 1000 gives the age
                    // in seconds. For example, a file 10 days old gives 864000, which is above
                    // 604800 (7 days) but not above 2592000 (30 days), so it lands in the month
                    // group.
                    long diff = (System.currentTimeMillis() - file.getTotalSize()) / 1000;
                    if (diff <= 7 * 24 * 60 * 60) {
                        week.addChild(new ThumbnailItem(this, file));
                    } else if (diff <= 30 * 24 * 60 * 60) {
                        month.addChild(new ThumbnailItem(this, file));
                    } else if (diff <= 26 * 24 * 60 * 60 * 7) {
                        halfYear.addChild(new ThumbnailItem(this, file));
                    } else {
                        older.addChild(new ThumbnailItem(this, file));
                    }
                }
                break;
            // Types 1 and 2 use row items, which take one grid span each, while 3, 4 and 6 use
            // ThumbnailItem, which spans the full row.
            case 1:
            case 2:
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                for (FileTypeInfo file : files) {
                    long diff = (System.currentTimeMillis() - file.getTotalSize()) / 1000;
                    if (diff <= 7 * 24 * 60 * 60) {
                        week.addChild(new FileRowItem(this, file));
                    } else if (diff <= 30 * 24 * 60 * 60) {
                        month.addChild(new FileRowItem(this, file));
                    } else if (diff <= 26 * 24 * 60 * 60 * 7) {
                        halfYear.addChild(new FileRowItem(this, file));
                    } else {
                        older.addChild(new FileRowItem(this, file));
                    }
                }
                break;
        }

        // Each group orders its own children by size after filling, so the order inside an age
        // bucket does not depend on registry order.
        week.sortChildrenBySize();
        month.sortChildrenBySize();
        halfYear.sortChildrenBySize();
        older.sortChildrenBySize();

        adapter = new ItemAdapter<>(dateGroups);

        // With three spans, group headers and ThumbnailItem rows take all 3, while any other item
        // takes 1, so three of those fit per row.
        GridLayoutManager gridLayoutManager = new SmoothScrollGridLayoutManager(this, 3);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                BaseItem<?> item = (BaseItem<?>) adapter.getItem(position);
                boolean isGroupItem = item instanceof JunkGroupItem || item instanceof ThumbnailItem;
                return isGroupItem ? 3 : 1;
            }
        });

        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.setItemAnimator(null);

        // Only the oldest group starts expanded; the other three start in whatever state
        // JunkGroupItem gives them by default.
        older.setExpanded(true);
        adapter.setItems(dateGroups);


        findViewById(R.id.all_check_container).setOnClickListener(v -> {
            // State 1 means every group is fully checked, so a click then clears everything; from
            // state 0 or 2 a click checks everything.
            if (threeStateView.getState() == 1) {
                for (JunkGroupItem item : dateGroups) {
                    item.setChildrenSelected(true);
                }
            } else {
                for (JunkGroupItem item : dateGroups) {
                    item.setChildrenSelected(false);
                }
            }
            adapter.updateItems(dateGroups, false);
            // onChanged redraws the whole list and recomputes the total and the check box, so the
            // view follows the new selection at once.
            onChanged();
        });

        deleteButton.setOnClickListener(v -> {
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_delete_photos, null);

            ((TextView)view.findViewById(R.id.content_text_view)).setText(getString(fileType == 1 || fileType == 2 ?
                    R.string.space_clean_dialog_warning_can_recover_text : R.string.space_clean_dialog_warning_can_not_recover_text));
            view.findViewById(R.id.cancel_button).setOnClickListener(v1 -> dismissDialog());
            view.findViewById(R.id.ok_button).setOnClickListener(v2 -> {
                dismissDialog();
                String permission = StringDecoder.decode(new byte[]{}, new byte[]{});
                // The permission is requested only when it is missing and the device runs API 23
                // or later; in every other case the files are deleted at once, and after a request
                // the deletion continues in onRequestPermissionsResult.
                if (PermissionChecker3.checkPermission(this, permission) != PackageManager.PERMISSION_GRANTED
                        && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestPermissions(new String[]{permission}, 0);
                } else {
                    deleteSelectedFiles();
                }
            });
            DialogFactory.DialogBuilder builder = new DialogFactory.DialogBuilder(this, R.style.custom_dialog);
            // custom content view, cancelable dialog
            AlertController.AlertParams params = builder.params;
            params.mView = view;
            params.mViewLayoutResId = 0;
            params.mViewSpacingSpecified = false;
            params.mCancelable = true;
            // The layout is set after showDialog, giving a width of the screen width minus 48dp
            // and a fixed height of 216dp; the null check covers a dialog without a window.
            Dialog dialog = builder.create();
            showDialog(dialog);
            Window window = dialog.getWindow();
            if (window != null) {
                window.setLayout(BitmapUtils.getScreenWidth() - ConfigReader2.dp(48), ConfigReader2.dp(216));
            }
        });

        updateStatus();
    }

    public final void showEmptyState() {
        emptyContainer.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        deleteButtonContainer.setVisibility(View.GONE);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home (up) button closes the screen; the item is still passed on to the superclass.
        if (StringUtils2.getItemId(new byte[]{}, new byte[]{}, item) == android.R.id.home) finish();
        return super.onOptionsItemSelected(item);
    }

    /**
     * Sums the sizes of selected files over all groups and sets the tri-state box from how many
     * groups are not fully checked. For example, if one of the four groups reports state 1, the
     * count is 3, neither 0 nor 4, so the box shows state 2 (partial).
     */
    public final void updateStatus() {

        long size = 0;
        int unselectedGroupCount = 0;
        for (JunkGroupItem group : dateGroups) {
            long installSize = 0L;
            for (FileItem fileItem : group.children) {
                // state 0 marks a selected file
                if (fileItem.state == 0)
                    installSize += fileItem.info.size;
            }
            size += installSize;
            int selectState = group.computeCheckState();
            if (selectState != 1) {
                unselectedGroupCount++;
            }
        }

        if (unselectedGroupCount == 0) {
            threeStateView.setState(1);
        } else if (unselectedGroupCount == dateGroups.size()) {
            threeStateView.setState(0);
        } else {
            threeStateView.setState(2);
        }

        switch (fileType) {
            case 1:
                deleteButton.setText(getString(R.string.space_clean_detail_video_button_title, SizeFormatter.INSTANCE.formatSize(size, true)));
                break;
            case 2:
                deleteButton.setText(getString(R.string.space_clean_detail_image_button_title, SizeFormatter.INSTANCE.formatSize(size, true)));
                break;
            case 3:
                deleteButton.setText(getString(R.string.space_clean_detail_audio_button_title, SizeFormatter.INSTANCE.formatSize(size, true)));
                break;
            case 4:
                deleteButton.setText(getString(R.string.space_clean_detail_doc_button_title, SizeFormatter.INSTANCE.formatSize(size, true)));
                break;
            case 6:
                deleteButton.setText(getString(R.string.space_clean_detail_file_button_title, SizeFormatter.INSTANCE.formatSize(size, true)));
                break;
        }

        // A total of zero bytes greys out, disables and unshadows the button, so deletion cannot
        // start with nothing selected.
        if (size > 0) {
            deleteButton.setTextColor(PermissionChecker3.getColor(this, R.color.white_color));
            deleteButton.setBackgroundResource(R.drawable.primary_button_green);
            buttonShadowView.setVisibility(View.VISIBLE);
            deleteButton.setEnabled(true);
        } else {
            deleteButton.setTextColor(PermissionChecker3.getColor(this, R.color.black_36_transparent));
            deleteButton.setBackgroundResource(R.drawable.primary_button_gray);
            buttonShadowView.setVisibility(View.GONE);
            deleteButton.setEnabled(false);
        }
    }

    @Override
    public void onChanged() {
        adapter.notifyDataSetChanged();
        updateStatus();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first matching permission that was granted triggers the deletion, and the break
        // makes sure it runs just once; if it was denied, nothing happens.
        for (int i = 0; i < permissions.length; i++) {
            if (Preconditions.checkEquals(StringDecoder.decode(new byte[]{}, new byte[]{}), permissions[i]) && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                deleteSelectedFiles();
                break;
            }
        }
    }

    public final void deleteSelectedFiles() {
        ArrayList<String> selectedPaths = new ArrayList<>();
        for (JunkGroupItem group : dateGroups) {
            // Walks a copy of the children because matching items are removed from group.children
            // inside the loop.
            for (FileItem item : new ArrayList<>(group.children)) {
                if (item.state == 0) {
                    // The file path is taken from the info's mimeType field.
                    File file = new File(item.info.mimeType);
                    // files of type 1 and 2 go to the recycle bin instead of being deleted here
                    if (item.info.count == 1 ||
                            item.info.count == 2) {
                        item.info.setMimeType(file.getPath());
                        // Stamps the entry with the current time in the same field that onCreate
                        // reads as its timestamp; its path is then handed to FileDeleter after the
                        // loop.
                        item.info.totalSize = System.currentTimeMillis();
                        FileTypeRegistry.fileTypes.remove(item.info);

                        selectedPaths.add(item.info.mimeType);
                    } else {
                        file.delete();
                    }
                    FileTypeRegistry.fileTypes.remove(item.info);
                    // Every removed entry, whether deleted here or passed on to FileDeleter, moves
                    // from the registry's main list to its pending list.
                    FileTypeRegistry.pendingFileTypes.add(item.info);

                    if (group.children.remove(item)) {
                        // The group total shrinks only when the child was really removed, so the
                        // same item cannot be subtracted twice.
                        group.totalSize -= item.info.size;
                    }
                    files.remove(item.info);
                }
            }

            // A group left with no children is collapsed so no empty expanded header stays open.
            if (group.children.isEmpty()) {
                group.expanded = false;
            }
        }
        if (files.isEmpty()) showEmptyState();
        // The collected type 1 and 2 paths are processed on a new background thread; the list is
        // still updated right away without waiting for it.
        new Thread(() -> FileDeleter.INSTANCE.deleteFiles(selectedPaths)).start();
        adapter.updateItems(dateGroups, false);
        updateStatus();
        // Records the time of this clean in the shared ScanStats preferences.
        ScanStats.preferences.putLong(ScanStats.KEY_LAST_CLEAN_TIME, System.currentTimeMillis());

    }

    /**
     * Intent extra key for the file type that onCreate reads as an int.
     */
    public static final String EXTRA_TYPE = StringDecoder.decode(new byte[]{}, new byte[]{});

}
