/*
 * Lists launchable apps as flagged items so the user can choose games to boost. The packages
 * returned by ShellRunner.INSTANCE.loadItems() serve twice: they drive GameSortComparator's order
 * and set each AppItem's flag, so the order and the flags agree.
 */
package com.oh.app.modules.gameboost;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import nc.renaelcrepus.tna.cleaner.AppItem;
import nc.renaelcrepus.tna.cleaner.AppSettings;
import nc.renaelcrepus.tna.cleaner.BaseDialogActivity;
import nc.renaelcrepus.tna.cleaner.ItemAdapter;
import nc.renaelcrepus.tna.cleaner.ShellRunner;
import nc.renaelcrepus.tna.cleaner.StatusBarHelper;
import nc.renaelcrepus.tna.cleaner.StringUtils2;

public final class GameBoostAddGameActivity extends BaseDialogActivity {
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_game_boost_add_game);
        StatusBarHelper from = StatusBarHelper.Companion.from(this);
        from.makeStatusBarTransparent();
        from.addDimOverlay();
        ((ViewGroup) findViewById(R.id.root_view)).setPadding(0, StatusBarHelper.statusBarHeight, 0, 0);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        // Read once here, so the order and flags reflect this list as it was when the screen was
        // created.
        List onUnboost = ShellRunner.INSTANCE.loadItems();
        Iterable<String> iterable = CollectionsKt.sortedWith(AppSettings.instance.getLaunchablePackageNames(), new GameSortComparator<>(onUnboost));
        // Capacity is the iterable's size when it is a collection, else 10; for example, 37
        // launchable packages give an initial capacity of 37.
        ArrayList arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(iterable, 10));
        for (String str : iterable) {
            // The flag is true exactly when the package is in the loaded list; a package in that
            // list but not in ShellRunner.ENTRIES gets true and sorts last.
            arrayList.add(new AppItem(str, onUnboost.contains(str)));
        }
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerView.setAdapter(new ItemAdapter<>(arrayList, null));
        recyclerView.setLayoutManager(new SmoothScrollLinearLayoutManager(this));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        if (StringUtils2.getItemId(new byte[0], new byte[0], menuItem) == 16908332) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }
}
