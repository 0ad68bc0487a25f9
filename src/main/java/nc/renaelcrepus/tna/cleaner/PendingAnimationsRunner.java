/*
 * Runs one batch of queued change animations for ItemAnimator2. For each ChangeInfo, the old
 * holder's view moves by the from-to offset while fading to alpha 0. The new holder's view
 * animates to zero translation and alpha 1. Every animated holder is added to the animator's
 * animatingViews. Each animation gets a listener built from the animator, the ChangeInfo and the
 * ViewAnimator, and both use the animator's change duration. After the loop the batch list is
 * emptied and removed from the animator's pendingAnimations.
 */
package nc.renaelcrepus.tna.cleaner;

import android.view.View;

import java.util.ArrayList;

public class PendingAnimationsRunner implements Runnable {

    public PendingAnimationsRunner(ItemAnimator2 animator, ArrayList pending) {
        this.itemAnimator = animator;
        this.pending = pending;
    }

    @Override
    public void run() {
        for (ItemAnimator2.ChangeInfo moveInfo : (ArrayList<ItemAnimator2.ChangeInfo>) this.pending) {

            itemAnimator.getClass();
            View newView = null;

            // Either holder may be null; each side is animated only when its view was obtained.
            View oldView = moveInfo.oldHolder == null ? null : moveInfo.oldHolder.itemView;
            if(moveInfo.newHolder != null) {
                newView = moveInfo.newHolder.itemView;
            }
            if (oldView != null) {
                   ViewAnimator viewAnimator = ViewAnimatorFactory.animate(oldView);
                   viewAnimator.setDuration(itemAnimator.getChangeDuration());
                   itemAnimator.animatingViews.add(moveInfo.oldHolder);
                   // The translation is the target minus the source. For example, fromLeft 100 and
                   // toLeft 40 give translationX -60.
                   viewAnimator.setTranslationX(moveInfo.toLeft - moveInfo.fromLeft);
                   viewAnimator.setTranslationY(moveInfo.toTop - moveInfo.fromTop);

                   viewAnimator.setAlpha(0.0f);

                   RemoveAnimatorListener2 listener = new RemoveAnimatorListener2(itemAnimator, moveInfo, viewAnimator);
                   // When viewRef yields no view, no listener is set, but start is still called.
                   View targetView = viewAnimator.viewRef.get();
                   if(targetView != null) {
                       viewAnimator.setListenerFor(targetView, listener);
                   }
                   viewAnimator.start();
            }
            if (newView != null) {
                   ViewAnimator viewAnimator = ViewAnimatorFactory.animate(newView);
                   itemAnimator.animatingViews.add(moveInfo.newHolder);
                   viewAnimator.setTranslationX(0.0f);
                   viewAnimator.setTranslationY(0.0f);
                   viewAnimator.setDuration(itemAnimator.getChangeDuration());

                   viewAnimator.setAlpha(1.0f);
                   // Unlike the old-view listener, this one also receives the new view itself.
                   AnimateRemoveFinishListener finishListener = new AnimateRemoveFinishListener(itemAnimator, moveInfo, viewAnimator, newView);
                   
                   View targetView = viewAnimator.viewRef.get();
                   if(targetView != null) {
                       viewAnimator.setListenerFor(targetView, finishListener);
                   }
                   viewAnimator.start();
            }
        }
        // The batch is the caller's own list, so clearing it empties that list as well.
        this.pending.clear();
        itemAnimator.pendingAnimations.remove(this.pending);
    }
    public final ItemAnimator2 itemAnimator;
    public final ArrayList pending;
}
