/*
 * Drains the owning animator's pending additions in list order. Each holder either starts its own
 * add animation through GestureHandler.onStart or gets the default add animation, and is then
 * recorded in addAnimations. The pending list is cleared once all of them have been started.
 */
package nc.renaelcrepus.tna.cleaner;

import androidx.recyclerview.widget.RecyclerView;

public class AnimationQueueRunnable implements Runnable {
    public final ItemAnimator2 owner;

    public AnimationQueueRunnable(ItemAnimator2 itemAnimator) {
        this.owner = itemAnimator;
    }

    @Override
    public void run() {
        // Index passed to each start call: 0 for the first pending holder, 1 for the second, and
        // so on, so later holders can be staggered.
        int i = 0;
        for (RecyclerView.a0 holder : this.owner.pendingAdditions) {
            ItemAnimator2 animator = this.owner;
            int nextIndex = i + 1;
            if (animator == null) {
                throw null;
            }
            long l = holder.䂠;
            // Holders that do not run their own add animation get the default one
            if (holder instanceof GestureHandler ? !((GestureHandler) holder).onStart(animator.new AddListener(holder), animator.animationParams, i) : true) {
                animator.animateAddDefault(holder, i);
            }
            animator.addAnimations.add(holder);
            i = nextIndex;
        }
        this.owner.pendingAdditions.clear();
    }
}
