/*
 * Wraps one call to behavior.ᦚ with a fixed coordinator layout, app bar, view and offset, so it
 * can be run later as a ClickListener action.
 */
package nc.renaelcrepus.tna.cleaner;

import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

public class ScrollAction implements ClickListener {
    public final AppBarLayout.BaseBehavior behavior;
    public final CoordinatorLayout coordinatorLayout;
    public final int offset;
    public final AppBarLayout appBarLayout;
    public final View view;

    public ScrollAction(AppBarLayout.BaseBehavior baseBehavior, CoordinatorLayout coordinatorLayout, AppBarLayout appBarLayout, View view, int offset) {
        this.behavior = baseBehavior;
        this.coordinatorLayout = coordinatorLayout;
        this.appBarLayout = appBarLayout;
        this.view = view;
        this.offset = offset;
    }

    @Override
    public boolean perform(View view, ClickListener.ClickInfo clickInfo) {
        // A fresh two-element array is passed on each run, so no values carry over between runs;
        // perform always reports true.
        int[] iArr = {0, 0};
        this.behavior.ᦚ(this.coordinatorLayout, this.appBarLayout, this.view, this.offset, iArr);
        return true;
    }
}
