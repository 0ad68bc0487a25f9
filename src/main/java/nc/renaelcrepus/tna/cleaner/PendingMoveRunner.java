/*
 * Runs one batch of queued item moves for ItemAnimator2. For each move it animates the item view's
 * translation back to 0 on each axis that changes, records the holder in removeHolders, and starts
 * an animator with the move duration and a RemoveAnimatorListener that carries the deltas. Once
 * the batch is done, it empties the list and removes it from pendingMoves.
 */
package nc.renaelcrepus.tna.cleaner;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class PendingMoveRunner implements Runnable {
    public final ItemAnimator2 itemAnimator;
    public final ArrayList<ItemAnimator2.MoveInfo> pending;

    public PendingMoveRunner(ItemAnimator2 itemAnimator, ArrayList<ItemAnimator2.MoveInfo> pending) {
        this.itemAnimator = itemAnimator;
        this.pending = pending;
    }

    @Override
    public void run() {
        ArrayList<ItemAnimator2.MoveInfo> moves = pending;
        // Iterates the shared list directly, so nothing may add to it while this runs.
        for (ItemAnimator2.MoveInfo moveInfo : moves) {
            ItemAnimator2 animatorOwner = this.itemAnimator;
            RecyclerView.ViewHolder viewHolder = moveInfo.holder;
            int fromX = moveInfo.fromX;
            int fromY = moveInfo.fromY;
            int toX = moveInfo.toX;
            int toY = moveInfo.toY;
            View view = viewHolder.itemView;
            int deltaX = toX - fromX;
            int deltaY = toY - fromY;
            // Only axes that actually change are animated; a move from (10,40) to (10,90) gives
            // deltas (0,50), so only Y is animated.
            if (deltaX != 0) {
                ViewAnimatorFactory.create(view).setTranslationX(0.0f);
            }
            if (deltaY != 0) {
                ViewAnimatorFactory.create(view).setTranslationY(0.0f);
            }
            animatorOwner.removeHolders.add(viewHolder);
            AnimatorCompat animator = ViewAnimatorFactory.create(view);
            animator.setDuration(animatorOwner.getMoveDuration());
            RemoveAnimatorListener removeAnimatorListener = new RemoveAnimatorListener(animatorOwner, viewHolder, deltaX, deltaY, animator);
            // The view reference may be empty; the listener is then not attached, but start is
            // still called.
            View animatedView = animator.viewRef.get();
            if (animatedView != null) {
                animator.setListenerFor(animatedView, removeAnimatorListener);
            }
            animator.start();
        }
        // The batch is emptied and then removed from pendingMoves, so it is not run again.
        moves.clear();
        this.itemAnimator.pendingMoves.remove(moves);
    }
}
