/*
 * Base list adapter that keeps selected positions in a synchronized sorted set and mirrors them
 * onto each item view's activated flag. Bound, recyclable BaseViewHolders are tracked in
 * selectedHolders so a selection change can refresh them directly. When no holders are tracked,
 * changes are posted as item-range updates with a SELECTION payload. Subclasses decide which
 * positions are selectable, and the layout helper is resolved lazily from the RecyclerView's
 * layout manager.
 */
package nc.renaelcrepus.tna.cleaner;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public abstract class SelectableAdapter extends RecyclerView.Adapter {

    public boolean multiSelect = false;
    public final Set<Integer> selectedPositions;
    /**
     * 0 by default; 1 makes toggleSelection clear every other position first, which gives single
     * selection.
     */
    public int selectionMode;
    public final Set<BaseViewHolder> selectedHolders;
    public RecyclerHost stateHelper;
    public Session logger;
    public RecyclerView recyclerView;
    public Dimensions layoutHelper;

    /**
     * Default constructor.
     */
    public SelectableAdapter() {

        // The shared tag is set by the first adapter and reused by later ones.
        if (SharedState.value == null) {
            SharedState.value = "FlexibleAdapter";
        }
        logger = new Session(SharedState.value);
        // TreeSet keeps positions in ascending order, which clearSelection relies on to group them
        // into contiguous runs.
        selectedPositions = Collections.synchronizedSet(new TreeSet<>());
        selectedHolders = new HashSet<>();
        selectionMode = 0;
        stateHelper = new RecyclerHost();
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        if (holder instanceof BaseViewHolder) {
            BaseViewHolder flexHolder = (BaseViewHolder) holder;
            // The activated state is set from the selection on every bind, so a reused view does
            // not keep a stale state.
            flexHolder.getItemView().setActivated(selectedPositions.contains(position));
            boolean selected = flexHolder.getItemView().isActivated();
            // Only recyclable holders are tracked; onViewRecycled removes them again.
            if (flexHolder.isRecyclable()) {
                selectedHolders.add(flexHolder);
                Session session = logger;
                int size = selectedHolders.size();
                CollectionUtils.logHolder(holder);
                if (session == null) throw null;
            } else {
                Session log = logger;
                holder.isRecyclable();
                CollectionUtils.logHolder(holder);
                if (log == null) throw null;
            }
        } else holder.itemView.setActivated(selectedPositions.contains(position));
    }

    public boolean isSelected(int position) {
        return selectedPositions.contains(position);
    }

    public void toggleSelection(int position) {
        // Negative positions are ignored. In mode 1 every position, this one included, is cleared
        // first, so the position is then added and becomes the only selection.
        if (position < 0) return;
        if (selectionMode == 1) clearSelection();
        if (selectedPositions.contains(position)) {
            removeSelection(position);
        } else {
            addSelection(position);
        }
        Session session = logger;
        if (session == null) throw null;
    }

    public void swapSelection(int first, int second) {
        // Moves the selection along with an item when two positions swap; when both or neither are
        // selected, nothing changes.
        boolean firstSelected = selectedPositions.contains(first),
                secondSelected = selectedPositions.contains(second);

        if (firstSelected && !secondSelected) {
            removeSelection(first);
            addSelection(second);
        } else if (!firstSelected && secondSelected) {
            removeSelection(second);
            addSelection(first);
        }
    }

    public void clearSelection() {
        // The set is locked while it is iterated, since iterating a synchronized set requires it.
        // Positions are removed one by one and consecutive ones are merged into runs; for example,
        // {2,3,4,7} calls notifySelectionRange with (0,0), then (2,3), then (7,1) after the loop.
        synchronized (selectedPositions) {
            Session session = logger;
            if (session == null) throw null;
            int start = 0;
            int counter = 0;
            Iterator<Integer> iterator = selectedPositions.iterator();
            while (iterator.hasNext()) {
                int position = iterator.next();
                iterator.remove();
                if (start + counter == position) {
                    counter++;
                } else {
                    notifySelectionRange(start, counter);
                    start = position;
                    counter = 1;
                }
            }
            notifySelectionRange(start, counter);
        }
    }

    /**
     * A run of zero length does nothing. When holders are tracked, each one refreshes itself
     * whatever the range; a range change is posted only when none are tracked.
     */
    public final void notifySelectionRange(int start, int counter) {
        if (counter > 0) {
            for (BaseViewHolder selectedHolder : selectedHolders) {
                selectedHolder.updateActivatedState();
            }

            if (selectedHolders.isEmpty()) {
                notifyItemRangeChanged(start, counter, NotifyType.SELECTION);
            }
        }
    }

    public abstract boolean isSelectable(int position);

    public final boolean addSelection(int position) {
        // Unselectable positions are never added; the method also returns false when the position
        // is already selected.
        return isSelectable(position)
                && selectedPositions.add(position);
    }

    public final boolean removeSelection(int position) {
        // The int is boxed, so this removes the Integer value rather than an index, and returns
        // whether it was present.
        return selectedPositions.remove(position);
    }


    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        if (holder instanceof BaseViewHolder) {
            boolean removed = selectedHolders.remove(holder);
            Session log = logger;
            selectedHolders.size();
            CollectionUtils.logHolder(holder);
            if (log == null) throw null;
        }
    }

    public Dimensions getLayoutHelper() {
        if (layoutHelper == null) {
            // recyclerView must be set before the first call. The helper is cached once found;
            // when there is no layout manager it stays null and is looked up again on the next
            // call.
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof Dimensions) {
                layoutHelper = (Dimensions) layoutManager;
            } else if (layoutManager != null) {
                layoutHelper = new RecyclerLayoutHelper(recyclerView);
            }
        }
        return layoutHelper;
    }
}
