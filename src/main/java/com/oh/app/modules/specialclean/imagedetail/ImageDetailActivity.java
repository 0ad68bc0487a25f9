/*
 * Shows the items cached in JunkCache for one category across two or three tabs, and starts the
 * delete dialog of the visible tab from a bottom button. onCreate reads the category, title and
 * source from the intent. It sorts the cached items into three lists by exact name match and gives
 * each list to a SpecialCleanDetailFragment, which is looked up by tag when the activity is
 * recreated. A ViewPager and a TabLayout show these fragments. updateBottomState recomputes the
 * button's size label from the current page whenever the page moves, a fragment reports a change,
 * or a delete dialog calls back.
 */
package com.oh.app.modules.specialclean.imagedetail;

import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.oh.app.R;
import com.oh.app.view.BottomButtonLayout;
import com.oh.clean.data.AppJunkInfo;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import nc.renaelcrepus.tna.cleaner.BackgroundRunner;
import nc.renaelcrepus.tna.cleaner.BaseDialogActivity;
import nc.renaelcrepus.tna.cleaner.BaseFragment;
import nc.renaelcrepus.tna.cleaner.ChangeListener;
import nc.renaelcrepus.tna.cleaner.ChildItem;
import nc.renaelcrepus.tna.cleaner.ExpandableCleanGroup;
import nc.renaelcrepus.tna.cleaner.JunkCache;
import nc.renaelcrepus.tna.cleaner.PermissionChecker3;
import nc.renaelcrepus.tna.cleaner.SectionPagerAdapter;
import nc.renaelcrepus.tna.cleaner.SizeFormatter;
import nc.renaelcrepus.tna.cleaner.SpecialCleanDetailFragment;
import nc.renaelcrepus.tna.cleaner.StatusBarHelper;
import nc.renaelcrepus.tna.cleaner.StringDecoder;
import nc.renaelcrepus.tna.cleaner.StringUtils2;
import nc.renaelcrepus.tna.cleaner.ValueProvider;

/**
 * Each fragment built here gets this activity as its ChangeListener, so a change in any tab
 * reaches onChanged and refreshes the bottom button.
 */
public final class ImageDetailActivity extends BaseDialogActivity implements ChangeListener {

    /**
     * Intent extra keys. Callers put the int category, the toolbar title and the source string
     * under these keys.
     */
    public static final String CATEGORY_EXTRA = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String TITLE_EXTRA = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String SOURCE_EXTRA = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Pages keyed by position 0, 1 and 2. Position 2 is never filled for category 6, so the
     * adapter reports two pages there.
     */
    public final SparseArray<SpecialCleanDetailFragment> fragments = new SparseArray<>();

    /**
     * Per-tab item lists, filled once in onCreate and then handed to the matching fragment through
     * setJunkData.
     */
    public final List<AppJunkInfo> firstSection = new ArrayList<>();

    public final List<AppJunkInfo> secondSection = new ArrayList<>();

    public final List<AppJunkInfo> thirdSection = new ArrayList<>();

    public BottomButtonLayout bottomButtonLayout;

    public ViewPager viewPager;

    public TabLayout tabLayout;

    /**
     * Read from the intent in onCreate, where -1 means the extra is absent and closes the screen.
     * It decides the tab count, the tab titles and which tab one kind of item lands in.
     */
    public int category;

    /**
     * Prefix of the events reported when leaving. Starting it as "" means concatenation gives just
     * the suffix, not the text "null", when no source extra arrives.
     */
    public String sourceName;

    public ImageDetailActivity() {
        super();
        sourceName = "";
    }

