/*
 * Pager adapter whose pages are ready-made views kept in the pages list of a HomeMainViewHolder;
 * getCount and instantiateItem cast this object to that type, so only that subclass works.
 * instantiateItem returns the page view itself as its key, which is why isViewFromObject is a
 * plain identity check. destroyItem detaches the view from the container but leaves it in the
 * list, so the same view can be added again later.
 */
package nc.renaelcrepus.tna.cleaner;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

public abstract class PagerViewAdapter extends PagerAdapter {
    public static final String label = StringFog.decrypt(new byte[]{}, new byte[]{});

    @Override
    public boolean isViewFromObject(View view, Object object) {
        Preconditions.checkParameterIsNotNull(view, StringFog.decrypt(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterIsNotNull(object, StringFog.decrypt(new byte[]{}, new byte[]{}));
        return view == object;
    }

    @Override
    public int getCount() {
        return ((HomeMainViewHolder) this).homeView.pages.size();
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int position) {
        Preconditions.checkParameterIsNotNull(viewGroup, StringFog.decrypt(new byte[]{}, new byte[]{}));
        Object item = ((HomeMainViewHolder) this).homeView.pages.get(position);
        Preconditions.checkNotNullExpressionValue(item, StringFog.decrypt(new byte[]{}, new byte[]{}));
        View view = (View) item;
        // A page that still has a parent is not added again, since ViewGroup.addView throws
        // IllegalStateException for a child that already has one.
        if (view.getParent() == null) {
            viewGroup.addView(view);
        }
        return view;
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int position, Object object) {
        Preconditions.checkParameterIsNotNull(viewGroup, StringFog.decrypt(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterIsNotNull(object, StringFog.decrypt(new byte[]{}, new byte[]{}));
        // Each destroyed object is reported before it is removed; objects that are not views are
        // only reported.
        Preconditions.report(StringFog.decrypt(new byte[]{}, new byte[]{}), object);
        if (object instanceof View) {
            viewGroup.removeView((View) object);
        }
    }
}
