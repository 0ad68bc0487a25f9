/*
 * Shows the junk files pending in JunkCache as a list grouped into age sections, and lets the user
 * delete the ones marked. onCreate takes a copy of JunkCache.pending, splits it into up to four
 * FileGroupHeadAdapter sections and gives the shared sections list to an ItemAdapter. Each section
 * reports changes back through onChanged, which redraws the list and recomputes the delete button
 * through updateDeleteState. A click on the button runs deleteSelected, which removes the marked
 * items from the sections, the copy and JunkCache on the main thread, then erases the files on a
 * new thread through deleteFiles. Leaving the screen for good clears JunkCache.pending.
 */
package com.oh.app.modules.specialclean.filedetail;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.view.BottomButtonLayout;
import com.oh.clean.data.AppJunkInfo;

import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import nc.renaelcrepus.tna.cleaner.BackgroundRunner;
import nc.renaelcrepus.tna.cleaner.BaseDialogActivity;
import nc.renaelcrepus.tna.cleaner.BaseItem;
import nc.renaelcrepus.tna.cleaner.ChangeListener;
import nc.renaelcrepus.tna.cleaner.ConfigReader2;
import nc.renaelcrepus.tna.cleaner.FadeItemAnimator;
import nc.renaelcrepus.tna.cleaner.FileDeleter;
import nc.renaelcrepus.tna.cleaner.FileGroupHeadAdapter;
import nc.renaelcrepus.tna.cleaner.ChildItem;
import nc.renaelcrepus.tna.cleaner.ItemAdapter;
import nc.renaelcrepus.tna.cleaner.JunkCache;
import nc.renaelcrepus.tna.cleaner.PermissionChecker3;
import nc.renaelcrepus.tna.cleaner.Preconditions;
import nc.renaelcrepus.tna.cleaner.SizeFormatter;
import nc.renaelcrepus.tna.cleaner.StatusBarHelper;
import nc.renaelcrepus.tna.cleaner.StringDecoder;
import nc.renaelcrepus.tna.cleaner.StringUtils2;

/**
 * Implements ChangeListener so that section headers can tell the screen to refresh.
 */
public final class FileDetailActivity extends BaseDialogActivity implements ChangeListener {

    /**
     * Intent extra keys read in onCreate: the int type, the toolbar title and the source path used
     * in reported events.
     */
    public static final String EXTRA_TYPE = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String EXTRA_TITLE = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String EXTRA_PATH = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Set only when there is at least one file; while it is null, the methods that read it stop
     * with an exception.
     */
    public ItemAdapter<BaseItem<?>> adapter;
    public BottomButtonLayout bottomButtonLayout;

