/*
 * Runs one queued batch of item-change animations for an ItemChangeAnimator. For each ChangeInfo
 * it animates the old holder's view out and the new holder's view in, and adds each holder to the
 * animator's animatingHolders. It also attaches listeners that take over when each animation ends.
 * When the batch is done the list is emptied and removed from the animator's pendingChanges.
 */
package nc.renaelcrepus.tna.cleaner;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Iterator;

public class PendingChangesRunner implements Runnable {
    public PendingChangesRunner(ItemChangeAnimator animator, ArrayList changes) {
        this.animator = animator;
        this.changes = changes;
    }

    @Override
    public void run() {
        Iterator iterator = ((ArrayList) this.changes).iterator();

        while (iterator.hasNext()) {
            ItemChangeAnimator.ChangeInfo changeInfo = (ItemChangeAnimator.ChangeInfo) iterator.next();
            ItemChangeAnimator itemAnimator = this.animator;

            RecyclerView.ViewHolder oldHolder;
            View oldView;
            RecyclerView.ViewHolder newHolder;
            View newView;

            if (itemAnimator == null) {
                throw null;
            }

            oldHolder = changeInfo.oldHolder;

            // A ChangeInfo may lack either holder, and a null view here skips the old-view half
            // below.
            if (oldHolder == null) {
                oldView = null;
            } else {
                oldView = oldHolder.itemView;
            }

            newHolder = changeInfo.newHolder;

            // A null new holder likewise skips the new-view half.
            if (newHolder == null) {
                newView = null;
            } else {
                newView = newHolder.itemView;
            }

            if (oldView != null) {

                // The old view moves to a translation of toX - fromX and toY - fromY while fading
                // to alpha 0. For example, fromX 0 and toX 40 gives a translation of 40 px along
                // X.
                final ViewPropertyAnimation oldAnimator = ViewAnimatorFactory.create(oldView);
                oldAnimator.setDuration(animator.duration);
                // The holder is recorded in animatingHolders before its animation starts.
                animator.animatingHolders.add(changeInfo.oldHolder);
                oldAnimator.setTranslationX(changeInfo.toX - changeInfo.fromX);
                oldAnimator.setTranslationY(changeInfo.toY - changeInfo.fromY);
                oldAnimator.setAlpha(0f);

                // A FadeAnimatorListener is attached only if viewRef still yields the view.
                // Otherwise the animation starts with no end listener.
                View target = oldAnimator.viewRef.get();

                if (target != null) {
                    oldAnimator.setListener(target,
                            new FadeAnimatorListener(animator, changeInfo, oldAnimator));
                }

                oldAnimator.start();
            }

            if (newView != null) {

                ViewPropertyAnimation newAnimator = ViewAnimatorFactory.create(newView);
                animator.animatingHolders.add(changeInfo.newHolder);
                // The new view returns from any offset to translation 0 and full opacity, using
                // the same duration as the old view.
                newAnimator.setTranslationX(0f);
                newAnimator.setTranslationY(0f);
                newAnimator.setDuration(animator.duration);
                newAnimator.setAlpha(1f);

                View target = newAnimator.viewRef.get();

                // The same rule applies here: a ViewAnimationListener is attached only while
                // viewRef still yields the view.
                if (target != null) {
                    newAnimator.setListener(target,
                            new ViewAnimationListener(animator, changeInfo, newAnimator, newView));
                }

                newAnimator.start();
            }
        }


        // The batch is emptied first and then taken out of the animator's pendingChanges.
        this.changes.clear();
        this.animator.pendingChanges.remove(this.changes);

    }

    public final ArrayList changes;

    public final ItemChangeAnimator animator;
}
