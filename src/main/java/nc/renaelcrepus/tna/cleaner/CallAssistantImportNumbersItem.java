/*
 * Represents one selectable row, a title and a subtitle, in a RecyclerView list driven by
 * ItemAdapter. createViewHolder wraps the view inflated from getLayoutId in a ViewHolder that
 * looks up its three child views once. bind then copies the item's text and checked flag into
 * those views each time the row is shown.
 */
package nc.renaelcrepus.tna.cleaner;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.view.ThreeStateView;

import java.util.List;

public final class CallAssistantImportNumbersItem extends BaseItem {

    public final String title;
    public final String subtitle;
    /**
     * Mutable selection flag read by bind; a change appears on screen only after the row is bound
     * again.
     */
    public boolean checked;

    public CallAssistantImportNumbersItem(String title, String subtitle) {
        Preconditions.checkNotNull(title, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(subtitle, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.title = title;
        this.subtitle = subtitle;
    }

    @Override
    public void bind(ItemAdapter adapter, RecyclerView.ViewHolder holder,
                     int position, List payloads) {
        ViewHolder viewHolder = (ViewHolder) holder;
        Preconditions.checkNotNull(viewHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        viewHolder.titleLabel.setText(title);
        viewHolder.subtitleLabel.setText(subtitle);
        // Checked maps to state 0 and unchecked to state 1, so this item never drives the
        // ThreeStateView into any other state.
        viewHolder.stateView.setState(checked ? 0 : 1);
    }

    @Override
    public int getLayoutId() {
        return R.layout.call_assistant_import_numbers_item;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View itemView, ItemAdapter adapter) {
        Preconditions.checkNotNull(itemView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return new ViewHolder(itemView, adapter);
    }

    @Override
    public boolean equals(Object obj) {
        // Identity equality: two items with the same title and subtitle are still distinct rows.
        return this == obj;
    }

    /**
     * Every instance shares this hash, which stays consistent with identity equals because equal
     * objects are then the same object.
     */
    @Override
    public int hashCode() {
        return CallAssistantImportNumbersItem.class.hashCode();
    }

    public static final class ViewHolder extends BaseViewHolder {
        public final TextView titleLabel;
        public final TextView subtitleLabel;
        public final ThreeStateView stateView;

        public ViewHolder(View itemView, ItemAdapter<?> adapter) {
            super(itemView, adapter, false);
            Preconditions.checkNotNull(itemView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            View titleView = itemView.findViewById(R.id.title_label);
            // A missing view fails here, when the holder is constructed, rather than at the first
            // bind.
            Preconditions.checkNotNullValue(titleView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            titleLabel = (TextView) titleView;
            View subtitleView = itemView.findViewById(R.id.subtitle_label);
            Preconditions.checkNotNullValue(subtitleView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            subtitleLabel = (TextView) subtitleView;
            View threeStateView = itemView.findViewById(R.id.three_state_view);
            Preconditions.checkNotNullValue(threeStateView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            stateView = (ThreeStateView) threeStateView;
        }
    }
}
