/*
 * Watches one row's translation for ItemAnimator2: a cancel zeroes the axes that moved, and an end
 * detaches this listener, reports the holder finished, drops it from removeHolders, then lets the
 * animator check whether all its work is done.
 */
package nc.renaelcrepus.tna.cleaner;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Ends a row's move: a cancelled move puts the row at its place at once; the animator hears when it is over. */
public class RemoveAnimatorListener extends ItemAnimator2.ItemAnimatorListener {
    public final ItemAnimator2 animator;
    public final RecyclerView.ViewHolder holder;
    public final int deltaX;
    public final int deltaY;
    public final AnimatorCompat animation;

    public RemoveAnimatorListener(ItemAnimator2 animator, RecyclerView.ViewHolder holder, int deltaX, int deltaY,
            AnimatorCompat animation) {
        super(null);
        this.animator = animator;
        this.holder = holder;
        this.deltaX = deltaX;
        this.deltaY = deltaY;
        this.animation = animation;
    }

    @Override
    public void onAnimationCancel(View view) {
        // Only an axis with a non-zero delta was translated, so the other axis keeps whatever
        // translation it has.
        if (deltaX != 0) {
            view.setTranslationX(0.0f);
        }
        if (deltaY != 0) {
            view.setTranslationY(0.0f);
        }
    }

    @Override
    public void onAnimationEnd(View view) {
        animation.setListener(null);
        animator.dispatchAnimationFinished(holder);
        // Order matters here: the holder leaves removeHolders before the animator's done check
        // runs.
        animator.removeHolders.remove(holder);
        ItemAnimator2.dispatchFinishedWhenDone(animator);
    }
}
