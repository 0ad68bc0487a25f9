/*
 * A RecyclerView list item showing one title and content pair in the
 * item_wifi_security_network_detail layout. The adapter calls createViewHolder once per view to
 * look up the two labels. It then calls bindViewHolder to copy this item's strings into them.
 */
package nc.renaelcrepus.tna.cleaner;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import java.util.List;

public final class NetworkDetailItem extends BaseItem {
    public final String title;
    public final String content;

    public NetworkDetailItem(String title, String content) {
        super();
        this.title = title;
        this.content = content;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_wifi_security_network_detail;
    }

    /**
     * Identity only, so two items with equal title and content still count as different items.
     */
    @Override
    public boolean equals(Object other) {
        return this == other;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, ItemAdapter adapter) {
        return new ViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(
            ItemAdapter adapter,
            RecyclerView.ViewHolder holder,
            int position,
            List payloads) {
        // Assumes the holder was made by this class's createViewHolder; any other holder type
        // throws ClassCastException.
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.titleLabel.setText(title);
        viewHolder.contentLabel.setText(content);
    }

    public static final class ViewHolder extends BaseViewHolder {
        public final TextView titleLabel;
        public final TextView contentLabel;

        public ViewHolder(View view, ItemAdapter<?> adapter) {
            super(view, adapter, true);
            // Labels are looked up once here so binding only sets text.
            titleLabel = (TextView) view.findViewById(R.id.title_label);
            contentLabel = (TextView) view.findViewById(R.id.content_label);
        }
    }
}
