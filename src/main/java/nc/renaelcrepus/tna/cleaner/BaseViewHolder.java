/*
 * A list-row holder that routes clicks, long presses and touches on its item view to the listeners
 * and drag helper held by its adapter, and keeps the view's activated flag matching the adapter's
 * selection set. The click and long-press listeners are attached only if the adapter has them when
 * the holder is built. During a drag, onActionStateChanged records whether the row was already
 * selected and may select it, and onItemReleased then toggles it back and resets the state. While
 * actionState is non-zero, onClick ignores clicks.
 */
package nc.renaelcrepus.tna.cleaner;

import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;

public abstract class BaseViewHolder extends ViewHolderBase
        implements View.OnClickListener,
        View.OnLongClickListener,
        View.OnTouchListener,
        SwipeAnimator.Listener {

    public final AdapterHost adapter;
    /**
     * Whether the position was in the adapter's selection when the action state last changed;
     * onItemReleased reads it to decide whether to toggle back.
     */
    public boolean wasSelected = false;
    /**
     * Set when a long press is left to dragging instead of the long-press listener; cleared on
     * release.
     */
    public boolean longPressed = false;
    /**
     * Drag or swipe state as last reported to onActionStateChanged; 0 means idle, and 2 is the
     * value that triggers selection handling.
     */
    public int actionState = 0;

    public BaseViewHolder(View view, AdapterHost adapter, boolean stickyHeader) {
        super(view, adapter, stickyHeader);
        this.adapter = adapter;
        // Listeners are wired only here, so a listener set on the adapter later does not make an
        // existing holder register itself.
        if (adapter.clickListener != null)
            getItemView().setOnClickListener(this);
        if (adapter.longPressListener != null)
            getItemView().setOnLongClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int position = getBindingPosition();
        if (!adapter.isValidPosition(position)) return;
        // Clicks are ignored while a drag or swipe is in progress, that is while actionState is
        // non-zero.
        if (adapter.clickListener == null || actionState != 0)
            return;

        int mode = adapter.selectionMode;
        // The listener's return value decides whether the activated state is refreshed from the
        // adapter's selection.
        boolean performActivate = adapter.clickListener.onItemClick(v, position);
        if (performActivate) updateActivatedState();
    }

    @Override
    public boolean onLongClick(View v) {
        int position = getBindingPosition();
        if (!adapter.isValidPosition(position)) return false;
        // When long-press dragging is enabled, the press is left to the drag helper: the flag is
        // kept for onActionStateChanged, and returning false lets the event continue.
        if (adapter.longPressListener == null ||
                (adapter.swipeAnimator != null && adapter.swipeAnimator.longPressDragEnabled)) {
            longPressed = true;
            return false;
        }
        int mode = adapter.selectionMode;
        adapter.longPressListener.onItemLongPressed(position);
        updateActivatedState();
        return true;
    }


    @Override
    public View getContainerView() {
        return itemView;
    }


    @Override
    public final boolean isDraggable() {
        // Delegates to the bound item; a null item counts as not draggable.
        ItemModel abstractItem = adapter.getItem(getBindingPosition());
        return abstractItem != null && abstractItem.isDraggable();
    }

    @Override
    public final boolean isSwipeable() {
        ItemModel abstractItem = adapter.getItem(getBindingPosition());
        return abstractItem != null && abstractItem.isSwipeable();
    }

    @Override
    public View getRearView() {
        return null;
    }

    @Override
    public View getFrontView() {
        return null;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        int position = getBindingPosition();
        if (!adapter.isValidPosition(position)) return false;
        if (!isDraggable()) return false;
        int mode = adapter.selectionMode;
        // Only ACTION_DOWN can start a manual drag; the method returns false on every path so the
        // view still handles the event normally.
        if (motionEvent.getActionMasked() == MotionEvent.ACTION_DOWN) {
            if (adapter.swipeAnimator == null || !adapter.swipeAnimator.swipeEnabled) return false;
            adapter.prepareDrag();
            TouchDragHelper helper = adapter.recyclerAdapter;
            // Start a drag only when allowed and the item is attached to the helper's list
            if (helper.callback.hasDragFlag(helper.recyclerView, this)
                    && itemView.getParent() == helper.recyclerView) {
                // Discards the old velocity tracking and zeroes the accumulated offsets before
                // selecting this holder with state 2, the same value onActionStateChanged treats
                // as a drag.
                VelocityTracker tracker = helper.velocityTracker;
                if (tracker != null) {
                    tracker.recycle();
                }
                helper.velocityTracker = VelocityTracker.obtain();
                helper.dx = 0.0F;
                helper.dy = 0.0F;
                helper.select(this, 2);
            }
        }
        return false;
    }

    /**
     * Changes the view's activated flag only when it differs from the adapter's selection, and
     * does nothing for positions the adapter reports as not selectable.
     */
    public void updateActivatedState() {
        int position = getBindingPosition();
        if (!adapter.isSelectable(position)) return;
        boolean selected = adapter.isSelected(position);
        if ((getItemView().isActivated() && !selected)
                || (!getItemView().isActivated() && selected)) {
            getItemView().setActivated(selected);
            if (adapter == null) throw null;
            if (-1 == position && adapter == null) throw null;
            getItemView().isActivated();
        }
    }

    @Override
    public void onItemReleased(int position) {
        int selectionMode = adapter.selectionMode;
        int actionState = this.actionState;
        // If the row was not selected before the drag began, the position is toggled again,
        // reversing the selection that was added when the drag started.
        if (!this.wasSelected && actionState == 2) {
            adapter.toggleSelection(position);
            if (getItemView().isActivated()) updateActivatedState();
        }
        this.longPressed = false;
        this.actionState = 0;
    }

    @Override
    public void onActionStateChanged(int position, int actionState) {
        this.actionState = actionState;
        // Captured before any change below, so that onItemReleased knows the selection state from
        // before the drag.
        wasSelected = adapter.selectedPositions.contains(position);
        int selectionMode = adapter.selectionMode;
        if (actionState == 2) {
            // Activate by long click
            if (!wasSelected && (longPressed ||
                    selectionMode == 2) &&
                    adapter.selectionMode != 2 &&
                    adapter.longPressListener != null &&
                    adapter.isSelectable(position)) {
                int mode = adapter.selectionMode;
                adapter.longPressListener.onItemLongPressed(position);
                // Marking the row as selected here skips the drag toggle below and also the toggle
                // back on release.
                wasSelected = true;
            }
            // Activate by drag
            if (!wasSelected) {
                adapter.toggleSelection(position);
            }
            if (!getItemView().isActivated()) {
                updateActivatedState();
            }
        }
    }

}
