/*
 * Animator listener for the old holder of one change animation. When the animation ends, it
 * restores the view's alpha and translation and tells the owning ItemAnimator2 that the holder is
 * finished.
 */
package nc.renaelcrepus.tna.cleaner;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RemoveAnimatorListener2 extends ItemAnimator2.ItemAnimatorListener {
    public final ItemAnimator2.ChangeInfo holder;
    public final ItemAnimator2 animator;
    public final AnimatorCompat viewState;

    public RemoveAnimatorListener2(ItemAnimator2 animator, ItemAnimator2.ChangeInfo itemHolderInfo, AnimatorCompat viewPropertyAnimatorCompat) {
        super(null);
        this.animator = animator;
        this.holder = itemHolderInfo;
        this.viewState = viewPropertyAnimatorCompat;
    }

    @Override
    public void onAnimationStart(View view) {
        RecyclerView.ViewHolder viewHolder = this.holder.oldHolder;
        if (this.animator == null) {
            throw null;
        }
    }

    @Override
    public void onAnimationEnd(View view) {
        this.viewState.setListener(null);
        // The reset keeps a recycled view from carrying the faded or shifted state of the finished
        // animation.
        view.setAlpha(1.0f);
        view.setTranslationX(0.0f);
        view.setTranslationY(0.0f);
        this.animator.dispatchAnimationFinished(this.holder.oldHolder);
        // The holder leaves animatingViews before dispatchFinishedWhenDone runs, so that check no
        // longer counts it.
        this.animator.animatingViews.remove(this.holder.oldHolder);
        ItemAnimator2.dispatchFinishedWhenDone(this.animator);
    }
}
