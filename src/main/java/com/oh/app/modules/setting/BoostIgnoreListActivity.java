/*
 * Shows the packages in the shared SettingsStore.cachedSet ignore set and lets the user remove
 * them or open BoostAddToIgnoreListActivity to add more. onCreate builds one IgnoreItem per
 * package, but only when the set is non-empty. onRestart rebuilds the items from the set and
 * creates the adapter then if onCreate skipped it. Each IgnoreItem receives removeListener, which
 * deletes its package from the set, persists the set, refreshes the list and shows the empty-state
 * text once nothing is left. The view and adapter fields are shared by all three paths, so
 * onCreate has to assign the views before the listener or onRestart touches them.
 */
package com.oh.app.modules.setting;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

import nc.renaelcrepus.tna.cleaner.BaseDialogActivity;
import nc.renaelcrepus.tna.cleaner.SettingsStore;
import nc.renaelcrepus.tna.cleaner.StringDecoder;
import nc.renaelcrepus.tna.cleaner.Preconditions;
import nc.renaelcrepus.tna.cleaner.IgnoreItem;
import nc.renaelcrepus.tna.cleaner.ItemAdapter;
import nc.renaelcrepus.tna.cleaner.ItemSpacingDecoration;
import nc.renaelcrepus.tna.cleaner.StatusBarHelper;
import nc.renaelcrepus.tna.cleaner.StringUtils2;

