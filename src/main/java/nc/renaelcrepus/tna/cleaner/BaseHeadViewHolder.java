package nc.renaelcrepus.tna.cleaner;

import android.view.View;

/** The view holder of an {@link Expandable} item: it expands or collapses the item. */
public abstract class BaseHeadViewHolder extends BaseViewHolder {

    public final ItemAdapter<?> itemAdapter;
    public final View headerView;

    public BaseHeadViewHolder(View view, ItemAdapter<?> adapter) {
        super(view, adapter, false);
        this.itemAdapter = adapter;
        this.headerView = view;
    }

    /** Expands the item when it is collapsed, else collapses it. */
    public void notifyExpandChanged() {
        itemAdapter.toggleExpansion(getBindingPosition());
    }

    public void toggleExpansion() {
        notifyExpandChanged();
    }

    public void refresh() {
        notifyExpandChanged();
    }
}
