/*
 * List item showing a section title in the tools list. onCreateViewHolder wraps the inflated view
 * in a HeaderHolder that looks up the title label once, and onBindViewHolder sets the title text
 * on that label. Equality is identity, while the hash comes from the title.
 */
package nc.renaelcrepus.tna.cleaner;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import java.util.List;

public final class ToolsHeaderItem extends BaseItem {

    public final String title;

    /**
     * Holder that keeps a reference to the title label, so binding needs no view lookup.
     */
    public static final class HeaderHolder extends BaseViewHolder {

        public final TextView titleLabel;

        public HeaderHolder(View view, ItemAdapter<?> itemAdapter) {
            super(view, itemAdapter, false);
            Preconditions.checkParameterIsNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkParameterIsNotNull(itemAdapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // The layout must contain a view with id title_label; otherwise the null check below
            // fails.
            View titleView = view.findViewById(R.id.title_label);
            Preconditions.checkExpressionValueIsNotNull(titleView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.titleLabel = (TextView) titleView;
        }
    }

    /**
     * The title must be non-null, because hashCode calls its hashCode.
     */
    public ToolsHeaderItem(String title) {
        Preconditions.checkParameterIsNotNull(title, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.title = title;
    }

    @Override
    public boolean equals(Object obj) {
        // Two headers with the same title are not equal; equal objects still share a hash, because
        // they are the same instance.
        return this == obj;
    }

    @Override
    public int hashCode() {
        // Headers with the same title share a hash code but still compare unequal.
        return this.title.hashCode();
    }

    @Override
    public int getLayoutId() {
        // This layout supplies the title_label view that HeaderHolder looks up.
        return R.layout.tools_feature_head;
    }

    @Override
    public void onBindViewHolder(ItemAdapter itemAdapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        // The holder is cast to HeaderHolder on bind, so it must come from this item's
        // onCreateViewHolder.
        Preconditions.checkParameterIsNotNull(itemAdapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterIsNotNull(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ((HeaderHolder) holder).titleLabel.setText(this.title);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(View view, ItemAdapter itemAdapter) {
        Preconditions.checkParameterIsNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterIsNotNull(itemAdapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The adapter is passed on to the holder's base class.
        return new HeaderHolder(view, itemAdapter);
    }
}