public final class BoostIgnoreListActivity extends BaseDialogActivity {
    /**
     * Stays null until the ignore set is first found non-empty, in either onCreate or onRestart.
     */
    public ItemAdapter<IgnoreItem> adapter;
    public TextView emptyView;
    /**
     * Backs the adapter. onRestart and removeListener change it in place and then pass it to
     * updateDataSet.
     */
    public ArrayList<IgnoreItem> items = new ArrayList<>();
    /**
     * Created in the constructor and handed to every IgnoreItem, which calls it with itself and
     * its package name.
     */
    public final Function2<IgnoreItem, String, Unit> removeListener;
    public RecyclerView recyclerView;

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (StringUtils2.checkedItemId(new byte[]{}, new byte[]{}, menuItem) == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_phone_boost_ignore_list);
        StatusBarHelper.Companion companion = StatusBarHelper.Companion;
        StatusBarHelper from = companion.from(this);
        from.makeStatusBarTransparent();
        from.addDimOverlay();
        ViewGroup findViewById = (ViewGroup) findViewById(R.id.root_view);
        StatusBarHelper.Companion companion2 = StatusBarHelper.Companion;
        // Top padding equal to the status bar height keeps the content below the transparent
        // status bar.
        findViewById.setPadding(0, StatusBarHelper.statusBarHeight, 0, 0);
        setToolbar((Toolbar) findViewById(R.id.toolbar));
        View emptyTextView = findViewById(R.id.ignore_empty_desc_text_view);
        Preconditions.checkNotNullExpressionValue(emptyTextView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.emptyView = (TextView) emptyTextView;
        View ignoreListView = findViewById(R.id.recycler_view);
        Preconditions.checkNotNullExpressionValue(ignoreListView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.recyclerView = (RecyclerView) ignoreListView;
        if (SettingsStore.INSTANCE == null) {
            throw null;
        }
        // With an empty set none of this runs: visibility stays as the layout defines it, and
        // adapter stays null until a later onRestart finds packages.
        if (SettingsStore.cachedSet.size() != 0) {
            TextView textView = this.emptyView;
            if (textView != null) {
                textView.setVisibility(View.GONE);
                RecyclerView recyclerView = this.recyclerView;
                if (recyclerView != null) {
                    recyclerView.setVisibility(View.VISIBLE);
                    if (SettingsStore.INSTANCE == null) {
                        throw null;
                    }
                    // Rows appear in cachedSet's iteration order.
                    for (String packageName : SettingsStore.cachedSet) {
                        this.items.add(new IgnoreItem(this, packageName, this.removeListener));
                    }
                    RecyclerView recyclerView2 = this.recyclerView;
                    if (recyclerView2 != null) {
                        recyclerView2.setLayoutManager(new SmoothScrollLinearLayoutManager(this));
                        ItemAdapter<IgnoreItem> itemAdapter = new ItemAdapter<>(this.items, null);
                        this.adapter = itemAdapter;
                        RecyclerView recyclerView3 = this.recyclerView;
                        if (recyclerView3 != null) {
                            recyclerView3.setAdapter(itemAdapter);
                            RecyclerView recyclerView4 = this.recyclerView;
                            if (recyclerView4 != null) {
                                recyclerView4.addItemDecoration(new ItemSpacingDecoration());
                            } else {
                                Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                throw null;
                            }
                        } else {
                            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            throw null;
                        }
                    } else {
                        Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                } else {
                    Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
            } else {
                Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
        }
        // The add button is wired whether or not the set was empty.
        findViewById(R.id.add_button).setOnClickListener(view -> openAddToIgnoreList(this, view));
    }

    @Override
    public void onRestart() {
        super.onRestart();
        if (SettingsStore.INSTANCE == null) {
            throw null;
        }
        // onRestart runs on returning from the add screen, so the rows are rebuilt from the
        // current set. If the set is still empty nothing changes here, because removeListener
        // already switched to the empty-state text when the last entry went.
        if (SettingsStore.cachedSet.size() != 0) {
            TextView textView = this.emptyView;
            if (textView != null) {
                textView.setVisibility(View.GONE);
                RecyclerView recyclerView = this.recyclerView;
                if (recyclerView != null) {
                    recyclerView.setVisibility(View.VISIBLE);
                    // Clearing first keeps packages already shown from being listed twice.
                    this.items.clear();
                    if (SettingsStore.INSTANCE == null) {
                        throw null;
                    }
                    for (String packageName : SettingsStore.cachedSet) {
                        this.items.add(new IgnoreItem(this, packageName, this.removeListener));
                    }
                    // The adapter is only created in onCreate when the list was not empty
                    if (this.adapter == null) {
                        this.adapter = new ItemAdapter<>(this.items, null);
                        RecyclerView recyclerView2 = this.recyclerView;
                        if (recyclerView2 != null) {
                            // The layout manager and adapter are attached only when the adapter is
                            // first created here. An existing adapter keeps the setup it got in
                            // onCreate.
                            recyclerView2.setLayoutManager(new SmoothScrollLinearLayoutManager(this));
                            RecyclerView recyclerView3 = this.recyclerView;
                            if (recyclerView3 != null) {
                                recyclerView3.setAdapter(this.adapter);
                            } else {
                                Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                                throw null;
                            }
                        } else {
                            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            throw null;
                        }
                    }
                    ItemAdapter<IgnoreItem> itemAdapter = this.adapter;
                    Preconditions.checkNotNull(itemAdapter);
                    // Refreshes the displayed rows from the list that was just rebuilt in place.
                    itemAdapter.updateDataSet(this.items, false);
                    return;
                }
                Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
    }

    /**
     * Click handler for the add button that opens the add screen. When that screen finishes, this
     * activity's onRestart reloads the set.
     */
    public static final void openAddToIgnoreList(BoostIgnoreListActivity boostIgnoreListActivity, View view) {
        Preconditions.checkNotNullParameter(boostIgnoreListActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        boostIgnoreListActivity.startActivity(new Intent(boostIgnoreListActivity, BoostAddToIgnoreListActivity.class));
    }

    public BoostIgnoreListActivity() {
        // A local class that captures the outer activity so it can reach items, adapter and the
        // views. super(2) gives the Kotlin Lambda its arity of two parameters.
        final class RemoveListener extends Lambda<Unit> implements Function2<IgnoreItem, String, Unit> {
            public RemoveListener() {
                super(2);
            }

            @Override
            public Unit invoke(IgnoreItem ignoreListItem, String packageName) {
                Preconditions.checkNotNullParameter(ignoreListItem, StringDecoder.decode(new byte[]{}, new byte[]{}));
                Preconditions.checkNotNullParameter(packageName, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (SettingsStore.INSTANCE == null) {
                    throw null;
                }
                // The package is removed from the shared set and the set is persisted right away,
                // so the add screen offers this package again.
                SettingsStore.cachedSet.remove(packageName);
                SettingsStore instance = SettingsStore.INSTANCE;
                if (instance == null) {
                    throw null;
                }
                instance.saveStringSet(SettingsStore.cachedSet);
                BoostIgnoreListActivity.this.items.remove(ignoreListItem);
                ItemAdapter<IgnoreItem> itemAdapter = BoostIgnoreListActivity.this.adapter;
                // Any IgnoreItem that can call this was built in onCreate or onRestart, and both
                // create the adapter before returning, so adapter is non-null here.
                Preconditions.checkNotNull(itemAdapter);
                itemAdapter.updateDataSet(BoostIgnoreListActivity.this.items, false);
                // Removing the last entry hides the list and shows the empty-state text. onRestart
                // shows the list again once packages are added.
                if (BoostIgnoreListActivity.this.items.size() == 0) {
                    TextView textView = BoostIgnoreListActivity.this.emptyView;
                    if (textView != null) {
                        textView.setVisibility(View.VISIBLE);
                        RecyclerView recyclerView = BoostIgnoreListActivity.this.recyclerView;
                        if (recyclerView != null) {
                            recyclerView.setVisibility(View.GONE);
                        } else {
                            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                            throw null;
                        }
                    } else {
                        Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                }
                return Unit.INSTANCE;
            }
        }
        this.removeListener = new RemoveListener();
    }
}
