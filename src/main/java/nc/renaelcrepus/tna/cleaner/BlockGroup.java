/*
 * A day header in the expandable block history list. It holds that day's entries, starts expanded,
 * and reads and changes its expanded state through the Expandable contract; binding only sets the
 * header text.
 */
package nc.renaelcrepus.tna.cleaner;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import java.util.ArrayList;
import java.util.List;

/** A day of the block history: its date, shown above the calls blocked that day. */
public final class BlockGroup extends BaseItem<BlockGroup.ViewHolder> implements Expandable {
    public final String label;
    /**
     * getItems returns this same list rather than a copy, so anything added here is seen by every
     * caller of getItems.
     */
    public final List<BlockEntry> items = new ArrayList<>();
    public boolean expanded = true;

    public BlockGroup(String label) {
        this.label = label;
    }

    @Override
    public boolean isExpanded() {
        return expanded;
    }

    @Override
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    @Override
    public List<?> getItems() {
        return items;
    }

    @Override
    public int getLayoutId() {
        return R.layout.call_assistant_block_group_item;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, ItemAdapter adapter) {
        return new ViewHolder(view, adapter);
    }

    /**
     * Only the label is bound and the payloads are ignored, so every rebind sets the whole text
     * again.
     */
    @Override
    public void bind(ItemAdapter adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        ((ViewHolder) holder).titleLabel.setText(label);
    }

    public static final class ViewHolder extends BaseViewHolder {
        public final TextView titleLabel;

        public ViewHolder(View view, ItemAdapter<?> adapter) {
            super(view, adapter, false);
            titleLabel = view.findViewById(R.id.title_label);
        }
    }
}
