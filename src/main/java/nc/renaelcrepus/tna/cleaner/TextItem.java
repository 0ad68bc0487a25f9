/*
 * Shows one fixed string in a Wi-Fi report row; the adapter inflates item_wifi_security_text and
 * binds the text to its label.
 */
package nc.renaelcrepus.tna.cleaner;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import java.util.List;

/** A line of text below a header of the Wi-Fi report. */
public final class TextItem extends BaseItem {
    public final String text;

    public TextItem(String text) {
        this.text = text;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_wifi_security_text;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, ItemAdapter adapter) {
        return new ViewHolder(view, adapter);
    }

    /**
     * Sets the label on each bind, so a recycled holder shows this item's text rather than an
     * earlier one.
     */
    @Override
    public void bindViewHolder(ItemAdapter adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        ((ViewHolder) holder).textLabel.setText(text);
    }

    public static final class ViewHolder extends BaseViewHolder {
        public final TextView textLabel;

        /**
         * Finds the label once per inflated row; binding relies on text_label being in the layout.
         */
        public ViewHolder(View view, ItemAdapter<?> adapter) {
            super(view, adapter, false);
            textLabel = (TextView) view.findViewById(R.id.text_label);
        }
    }
}
