/*
 * Lists the entries of AppLockSettings.getRecentList() as removable IgnoreItem rows in a
 * RecyclerView. onCreate builds one item per entry, each with a callback that deletes the row from
 * the adapter, from items and from AppLockSettings. Once the last row is gone, the callback shows
 * the empty text. With no entries, the empty text is shown and no adapter or RecyclerView setup
 * happens. The adapter and items fields are shared between onCreate and those callbacks.
 */
package com.oh.app.modules.setting;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import nc.renaelcrepus.tna.cleaner.AppLockSettings;
import nc.renaelcrepus.tna.cleaner.BaseDialogActivity;
import nc.renaelcrepus.tna.cleaner.BaseItem;
import nc.renaelcrepus.tna.cleaner.IgnoreItem;
import nc.renaelcrepus.tna.cleaner.ItemAdapter;
import nc.renaelcrepus.tna.cleaner.ItemSpacingDecoration;
import nc.renaelcrepus.tna.cleaner.Preconditions;
import nc.renaelcrepus.tna.cleaner.StatusBarHelper;
import nc.renaelcrepus.tna.cleaner.StringDecoder;
import nc.renaelcrepus.tna.cleaner.UtilsKt;

public final class VirusIgnoreListActivity extends BaseDialogActivity {
    /**
     * Stays null when there are no entries. The callbacks only reach it after it is set, because
     * rows, and so callbacks that can fire, exist only in that case.
     */
    public ItemAdapter<BaseItem<?>> adapter;
    /**
     * Filled in onCreate and handed to the adapter. After each removal, its emptiness decides
     * whether the empty text appears.
     */
    public final List<BaseItem<?>> items = new ArrayList();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_virus_ignore_list);
        StatusBarHelper statusBarHelper = StatusBarHelper.Companion.from(this);
        statusBarHelper.makeStatusBarTransparent();
        statusBarHelper.addDimOverlay();
        ((ViewGroup) findViewById(R.id.root_view)).setPadding(0, StatusBarHelper.statusBarHeight, 0, 0);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        View emptyText = findViewById(R.id.empty_text);
        Iterator<String> it = AppLockSettings.getRecentList().iterator();
        while (it.hasNext()) {
            String entry = it.next();

            // Removes an entry from the list and the stored settings when its item asks for it
            final class RemoveCallback extends Lambda<Unit> implements Function2<IgnoreItem, String, Unit> {
                /**
                 * super(2) gives the Kotlin lambda base its arity, matching the two parameters of
                 * Function2.
                 */
                public RemoveCallback() {
                    super(2);
                }

                @Override
                public Unit invoke(IgnoreItem item, String removedEntry) {
                    Preconditions.checkNotNull(item, StringDecoder.decode(new byte[0], new byte[0]));
                    Preconditions.checkNotNull(removedEntry, StringDecoder.decode(new byte[0], new byte[0]));
                    ItemAdapter<BaseItem<?>> itemAdapter = VirusIgnoreListActivity.this.adapter;
                    if (itemAdapter == null) {
                        Preconditions.fail(StringDecoder.decode(new byte[0], new byte[0]));
                        throw null;
                    }
                    itemAdapter.removeItem(itemAdapter.getItemPosition(item));
                    VirusIgnoreListActivity.this.items.remove(item);
                    AppLockSettings.removeRecent(removedEntry);
                    if (VirusIgnoreListActivity.this.items.isEmpty()) {
                        emptyText.setVisibility(View.VISIBLE);
                    }
                    return Unit.INSTANCE;
                }
            }

            // A fresh callback is created per entry, but all of them share this activity's
            // adapter, items and emptyText.
            this.items.add(new IgnoreItem(this, entry, new RemoveCallback()));
        }
        // This early return leaves adapter null and the RecyclerView with neither a layout manager
        // nor an adapter, so only the empty text is visible.
        if (this.items.size() == 0) {
            emptyText.setVisibility(View.VISIBLE);
            return;
        }
        // The adapter is created from the same items list the callbacks later remove from, and
        // only after every entry has been added.
        this.adapter = new ItemAdapter<>(this.items, null);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new SmoothScrollLinearLayoutManager(this));
        ItemAdapter<BaseItem<?>> itemAdapter = this.adapter;
        if (itemAdapter != null) {
            recyclerView.setAdapter(itemAdapter);
            recyclerView.addItemDecoration(new ItemSpacingDecoration());
            return;
        }
        Preconditions.fail(StringDecoder.decode(new byte[0], new byte[0]));
        throw null;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // finish() is called for the toolbar home item, and every item is still passed to super.
        if (UtilsKt.getItemId(new byte[0], new byte[0], item) == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
