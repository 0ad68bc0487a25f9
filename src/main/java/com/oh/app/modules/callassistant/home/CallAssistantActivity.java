/*
 * Hosts the call assistant home: a two-page ViewPager with tabs, where page 0 is a list fragment
 * and page 1 a block fragment. It also holds an add button container and a link to the block
 * history screen. onCreate binds views into fields and fills the fragments SparseArray by page
 * index. Only after that does it attach CallAssistantPagerAdapter, which reads that array for its
 * pages and count. A page listener shows the add container on page 0 only. Add taps are forwarded
 * to the list fragment, posted on its root view.
 */
package com.oh.app.modules.callassistant.home;

import android.app.ActionBar;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.oh.app.R;
import com.oh.app.modules.callassistant.blocked.BlockHistoryActivity;

import nc.renaelcrepus.tna.cleaner.BackgroundRunner;
import nc.renaelcrepus.tna.cleaner.BaseDialogActivity;
import nc.renaelcrepus.tna.cleaner.BaseFragment;
import nc.renaelcrepus.tna.cleaner.CallAssistantBlockFragment;
import nc.renaelcrepus.tna.cleaner.CallAssistantListFragment;
import nc.renaelcrepus.tna.cleaner.Preconditions;
import nc.renaelcrepus.tna.cleaner.PermissionChecker3;
import nc.renaelcrepus.tna.cleaner.StatusBarHelper;
import nc.renaelcrepus.tna.cleaner.StringDecoder;
import nc.renaelcrepus.tna.cleaner.StringUtils2;

public final class CallAssistantActivity extends BaseDialogActivity {
    /**
     * Bound in onCreate. The page listener and the button setup call throwUninitialized if these
     * are still null.
     */
    public Button addButton;
    public View adArea;
    public ViewGroup addContainer;
    /**
     * Maps page index to fragment. It must be filled before the adapter is attached, because
     * getItem and getCount read it directly.
     */
    public final SparseArray<BaseFragment> fragments = new SparseArray<>();

