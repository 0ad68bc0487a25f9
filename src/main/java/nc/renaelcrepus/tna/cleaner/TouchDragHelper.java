/*
 * Wraps an ItemTouchHelper built on the given callback. Attach it to a list first; select then
 * starts a drag or a swipe of a holder by hand.
 */
package nc.renaelcrepus.tna.cleaner;

import android.view.VelocityTracker;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/** Drags and swipes an {@link ItemAdapter}'s items with an {@link ItemTouchHelper}. */
public final class TouchDragHelper {

    public final Callback callback;
    public RecyclerView recyclerView;
    public VelocityTracker velocityTracker;
    public float dx;
    public float dy;
    private final ItemTouchHelper touchHelper;

    public TouchDragHelper(Callback callback) {
        this.callback = callback;
        this.touchHelper = new ItemTouchHelper(callback);
    }

    public void attachToRecyclerView(RecyclerView view) {
        recyclerView = view;
        touchHelper.attachToRecyclerView(view);
    }

    /**
     * Any state other than ACTION_STATE_DRAG starts a swipe, idle included.
     */
    public void select(RecyclerView.ViewHolder holder, int actionState) {
        if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
            touchHelper.startDrag(holder);
        } else {
            touchHelper.startSwipe(holder);
        }
    }

    public abstract static class Callback extends ItemTouchHelper.Callback {

        /**
         * Drag directions sit in the third byte of the movement flags. For example, flags made
         * with drag UP|DOWN give 3 << 16, which is nonzero, so the holder can be dragged.
         */
        public boolean hasDragFlag(RecyclerView view, RecyclerView.ViewHolder holder) {
            int flags = convertToAbsoluteDirection(getMovementFlags(view, holder), ViewCompat.getLayoutDirection(view));
            return (flags & 0xFF0000) != 0;
        }
    }
}
