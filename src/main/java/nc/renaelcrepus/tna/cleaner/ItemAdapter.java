/*
 * Holds the rows a RecyclerView shows as one flat list, in which each expanded item is followed by
 * its sub-items, nested to any depth. Each row that is a BaseItem supplies its own layout, view
 * holder and binding; the adapter keeps the order, the expansion and the swipes. Every way of
 * setting the list goes through updateDataSet, which rebuilds the flat list with withSubItems and
 * redraws it all. toggleExpansion instead inserts or removes only the rows below one item. The
 * attached RecyclerView is remembered, so an expansion asked for during layout can wait until the
 * layout ends.
 */
package nc.renaelcrepus.tna.cleaner;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The app's list adapter: a list of {@link BaseItem}s, each making and binding its own view holder,
 * with expandable items whose sub-items show below them while they are expanded. The list is set under
 * several names (updateDataSet, updateItems, submitList, setItems, initItems, update, refresh).
 */
public class ItemAdapter<T extends ItemModel> extends AdapterHost {

    public interface OnItemClickListener {
        boolean onItemClick(View view, int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongPressed(int position);
    }

    public interface SwipeListener {
        void onItemSwipe(int position, int direction);

        default void onSwipeStateChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        }
    }

    /**
     * host, observable and notifier are aliases: the adapter itself, and one shared Notifier.
     */
    public final ItemAdapter<T> host = this;
    public final Notifier observable = new Notifier();
    public final Notifier notifier = observable;
    public boolean batchMode;
    public SwipeListener swipeListener;
    /**
     * The rows as shown, sub-items included, not just the top-level items.
     */
    private final List<T> items = new ArrayList<>();
    /**
     * The last item seen for each view type, filled by getItemViewType and read by
     * onCreateViewHolder. RecyclerView asks for a position's type before it creates a holder of
     * that type.
     */
    private final Map<Integer, BaseItem<?>> itemsByType = new HashMap<>();
    private RecyclerView attachedTo;

    public ItemAdapter(List<?> items) {
        this(items, null);
    }

    @SuppressWarnings("unchecked")
    public ItemAdapter(List<?> items, Object listeners) {
        if (items != null) {
            // Taken as given: the sub-items of expanded items are added only by a later refresh,
            // initialize or setup.
            this.items.addAll((List<T>) items);
        }
        setListener(listeners);
    }

    /** Takes each listener interface that the object implements. */
    public void setListener(Object listener) {
        if (listener instanceof OnItemClickListener) {
            clickListener = (OnItemClickListener) listener;
        }
        if (listener instanceof OnItemLongClickListener) {
            longPressListener = (OnItemLongClickListener) listener;
        }
        if (listener instanceof SwipeListener) {
            swipeListener = (SwipeListener) listener;
        }
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        clickListener = listener;
    }

    public void setItemClickListener(OnItemClickListener listener) {
        clickListener = listener;
    }

    /** Shows the items, with the sub-items of those that are expanded. */
    @SuppressWarnings("unchecked")
    public void updateDataSet(List<?> newItems, boolean animate) {
        List<T> shown = withSubItems(newItems == null ? Collections.emptyList() : (List<T>) newItems);
        items.clear();
        items.addAll(shown);
        // Selected positions are dropped because the rows behind them may now differ.
        selectedPositions.clear();
        notifyDataSetChanged();
    }

    public void updateDataSet(List<?> newItems) {
        updateDataSet(newItems, false);
    }

    public void updateItems(List<?> newItems, boolean animate) {
        updateDataSet(newItems, animate);
    }

    public void submitList(List<?> newItems, boolean animate) {
        updateDataSet(newItems, animate);
    }

    public void setItems(List<?> newItems) {
        updateDataSet(newItems, false);
    }

    public void setItems(List<?> newItems, boolean animate) {
        updateDataSet(newItems, animate);
    }

    public void initItems(List<?> newItems) {
        updateDataSet(newItems, false);
    }

    public void update(List<?> newItems, boolean animate) {
        updateDataSet(newItems, animate);
    }

    public void refresh(List<?> newItems, boolean animate) {
        updateDataSet(newItems, animate);
    }

    /** Shows the sub-items of the items that are expanded, as at start-up. */
    public void refresh() {
        // Passes a copy of the current rows, and withSubItems skips sub-items already shown after
        // their item. For example, rows A (expanded over b and c), b, c, D stay A, b, c, D rather
        // than doubling.
        updateDataSet(new ArrayList<>(items), false);
    }

    public void initialize() {
        refresh();
    }

    public void setup() {
        refresh();
    }

    public boolean isInProgress() {
        return batchMode;
    }

