package nc.renaelcrepus.tna.cleaner;

import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.google.android.material.tabs.TabLayout;

/** Moves a tab layout's selection indicator between two tabs. */
public abstract class TabIndicatorRenderer {
    /** The bounds of the tab's view, or empty bounds without a tab. */
    public static RectF getIndicatorBounds(TabLayout tabLayout, View tab) {
        if (tab == null) {
            return new RectF();
        }
        return new RectF(tab.getLeft(), tab.getTop(), tab.getRight(), tab.getBottom());
    }

    public abstract void updateIndicator(TabLayout tabLayout, View start, View end, float fraction, Drawable indicator);
}
