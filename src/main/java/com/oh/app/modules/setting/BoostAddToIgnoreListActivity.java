/*
 * Lets the user pick package names to add to the shared ignore set held in
 * SettingsStore.cachedSet. onCreate lists each package name from AppSettings that the set does not
 * already contain. It wraps each one in a checkable CandidateItem and shows them in a
 * RecyclerView. The add button copies the checked packages into cachedSet, persists the whole set
 * and closes the screen. BoostIgnoreListActivity reads the same cachedSet.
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
import java.util.List;

import nc.renaelcrepus.tna.cleaner.BaseDialogActivity;
import nc.renaelcrepus.tna.cleaner.SettingsStore;
import nc.renaelcrepus.tna.cleaner.StringDecoder;
import nc.renaelcrepus.tna.cleaner.Preconditions;
import nc.renaelcrepus.tna.cleaner.CandidateItem;
import nc.renaelcrepus.tna.cleaner.ItemAdapter;
import nc.renaelcrepus.tna.cleaner.ItemSpacingDecoration;
import nc.renaelcrepus.tna.cleaner.AppSettings;
import nc.renaelcrepus.tna.cleaner.StatusBarHelper;
import nc.renaelcrepus.tna.cleaner.StringUtils2;

public final class BoostAddToIgnoreListActivity extends BaseDialogActivity {
    /**
     * Built over the same items list, so the adapter and the add handler see the same
     * CandidateItem objects and their checked flags.
     */
    public ItemAdapter<CandidateItem> adapter;
    public final List<CandidateItem> items = new ArrayList<>();

    /**
     * Click handler for the add button. It first collects the checked items, then adds each one's
     * package name to the shared cached set.
     */
    public static final void addSelectedItems(BoostAddToIgnoreListActivity boostAddToIgnoreListActivity, View view) {
        Preconditions.checkNotNullParameter(boostAddToIgnoreListActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ArrayList<CandidateItem> checkedItems = new ArrayList<>();
        for (CandidateItem candidateItem : boostAddToIgnoreListActivity.items) {
            if (candidateItem.checked) {
                checkedItems.add(candidateItem);
            }
        }
        for (CandidateItem candidateItem : checkedItems) {
            // SettingsStore.INSTANCE must be initialized before this screen runs; otherwise throw
            // null raises a NullPointerException.
            if (SettingsStore.INSTANCE == null) {
                throw null;
            }
            SettingsStore.cachedSet.add(candidateItem.packageName);
        }
        SettingsStore instance = SettingsStore.INSTANCE;
        if (instance == null) {
            throw null;
        }
        // The whole set is persisted once, after all additions, rather than once per item.
        instance.saveStringSet(SettingsStore.cachedSet);
        // The launching ignore-list screen rereads cachedSet in its onRestart to show these
        // additions.
        boostAddToIgnoreListActivity.finish();
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_add_to_boost_ignore_list);
        StatusBarHelper.Companion companion = StatusBarHelper.Companion;
        StatusBarHelper from = companion.from(this);
        from.makeStatusBarTransparent();
        from.addDimOverlay();
        ViewGroup rootView = (ViewGroup) findViewById(R.id.root_view);
        // Top padding equal to the status bar height keeps the content below the transparent
        // status bar.
        rootView.setPadding(0, StatusBarHelper.statusBarHeight, 0, 0);
        setToolbar((Toolbar) findViewById(R.id.toolbar));
        Iterable<String> packageNamesIterator = AppSettings.INSTANCE.getPackageNamesIterator();
        ArrayList<String> arrayList = new ArrayList<>();
        // Only offer packages that are not ignored yet
        for (String str : packageNamesIterator) {
            if (SettingsStore.INSTANCE == null) {
                throw null;
            }
            if (!SettingsStore.cachedSet.contains(str)) {
                arrayList.add(str);
            }
        }
        for (String str : arrayList) {
            this.items.add(new CandidateItem(this, str));
        }
        this.adapter = new ItemAdapter<>(this.items, null);
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new SmoothScrollLinearLayoutManager(this));
        ItemAdapter<CandidateItem> itemAdapter = this.adapter;
        if (itemAdapter != null) {
            recyclerView.setAdapter(itemAdapter);
            recyclerView.addItemDecoration(new ItemSpacingDecoration());
            findViewById(R.id.add_button).setOnClickListener(view -> addSelectedItems(this, view));
            return;
        }
        Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
        throw null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Each CandidateItem was given this activity in its constructor, so each one is flagged as
        // detached once the activity is destroyed.
        for (CandidateItem candidateItem : this.items) {
            candidateItem.detached = true;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // The toolbar's home button closes the screen.
        if (StringUtils2.checkedItemId(new byte[]{}, new byte[]{}, menuItem) == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
