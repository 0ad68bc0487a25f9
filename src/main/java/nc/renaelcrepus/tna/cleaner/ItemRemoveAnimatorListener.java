/*
 * This is the second stage of removing a result row. Once the fade animation ends, it slides the
 * row away and then hands the item to its callback.
 */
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
        AnimatorCompat animatorCompat = ViewAnimatorFactory.animate(this.holder.itemView);
        // Slide the row out to the left, then notify the callback.
        animatorCompat.setTranslationX(-(float)this.holder.itemView.getWidth());
        // The row moves by its full width over 500 ms with a cubic Bezier ease of (0.4, 0, 0.2,
        // 1); for example, a 1080-pixel row ends at -1080.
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
