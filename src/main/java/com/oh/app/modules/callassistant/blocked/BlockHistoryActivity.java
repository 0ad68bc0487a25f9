/*
 * Shows the blocked-call history as entries grouped by formatted date, lets the user tick entries,
 * and deletes the ticked ones. onCreate builds blockGroups from
 * BatteryState.INSTANCE.getBlockedItems(), gives that list to the ItemAdapter, and wires the
 * item-click and remove-button listeners. Each tap flips one BlockEntry's selected flag and calls
 * updateRemoveButton, which enables the button only while some entry is selected. onRemoveClicked
 * strips selected entries from their groups, drops emptied groups, refreshes the adapter and
 * button, and writes the stored BlockedData back without the removed items. The adapter and
 * removeButton fields are set only in onCreate, and every method here that reads them throws if
 * they are still null.
 */
package com.oh.app.modules.callassistant.blocked;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.modules.callassistant.data.BlockedData;

import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

import nc.renaelcrepus.tna.cleaner.BaseDialogActivity;
import nc.renaelcrepus.tna.cleaner.BaseItem;
import nc.renaelcrepus.tna.cleaner.BatteryState;
import nc.renaelcrepus.tna.cleaner.BlockEntry;
import nc.renaelcrepus.tna.cleaner.BlockGroup;
import nc.renaelcrepus.tna.cleaner.ItemAdapter;
import nc.renaelcrepus.tna.cleaner.ConfigFactory;
import nc.renaelcrepus.tna.cleaner.PermissionChecker3;
import nc.renaelcrepus.tna.cleaner.Preconditions;
import nc.renaelcrepus.tna.cleaner.StatusBarHelper;
import nc.renaelcrepus.tna.cleaner.StringDecoder;
import nc.renaelcrepus.tna.cleaner.StringUtils2;

public final class BlockHistoryActivity extends BaseDialogActivity {
   /**
    * Assigned at the end of onCreate; updateRemoveButton switches its enabled state, background
    * and text color.
    */
   public Button removeButton;
   /**
    * Date-labelled groups in the order they are first created; the same list is handed to the
    * adapter and is pruned in place by onRemoveClicked.
    */
   public final ArrayList<BlockGroup> blockGroups = new ArrayList<>();
   @SuppressLint("SimpleDateFormat")
   public final SimpleDateFormat dateFormat = new SimpleDateFormat(StringDecoder.decode(new byte[]{}, new byte[]{}));
   /**
    * Adapter over blockGroups; stays null until onCreate creates it.
    */
   public ItemAdapter<BaseItem<?>> adapter;

   /**
    * Scans every group's entries and stops at the first selected one. With at least one selected,
    * the button is enabled with the green background and white text; otherwise it is disabled with
    * the gray background and translucent black text. It runs after each selection toggle and after
    * each removal, so the button follows the current selection.
    */
   public final void updateRemoveButton() {
      boolean selected = false;
      Iterator<BlockGroup> groupIterator = this.blockGroups.iterator();

      while (groupIterator.hasNext()) {
         Iterator<BlockEntry> entryIterator = groupIterator.next().items.iterator();

         while (entryIterator.hasNext()) {
            if (entryIterator.next().selected) {
               selected = true;
               // This break leaves only the inner loop; the check below ends the outer scan as
               // well.
               break;
            }
         }

         if (selected) {
            break;
         }
      }

      Button removeButton;
      int colorRes;
      if (selected) {
         removeButton = this.removeButton;
         // Each read of removeButton is checked again; if onCreate has not assigned it yet, the
         // access fails through Preconditions.throwUninitialized.
         if (removeButton == null) {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
         }

         removeButton.setEnabled(true);
         removeButton = this.removeButton;
         if (removeButton == null) {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
         }

         removeButton.setBackgroundResource(R.drawable.primary_button_green);
         removeButton = this.removeButton;
         if (removeButton == null) {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
         }

         colorRes = R.color.white_color;
      } else {
         removeButton = this.removeButton;
         if (removeButton == null) {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
         }

         removeButton.setEnabled(false);
         removeButton = this.removeButton;
         if (removeButton == null) {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
         }

         removeButton.setBackgroundResource(R.drawable.primary_button_gray);
         removeButton = this.removeButton;
         if (removeButton == null) {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
         }

         colorRes = R.color.black_36_transparent;
      }

      // removeButton here is the local from whichever branch ran, and colorRes is resolved against
      // this activity through PermissionChecker3.getColor.
      removeButton.setTextColor(PermissionChecker3.getColor(this, colorRes));
   }

