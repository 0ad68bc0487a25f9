package nc.renaelcrepus.tna.cleaner;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class RemoveAnimatorListener2 extends ItemAnimator2.ItemAnimatorListener {
    public final ItemAnimator2.ItemHolderInfo holder;
    public final ItemAnimator2 animator;
    public final AnimatorCompat viewState;

    public RemoveAnimatorListener2(ItemAnimator2 animator2, ItemAnimator2.ItemHolderInfo itemHolderInfo, AnimatorCompat viewPropertyAnimatorCompat) {
        super(null);
        this.animator = animator2;
        this.holder = itemHolderInfo;
        this.viewState = viewPropertyAnimatorCompat;
    }

    @Override
    public void onAnimationStart(View view) {
        ItemAnimator2 itemAnimator2 = this.animator;
        RecyclerView.ViewHolder viewHolder = this.holder.viewHolder;
        if (itemAnimator2 == null) {
            throw null;
        }
    }

    @Override
    public void onAnimationEnd(View view) {
        this.viewState.setListener(null);
        view.setAlpha(1.0f);
        view.setTranslationX(0.0f);
        view.setTranslationY(0.0f);
        this.animator.dispatchRemoveFinished(this.holder.viewHolder);
        this.animator.removing.remove(this.holder.viewHolder);
        ItemAnimator2.dispatchFinishedWhenDone(this.animator);
    }
}
