/*
 * Shows the recycle bin's entries in a three-column grid grouped under header rows, lets the user
 * select entries, and then deletes their files or restores them while keeping the stored bin list
 * in step. onCreate builds the groups once from RecycleBinRepository and wires the buttons.
 * removeSelected does the file work, rewrites storage and pushes the shared groups list back into
 * the adapter. refreshState recomputes the three-state check view and the empty screen. Groups and
 * item adapters call back into refreshState through the two bound function objects.
 */
package com.oh.app.modules.recyclebin;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.modules.recyclebin.data.RecycleBinInfo;
import com.oh.app.modules.recyclebin.data.RecycleBinItemInfo;
import com.oh.app.view.ThreeStateLargeView;

import eu.davidea.flexibleadapter.common.SmoothScrollGridLayoutManager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import nc.renaelcrepus.tna.cleaner.BackgroundRunner;
import nc.renaelcrepus.tna.cleaner.BaseDialogActivity;
import nc.renaelcrepus.tna.cleaner.DataSource;
import nc.renaelcrepus.tna.cleaner.FileRestorer;
import nc.renaelcrepus.tna.cleaner.ImageDetailAdapter;
import nc.renaelcrepus.tna.cleaner.ItemAdapter;
import nc.renaelcrepus.tna.cleaner.PhotoGroup;
import nc.renaelcrepus.tna.cleaner.Preconditions;
import nc.renaelcrepus.tna.cleaner.RecycleBinRepository;
import nc.renaelcrepus.tna.cleaner.SelectableItem;
import nc.renaelcrepus.tna.cleaner.StatusBarHelper;
import nc.renaelcrepus.tna.cleaner.StringDecoder;
import nc.renaelcrepus.tna.cleaner.StringUtils2;

public final class RecycleBinActivity extends BaseDialogActivity {
   /**
    * Action tokens handed to removeSelected, which compares its argument with each to choose
    * between deleting a file and restoring it.
    */
   public final String deleteKey = StringDecoder.decode(new byte[]{}, new byte[]{});
   public final String recoverKey = StringDecoder.decode(new byte[]{}, new byte[]{});
   /**
    * Built once in onCreate and handed to the adapter; removeSelected mutates the groups' item
    * lists in place and then calls updateDataSet with this same list.
    */
   public final List<PhotoGroup<ImageDetailAdapter>> groups;
   public ItemAdapter<PhotoGroup<ImageDetailAdapter>> adapter;
   public ImageView emptyImageView;
   public TextView emptyTextView;
   public TextView descTextView;
   public RecyclerView recyclerView;
   public ViewGroup bottomContainer;
   /**
    * Assigned only in the non-empty branch of onCreate; refreshState and the select-all listener
    * read it and fail through throwUninitialized if it was never set.
    */
   public ThreeStateLargeView stateView;

   public RecycleBinActivity() {
      this.groups = new ArrayList<>();
   }

