/*
 * Binds one blocked call to its row in the history list. The row shows the label, or the number
 * when the label is empty, the call's time and a three-state selection mark; the view holder looks
 * up its three views once.
 */
package nc.renaelcrepus.tna.cleaner;

import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.modules.callassistant.data.BlockedData;
import com.oh.app.view.ThreeStateView;

import java.util.List;

/** A call in the block history: the caller's name or number, the time, and whether it is selected. */
public final class BlockEntry extends BaseItem<BlockEntry.ViewHolder> {
    public final BlockedData.Item item;
    /**
     * This is read on every bind, so a change shows only after the row is bound again.
     */
    public boolean selected;

    public BlockEntry(BlockedData.Item item) {
        this.item = item;
    }

    @Override
    public int getLayoutId() {
        return R.layout.call_assistant_block_entry_item;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, ItemAdapter adapter) {
        return new ViewHolder(view, adapter);
    }

    @Override
    public void bind(ItemAdapter adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.titleLabel.setText(TextUtils.isEmpty(item.label) ? item.number : item.label);
        // The time follows the device's 12- or 24-hour setting, and no date is shown in this row.
        viewHolder.subtitleLabel.setText(DateFormat.getTimeFormat(viewHolder.itemView.getContext()).format(item.timestamp));
        // State 0 marks the entry selected and 1 unselected; no other state of the view is used
        // here.
        viewHolder.stateView.setState(selected ? 0 : 1);
    }

    public static final class ViewHolder extends BaseViewHolder {
        public final TextView titleLabel;
        public final TextView subtitleLabel;
        public final ThreeStateView stateView;

        public ViewHolder(View view, ItemAdapter<?> adapter) {
            super(view, adapter, false);
            titleLabel = view.findViewById(R.id.title_label);
            subtitleLabel = view.findViewById(R.id.subtitle_label);
            stateView = view.findViewById(R.id.three_state_view);
        }
    }
}