    /**
     * Sections list shared by the adapter and deleteSelected; the adapter is rebound to this same
     * list after every change.
     */
    public final ArrayList<FileGroupHeadAdapter> sections = new ArrayList<>();
    /**
     * Prefix for the events reported on back and up navigation; it is empty when the path extra is
     * missing.
     */
    public String sourcePath = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_clean_file_detail);

        // The status bar is made transparent with colour and dim overlays, and the root view is
        // padded by the bar's height so content starts below it.
        StatusBarHelper statusBarHelper = StatusBarHelper.Companion.from(this);
        statusBarHelper.makeStatusBarTransparent();
        statusBarHelper.addColorOverlay(PermissionChecker3.getColor(this, R.color.primary_green));
        statusBarHelper.addDimOverlay();
        (findViewById(R.id.root_view)).setPadding(
                0,
                StatusBarHelper.statusBarHeight,
                0,
                0
        );
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        Preconditions.checkNotNullExpressionValue(toolbar, StringDecoder.decode(new byte[]{}, new byte[]{}));
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // The title is null when there is no intent or no title extra.
        toolbar.setTitle(getIntent() == null ? null : getIntent().getStringExtra(EXTRA_TITLE));

        View bottomButtonView = findViewById(R.id.bottom_button_layout);
        Preconditions.checkNotNullExpressionValue(bottomButtonView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.bottomButtonLayout = (BottomButtonLayout) bottomButtonView;
        String stringExtra = getIntent() == null ? null : getIntent().getStringExtra(EXTRA_PATH);
        if (stringExtra == null) {
            stringExtra = "";
        }
        this.sourcePath = stringExtra;

        // Without a type extra, the default of -1 ends the screen before any list is built.
        int type = getIntent() == null ? -1 : getIntent().getIntExtra(EXTRA_TYPE, -1);
        if (type == -1) {
            finish();
            return;
        }

        // Copied so the list shown here is unaffected when JunkCache.pending is cleared in
        // onDestroy; junkList is the list that deleteSelected shrinks to decide the empty state.
        final ArrayList<AppJunkInfo> pendingJunk = new ArrayList<>(JunkCache.pending);
        final List<AppJunkInfo> junkList = new ArrayList<>(pendingJunk);
        // Only type 2 is ordered, by compareByDate, ascending on fileCount. Sections are created
        // in the order their first file is met, so this order also fixes the order of the
        // sections. Other types keep the order of JunkCache.pending.
        if (type == 2) {
            ConfigReader2.sort(junkList, FileDetailActivity::compareByDate);
        }
        final RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        final View emptyImageView = findViewById(R.id.empty_image_view);
        final View emptyLabel = findViewById(R.id.empty_label);
        // With nothing to show, the list and button are hidden, the empty image and label are
        // shown, and adapter setup is skipped, so adapter stays null.
        if (junkList.isEmpty()) {
            recyclerView.setVisibility(View.GONE);
            BottomButtonLayout bottomButtonLayout = this.bottomButtonLayout;
            if (bottomButtonLayout == null) {
                Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            bottomButtonLayout.setVisibility(View.GONE);
            emptyImageView.setVisibility(View.VISIBLE);
            emptyLabel.setVisibility(View.VISIBLE);
            return;
        }

        this.adapter = new ItemAdapter<>(this.sections, null);
        recyclerView.setLayoutManager(new SmoothScrollLinearLayoutManager(this));
        ItemAdapter<BaseItem<?>> itemAdapter = this.adapter;
        if (itemAdapter == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        recyclerView.setAdapter(itemAdapter);
        recyclerView.setItemAnimator(new FadeItemAnimator());
        // History is cleared only on a fresh start, not when the activity is recreated with saved
        // state.
        if (savedInstanceState == null) {
            JunkCache.history.clear();
        }
        // Each section is created the first time a file falls into its range, so an empty range
        // gets no header.
        FileGroupHeadAdapter weekAdapter = null;
        FileGroupHeadAdapter monthAdapter = null;
        FileGroupHeadAdapter halfYearAdapter = null;
        FileGroupHeadAdapter overHalfYearAdapter = null;

        // Group files by age in seconds: one week, 30 days, 182 days, older
        for (AppJunkInfo appJunkInfo : junkList) {
            // fileCount is subtracted from the current time in milliseconds. For example, a value
            // 3 days before now gives 259200 seconds, which is within 604800 and lands in the week
            // section. A value in the future gives a negative age and also falls in the week
            // section.
            long ageSeconds = (System.currentTimeMillis() - appJunkInfo.fileCount) / 1000;
            if (ageSeconds <= 604800) {
                if (weekAdapter == null) {
                    String string = getString(R.string.wx_clean_detail_within_a_week);
                    Preconditions.checkNotNullExpressionValue(string, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    weekAdapter = new FileGroupHeadAdapter(this, string);
                    // New sections start expanded and report their changes to onChanged.
                    weekAdapter.expanded = true;
                    weekAdapter.listener = this;
                    this.sections.add(weekAdapter);
                }
                weekAdapter.addItem(new ChildItem(this, type, appJunkInfo));
            } else if (ageSeconds <= 2592000) {
                if (monthAdapter == null) {
                    String string = getString(R.string.wx_clean_detail_within_a_month);
                    Preconditions.checkNotNullExpressionValue(string, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    monthAdapter = new FileGroupHeadAdapter(this, string);
                    monthAdapter.expanded = true;
                    monthAdapter.listener = this;
                    this.sections.add(monthAdapter);
                }
                monthAdapter.addItem(new ChildItem(this, type, appJunkInfo));
            } else if (ageSeconds <= 15724800) {
                if (halfYearAdapter == null) {
                    String string = getString(R.string.wx_clean_detail_within_half_a_year);
                    Preconditions.checkNotNullExpressionValue(string, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    halfYearAdapter = new FileGroupHeadAdapter(this, string);
                    halfYearAdapter.expanded = true;
                    halfYearAdapter.listener = this;
                    this.sections.add(halfYearAdapter);
                }
                halfYearAdapter.addItem(new ChildItem(this, type, appJunkInfo));
            } else {
                if (overHalfYearAdapter == null) {
                    String string = getString(R.string.wx_clean_detail_half_a_year_ago);
                    Preconditions.checkNotNullExpressionValue(string, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    overHalfYearAdapter = new FileGroupHeadAdapter(this, string);
                    overHalfYearAdapter.expanded = true;
                    overHalfYearAdapter.listener = this;
                    this.sections.add(overHalfYearAdapter);
                }
                overHalfYearAdapter.addItem(new ChildItem(this, type, appJunkInfo));
            }
        }
        // Items inside each section are sorted after all files are added; this does not change the
        // order of the sections themselves.
        if (halfYearAdapter != null) {
            halfYearAdapter.sortItems();
        }
        if (overHalfYearAdapter != null) {
            overHalfYearAdapter.sortItems();
        }
        if (monthAdapter != null) {
            monthAdapter.sortItems();
        }
        if (weekAdapter != null) {
            weekAdapter.sortItems();
        }
        if (this.adapter == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // Publishes the built sections, then sets the button's size label and state for the files
        // marked at the start.
        this.adapter.updateItems(this.sections, false);
        updateDeleteState();
        BottomButtonLayout bottomButtonLayout = this.bottomButtonLayout;
        if (bottomButtonLayout == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // The listener captures junkList and the empty-state views so that deleteSelected can
        // update them.
        bottomButtonLayout.getFlashButton().setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View view) {
                FileDetailActivity.deleteSelected(FileDetailActivity.this, junkList, recyclerView, emptyImageView, emptyLabel, view);
            }
        });
    }

    /**
     * Sums info.size of every item whose checkState is 0 across all sections. For example, marked
     * items of 1000 and 24 bytes give 1024, which turns the button positive and puts the formatted
     * size in its label; a total of 0 makes it non-positive.
     */
    public final void updateDeleteState() {
        long totalSize = 0;
        for (FileGroupHeadAdapter fileGroupHeadAdapter : this.sections) {
            long groupSize = 0;
            for (ChildItem fileItem : fileGroupHeadAdapter.items) {
                if (fileItem.checkState == 0) {
                    groupSize += fileItem.info.size;
                }
            }
            totalSize += groupSize;
        }

        BottomButtonLayout bottomButtonLayout = this.bottomButtonLayout;
        if (bottomButtonLayout == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        bottomButtonLayout.setPositive(totalSize > 0);
        if (this.bottomButtonLayout == null) {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        this.bottomButtonLayout.getFlashButton().setText(getString(R.string.wx_clean_detail_delete_size_button_title, SizeFormatter.INSTANCE.formatSize(totalSize, true)));
    }

    /**
     * Called by a section after its items or expansion change; it rebinds the adapter to the same
     * sections list and recomputes the button.
     */
    @Override
    public void onChanged() {
        ItemAdapter<BaseItem<?>> itemAdapter = this.adapter;
        if (itemAdapter != null) {
            itemAdapter.updateItems(this.sections, false);
            updateDeleteState();
        } else {
            Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each section is released even when the screen is only being recreated.
        Iterator<FileGroupHeadAdapter> it = this.sections.iterator();
        while (it.hasNext()) {
            it.next().release();
        }
        // The section is kept for a screen made anew, until this one is left.
        if (isFinishing()) {
            JunkCache.pending.clear();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the back press is handled, reports sourcePath joined with a decoded string.
        BackgroundRunner.reportEvent(Preconditions.stringPlus(sourcePath, StringDecoder.decode(new byte[]{}, new byte[]{})));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The up arrow finishes the screen and reports an event; the return value still comes from
        // the superclass.
        if (StringUtils2.getItemId(new byte[]{}, new byte[]{}, menuItem) == android.R.id.home) {
            finish();
            BackgroundRunner.reportEvent(Preconditions.stringPlus(sourcePath, StringDecoder.decode(new byte[]{}, new byte[]{})));
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * The marked items of each section are first collected into a separate list and removed
     * afterwards, so the section's items are not changed while they are being iterated.
     */
    public static final void deleteSelected(final FileDetailActivity fileDetailActivity, final List list, final RecyclerView recyclerView, final View emptyImageView, final View emptyLabel, View clickedView) {
        Preconditions.checkNotNullParameter(fileDetailActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(list, StringDecoder.decode(new byte[]{}, new byte[]{}));
        final ArrayList<String> deletedPaths = new ArrayList<>();
        for (FileGroupHeadAdapter fileGroupHeadAdapter : fileDetailActivity.sections) {
            ArrayList<ChildItem> selectedItems = new ArrayList<>();
            for (ChildItem fileItem : fileGroupHeadAdapter.items) {
                if (fileItem.checkState == 0) {
                    selectedItems.add(fileItem);
                    // Removal from the copy works by equality, and this removal drives the
                    // empty-state check below.
                    list.remove(fileItem.info);
                }
            }
            for (ChildItem selectedItem : selectedItems) {
                deletedPaths.add(selectedItem.info.path);
                JunkCache.remove(selectedItem.info);
                Preconditions.checkNotNullExpressionValue(selectedItem, StringDecoder.decode(new byte[]{}, new byte[]{}));
                Preconditions.checkNotNullParameter(selectedItem, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // Each item is marked deleted, dropped from JunkCache, and its path is collected
                // for file removal.
                selectedItem.deleted = true;
                // The size is subtracted only when the item really left the section, so a
                // duplicate entry cannot lower totalSize twice.
                if (fileGroupHeadAdapter.items.remove(selectedItem)) {
                    fileGroupHeadAdapter.totalSize -= selectedItem.info.size;
                }
            }
        }
        ItemAdapter<BaseItem<?>> itemAdapter = fileDetailActivity.adapter;
        if (itemAdapter != null) {
            // The screen updates before any file is touched; if the copy is now empty, it switches
            // to the same empty state that onCreate uses.
            itemAdapter.updateItems(fileDetailActivity.sections, false);
            fileDetailActivity.updateDeleteState();
            if (list.isEmpty()) {
                recyclerView.setVisibility(View.GONE);
                BottomButtonLayout bottomButtonLayout = fileDetailActivity.bottomButtonLayout;
                if (bottomButtonLayout != null) {
                    bottomButtonLayout.setVisibility(View.GONE);
                    emptyImageView.setVisibility(View.VISIBLE);
                    emptyLabel.setVisibility(View.VISIBLE);
                } else {
                    Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
            }
            // Delete the files off the main thread
            new Thread(new Runnable() {

                @Override
                public final void run() {
                    FileDetailActivity.deleteFiles(deletedPaths);
                }
            }).start();
            return ;
        }
        Preconditions.throwUninitializedPropertyAccessException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        throw null;
    }

    /**
     * Long.compare orders by fileCount ascending, avoiding the overflow that subtracting two longs
     * could cause.
     */
    public static final int compareByDate(AppJunkInfo first, AppJunkInfo second) {
        return Long.compare(first.fileCount, second.fileCount);
    }

    public static final void deleteFiles(ArrayList paths) {
        Preconditions.checkNotNullParameter(paths, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Iterator<String> it = ((ArrayList<String>) paths).iterator();
        while (it.hasNext()) {
            String path = it.next();
            Preconditions.checkNotNullExpressionValue(path, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Empty paths are skipped rather than turned into a File; every other path is handed
            // to FileDeleter in list order.
            if (!(path.length() == 0)) {
                FileDeleter.INSTANCE.delete(new File(path));
            }
        }
    }
}