    @Override
    public T getItem(int position) {
        // Out-of-range positions, such as RecyclerView's NO_POSITION of -1 for a holder being
        // removed, give null rather than an exception.
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    public T getItemAt(int position) {
        return getItem(position);
    }

    public List<T> getCurrentItems() {
        // A read-only view that follows later changes to the rows.
        return Collections.unmodifiableList(items);
    }

    public List<T> getItems() {
        return getCurrentItems();
    }

    public int getGlobalPositionOf(Object item) {
        return items.indexOf(item);
    }

    public int getItemPosition(Object item) {
        return items.indexOf(item);
    }

    public int indexOf(Object item) {
        return items.indexOf(item);
    }

    public void removeItem(int position) {
        removeRange(position, 1, null);
    }

    public void removeAt(int position) {
        removeRange(position, 1, null);
    }

    public void removeRange(int start, int count, Object payload) {
        // A range that does not fit inside the rows is ignored without notice.
        if (start < 0 || count <= 0 || start + count > items.size()) {
            return;
        }
        items.subList(start, start + count).clear();
        selectedPositions.clear();
        notifyItemRangeRemoved(start, count);
    }

    /** Expands the expandable item at the position when it is collapsed, else collapses it. */
    public void toggleExpansion(int position) {
        // RecyclerView throws if its adapter announces changes while it computes layout, so the
        // toggle is retried from the view's queue.
        if (attachedTo != null && attachedTo.isComputingLayout()) {
            // Asked while a row binds: the list may change only once the layout is done.
            attachedTo.post(() -> toggleExpansion(position));
            return;
        }
        T item = getItem(position);
        if (!(item instanceof Expandable)) {
            return;
        }
        Expandable group = (Expandable) item;
        if (group.isExpanded()) {
            // Counts the sub-items' rows that sit right below, nested expanded ones included, so
            // all of them are removed together.
            int count = shownBelow(position);
            items.subList(position + 1, position + 1 + count).clear();
            group.setExpanded(false);
            notifyItemRangeRemoved(position + 1, count);
        } else {
            group.setExpanded(true);
            // Sub-items still marked expanded bring their own sub-items back, so nested expansion
            // survives a collapse and re-expand.
            List<T> children = withSubItems(childrenOf(group));
            items.addAll(position + 1, children);
            notifyItemRangeInserted(position + 1, children.size());
        }
        // The item's own row is rebound too, so it can show its new state.
        notifyItemChanged(position);
    }

    /** How many rows the sub-items of the expanded item at the position take below it. */
    private int shownBelow(int position) {
        int count = 0;
        // Walks the sub-items in order and counts each only when it is the very object at its
        // expected row. For example, A over b (expanded over x and y) and c, shown as A, b, x, y,
        // c, counts 1 + 2 rows for b and 1 for c, so 4 rows.
        for (T child : childrenOf((Expandable) items.get(position))) {
            int at = position + 1 + count;
            if (at < items.size() && items.get(at) == child) {
                count += 1 + (child instanceof Expandable && ((Expandable) child).isExpanded() ? shownBelow(at) : 0);
            }
        }
        return count;
    }

    @SuppressWarnings("unchecked")
    private List<T> childrenOf(Expandable group) {
        List<?> children = group.getItems();
        return children == null ? Collections.emptyList() : (List<T>) children;
    }

    /** The items, each expanded one followed by its sub-items; sub-items already listed are not repeated. */
    private List<T> withSubItems(List<T> source) {
        List<T> out = new ArrayList<>();
        // Uses identity, not equals, so two equal but distinct items are not taken for each other.
        Set<Object> subItems = Collections.newSetFromMap(new IdentityHashMap<>());
        for (T item : source) {
            if (!subItems.contains(item)) {
                add(item, out, subItems);
            }
        }
        return out;
    }

    private void add(T item, List<T> out, Set<Object> subItems) {
        out.add(item);
        if (item instanceof Expandable && ((Expandable) item).isExpanded()) {
            for (T child : childrenOf((Expandable) item)) {
                // Marked before recursing, so the same sub-item met later at top level is skipped.
                subItems.add(child);
                add(child, out, subItems);
            }
        }
    }

    @Override
    public void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);
        // Forgotten, so a later toggle does not post to a view this adapter has left.
        attachedTo = null;
    }

    /** Hands the swipes of swipeable items to the swipe listener, when there is one. */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        attachedTo = recyclerView;
        // The touch helper is made only at attach time, so a swipe listener set later takes effect
        // only at the next attach.
        if (swipeListener == null) {
            return;
        }
        // No drag directions and an onMove that returns false, so rows can be swiped left or right
        // but never dragged.
        new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {
            @Override
            public int getSwipeDirs(RecyclerView view, RecyclerView.ViewHolder holder) {
                T item = getItem(holder.getBindingAdapterPosition());
                // Items that are not swipeable, and holders with no position, get no swipe
                // directions.
                return item != null && item.isSwipeable() ? super.getSwipeDirs(view, holder) : 0;
            }

            @Override
            public boolean onMove(RecyclerView view, RecyclerView.ViewHolder holder, RecyclerView.ViewHolder target) {
                return false;
            }

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder holder, int actionState) {
                super.onSelectedChanged(holder, actionState);
                swipeListener.onSwipeStateChanged(holder, actionState);
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder holder, int direction) {
                swipeListener.onItemSwipe(holder.getBindingAdapterPosition(), direction);
            }
        }).attachToRecyclerView(recyclerView);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        T item = items.get(position);
        if (!(item instanceof BaseItem)) {
            // Rows that are not BaseItems share type 0 and are left unbound below.
            return 0;
        }
        int type = ((BaseItem<?>) item).getItemViewType();
        itemsByType.put(type, (BaseItem<?>) item);
        return type;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        BaseItem<?> item = itemsByType.get(viewType);
        View view = LayoutInflater.from(parent.getContext()).inflate(item.getLayoutId(), parent, false);
        return item.createViewHolder(view, this);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder(holder, position, Collections.emptyList());
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        T item = items.get(position);
        if (item instanceof BaseItem) {
            ((BaseItem<?>) item).bindViewHolder(this, holder, position, payloads);
        }
    }

    /** Redraws the whole list. */
    public final class Notifier {
        public void notifyChanged() {
            // Calls the outer adapter's notifyDataSetChanged, so every row rebinds.
            notifyDataSetChanged();
        }
    }
}
