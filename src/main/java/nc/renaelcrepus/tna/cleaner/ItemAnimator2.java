package nc.renaelcrepus.tna.cleaner;

import android.view.View;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorListener;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * An item animator whose subclass animates the rows that come and go (animateAddImpl, animateRemoveImpl);
 * animateAdd prepares a row that comes. Rows that move or change take their place at once.
 */
public abstract class ItemAnimator2 extends RecyclerView.ItemAnimator {
    public Interpolator addInterpolator = new LinearInterpolator();
    public Interpolator removeInterpolator = new LinearInterpolator();
    public long duration = 150L;
    private final ArrayList<RecyclerView.ViewHolder> pendingAdds = new ArrayList<>();
    private final ArrayList<RecyclerView.ViewHolder> pendingRemoves = new ArrayList<>();
    private final ArrayList<RecyclerView.ViewHolder> running = new ArrayList<>();
    /** Batches of adds, moves and changes, and the rows whose animations run, as the pending-animation runners
     * (AddAnimationRunnable, PendingMoveRunner, PendingAnimationsRunner) and their listeners keep them. */
    public final ArrayList<ArrayList<RecyclerView.ViewHolder>> additionsPending = new ArrayList<>();
    public final ArrayList<ArrayList<MoveInfo>> pendingMoves = new ArrayList<>();
    public final ArrayList<ArrayList<ChangeInfo>> pendingAnimations = new ArrayList<>();
    public final ArrayList<RecyclerView.ViewHolder> pendingAdditions = new ArrayList<>();
    public final ArrayList<RecyclerView.ViewHolder> removeHolders = new ArrayList<>();
    public final ArrayList<RecyclerView.ViewHolder> animatingViews = new ArrayList<>();

    public abstract void animateAddImpl(RecyclerView.ViewHolder holder, int index);

    public abstract void animateRemoveImpl(RecyclerView.ViewHolder holder, int index);

    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        return true;
    }

    @Override
    public boolean animateAppearance(RecyclerView.ViewHolder holder, ItemHolderInfo preInfo, ItemHolderInfo postInfo) {
        endAnimation(holder);
        pendingAdds.add(holder);
        return animateAdd(holder);
    }

    @Override
    public boolean animateDisappearance(RecyclerView.ViewHolder holder, ItemHolderInfo preInfo, ItemHolderInfo postInfo) {
        endAnimation(holder);
        pendingRemoves.add(holder);
        return true;
    }

    @Override
    public boolean animatePersistence(RecyclerView.ViewHolder holder, ItemHolderInfo preInfo, ItemHolderInfo postInfo) {
        dispatchAnimationFinished(holder);
        return false;
    }

    @Override
    public boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder,
                                 ItemHolderInfo preInfo, ItemHolderInfo postInfo) {
        dispatchAnimationFinished(oldHolder);
        if (newHolder != oldHolder) {
            dispatchAnimationFinished(newHolder);
        }
        return false;
    }

    @Override
    public void runPendingAnimations() {
        for (int i = 0; i < pendingRemoves.size(); i++) {
            running.add(pendingRemoves.get(i));
            animateRemoveImpl(pendingRemoves.get(i), i);
        }
        for (int i = 0; i < pendingAdds.size(); i++) {
            running.add(pendingAdds.get(i));
            animateAddImpl(pendingAdds.get(i), i);
        }
        pendingRemoves.clear();
        pendingAdds.clear();
    }

    @Override
    public void endAnimation(RecyclerView.ViewHolder holder) {
        ViewCompat.animate(holder.itemView).cancel();
        if (pendingAdds.remove(holder) || pendingRemoves.remove(holder)) {
            finish(holder);
        }
    }

    @Override
    public void endAnimations() {
        for (RecyclerView.ViewHolder holder : new ArrayList<>(running)) {
            ViewCompat.animate(holder.itemView).cancel();
        }
        for (RecyclerView.ViewHolder holder : new ArrayList<>(pendingAdds)) {
            endAnimation(holder);
        }
        for (RecyclerView.ViewHolder holder : new ArrayList<>(pendingRemoves)) {
            endAnimation(holder);
        }
        dispatchAnimationsFinished();
    }

    @Override
    public boolean isRunning() {
        return !pendingAdds.isEmpty() || !pendingRemoves.isEmpty() || !running.isEmpty()
                || !additionsPending.isEmpty() || !pendingMoves.isEmpty() || !pendingAnimations.isEmpty()
                || !pendingAdditions.isEmpty() || !removeHolders.isEmpty() || !animatingViews.isEmpty();
    }

    /** Tells the RecyclerView that all animations are over once none runs or waits. */
    public static void dispatchFinishedWhenDone(ItemAnimator2 animator) {
        if (!animator.isRunning()) {
            animator.dispatchAnimationsFinished();
        }
    }

    private void finish(RecyclerView.ViewHolder holder) {
        holder.itemView.setAlpha(1f);
        running.remove(holder);
        pendingAdditions.remove(holder);
        dispatchAnimationFinished(holder);
        if (!isRunning()) {
            dispatchAnimationsFinished();
        }
    }

    /** Ends a row's coming animation. */
    public class AddAnimationHelper implements ViewPropertyAnimatorListener {
        public final RecyclerView.ViewHolder holder;

        public AddAnimationHelper(RecyclerView.ViewHolder holder) {
            this.holder = holder;
        }

        @Override
        public void onAnimationStart(View view) {
        }

        @Override
        public void onAnimationEnd(View view) {
            finish(holder);
        }

        @Override
        public void onAnimationCancel(View view) {
            finish(holder);
        }
    }

    /** Ends a row's going animation; the row is made whole again for its next use. */
    public class RemoveAnimationHelper extends AddAnimationHelper {
        public RemoveAnimationHelper(RecyclerView.ViewHolder holder) {
            super(holder);
        }
    }

    /** A row that moves from one place to another. */
    public static class MoveInfo {
        public RecyclerView.ViewHolder holder;
        public int fromX;
        public int fromY;
        public int toX;
        public int toY;
    }

    /** A row whose old view fades out while its new view fades in, each moving from the old place to the new. */
    public static class ChangeInfo {
        public RecyclerView.ViewHolder oldHolder;
        public RecyclerView.ViewHolder newHolder;
        public int fromLeft;
        public int fromTop;
        public int toLeft;
        public int toTop;
    }

    /** A view property animation listener that does nothing unless a subclass says so. */
    public static class ItemAnimatorListener implements ViewPropertyAnimatorListener {
        public ItemAnimatorListener(Object owner) {
        }

        @Override
        public void onAnimationStart(View view) {
        }

        @Override
        public void onAnimationEnd(View view) {
        }

        @Override
        public void onAnimationCancel(View view) {
        }
    }
}
