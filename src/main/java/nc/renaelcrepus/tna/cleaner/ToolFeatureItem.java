/*
 * Binds a tools tile's icon and label and runs its provider when the tile is tapped; the holder
 * class comes from ToolFeatureItem2.
 */
package nc.renaelcrepus.tna.cleaner;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import java.util.List;

/** A large tile of the tools tab (three to a row): its icon and label; a tap runs its action. */
public final class ToolFeatureItem extends BaseItem<ToolFeatureItem2.ToolFeatureViewHolder> {
    public final String label;
    public final int iconRes;
    /**
     * Called through get on every tap; its return value is ignored.
     */
    public final ValueProvider<?> onClick;

    public ToolFeatureItem(String label, int iconRes, ValueProvider<?> onClick) {
        this.label = label;
        this.iconRes = iconRes;
        this.onClick = onClick;
    }

    @Override
    public int getLayoutId() {
        return R.layout.tools_feature_item;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(View view, ItemAdapter adapter) {
        return new ToolFeatureItem2.ToolFeatureViewHolder(view, adapter);
    }

    @Override
    public void onBindViewHolder(ItemAdapter adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        ToolFeatureItem2.ToolFeatureViewHolder viewHolder = (ToolFeatureItem2.ToolFeatureViewHolder) holder;
        viewHolder.iconView.setImageResource(iconRes);
        viewHolder.labelView.setText(label);
        // Set again on each bind, so a recycled tile runs this item's action and not the one it
        // showed before.
        viewHolder.itemView.setOnClickListener(view -> onClick.get());
    }
}
