/*
 * Shows groups of duplicate photos from the shared ItemRegistry in a four-column grid, preselects
 * all but one chosen photo per group, and deletes the selection once the user confirms. The
 * registry listener installed in onCreate routes progress into updateSelectionState, which
 * rewrites the summary texts, refreshes the adapter from ItemRegistry.copyActions and enables the
 * clean button only when something is selected. The bottom toggle either clears
 * ItemRegistry.active and every item's flags or reruns selectDuplicates. Deletion copies the
 * active list, hands it to FileDeleter on BackgroundExecutor, then resets the on-screen counts to
 * zero.
 */
package com.oh.app.modules.photovideoclean;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.view.FlashButton;

import eu.davidea.flexibleadapter.common.SmoothScrollGridLayoutManager;

import java.util.ArrayList;

import nc.renaelcrepus.tna.cleaner.Action;
import nc.renaelcrepus.tna.cleaner.AlertController;
import nc.renaelcrepus.tna.cleaner.BackgroundExecutor;
import nc.renaelcrepus.tna.cleaner.BaseDialogActivity;
import nc.renaelcrepus.tna.cleaner.BaseItem;
import nc.renaelcrepus.tna.cleaner.BitmapUtils;
import nc.renaelcrepus.tna.cleaner.ConfigReader2;
import nc.renaelcrepus.tna.cleaner.DeleteCallback;
import nc.renaelcrepus.tna.cleaner.DialogFactory;
import nc.renaelcrepus.tna.cleaner.FileDeleter;
import nc.renaelcrepus.tna.cleaner.ItemAdapter;
import nc.renaelcrepus.tna.cleaner.ItemRegistry;
import nc.renaelcrepus.tna.cleaner.Preconditions;
import nc.renaelcrepus.tna.cleaner.PreviewLauncher;
import nc.renaelcrepus.tna.cleaner.SimilarPhotoAdapter;
import nc.renaelcrepus.tna.cleaner.SizeFormatter;
import nc.renaelcrepus.tna.cleaner.StatusBarHelper;
import nc.renaelcrepus.tna.cleaner.StringDecoder;
import nc.renaelcrepus.tna.cleaner.StringUtils2;

public final class DuplicatePhotosActivity extends BaseDialogActivity {
    public TextView canSaveSpaceText;
    public ImageView filterStateView;
    public ViewGroup adAreaBgView;
    public ItemAdapter<BaseItem<?>> adapter;
    public FlashButton cleanButton;
    public TextView selectedCountText;
    /**
     * Tracks the bottom toggle; it starts true because onCreate ends by calling selectDuplicates.
     */
    public boolean allSelected = true;

    public final Handler handler = new Handler();
    
