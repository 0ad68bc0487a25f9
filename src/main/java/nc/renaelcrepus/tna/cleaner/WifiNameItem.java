/*
 * A one-row list item. The adapter inflates its layout and gets a holder that finds the name label
 * once, and each bind writes the stored text into that label.
 */
package nc.renaelcrepus.tna.cleaner;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import java.util.List;

/** The first row of the Wi-Fi report: the text that the scan left for it. */
public final class WifiNameItem extends BaseItem {
    public final String name;

    public WifiNameItem(String name) {
        this.name = name;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_wifi_security_wifi_name;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, ItemAdapter adapter) {
        return new ViewHolder(view, adapter);
    }

    /**
     * Payloads are ignored and every bind sets the full text, so a recycled holder never keeps
     * another row's name.
     */
    @Override
    public void bindViewHolder(ItemAdapter adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        ((ViewHolder) holder).nameLabel.setText(name);
    }

    public static final class ViewHolder extends BaseViewHolder {
        public final TextView nameLabel;

        /**
         * The label lookup happens once per holder, not on each bind.
         */
        public ViewHolder(View view, ItemAdapter<?> adapter) {
            super(view, adapter, false);
            nameLabel = (TextView) view.findViewById(R.id.name_label);
        }
    }
}