   /**
    * Static handler that takes the activity explicitly and is called by the remove button's
    * lambda. Example: groups A=[a1 selected, a2] and B=[b1 selected] end as A=[a2], B is dropped,
    * and the stored list loses the items behind a1 and b1.
    */
   public static final void onRemoveClicked(BlockHistoryActivity activity, View view) {
      Preconditions.checkParameterIsNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
      ArrayList removedItems = new ArrayList<>();
      ItemAdapter itemAdapter = activity.adapter;
      if (itemAdapter == null) {
         Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
         throw null;
      }

      // Drop the selected entries from their groups and collect their stored items
      for (BaseItem baseItem : (List<BaseItem>) itemAdapter.getCurrentItems()) {
         // Only group rows are processed here; entries are reached through group.items, so entry
         // rows among the current items are skipped.
         if (baseItem instanceof BlockGroup) {
            BlockGroup group = (BlockGroup) baseItem;
            if (group == null) {
               throw null;
            }

            // Selected entries are gathered first and removed with one removeAll, so group.items
            // is never changed while it is being iterated.
            ArrayList selectedEntries = new ArrayList<>();
            for (BlockEntry entry : group.items) {
               if (entry.selected) {
                  selectedEntries.add(entry);
               }
            }

            group.items.removeAll(selectedEntries);

            for (BlockEntry selectedEntry : (ArrayList<BlockEntry>) selectedEntries) {
               removedItems.add(selectedEntry.item);
            }
         }
      }

      // A second pass drops every group in blockGroups that has no entries left, using
      // Iterator.remove to delete while iterating.
      Iterator<BlockGroup> groupIterator = activity.blockGroups.iterator();
      Preconditions.checkNotNull(groupIterator, StringDecoder.decode(new byte[]{}, new byte[]{}));

      while (groupIterator.hasNext()) {
         Object next = groupIterator.next();
         Preconditions.checkNotNull(next, StringDecoder.decode(new byte[]{}, new byte[]{}));
         if (((BlockGroup) next).items.isEmpty()) {
            groupIterator.remove();
         }
      }

      itemAdapter = activity.adapter;
      if (itemAdapter == null) {
         Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
         throw null;
      }

      // The adapter is given the pruned blockGroups so removed rows disappear; updateRemoveButton
      // then recomputes the button from whatever is still selected.
      itemAdapter.updateDataSet(activity.blockGroups, true);
      activity.updateRemoveButton();
      if (BatteryState.INSTANCE == null) {
         throw null;
      }

      Preconditions.checkParameterIsNotNull(removedItems, StringDecoder.decode(new byte[]{}, new byte[]{}));
      // When no entry was selected, storage is left untouched.
      if (!removedItems.isEmpty()) {
         // Persist the stored list without the removed items
         ConfigFactory store = ConfigFactory.Companion.get(BatteryState.PREF_FILE);
         Parcelable parcelable = store.getParcelable(BatteryState.KEY_BLOCKED_DATA, BlockedData.class, new BlockedData());
         Preconditions.checkNotNull(parcelable);
         BlockedData blockedData = (BlockedData) parcelable;
         // ArrayList.removeAll calls BlockedData.Item.equals on each stored item, so a stored item
         // is deleted only if number, label and timestamp all match a removed one. The whole list
         // is then written back under the same key.
         blockedData.items.removeAll(removedItems);
         store.putParcelable(BatteryState.KEY_BLOCKED_DATA, blockedData);
      }

   }

   /**
    * Sets up the screen in order: status bar and toolbar, recycler view and adapter, click
    * handling, the date-grouped data, then the remove button.
    */
   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      this.setContentView(R.layout.activity_call_assistant_block_history);
      StatusBarHelper statusBarHelper = StatusBarHelper.Companion.from(this);
      statusBarHelper.makeStatusBarTransparent();
      statusBarHelper.addDimOverlay();
      // Top padding equal to the status bar height keeps the content below the now transparent
      // status bar.
      this.findViewById(R.id.root_view).setPadding(0, StatusBarHelper.statusBarHeight, 0, 0);
      this.setSupportActionBar((Toolbar) this.findViewById(R.id.toolbar));
      ActionBar actionBar = this.getSupportActionBar();
      if (actionBar != null) {
         // Shows the up arrow; its click is handled in onOptionsItemSelected.
         actionBar.setDisplayHomeAsUpEnabled(true);
      }

