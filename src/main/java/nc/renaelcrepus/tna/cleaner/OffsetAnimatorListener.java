/*
 * Forwards each frame of a value animation to the app bar behavior, passing along the coordinator
 * layout, the app bar and the current animated value.
 */
package nc.renaelcrepus.tna.cleaner;

import android.animation.ValueAnimator;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

public class OffsetAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final AppBarLayout.BaseBehavior behavior;
    public final AppBarLayout appBarLayout;
    public final CoordinatorLayout coordinatorLayout;

    public OffsetAnimatorListener(AppBarLayout.BaseBehavior behavior, CoordinatorLayout coordinatorLayout, AppBarLayout appBarLayout) {
        this.behavior = behavior;
        this.coordinatorLayout = coordinatorLayout;
        this.appBarLayout = appBarLayout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The cast requires the animator to produce Integer values. An animator that produces
        // floats would throw ClassCastException here.
        this.behavior.㚛(this.coordinatorLayout, this.appBarLayout, (Integer) valueAnimator.getAnimatedValue());
    }
}
