/*
 * Hosts a two-page tabbed screen with an app list and an APK manager fragment, held in the
 * fragments array under keys 0 and 1 and served to the ViewPager through TabPagerAdapter. onCreate
 * must fill that array before the adapter is set, because the adapter takes its page count and
 * pages straight from it. PageChangeListener reports each page selection, and a boolean intent
 * extra can open the second page at start. The toolbar's up arrow closes the activity.
 */
package com.oh.app.modules.appmanager;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.MenuItem;
import android.view.ViewGroup;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.oh.app.R;

import nc.renaelcrepus.tna.cleaner.ApkManagerFragment;
import nc.renaelcrepus.tna.cleaner.AppListFragment;
import nc.renaelcrepus.tna.cleaner.BaseDialogActivity;
import nc.renaelcrepus.tna.cleaner.BaseFragment;
import nc.renaelcrepus.tna.cleaner.PermissionChecker3;
import nc.renaelcrepus.tna.cleaner.Preconditions;
import nc.renaelcrepus.tna.cleaner.StatusBarHelper;
import nc.renaelcrepus.tna.cleaner.StringDecoder;
import nc.renaelcrepus.tna.cleaner.StringUtils2;

public final class AppManagerActivity extends BaseDialogActivity {

    /**
     * Boolean intent extra; when true the pager starts on page 1 instead of page 0.
     */
    public static final String EXTRA_OPEN_TAB = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Pager pages by position. TabPagerAdapter uses its size as the page count and fetches by
     * position, so the keys must run from 0 with no gaps.
     */
    public final SparseArray<BaseFragment> fragments = new SparseArray<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_manager);
        StatusBarHelper statusBarHelper = StatusBarHelper.Companion.from(this);
        statusBarHelper.makeStatusBarTransparent();
        statusBarHelper.addDimOverlay();
        ((ViewGroup) findViewById(R.id.root_view)).setPadding(0, StatusBarHelper.statusBarHeight, 0, 0);

        setSupportActionBar(findViewById(R.id.toolbar));
        ActionBar actionBar = getSupportActionBar();
        // Guarded because getSupportActionBar can return null; when present, the up arrow is shown
        // and then handled in onOptionsItemSelected.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        ViewPager viewPager = findViewById(R.id.view_pager);
        TabLayout tabs = findViewById(R.id.tab_layout);

        final FragmentManager fm = getSupportFragmentManager();
        Preconditions.checkFragmentTag(fm, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // After a configuration change the FragmentManager may already hold these fragments under
        // their tags. Reusing them avoids a second, detached instance, and a new fragment is made
        // only when none is found.
        AppListFragment appListFragment = (AppListFragment) fm.findFragmentByTag(StringDecoder.decode(new byte[]{}, new byte[]{}));
        fragments.put(0, appListFragment != null ? appListFragment : new AppListFragment());
        ApkManagerFragment apkManagerFragment = (ApkManagerFragment) fm.findFragmentByTag(StringDecoder.decode(new byte[]{}, new byte[]{}));
        fragments.put(1, apkManagerFragment != null ? apkManagerFragment : new ApkManagerFragment());
        // Set only after both keys are filled, since the adapter counts and fetches its pages from
        // the array.
        viewPager.setAdapter(new TabPagerAdapter(fm, this));
        // With two pages, a limit of 1 keeps the other page alive while either one is shown.
        viewPager.setOffscreenPageLimit(1);
        viewPager.addOnPageChangeListener(new PageChangeListener());

        if (getIntent().getBooleanExtra(EXTRA_OPEN_TAB, false)) {
            // A missing extra defaults to false, leaving page 0 selected.
            viewPager.setCurrentItem(1);
        }

        // Unselected tabs use the translucent white color and the selected tab uses full white.
        tabs.setTabTextColors(PermissionChecker3.getColor(this, R.color.white_72_transparent), PermissionChecker3.getColor(this, R.color.white_color));
        // setupWithViewPager rebuilds the tabs from the adapter, so the titles are set in the loop
        // below, after this call; any text set earlier would be replaced.
        tabs.setupWithViewPager(viewPager);
        tabs.setSelectedTabIndicatorColor(PermissionChecker3.getColor(this, R.color.white_color));
        // Only indexes 0 and 1 get titles, matching the two fragment keys; any other tab keeps
        // whatever text the adapter gave it.
        for (int tabIndex = 0, tabsTabCount = tabs.getTabCount(); tabIndex < tabsTabCount; tabIndex++) {
            TabLayout.Tab tab = tabs.getTabAt(tabIndex);
            if (tab != null) {
                switch (tabIndex) {
                    case 0:
                        tab.setText(R.string.app_manager_tab_app_info_title);
                        break;

                    case 1:
                        tab.setText(R.string.app_manager_tab_apk_info_title);
                        break;

                    default:
                        break;
                }
            }
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow finishes the activity. super is still called for every item, and its result
        // is returned in either case.
        if (StringUtils2.getMenuId(new byte[]{}, new byte[]{}, item) == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
