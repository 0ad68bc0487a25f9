/*
 * A list row that selects or clears every CPU item at once and shows a three-way state for the
 * shared selection. The selection lives in static collections on CpuCoolerSettings, selectedKeys
 * and items. This row reads them when it is bound and rewrites selectedKeys when its checkbox area
 * is clicked. After each click, the selection listener receives the new count and the adapter's
 * observable is notified.
 */
package nc.renaelcrepus.tna.cleaner;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.view.ThreeStateView;

import java.util.List;

public final class SelectAllItem extends BaseItem {
    // toggles between selecting all items and selecting none
    public static final void onSelectAllClicked(ItemAdapter itemAdapter, View it) {
        Preconditions.checkNotNull(itemAdapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The selection counts as complete when the two sizes match. For example, with 5 items and
        // 3 selected keys the else branch selects all 5; with 5 of 5 selected, the selection is
        // emptied.
        if (CpuCoolerSettings.selectedKeys.size() == CpuCoolerSettings.items.size()) {
            CpuCoolerSettings.selectedKeys.clear();
        } else {
            // Clearing first leaves selectedKeys holding exactly the keys of the current items.
            CpuCoolerSettings.selectedKeys.clear();
            for (CpuItem item : CpuCoolerSettings.items) {
                CpuCoolerSettings.selectedKeys.add(item.key);
            }
        }
        Transformer2 listener = CpuCoolerSettings.selectionListener;
        if (listener != null) {
            // Receives the new count: 0 after clearing, or the item count after selecting all.
            listener.transform(CpuCoolerSettings.selectedKeys.size());
        }
        itemAdapter.observable.notifyChanged();
    }

    @Override
    public void onBindViewHolder(ItemAdapter itemAdapter, RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        SelectAllViewHolder holder = (SelectAllViewHolder) viewHolder;
        Preconditions.checkNotNull(itemAdapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(payloads, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // State 1 means nothing is selected, 2 means some but not all, and 0 means the count
        // equals the item count; for example, 3 of 5 gives 2.
        int size = CpuCoolerSettings.selectedKeys.size();
        if (size == 0) {
            holder.stateView.setState(1);
        } else if (size != CpuCoolerSettings.items.size()) {
            holder.stateView.setState(2);
        } else {
            holder.stateView.setState(0);
        }
        // The click listener is set again on every bind and captures the adapter passed in for
        // that bind.
        holder.checkboxContainer.setOnClickListener(view -> onSelectAllClicked(itemAdapter, view));
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View itemView, ItemAdapter itemAdapter) {
        Preconditions.checkNotNull(itemView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return new SelectAllViewHolder(itemView, itemAdapter);
    }

    @Override
    public boolean equals(Object other) {
        // Equality is identity, so two separate instances never compare equal.
        return this == other;
    }

    @Override
    public int hashCode() {
        return super.hashCode() * 17;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_layout_cpu_detail_category;
    }

    public static final class SelectAllViewHolder extends BaseViewHolder {
        public final ThreeStateView stateView;
        public final FrameLayout checkboxContainer;

        public SelectAllViewHolder(View itemView, ItemAdapter<?> itemAdapter) {
            super(itemView, itemAdapter, false);
            Preconditions.checkNotNull(itemView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            View findViewById = itemView.findViewById(R.id.three_state_view);
            Preconditions.requireNonNull(findViewById, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.stateView = (ThreeStateView) findViewById;
            View checkboxView = itemView.findViewById(R.id.checkbox_container);
            Preconditions.requireNonNull(checkboxView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.checkboxContainer = (FrameLayout) checkboxView;
        }
    }
}
