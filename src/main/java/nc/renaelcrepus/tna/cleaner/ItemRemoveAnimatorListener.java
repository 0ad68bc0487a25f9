package nc.renaelcrepus.tna.cleaner;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class ItemRemoveAnimatorListener extends AnimatorListenerAdapter {
    public final ProcessItemViewHolder holder;

    public final ScanResultItem item;

    public static final void invokeCallback(ScanResultItem item) {
        item.callback.transform(item);
    }

    public ItemRemoveAnimatorListener(ProcessItemViewHolder holder, ScanResultItem scanResultItem) {
        super();
        this.holder = holder;
        this.item = scanResultItem;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        ProcessItemViewHolder holder1 = this.holder;
        AnimatorCompat animatorCompat = ViewAnimatorFactory.animate(holder1.itemView);
        // Slide the row out to the left, then notify the callback.
        animatorCompat.setTranslationX(-(float)holder1.itemView.getWidth());
        animatorCompat.setDuration(500L);
        animatorCompat.setInterpolator(new BezierInterpolator(0.4F, 0.0F, 0.2F, 1.0F));
        animatorCompat.setEndAction(new Runnable() {

            public void run() {
                ItemRemoveAnimatorListener.invokeCallback(item);
            }
        });
        animatorCompat.start();
    }
}
