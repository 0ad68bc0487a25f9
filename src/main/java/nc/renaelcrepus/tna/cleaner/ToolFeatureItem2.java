/*
 * List item showing an icon and a label; a tap on the row invokes the supplied ValueProvider. The
 * item supplies its layout and creates a ToolFeatureViewHolder, which looks up the icon and label
 * views once. Each bind then fills those views and sets a fresh click listener on the row.
 * Equality is identity, so two items with the same label and icon still count as different items.
 */
package nc.renaelcrepus.tna.cleaner;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import java.util.List;

public final class ToolFeatureItem2 extends BaseItem {

    /**
     * Drawable resource id set on the icon at each bind.
     */
    public final int iconRes;
    public final String label;
    /**
     * Invoked through onItemClick on each tap; its result is discarded.
     */
    public final ValueProvider<?> onClick;

    public static final class ToolFeatureViewHolder extends BaseViewHolder {

        public final ImageView iconView;
        public final TextView labelView;

        public ToolFeatureViewHolder(View view, ItemAdapter<?> adapter) {
            super(view, adapter, false);
            Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNull(adapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // The layout must contain icon_view as an ImageView and label_view as a TextView. A
            // missing id fails the null check, and a wrong view type fails the cast.
            View icon = view.findViewById(R.id.icon_view);
            Preconditions.checkExpressionNotNull(icon, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.iconView = (ImageView) icon;
            View label = view.findViewById(R.id.label_view);
            Preconditions.checkExpressionNotNull(label, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.labelView = (TextView) label;
        }
    }

    public ToolFeatureItem2(String label, int iconRes, ValueProvider<?> onClick) {
        Preconditions.checkNotNull(label, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(onClick, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.label = label;
        this.iconRes = iconRes;
        this.onClick = onClick;
    }

    @Override
    public void onBindViewHolder(ItemAdapter adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        ToolFeatureViewHolder toolFeatureViewHolder = (ToolFeatureViewHolder) holder;
        Preconditions.checkNotNull(adapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(toolFeatureViewHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        toolFeatureViewHolder.iconView.setImageResource(this.iconRes);
        toolFeatureViewHolder.labelView.setText(this.label);
        // Replaces any listener from an earlier bind, so a recycled row always calls the item it
        // was bound to last.
        toolFeatureViewHolder.itemView.setOnClickListener(view -> onItemClick(this, view));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(View view, ItemAdapter adapter) {
        Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(adapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return new ToolFeatureViewHolder(view, adapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.tools_feature_item_2;
    }

    @Override
    public boolean equals(Object obj) {
        // Identity only: items with equal label and icon are not equal.
        return this == obj;
    }

    @Override
    public int hashCode() {
        // Combines a hash of the label with iconRes added on. Equal items are the same object, so
        // they always share a hash, while distinct items may still collide.
        return HashUtils.hashString(this.label, 527, 31) + this.iconRes;
    }

    public static final void onItemClick(ToolFeatureItem2 item, View view) {
        Preconditions.checkNotNull(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
        item.onClick.invoke();
    }
}
