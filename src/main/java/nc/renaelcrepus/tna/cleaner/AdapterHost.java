package nc.renaelcrepus.tna.cleaner;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Set;
import java.util.TreeSet;

/** An {@link ItemAdapter} as its view holders see it: its listeners, its items and their selection. */
public abstract class AdapterHost extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public ItemAdapter.OnItemClickListener clickListener;
    public ItemAdapter.OnItemLongClickListener longPressListener;
    /** 0: nothing selectable, 1: one item at a time, 2: several. */
    public int selectionMode;
    public SwipeAnimator swipeAnimator;
    public TouchDragHelper recyclerAdapter;
    public final Set<Integer> selectedPositions = new TreeSet<>();
    /** The list that shows the adapter, while it is attached to one. */
    public RecyclerView recyclerView;

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = null;
    }

    public abstract ItemModel getItem(int position);

    public boolean isValidPosition(int position) {
        return position >= 0 && position < getItemCount();
    }

    public boolean isSelectable(int position) {
        ItemModel item = getItem(position);
        return item instanceof BaseItem ? ((BaseItem<?>) item).isSelectable() : item != null;
    }

    public boolean isSelected(int position) {
        return selectedPositions.contains(position);
    }

    public void toggleSelection(int position) {
        if (!isSelectable(position)) {
            return;
        }
        if (!selectedPositions.remove(position)) {
            if (selectionMode == 1) {
                selectedPositions.clear();
            }
            selectedPositions.add(position);
        }
    }

    public int getSelectedCount() {
        return selectedPositions.size();
    }

    public void removeFromSelection(int position) {
        selectedPositions.remove(position);
    }

    /** Readies the drag of an item; dragging goes through {@link #recyclerAdapter} once swiping is on. */
    public void prepareDrag() {
    }
}
