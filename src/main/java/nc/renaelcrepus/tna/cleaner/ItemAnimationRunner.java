/*
 * Runnable posted for one adapter holder that waits for list animations to settle and then
 * forwards a swipe action. Each run checks that the RecyclerView is attached and that the holder
 * is neither recycled nor without a position. While the item animator is running, or any entry in
 * the adapter's pendingAnimations is not done, it posts itself to the RecyclerView again. Once
 * everything is idle and the holder's view is still moved sideways, it passes the adapter position
 * and the stored target position to the ItemAdapter listener. When any check fails, the run ends
 * without posting again.
 */
package nc.renaelcrepus.tna.cleaner;

import androidx.recyclerview.widget.RecyclerView;

public class ItemAnimationRunner implements Runnable {
    public final RecyclerAdapter adapter;
    public final RecyclerAdapter.Holder holder;
    public final int position;

    public ItemAnimationRunner(RecyclerAdapter recyclerAdapter, RecyclerAdapter.Holder holder, int position) {
        this.adapter = recyclerAdapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public void run() {
        RecyclerView recyclerView = this.adapter.recyclerView;
        if (recyclerView != null && recyclerView.isAttachedToWindow()) {
            RecyclerAdapter.Holder current = this.holder;
            // -1 is RecyclerView.NO_POSITION, which the holder reports once its item has been
            // removed or while changed data awaits layout; such holders are dropped.
            if (!current.isRecycled && current.viewHolder.getAdapterPosition() != -1) {
                RecyclerView.ItemAnimator itemAnimator = this.adapter.recyclerView.getItemAnimator();
                if (itemAnimator != null && itemAnimator.isRunning()) {
                    this.adapter.recyclerView.post(this);
                    return;
                }
                RecyclerAdapter recyclerAdapter = this.adapter;
                boolean pending = false;
                int size = recyclerAdapter.pendingAnimations.size();
                for (int i = 0; i < size; i++) {
                    if (!recyclerAdapter.pendingAnimations.get(i).isDone) {
                        pending = true;
                        break;
                    }
                }
                // Retry later while another animation is still running.
                if (pending) {
                    this.adapter.recyclerView.post(this);
                    return;
                }
                RecyclerAdapter.Callbacks callbacks = this.adapter.callbacks;
                RecyclerView.ViewHolder viewHolder = this.holder.viewHolder;
                int targetPosition = this.position;
                // callbacks must be a SwipeAnimator; any other type throws ClassCastException
                // here, and null throws on the next line.
                SwipeAnimator swipeAnimator = (SwipeAnimator) callbacks;
                if (swipeAnimator == null) {
                    throw null;
                }
                // A translationX of 0 means the item is back in place, so nothing is sent; a view
                // left at, say, -120 px makes the listener fire.
                if (viewHolder instanceof SwipeAnimator.Item && ((SwipeAnimator.Item) viewHolder).getView().getTranslationX() != 0.0f) {
                    SwipeAnimator.Owner owner = swipeAnimator.owner;
                    int adapterPosition = viewHolder.getAdapterPosition();
                    // The swipe owner must be an ItemAdapter, or the cast throws.
                    ItemAdapter.Listener listener = ((ItemAdapter) owner).listener;
                    if (listener != null) {
                        listener.onAction(adapterPosition, targetPosition);
                        return;
                    }
                }
            }
        }
    }
}
