package nc.renaelcrepus.tna.cleaner;

import android.view.View;

/** Whether an {@link ItemAdapter}'s items are dragged on a long press and swiped away. */
public final class SwipeAnimator {

    public boolean longPressDragEnabled;
    public boolean swipeEnabled;

    /** A view holder that can be dragged or swiped. */
    public interface Listener {
        View getContainerView();

        boolean isDraggable();

        boolean isSwipeable();

        View getRearView();

        View getFrontView();

        void onItemReleased(int position);

        void onActionStateChanged(int position, int actionState);
    }
}
