/*
 * Fades RecyclerView items in and out. animateAdd hides a new item by setting its alpha to 0, and
 * animateAddImpl later fades it to 1; animateRemoveImpl fades an item to 0. Both impl methods use
 * the shared duration with their own interpolator, and they attach an add or remove helper from
 * ItemAnimator2 as the listener before starting.
 */
package nc.renaelcrepus.tna.cleaner;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class FadeItemAnimator extends ItemAnimator2 {

    @Override
    public void animateAddImpl(RecyclerView.ViewHolder holder, int index) {
        Preconditions.checkNotNull(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ViewAnimator animator = ViewAnimatorFactory.create(holder.itemView);
        animator.alpha(1f);
        animator.setInterpolator(addInterpolator);
        animator.setDuration(duration);
        ItemAnimator2.AddAnimationHelper addAnimationHelper = new AddAnimationHelper(holder);
        View view = animator.viewRef.get();
        // The listener is attached only while the animator's view reference still yields a view;
        // otherwise the animation starts without the helper.
        if (view != null) {
            animator.setListenerFor(view, addAnimationHelper);
        }
        animator.start();
    }

    @Override
    public void animateRemoveImpl(RecyclerView.ViewHolder holder, int index) {
        Preconditions.checkNotNull(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ViewAnimator animator = ViewAnimatorFactory.create(holder.itemView);
        animator.alpha(0f);
        animator.setInterpolator(removeInterpolator);
        animator.setDuration(duration);
        ItemAnimator2.RemoveAnimationHelper removeAnimationHelper = new RemoveAnimationHelper(holder);
        View view = animator.viewRef.get();
        // Same guard as for adds: with no view, the remove helper is not attached.
        if (view != null) {
            animator.setListenerFor(view, removeAnimationHelper);
        }
        animator.start();
    }

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        Preconditions.checkNotNull(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Starts the item invisible, so the later fade to alpha 1 does not jump; the method then
        // returns true.
        holder.itemView.setAlpha(0f);
        return true;
    }

}