    /**
     * Runs the list fragment's add handler through rootView.post, so it runs on a later pass of
     * the view's message queue instead of inside the click dispatch.
     */
    public static final void onAddClick(CallAssistantListFragment callAssistantListFragment, View view) {
        Preconditions.checkNotNull(callAssistantListFragment, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkExpressionNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        callAssistantListFragment.rootView.post(() -> CallAssistantListFragment.onAddButtonClick(callAssistantListFragment, view));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call_assistant_home);
        StatusBarHelper from = StatusBarHelper.Companion.from(this);
        from.makeStatusBarTransparent();
        from.addColorOverlay(PermissionChecker3.getColor(this, R.color.primary_green));
        from.addDimOverlay();
        findViewById(R.id.root_view).setPadding(0, StatusBarHelper.statusBarHeight, 0, 0);
        setToolbar((Toolbar) findViewById(R.id.toolbar));
        ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        View findViewById = findViewById(R.id.add_container);
        Preconditions.checkExpressionNotNull(findViewById, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.addContainer = (ViewGroup) findViewById;
        View findViewById2 = findViewById(R.id.add_button);
        Preconditions.checkExpressionNotNull(findViewById2, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.addButton = (Button) findViewById2;
        View findViewById3 = findViewById(R.id.ad_area);
        Preconditions.checkExpressionNotNull(findViewById3, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.adArea = findViewById3;
        View findViewById4 = findViewById(R.id.view_pager);
        Preconditions.checkExpressionNotNull(findViewById4, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ViewPager viewPager = (ViewPager) findViewById4;
        View findViewById5 = findViewById(R.id.tab_layout);
        Preconditions.checkExpressionNotNull(findViewById5, StringDecoder.decode(new byte[]{}, new byte[]{}));
        TabLayout tabLayout = (TabLayout) findViewById5;
        FragmentManager fragmentManager = getSupportFragmentManager();
        Preconditions.checkExpressionNotNull(fragmentManager, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Reuses a fragment the FragmentManager already holds under this tag and creates one only
        // when none is found. The same is done for the block fragment below.
        CallAssistantListFragment callAssistantListFragment = (CallAssistantListFragment) fragmentManager.findFragmentByTag(StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (callAssistantListFragment == null) {
            callAssistantListFragment = new CallAssistantListFragment();
        }
        this.fragments.put(0, callAssistantListFragment);
        CallAssistantBlockFragment callAssistantBlockFragment = (CallAssistantBlockFragment) fragmentManager.findFragmentByTag(StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.fragments.put(1, callAssistantBlockFragment == null ? new CallAssistantBlockFragment() : callAssistantBlockFragment);
        // Attached only after both fragments are in the array, so getCount returns 2 from the
        // start.
        viewPager.setAdapter(new CallAssistantPagerAdapter(fragmentManager, this));
        // With two pages, a limit of 1 keeps both pages' fragments alive while either is shown.
        viewPager.setOffscreenPageLimit(1);
        // Unselected tab text uses black_54_transparent, and the selected tab uses primary_green.
        tabLayout.setTabTextColors(PermissionChecker3.getColor(this, R.color.black_54_transparent), PermissionChecker3.getColor(this, R.color.primary_green));
        // setupWithViewPager creates one tab per adapter page. Their labels are set by the loop
        // further down.
        tabLayout.setupWithViewPager(viewPager);
        // The add button is only shown while the first page is displayed
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                ViewGroup group;
                int visibility;
                if (state != 0) {
                    if (state != 1) {
                        return;
                    }
                    group = CallAssistantActivity.this.addContainer;
                    if (group == null) {
                        Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                    visibility = 4;
                } else {
                    if (viewPager.getCurrentItem() != 0) {
                        return;
                    }
                    group = CallAssistantActivity.this.addContainer;
                    if (group == null) {
                        Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                    visibility = 0;
                }
                group.setVisibility(visibility);
            }

            @Override
            public void onPageSelected(int position) {
                ViewGroup group;
                int visibility;
                if (position == 0) {
                    group = CallAssistantActivity.this.addContainer;
                    if (group == null) {
                        Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                    visibility = 0;
                } else {
                    group = CallAssistantActivity.this.addContainer;
                    if (group == null) {
                        Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        throw null;
                    }
                    visibility = 4;
                }
                group.setVisibility(visibility);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}
        });
        // Labels tabs by index: tab 0 gets call_assistant_black_list and tab 1 gets
        // call_assistant_block_strategy. Any further tab is skipped. The assignment i = next
        // before continue keeps the loop from repeating the same index.
        int tabCount = tabLayout.getTabCount();
        int i = 0;
        while (i < tabCount) {
            int next = i + 1;
            TabLayout.Tab tabAt = tabLayout.getTabAt(i);
            if (tabAt != null) {
                int textRes;
                if (i != 0) {
                    if (i != 1) {
                        i = next;
                        continue;
                    }
                    textRes = R.string.call_assistant_block_strategy;
                } else {
                    textRes = R.string.call_assistant_black_list;
                }
                tabAt.setText(textRes);
            }
            i = next;
        }
        Button button = this.addButton;
        if (button == null) {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // callAssistantListFragment is reassigned above, so the lambda needs this
        // single-assignment copy. It captures the same instance placed in fragments at index 0.
        CallAssistantListFragment listFragment = callAssistantListFragment;
        button.setOnClickListener(view -> onAddClick(listFragment, view));
        findViewById(R.id.block_history_label).setOnClickListener(view -> onBlockHistoryClick(this, view));
        BackgroundRunner.reportEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * The flags reuse an existing BlockHistoryActivity in the task. Unlike the guide, this
     * activity is not finished, so Back returns here.
     */
    public static final void onBlockHistoryClick(CallAssistantActivity callAssistantActivity, View view) {
        Preconditions.checkNotNull(callAssistantActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Intent intent = new Intent(callAssistantActivity, BlockHistoryActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        callAssistantActivity.startActivity(intent);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow finishes the home screen, and super still runs afterwards.
        if (StringUtils2.getItemId(new byte[]{}, new byte[]{}, item) == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }
}