    @Override public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_duplicate_photos);

            final StatusBarHelper helper = StatusBarHelper.Companion.from(this);
            helper.makeStatusBarTransparent();
            helper.addDimOverlay();

        final var rootView = (ViewGroup) findViewById(R.id.root_view);
            rootView.setPadding(0, StatusBarHelper.statusBarHeight, 0, 0);
            adAreaBgView = (ViewGroup) findViewById(R.id.ad_area_bg_view);
        setToolbar(findViewById(R.id.toolbar));



        // Starts empty; its contents come from ItemRegistry.copyActions in selectDuplicates,
        // updateSelectionState and onStart.
        adapter = new ItemAdapter<BaseItem<?>>(new ArrayList<BaseItem<?>>(), null);

            final var recycleView = (RecyclerView) findViewById(R.id.recycler_view);
        recycleView.setAdapter(adapter);
            // Four spans per row; the span lookup below must return the same count for headers to
            // fill a row.
            final var layoutManager = new SmoothScrollGridLayoutManager(this, 4);
        recycleView.setLayoutManager(layoutManager);
        
        // Group headers span the whole row, photos take one cell each.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override public int getSpanSize(final int position) {
                return adapter.getItem(position) instanceof Action ? 4 : 1;
            }
        });
        
        cleanButton = (FlashButton) findViewById(R.id.flash_button);
        cleanButton.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(final View v) {
                showDeleteDialog(DuplicatePhotosActivity.this, v);
            }
        });
        // The listener is a static field on ItemRegistry, so the registry reaches this activity
        // through it; onStateChanged opens a preview over a snapshot of ItemRegistry.pending,
        // starting at the given index.
        ItemRegistry.listener = new ItemRegistry.Listener() {
            @Override public void onProgress(final long totalSize, final int fileCount) {
                updateSelectionState(totalSize, fileCount);
            }
            @Override public void onStateChanged(final int index) {
                PreviewLauncher.launch(DuplicatePhotosActivity.this, new ArrayList<>(ItemRegistry.pending), index);
            }
        };

        filterStateView = (ImageView) findViewById(R.id.filter_state_view);
        findViewById(R.id.bottom_filter_state_area).setOnClickListener(new View.OnClickListener() {
        @Override public void onClick(final View v) {
                // Turning the toggle off clears the selection set first and reports it through the
                // listener, so the texts and button update before the per-item flags are reset;
                // the adapter is refreshed again afterwards to show the cleared flags.
                if (allSelected) {
                    allSelected = false;
                    filterStateView.setImageResource(R.drawable.svg_check_box_unselected);

                    ItemRegistry.active.clear();
                    if (ItemRegistry.listener != null) {
                        ItemRegistry.listener.onProgress(ItemRegistry.getTotalActiveSize(), ItemRegistry.active.size());
                    }

                    for (final Action action : ItemRegistry.actions) {
                        for (final var item : action.items) {
                                item.selected = false;
                                item.bestFlagVisible = false;
                }
        }

                    adapter.updateItems(ItemRegistry.copyActions(), false);

                } else {
                    allSelected = true;
                    // Turning it back on reruns the preselection, which also restores the checked
                    // image.
                    selectDuplicates();
                }
            }
        });

        canSaveSpaceText = (TextView) findViewById(R.id.can_save_space_text_view);
        selectedCountText = (TextView) findViewById(R.id.selected_count_text_view);

        // Initial preselection; it runs after the text views are bound because the listener writes
        // into them.
        selectDuplicates();
    }

    @Override public void onStart() {
        super.onStart();

        // Refreshes on every return to the screen, such as after the preview launched from
        // onStateChanged.
        adapter.updateItems(ItemRegistry.copyActions(), false);
    }
    
    /**
     * Rebuilds every selection-dependent view from the given totals. Example: count 3 gives the
     * count text a decoded prefix followed by 3 and makes the clean button green and clickable;
     * count 0 grays the button and makes it unclickable, so the delete dialog cannot open with
     * nothing selected.
     */
    public final void updateSelectionState(final long totalSize, final int count) {
        canSaveSpaceText.setText(
            Preconditions.stringPlus(
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                SizeFormatter.INSTANCE.formatSize(totalSize, true)
                )
            );
        selectedCountText.setText(
            StringDecoder.decode(new byte[]{}, new byte[]{})
            + count
            + ""
            );

        adapter.updateItems(ItemRegistry.copyActions(), false);

        cleanButton.setText(
            StringDecoder.decode(new byte[]{}, new byte[]{})
            + count
            + StringDecoder.decode(new byte[]{}, new byte[]{})
            );

        if (count == 0) {
            cleanButton.setBackgroundResource(R.drawable.shape_corner_photo_video_clean_button_disable);
            cleanButton.setClickable(false);
        } else {
            cleanButton.setBackgroundResource(R.drawable.primary_button_green);
            cleanButton.setClickable(true);
        }
    }

    // Keeps the item with the largest size of each group unselected and selects all others.
    public final void selectDuplicates() {
        filterStateView.setImageResource(R.drawable.svg_check_box_selected);
        ItemRegistry.active.clear();

        for (final Action action : ItemRegistry.actions) {
            // The first item is the starting candidate; an empty group yields null, but then
            // neither loop runs. A later item replaces the candidate only when its startTime is
            // strictly greater, so ties keep the earlier item, and a candidate whose item is null
            // is never displaced.
            SimilarPhotoAdapter best = action.items.isEmpty() ? null : action.items.get(0);
            for (final var item : action.items) {
                if (item.item != null && best.item != null && item.item.startTime > best.item.startTime) best = item;
            }
            for (final var item : action.items) {
                // The chosen item stays unselected with its best flag shown; every other item is
                // selected and its item added to ItemRegistry.active, which is the list deletion
                // later reads.
                if (!Preconditions.areEqual(item, best)) {
                        item.selected = true;
                        item.bestFlagVisible = false;
                        ItemRegistry.active.add(item.item);
                } else {
                        item.selected = false;
                        item.bestFlagVisible = true;
                }
            }
        }

        // Reports the new totals so the texts and button match the fresh selection.
        if (ItemRegistry.listener != null) {
            ItemRegistry.listener.onProgress(ItemRegistry.getTotalActiveSize(), ItemRegistry.active.size());
        }
        adapter.updateItems(ItemRegistry.copyActions(), false); 
    }

    
    /**
     * Builds a custom delete confirmation dialog whose cancel button only dismisses it and whose
     * ok button starts deletion.
     */
    private void showDeleteDialog(final DuplicatePhotosActivity activity, final View view) {
        final var dialogView = LayoutInflater.from((Context)activity).inflate(R.layout.dialog_delete_photos, (ViewGroup)null);
        dialogView.findViewById(R.id.cancel_button).setOnClickListener(v -> onDialogCancel(activity, v));
        dialogView.findViewById(R.id.ok_button).setOnClickListener(v -> onDeleteConfirmed(activity, v));

        DialogFactory.DialogBuilder builder = new DialogFactory.DialogBuilder(
            (Context)activity,
            R.style.custom_dialog
        );
        // The inflated view is set directly as the content, with no layout resource id and no
        // extra spacing; the dialog is cancelable.
        final AlertController.AlertParams params = builder.params;
        params.mView = dialogView;
        params.mViewLayoutResId = 0;
        params.mViewSpacingSpecified = false;
        params.mCancelable = true;

        final var dialog = builder.create();
        activity.showDialog(dialog);

        final Window window = dialog.getWindow();
        if (window != null) {
            // Sized after showing: for a 1080 px wide screen at density 3, the width is 1080 minus
            // 144 = 936 px and the height 648 px.
            window.setLayout(BitmapUtils.getScreenWidth() - ConfigReader2.dpToPx(48), ConfigReader2.dpToPx(216));
        }

    }

    private static final void onDialogCancel(final DuplicatePhotosActivity activity, final View v) {
        activity.dismissDialog();
    }

    private static final void onDeleteConfirmed(final DuplicatePhotosActivity activity, final View v) {
        activity.dismissDialog();
        // Snapshot the selection before handing it to the background thread, so later changes to
        // ItemRegistry.active do not alter the list being deleted.
        final var selectedList = new ArrayList(ItemRegistry.active);
   final FileDeleter.Callback callback = new DeleteCallback(activity);
   BackgroundExecutor.executor.execute(() -> FileDeleter.deleteFiles(selectedList, callback));
        // The on-screen counts are reset immediately, without waiting for the deletion to finish.
        activity.updateSelectionState(0L, 0);
    }

    @Override public boolean onOptionsItemSelected(final MenuItem item) {
        // The toolbar home arrow closes the screen; the item is still passed to the superclass.
        if (StringUtils2.getMenuItemId(new byte[]{}, new byte[]{}, item) == android.R.id.home) {
        finish();
    }

        return super.onOptionsItemSelected(item);
    }
}
