package nc.renaelcrepus.tna.cleaner;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public class AddAnimationRunnable implements Runnable {

    public final ItemAnimator2 animator;
    public final ArrayList holders;

    public AddAnimationRunnable(ItemAnimator2 animator, ArrayList holders) {
        this.animator = animator;
        this.holders = holders;
    }

    @Override
    public void run() {
        int i = 0;
        for (RecyclerView.ViewHolder holder : (ArrayList<RecyclerView.ViewHolder>) holders) {
            ItemAnimator2 animatorInstance = animator;
            // Call the animation implementation method with the current holder and index
            animatorInstance.animateAddImpl(holder, i);
            // Add the holder to the pendingAdditions list
            animatorInstance.pendingAdditions.add(holder);
            i++;
        }
        // Clear the list of holders
        holders.clear();
        // Remove the list of holders from additionsPending
        animator.additionsPending.remove(holders);
    }
}