    @Override public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_clean_image_detail);
        final StatusBarHelper helper = StatusBarHelper.Companion.from(this);
        helper.makeStatusBarTransparent();
        helper.addColorOverlay(PermissionChecker3.getColor(this, R.color.primary_green));
        helper.addDimOverlay();
        // The status bar is made transparent above, so the root view is pushed down by its height
        // to keep the toolbar from drawing under it.
        findViewById(R.id.root_view).setPadding(0, StatusBarHelper.Companion.getStatusBarHeight(), 0, 0);
        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        final ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        final Intent intent = getIntent();
        // A missing intent gives a null title rather than a crash.
        toolbar.setTitle(intent == null ? null : intent.getStringExtra(TITLE_EXTRA));
        bottomButtonLayout = (BottomButtonLayout) findViewById(R.id.bottom_button_layout);

        final Intent srcNameIntent = getIntent();
        if (srcNameIntent != null) {
            final String src = srcNameIntent.getStringExtra(SOURCE_EXTRA);
            sourceName = src == null ? "" : src;
        }

        // When the category is missing, finish() plus return ends onCreate before any list,
        // fragment or listener is set up.
        category = getIntent() == null ? -1 : getIntent().getIntExtra(CATEGORY_EXTRA, -1);
        if (category == -1) {
            finish();
            return;
        }

        // Cached items are cleared only on a fresh start. After recreation, savedInstanceState is
        // non-null and they are kept.
        if (savedInstanceState == null) {
            JunkCache.INSTANCE.getCachedItems().clear();
        }
        // The loop walks copies, so it never iterates JunkCache's own list. An item whose name
        // matches none of the names below goes into no tab and is not shown.
        final List<AppJunkInfo> items = new ArrayList<>(JunkCache.INSTANCE.getItems());
        for (AppJunkInfo item : new ArrayList<>(items)) {
            final String name = item.name;
            if (name.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))
                    || name.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))
                    || name.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))
                    || name.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))
                    || name.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                firstSection.add(item);
            } else if (name.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))
                    || name.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))
                    || name.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))
                    || name.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))
                    || name.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))
                    || name.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                secondSection.add(item);
            } else if (name.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                // Category 7 shows this kind in the third tab, all others in the second.
                if (category == 7) {
                    thirdSection.add(item);
                } else {
                    secondSection.add(item);
                }
            } else if (name.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))
                    || name.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))
                    || name.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                thirdSection.add(item);
            }
        }

        final FragmentManager fm = getSupportFragmentManager();
        // After recreation the FragmentManager still holds the old fragments under these tags.
        // Reusing them and setting listener and data again points them at this activity and its
        // new lists.
        SpecialCleanDetailFragment firstFragment = (SpecialCleanDetailFragment) fm.findFragmentByTag(
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (firstFragment == null) {
            firstFragment = new SpecialCleanDetailFragment();
        }
        firstFragment.setListener(this);
        firstFragment.setJunkData(category, firstSection);
        fragments.put(0, firstFragment);

        SpecialCleanDetailFragment secondFragment = (SpecialCleanDetailFragment) fm.findFragmentByTag(
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (secondFragment == null) {
            secondFragment = new SpecialCleanDetailFragment();
        }
        secondFragment.setListener(this);
        secondFragment.setJunkData(category, secondSection);
        fragments.put(1, secondFragment);

        // Category 6 has only two tabs, so no third fragment is made and thirdSection stays
        // unshown.
        if (category != 6) {
            SpecialCleanDetailFragment thirdFragment = (SpecialCleanDetailFragment) fm.findFragmentByTag(
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (thirdFragment == null) {
                thirdFragment = new SpecialCleanDetailFragment();
            }
            thirdFragment.setListener(this);
            thirdFragment.setJunkData(category, thirdSection);
            fragments.put(2, thirdFragment);
        }

        viewPager = (ViewPager) findViewById(R.id.view_pager);
        // Pages come straight from the fragments array, so getCount is 2 or 3 and positions match
        // the keys put above.
        viewPager.setAdapter(new SectionPagerAdapter(getSupportFragmentManager(), 1) {
            @Override public BaseFragment getItem(int position) {
                return fragments.get(position);
            }

            @Override public int getCount() {
                return fragments.size();
            }

        });
        // Both scrolling and selecting refresh the label so it follows getCurrentItem.
        // onPageScrolled fires many times per swipe, and each call sums the sizes again.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                updateBottomState();
            }

            @Override public void onPageSelected(int position) {
                updateBottomState();
            }

            @Override public void onPageScrollStateChanged(int state) {
            }

        });
        // Keeping two pages loaded on each side means that, with at most three pages, no tab's
        // fragment is torn down while swiping.
        viewPager.setOffscreenPageLimit(2);

        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        tabLayout.setTabTextColors(PermissionChecker3.getColor(this, R.color.white_72_transparent),
                PermissionChecker3.getColor(this, R.color.white_color));
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setSelectedTabIndicatorColor(PermissionChecker3.getColor(this, R.color.white_color));
        tabLayout.setupWithViewPager(viewPager);
        // Tabs exist only after setupWithViewPager, so titles are set here per category. For
        // categories other than 1, 3, 5, 6 and 7 the tabs keep the titles setupWithViewPager gave
        // them. For category 6 only indices 0 and 1 exist, so its case 2 is never reached.
        // Category 7 uses the same three titles as 6 but swaps indices 1 and 2.
        for (int index = 0, count = tabLayout.getTabCount(); index < count; index++) {
            final TabLayout.Tab tab = tabLayout.getTabAt(index);
            if (tab != null) {
                switch (category) {
                    case 1:
                        switch (index) {
                            case 0:
                                tab.setText(R.string.wx_clean_detail_tab_title_chat_video_1);
                                break;
                            case 1:
                                tab.setText(R.string.wx_clean_detail_tab_title_chat_video_2);
                                break;
                            case 2:
                                tab.setText(R.string.wx_clean_detail_tab_title_chat_video_3);
                                break;
                        }
                        break;

                    case 3:
                        switch (index) {
                            case 0:
                                tab.setText(R.string.wx_clean_detail_tab_title_chat_picture_1);
                                break;
                            case 1:
                                tab.setText(R.string.wx_clean_detail_tab_title_chat_picture_2);
                                break;
                            case 2:
                                tab.setText(R.string.wx_clean_detail_tab_title_chat_picture_3);
                                break;
                        }
                        break;

                    case 5:
                        switch (index) {
                            case 0:
                                tab.setText(R.string.wx_clean_detail_tab_title_chat_emoji_download);
                                break;
                            case 1:
                                tab.setText(R.string.wx_clean_detail_tab_title_chat_emoji_collect);
                                break;
                            case 2:
                                tab.setText(R.string.wx_clean_detail_tab_title_chat_emoji_browse);
                                break;
                        }
                        break;

                    case 6:
                        switch (index) {
                            case 0:
                                tab.setText(R.string.wx_clean_detail_tab_title_chat_video_2);
                                break;
                            case 1:
                                tab.setText(R.string.wx_clean_detail_tab_title_chat_video_3);
                                break;
                            case 2:
                                tab.setText(R.string.wx_clean_detail_tab_title_chat_video_4);
                                break;
                        }
                        break;

                    case 7:
                        switch (index) {
                            case 0:
                                tab.setText(R.string.wx_clean_detail_tab_title_chat_video_2);
                                break;
                            case 1:
                                tab.setText(R.string.wx_clean_detail_tab_title_chat_video_4);
                                break;
                            case 2:
                                tab.setText(R.string.wx_clean_detail_tab_title_chat_video_3);
                                break;
                        }
                        break;
                }
            }
        }
        // Selecting a tab moves the pager to that tab's position, which in turn fires
        // onPageSelected and refreshes the label.
        tabLayout.addOnTabSelectedListener(new TabLayout.BaseOnTabSelectedListener<TabLayout.Tab>() {
            @Override public void onTabSelected(TabLayout.Tab tab) {
                if (tab == null) return;
                ImageDetailActivity.this.viewPager.setCurrentItem(tab.getPosition());
            }

            @Override public void onTabReselected(TabLayout.Tab tab) {
            }

            @Override public void onTabUnselected(TabLayout.Tab tab) {
            }

        });

        // Sets the label once for page 0 before any page or tab event has happened.
        updateBottomState();
        bottomButtonLayout.getFlashButton()
                .setOnClickListener(v -> {
                    // The button acts on the fragment of the page shown when it is tapped, and
                    // does nothing if that position holds no fragment.
                    final SpecialCleanDetailFragment fragment = fragments.get(viewPager.getCurrentItem());
                    if (fragment == null) return;
                    // The dialog calls back once it is done, so the label is recomputed from the
                    // fragment's sections after the delete.
                    fragment.showDeleteDialog(new ValueProvider<Unit>() {
                        @Override public Unit get() {
                            ImageDetailActivity.this.updateBottomState();
                            return Unit.INSTANCE;
                        }
                    });
                });
    }

    @Override public void onDestroy() {
        super.onDestroy();
        // The section is kept for a screen made anew, until this one is left.
        if (isFinishing()) {
            JunkCache.INSTANCE.getItems().clear();
        }
    }

    @Override public void onBackPressed() {
        // The event is reported after super has handled the back press, so leaving by back always
        // sends sourceName plus this suffix.
        super.onBackPressed();
        BackgroundRunner.reportEvent(sourceName + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override public boolean onOptionsItemSelected(final MenuItem item) {
        // The toolbar's up arrow closes the screen and reports an event. The method still returns
        // super's result for every item.
        if (StringUtils2.getMenuId(new byte[]{}, new byte[]{}, item) == android.R.id.home) {
            finish();
            BackgroundRunner.reportEvent(sourceName + StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Fragments call this when their contents change, and the bottom label is recomputed from the
     * current page.
     */
    @Override public void onChanged() {
        updateBottomState();
    }

    /**
     * Sums child sizes across every section of the current page's fragment and shows the total on
     * the bottom button. It reads viewPager, so it needs onCreate to have set the pager and the
     * bottom layout first.
     */
    public final void updateBottomState() {
        SpecialCleanDetailFragment fragment = fragments.get(viewPager.getCurrentItem());
        if (fragment == null) return;
        long totalSize = 0L;
        for (ExpandableCleanGroup section : fragment.getSections()) {
            long sectionSize = 0L;
            for (ChildItem child : section.children) {
                // Only children with checkState 0 count toward the total. All others add nothing.
                if (child.checkState == 0) {
                    sectionSize += child.info.size;
                }
            }
            totalSize += sectionSize;
        }

        // The button is positive only for a non-zero total. For example, counted children of 1024
        // and 2048 bytes give 3072, which formatSize turns into the label text; with none counted,
        // the total stays 0 and the button is not positive.
        bottomButtonLayout.setPositive(totalSize > 0);
        bottomButtonLayout.getFlashButton()
                .setText(getString(R.string.wx_clean_detail_delete_size_button_title,
                        SizeFormatter.INSTANCE.formatSize(totalSize, true)));
    }

}
