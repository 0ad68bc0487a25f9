/*
 * Finishes one change animation of an ItemAnimator. When the view animation ends, it resets the
 * view and reports the holder's change as finished. It then removes the holder from the pending
 * change map and calls dispatchFinishedWhenDone on the animator.
 */
package nc.renaelcrepus.tna.cleaner;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class FadeAnimatorListener extends ItemAnimator.AnimatorListener {

    public final ItemAnimator animator;
    public final ItemAnimator.ChangeInfo info;
    public final ViewAnimator viewPropertyAnimator;

    @Override
    public void onAnimationStart(View view) {
        // Only verifies that the animator is set.
        ItemAnimator itemAnimator = animator;
        RecyclerView.ViewHolder holder = info.holder;
        if (itemAnimator == null) {
            throw null;
        }
    }

    @Override
    public void onAnimationEnd(View view) {
        // Detached first, so a later reuse of the same view animator does not call back into this
        // finished listener.
        viewPropertyAnimator.setListener(null);
        // Alpha 1 and zero translation put the view back at rest before it is reused.
        ViewAnimatorFactory.setViewAlpha(view, 1f);
        view.setTranslationX(0f);
        view.setTranslationY(0f);
        animator.dispatchChangeFinished(info.holder);
        animator.changeAnimationsPendingMap.remove(info.holder);
        ItemAnimator.dispatchFinishedWhenDone(animator);
    }

    public FadeAnimatorListener(ItemAnimator animator, ItemAnimator.ChangeInfo info, ViewAnimator viewPropertyAnimator) {
        super(null);
        this.animator = animator;
        this.info = info;
        this.viewPropertyAnimator = viewPropertyAnimator;
    }

}