      View view = this.findViewById(R.id.recycler_view);
      Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
      RecyclerView recyclerView = (RecyclerView) view;
      recyclerView.setLayoutManager(new SmoothScrollLinearLayoutManager(this));
      // The adapter starts on the still-empty blockGroups; the grouped data is pushed with
      // updateDataSet once it is built.
      this.adapter = new ItemAdapter(this.blockGroups, null);
      ItemAdapter itemAdapter = this.adapter;
      if (itemAdapter == null) {
         Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
         throw null;
      }

      recyclerView.setAdapter(itemAdapter);
      recyclerView.setHasFixedSize(true);
      itemAdapter = this.adapter;
      if (itemAdapter == null) {
         Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
         throw null;
      }

      // Tapping an entry toggles its selection
      itemAdapter.setOnItemClickListener(new ItemAdapter.OnItemClickListener() {
         @Override
         public boolean onItemClick(View view, int position) {
            ItemAdapter clickedAdapter = BlockHistoryActivity.this.adapter;
            if (clickedAdapter == null) {
               Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
               throw null;
            }

            BaseItem item = (BaseItem) clickedAdapter.getItem(position);
            // Taps on group rows are ignored; only BlockEntry rows toggle, and the listener
            // returns true for every position.
            if (item instanceof BlockEntry) {
               BlockEntry blockEntry = (BlockEntry) item;
               // XOR with true flips the flag, and notifyItemChanged rebinds only that row.
               blockEntry.selected ^= true;
               ItemAdapter changedAdapter = BlockHistoryActivity.this.adapter;
               if (changedAdapter == null) {
                  Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                  throw null;
               }

               changedAdapter.notifyItemChanged(position);
               BlockHistoryActivity.this.updateRemoveButton();
            }

            return true;
         }
      });

      // Group the blocked items by their formatted date
      for (BlockedData.Item item : BatteryState.INSTANCE.getBlockedItems()) {
         SimpleDateFormat format = this.dateFormat;
         long timestamp = item.timestamp;
         String key = format.format(new Date(timestamp));
         Iterator<BlockGroup> it = this.blockGroups.iterator();
         BlockGroup blockGroup;
         // Linear search: the loop ends holding either the group whose label equals key, or null
         // once the iterator runs out.
         do {
            if (!it.hasNext()) {
               blockGroup = null;
               break;
            }

            blockGroup = it.next();
         } while (!TextUtils.equals(key, blockGroup.label));

         // With no group for this label yet, a new one is appended, so groups follow the order in
         // which keys first appear. Example: keys X, Y, X give X=[first, third] and Y=[second].
         if (blockGroup == null) {
            Preconditions.checkNotNull(key, StringDecoder.decode(new byte[]{}, new byte[]{}));
            blockGroup = new BlockGroup(key);
            this.blockGroups.add(blockGroup);
         }

         BlockEntry entry = new BlockEntry(item);
         Preconditions.checkParameterIsNotNull(entry, StringDecoder.decode(new byte[]{}, new byte[]{}));
         blockGroup.items.add(entry);
      }

      ItemAdapter dataAdapter = this.adapter;
      if (dataAdapter == null) {
         Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
         throw null;
      }

      dataAdapter.updateDataSet(this.blockGroups, false);
      view = this.findViewById(R.id.remove_button);
      Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
      Button button = (Button) view;
      this.removeButton = button;
      if (button == null) {
         Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
         throw null;
      }

      // Wired only after the data is loaded; each click reaches onRemoveClicked with this
      // activity.
      button.setOnClickListener(clicked -> onRemoveClicked(this, clicked));
   }

   @Override
   public boolean onOptionsItemSelected(MenuItem item) {
      // Only the up item finishes the activity; every item is still passed on to super.
      if (StringUtils2.getItemId(new byte[]{}, new byte[]{}, item) == android.R.id.home) {
         this.finish();
      }

      return super.onOptionsItemSelected(item);
   }
}
