package nc.renaelcrepus.tna.cleaner;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * An item of an {@link ItemAdapter}: it names its layout and makes and binds its view holder. Items
 * override these under several names (getLayoutId or getLayoutRes; createViewHolder or onCreateViewHolder;
 * bindViewHolder, onBindViewHolder or bind; getItemViewType, getType or getViewType): the adapter calls
 * the first of each, and each falls through to the next, so whichever an item overrides is the one used.
 */
public abstract class BaseItem<VH extends RecyclerView.ViewHolder> implements ItemModel {

    public boolean enabled = true;
    public boolean selectable = true;
    public boolean draggable;
    public boolean swipeable;

    public int getLayoutId() {
        return getLayoutRes();
    }

    public int getLayoutRes() {
        return 0;
    }

    public int getItemViewType() {
        return getType();
    }

    public int getType() {
        return getViewType();
    }

    public int getViewType() {
        return getLayoutId();
    }

    public RecyclerView.ViewHolder createViewHolder(View view, ItemAdapter adapter) {
        return onCreateViewHolder(view, adapter);
    }

    public RecyclerView.ViewHolder onCreateViewHolder(View view, ItemAdapter adapter) {
        throw new IllegalStateException(getClass().getName() + " makes no view holder");
    }

    public void bindViewHolder(ItemAdapter adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        onBindViewHolder(adapter, holder, position, payloads);
    }

    public void onBindViewHolder(ItemAdapter adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        bind(adapter, holder, position, payloads);
    }

    public void bind(ItemAdapter adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
    }

    /** Called when the item's view holder is recycled. */
    public void release() {
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isSelectable() {
        return selectable;
    }

    @Override
    public boolean isDraggable() {
        return draggable;
    }

    @Override
    public boolean isSwipeable() {
        return swipeable;
    }
}
