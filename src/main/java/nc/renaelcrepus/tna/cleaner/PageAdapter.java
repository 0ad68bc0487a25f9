/*
 * Serves a list of prebuilt views to a ViewPager and reads that list from a pages holder reached
 * by casting this adapter to PageHost. Each concrete subclass must therefore also be a PageHost,
 * or every call fails with ClassCastException. Each page's key object is the view itself, which is
 * what lets isViewFromObject compare by identity.
 */
package nc.renaelcrepus.tna.cleaner;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

public abstract class PageAdapter extends PagerAdapter {

    public static final String KEY = StringDecoder.decode(new byte[]{}, new byte[]{});

    @Override
    public int getCount() {
        // The count follows the current size of pageViews. ViewPager expects notifyDataSetChanged
        // to be called after that list changes.
        return ((PageHost) this).pages.pageViews.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Preconditions.checkNotNull(container, StringDecoder.decode(new byte[]{}, new byte[]{}));
        final Object item = ((PageHost) this).pages.pageViews.get(position);
        Preconditions.checkNotNullValue(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
        final View view = (View) item;

        // The view is added only when it has no parent. A page that is instantiated again while
        // still attached is therefore not added twice, which addView would reject with
        // IllegalStateException.
        if (((View) item).getParent() == null) {
            container.addView(view);
        }

        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object any) {
        Preconditions.checkNotNull(container, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(any, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.verifyState(StringDecoder.decode(new byte[]{}, new byte[]{}), any);

        // Only View keys are removed from the container, and any other object is ignored.
        if (any instanceof View) {
            container.removeView((View) any);
        }

    }

    @Override
    public boolean isViewFromObject(View view, Object other) {
        Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(other, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Identity comparison works because instantiateItem returns the page view itself as the
        // key.
        return view == other;
    }
}
