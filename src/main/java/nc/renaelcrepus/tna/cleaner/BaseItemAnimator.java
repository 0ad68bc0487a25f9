package nc.renaelcrepus.tna.cleaner;

import androidx.recyclerview.widget.RecyclerView;

/**
 * An {@link ItemAnimator2} whose rows slide: the subclass animates a coming row (animateAdd) and a going one
 * (animateRemove) over {@link #swipeDuration}, ending them with {@link SwipeInListener} and
 * {@link SwipeOutListener}; preAnimateRemove readies a going row.
 */
public abstract class BaseItemAnimator extends ItemAnimator2 {
    public long swipeDuration = duration;

    public abstract void animateAdd(RecyclerView.ViewHolder holder, int index);

    public abstract void animateRemove(RecyclerView.ViewHolder holder, int index);

    public boolean preAnimateRemove(RecyclerView.ViewHolder holder) {
        return true;
    }

    @Override
    public void animateAddImpl(RecyclerView.ViewHolder holder, int index) {
        animateAdd(holder, index);
    }

    @Override
    public void animateRemoveImpl(RecyclerView.ViewHolder holder, int index) {
        animateRemove(holder, index);
    }

    @Override
    public boolean animateDisappearance(RecyclerView.ViewHolder holder, ItemHolderInfo preInfo, ItemHolderInfo postInfo) {
        boolean animates = super.animateDisappearance(holder, preInfo, postInfo);
        preAnimateRemove(holder);
        return animates;
    }

    public class SwipeInListener extends AddAnimationHelper {
        public SwipeInListener(RecyclerView.ViewHolder holder) {
            super(holder);
        }
    }

    public class SwipeOutListener extends RemoveAnimationHelper {
        public SwipeOutListener(RecyclerView.ViewHolder holder) {
            super(holder);
        }
    }
}
