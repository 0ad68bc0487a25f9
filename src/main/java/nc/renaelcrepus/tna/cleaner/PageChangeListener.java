/*
 * Looks up each tab's custom view in response to the pager's callbacks. While the pages move, it
 * sets the fill alpha of the two tabs involved; when a page is selected, it records the index on
 * the activity and marks that tab alone.
 */
package nc.renaelcrepus.tna.cleaner;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.oh.app.main.MainActivity;

/** Keeps the home screen's tab bar in step with its pages: the icons fade while paging, the page picked is marked. */
public final class PageChangeListener implements ViewPager.OnPageChangeListener {
    public final MainActivity activity;

    public PageChangeListener(MainActivity activity) {
        this.activity = activity;
    }

    private TabItemView tabView(int index) {
        TabLayout.Tab tab = activity.tabLayout.getTabAt(index);
        // Null for an index past the last tab, or for a tab whose custom view is not a
        // TabItemView, so callers just skip it.
        return tab != null && tab.getCustomView() instanceof TabItemView ? (TabItemView) tab.getCustomView() : null;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        TabItemView current = tabView(position);
        if (current != null) {
            // Example: position 1 at offset 0.25 gives tab 1 alpha 0.75 and tab 2 alpha 0.25; at
            // rest, with offset 0, the next tab is left untouched.
            current.setFillAlpha(1f - positionOffset);
        }
        TabItemView next = tabView(position + 1);
        if (next != null && positionOffset > 0f) {
            next.setFillAlpha(positionOffset);
        }
    }

    @Override
    public void onPageSelected(int position) {
        activity.tabIndex = position;
        for (int i = 0; i < activity.tabLayout.getTabCount(); i++) {
            TabItemView view = tabView(i);
            if (view != null) {
                view.setUserSelected(i == position);
            }
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
