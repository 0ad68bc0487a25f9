/*
 * Hands the pager a fixed list of views, adding a page's view to the container when the pager asks
 * for it and removing it when the page is dropped.
 */
package nc.renaelcrepus.tna.cleaner;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/** A pager over a fixed list of views, one page each. */
public final class PageListAdapter extends PagerAdapter {
    public final List<View> pages;

    public PageListAdapter(List<View> pages) {
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the view itself as the page's key, so matching is by identity.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View page = pages.get(position);
        container.addView(page);
        return page;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
