/*
 * Binds one ClipboardItemInfo as a row of a RecyclerView list. The item keeps its own selected
 * flag, so the check state survives recycling, and it remembers the last holder it was bound to in
 * viewHolder. Tapping the check box flips selected, repaints the box and calls onSelectionChanged;
 * tapping the row passes the item to onClick.
 */
package nc.renaelcrepus.tna.cleaner;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.modules.clipboard.data.ClipboardItemInfo;
import com.oh.app.view.ThreeStateView;

import java.util.List;

/** A clipboard history row: its text and time, a check box to select it, and a tap to open it. */
public final class ClipboardItem extends BaseItem<ClipboardItem.ViewHolder> {

    public final ClipboardItemInfo info;
    public final ValueProvider<?> onSelectionChanged;
    public final Transformer2<ClipboardItem, ?> onClick;
    /**
     * Mapped onto ThreeStateView states: 0 when selected, 1 when not.
     */
    public boolean selected;
    /**
     * The last holder this item was bound to; it may since have been rebound to another item.
     */
    public ViewHolder viewHolder;

    public ClipboardItem(ClipboardItemInfo info, ValueProvider<?> onSelectionChanged, Transformer2<ClipboardItem, ?> onClick) {
        this.info = info;
        this.onSelectionChanged = onSelectionChanged;
        this.onClick = onClick;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_clipboard;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, ItemAdapter adapter) {
        return new ViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(ItemAdapter adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        ViewHolder row = (ViewHolder) holder;
        viewHolder = row;
        // Resets any horizontal offset left on a recycled row, so the row is drawn in its normal
        // place.
        row.itemView.setTranslationX(0f);
        row.contentLabel.setText(info.content);
        row.timeLabel.setText(AdTracker.INSTANCE.formatTime(info.time));
        row.checkBox.setState(selected ? 0 : 1);
        row.checkBox.setOnClickListener(view -> {
            selected = !selected;
            row.checkBox.setState(selected ? 0 : 1);
            // The provider's return value is ignored; the call only signals that the selection
            // changed.
            onSelectionChanged.get();
        });
        // Passes this item itself, not a position, to the click callback.
        row.itemView.setOnClickListener(view -> onClick.transform(this));
    }

    public static final class ViewHolder extends BaseViewHolder {
        public final TextView contentLabel;
        public final TextView timeLabel;
        public final ThreeStateView checkBox;

        public ViewHolder(View view, ItemAdapter<?> adapter) {
            super(view, adapter, false);
            contentLabel = view.findViewById(R.id.content_label);
            timeLabel = view.findViewById(R.id.time_label);
            checkBox = view.findViewById(R.id.check_box);
        }
    }
}