   @Override
   public void onCreate(Bundle bundle) {
      super.onCreate(bundle);
      this.setContentView(R.layout.activity_recycle_bin);
      StatusBarHelper statusBarHelper = StatusBarHelper.Companion.from(this);
      statusBarHelper.makeStatusBarTransparent();
      statusBarHelper.addDimOverlay();
      ViewGroup rootView = (ViewGroup)this.findViewById(R.id.root_view);
      // The status bar is made transparent above, so the root is padded by its height to keep the
      // toolbar and content below it.
      rootView.setPadding(0, StatusBarHelper.statusBarHeight, 0, 0);
      this.setSupportActionBar((Toolbar)this.findViewById(R.id.toolbar));
      View view = this.findViewById(R.id.empty_image_view);
      // Each view lookup is checked for null before the cast, so a layout missing one of these ids
      // fails here rather than at first use.
      Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
      this.emptyImageView = (ImageView)view;
      view = this.findViewById(R.id.empty_text_view);
      Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
      this.emptyTextView = (TextView)view;
      view = this.findViewById(R.id.recycle_bin_desc_text_view);
      Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
      this.descTextView = (TextView)view;
      view = this.findViewById(R.id.recycler_view);
      Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
      this.recyclerView = (RecyclerView)view;
      view = this.findViewById(R.id.bottom_container);
      Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
      this.bottomContainer = (ViewGroup)view;
      // An empty bin shows only the empty image and text; no adapter, grid or button listeners are
      // set up, and stateView stays unset.
      if (RecycleBinRepository.INSTANCE.getItems().isEmpty()) {
         ImageView imageView = this.emptyImageView;
         if (imageView == null) {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
         }

         imageView.setVisibility(View.VISIBLE);
         TextView textView = this.emptyTextView;
         if (textView == null) {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
         }

         textView.setVisibility(View.VISIBLE);
         textView = this.descTextView;
         if (textView == null) {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
         }

         textView.setVisibility(View.GONE);
         ViewGroup container = this.bottomContainer;
         if (container == null) {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
         }

         container.setVisibility(View.GONE);
      } else {
         // The map is used only for lookup by key; the groups list keeps groups in the order their
         // first item is met.
         HashMap<String, PhotoGroup<ImageDetailAdapter>> groupsByDate = new HashMap<>();
         String pattern = StringDecoder.decode(new byte[]{}, new byte[]{});
         Locale locale = Locale.getDefault();
         SimpleDateFormat dateFormat = new SimpleDateFormat(pattern, locale);

         for (RecycleBinItemInfo info : RecycleBinRepository.INSTANCE.getItems()) {
            // The group key is the item's size field formatted with the pattern, and items whose
            // formatted strings are equal share one group.
            String date = dateFormat.format(Long.valueOf(info.size));
            PhotoGroup<ImageDetailAdapter> group = groupsByDate.get(date);
            if (group == null) {
               Preconditions.checkNotNull(date, StringDecoder.decode(new byte[]{}, new byte[]{}));
               // The new group receives a function bound to this activity whose get() runs
               // refreshState.
               RefreshFunction refreshFunction = new RefreshFunction(this);
               group = new PhotoGroup<>(date, refreshFunction);
               group.expanded = true;
               this.groups.add(group);
               groupsByDate.put(date, group);
            }

            DataSource dataSource = new DataSource(info, 0L, null, 0L, 14);
            // Each item also gets its own bound refresh function, passed to its
            // ImageDetailAdapter.
            RefreshFunctionAlt refreshFunctionAlt = new RefreshFunctionAlt(this);
            group.addItem(new ImageDetailAdapter(this, dataSource, refreshFunctionAlt));
         }

         (this.adapter = new ItemAdapter<>(this.groups, null)).refresh();
         // The grid has 3 spans per row, and the adapter is assigned on the line above before the
         // span lookup can ever run.
         GridLayoutManager layoutManager = new SmoothScrollGridLayoutManager(this, 3);
         layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
               ItemAdapter<PhotoGroup<ImageDetailAdapter>> itemAdapter = RecycleBinActivity.this.adapter;
               if (itemAdapter == null) {
                  Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                  throw null;
               }

               // Headers take all 3 spans and items take 1 each; for example, a header followed by
               // 4 items lays out as a header row, a row of 3 and a row holding 1.
               return itemAdapter.getItemAt(position) instanceof PhotoGroup ? 3 : 1;
            }
         });
         RecyclerView recycler = this.recyclerView;
         if (recycler == null) {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
         }

         recycler.setLayoutManager(layoutManager);
         recycler = this.recyclerView;
         if (recycler == null) {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
         }

         ItemAdapter<PhotoGroup<ImageDetailAdapter>> itemAdapter = this.adapter;
         if (itemAdapter == null) {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
         }

         recycler.setAdapter(itemAdapter);
         // The select-all view and both buttons are wired only when the bin had items at creation.
         View checkStateView = this.findViewById(R.id.check_state_view);
         Preconditions.checkNotNull(checkStateView, StringDecoder.decode(new byte[]{}, new byte[]{}));
         (this.stateView = (ThreeStateLargeView)checkStateView).setOnClickListener(clicked -> onCheckStateClicked$lambda(this, clicked));
         this.findViewById(R.id.recover_button).setOnClickListener(clicked -> onRecoverClicked$lambda(this, clicked));
         this.findViewById(R.id.delete_button).setOnClickListener(clicked -> onDeleteClicked$lambda(this, clicked));
      }

      StringDecoder.decode(new byte[]{}, new byte[]{});
      StringDecoder.decode(new byte[]{}, new byte[]{});
      if (this.groups.isEmpty()) {
         StringDecoder.decode(new byte[]{}, new byte[]{});
      } else {
         StringDecoder.decode(new byte[]{}, new byte[]{});
      }

      BackgroundRunner.release();
   }

   /**
    * For every selected item in every group, a deleteKey action deletes the file named by
    * info.name and a recoverKey action passes that file and info.path to FileRestorer, while any
    * other action skips file work; in each case the item leaves its group and its record leaves
    * the stored bin list.
    */
   public final void removeSelected(String action) {
      ArrayList<RecycleBinItemInfo> removed = new ArrayList<>();

      for (PhotoGroup<ImageDetailAdapter> group : this.groups) {
         Iterable<ImageDetailAdapter> items = group.items;
         // Selected items are gathered first so that group.items is not modified while it is being
         // iterated.
         ArrayList<ImageDetailAdapter> selectedItems = new ArrayList<>();

         for (ImageDetailAdapter item : items) {
            if (item.selected) {
               selectedItems.add(item);
            }
         }

         for (ImageDetailAdapter item : selectedItems) {
            if (Preconditions.areEqual(action, this.deleteKey)) {
               new File(item.dataSource.info.name).delete();
            } else if (Preconditions.areEqual(action, this.recoverKey)) {
               FileRestorer.restore(new File(item.dataSource.info.name), item.dataSource.info.path);
            }

            // The record is queued for removal whichever branch ran above.
            removed.add(item.dataSource.info);
            Preconditions.checkParameterNotNull(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // totalSize drops only when the item was actually in the list; for example, a group
            // totalling 500 that loses an item of size 120 ends at 380.
            if (group.items.remove(item)) {
               group.totalSize -= item.size;
            }
         }
      }

      if (RecycleBinRepository.INSTANCE == null) {
         throw null;
      }

      Preconditions.checkParameterNotNull(removed, StringDecoder.decode(new byte[]{}, new byte[]{}));
      // Reads the stored bin info, falling back to an empty list when none is stored, removes
      // every collected record by equals and writes the result back under the same key.
      Parcelable parcelable = RecycleBinRepository.storage.getParcelable(RecycleBinRepository.infoKey, RecycleBinInfo.class, new RecycleBinInfo(new ArrayList<>()));
      Preconditions.checkValueNotNull(parcelable);
      RecycleBinInfo binInfo = (RecycleBinInfo)parcelable;
      binInfo.items.removeAll(removed);
      RecycleBinRepository.storage.putParcelable(RecycleBinRepository.infoKey, binInfo);
      ItemAdapter<PhotoGroup<ImageDetailAdapter>> itemAdapter = this.adapter;
      if (itemAdapter == null) {
         Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
         throw null;
      }

      // The adapter is refreshed from the mutated groups before the check state and empty screen
      // are recomputed.
      itemAdapter.updateDataSet(this.groups, false);
      this.refreshState();
   }

   /**
    * Refreshes each group's selection, sets the check view from every item's flag, and switches to
    * the empty screen once the repository reports no items; it reads stateView, which onCreate
    * sets only when the bin had items.
    */
   public final void refreshState() {
      for (PhotoGroup<ImageDetailAdapter> group : this.groups) {
         group.refreshSelection();
      }

      ThreeStateLargeView checkStateView = this.stateView;
      if (checkStateView == null) {
         Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
         throw null;
      }

      // 0: every item selected, 1: none selected, 2: some selected
      Iterator<PhotoGroup<ImageDetailAdapter>> iterator = this.groups.iterator();
      // allSelected stays 1 until an unselected item is seen, and anySelected becomes 1 at the
      // first selected item; the scan stops with state 2 as soon as both kinds have appeared.
      int allSelected = 1;
      int anySelected = 0;
      int state;
      outer:
      while (true) {
         if (!iterator.hasNext()) {
            // The scan finished without a mix, so all selected, or no items at all, gives 0, and
            // none selected gives 1.
            state = allSelected ^ 1;
            break;
         }

         for (ImageDetailAdapter item : iterator.next().items) {
            boolean selected = item.selected;
            if (selected) {
               if (allSelected != 0) {
                  anySelected = 1;
                  continue;
               }
            } else if (anySelected == 0 || selected) {
               allSelected = 0;
               continue;
            }

            state = 2;
            break outer;
         }
      }

      checkStateView.setState(state);
      // Unlike onCreate's empty branch, this one also hides the recycler view, since it may
      // already be showing entries.
      if (RecycleBinRepository.INSTANCE.getItems().isEmpty()) {
         ImageView imageView = this.emptyImageView;
         if (imageView == null) {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
         }

         imageView.setVisibility(View.VISIBLE);
         TextView textView = this.emptyTextView;
         if (textView == null) {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
         }

         textView.setVisibility(View.VISIBLE);
         textView = this.descTextView;
         if (textView == null) {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
         }

         textView.setVisibility(View.GONE);
         ViewGroup group = this.recyclerView;
         if (group == null) {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
         }

         group.setVisibility(View.GONE);
         group = this.bottomContainer;
         if (group == null) {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
         }

         group.setVisibility(View.GONE);
      }

   }

   /**
    * Marks every item in every group selected when the check view reports state 0 and clears every
    * item otherwise, then pushes the groups to the adapter; refreshState is not called here.
    */
   public static final void onCheckStateClicked$lambda(RecycleBinActivity activity, View view) {
      Preconditions.checkParameterNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));

      for (PhotoGroup group : activity.groups) {
         boolean select = false;
         ThreeStateLargeView checkStateView = activity.stateView;
         if (checkStateView == null) {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
         }

         if (checkStateView.getState() == 0) {
            select = true;
         }

         for (Object item : group.items) {
            ((SelectableItem)item).selected = select;
         }
      }

      ItemAdapter<PhotoGroup<ImageDetailAdapter>> itemAdapter = activity.adapter;
      if (itemAdapter == null) {
         Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
         throw null;
      }

      itemAdapter.updateDataSet(activity.groups, false);
   }

   /**
    * Runs the delete path of removeSelected and then reports an event.
    */
   public static final void onDeleteClicked$lambda(RecycleBinActivity activity, View view) {
      Preconditions.checkParameterNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
      activity.removeSelected(activity.deleteKey);
      BackgroundRunner.reportEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
   }

   /**
    * Runs the restore path of removeSelected and then reports an event.
    */
   public static final void onRecoverClicked$lambda(RecycleBinActivity activity, View view) {
      Preconditions.checkParameterNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
      activity.removeSelected(activity.recoverKey);
      BackgroundRunner.reportEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
   }

   /**
    * Static entry point that both bound refresh functions call with their receiver.
    */
   public static final void onRefresh(RecycleBinActivity activity) {
      activity.refreshState();
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      // The toolbar's home item closes the activity, and the item is still passed on to the
      // superclass.
      if (StringUtils2.getItemId(new byte[]{}, new byte[]{}, item) == android.R.id.home) {
         this.finish();
      }

      return super.onOptionsItemSelected(item);
   }
}
