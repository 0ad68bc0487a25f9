/*
 * A list row for one app in the CPU cooler. Binding fills the row from the package manager and
 * draws its checkbox from the shared set of selected keys in CpuCoolerSettings. A click toggles
 * the key in that set, reports the new count to the settings' listener and makes the adapter
 * redraw, so every row and the listener read the same shared state.
 */
package nc.renaelcrepus.tna.cleaner;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.view.ThreeStateView;

import java.util.List;

/** An app that the CPU cooler can stop: its row shows its icon and name and whether it is selected. */
public final class CpuItem extends BaseItem<CpuItem.CpuViewHolder> {
    public final String key;
    public final ItemGroup group;

    public CpuItem(String key, ItemGroup group) {
        this.key = key;
        this.group = group;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_cpu_cooler_app;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, ItemAdapter adapter) {
        return new CpuViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(ItemAdapter adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        CpuViewHolder row = (CpuViewHolder) holder;
        Drawable icon;
        CharSequence label;
        // The key is used as a package name for both lookups; if the package is gone or any lookup
        // throws, the row shows no icon and the raw key as its title.
        try {
            icon = row.itemView.getContext().getPackageManager().getApplicationIcon(key);
            label = row.itemView.getContext().getPackageManager().getApplicationLabel(
                    row.itemView.getContext().getPackageManager().getApplicationInfo(key, 0));
        } catch (Exception e) {
            icon = null;
            label = key;
        }
        row.iconView.setImageDrawable(icon);
        row.titleLabel.setText(label);
        // Selected keys show state 0 and all others state 1.
        row.checkbox.setState(CpuCoolerSettings.selectedKeys.contains(key) ? 0 : 1);
        row.checkboxContainer.setOnClickListener(v -> {
            // remove returns false when the key was absent, so it is added instead; a click on a
            // selected row unselects it and a click on an unselected row selects it.
            if (!CpuCoolerSettings.selectedKeys.remove(key)) {
                CpuCoolerSettings.selectedKeys.add(key);
            }
            // The listener is optional and gets the count after the toggle, e.g. 3 when a key is
            // added to a set of 2.
            if (CpuCoolerSettings.selectionListener != null) {
                CpuCoolerSettings.selectionListener.transform(CpuCoolerSettings.selectedKeys.size());
            }
            // The whole adapter is told of a change, so every row rebinds its checkbox from the
            // shared set.
            adapter.observable.notifyChanged();
        });
    }

    /**
     * Equality and hash use only the key, so two items for the same package match whatever their
     * group.
     */
    @Override
    public boolean equals(Object other) {
        return other instanceof CpuItem && ((CpuItem) other).key.equals(key);
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }

    public static final class CpuViewHolder extends BaseViewHolder {
        public final ImageView iconView;
        public final TextView titleLabel;
        public final FrameLayout checkboxContainer;
        public final ThreeStateView checkbox;

        public CpuViewHolder(View view, ItemAdapter<?> adapter) {
            super(view, adapter, false);
            iconView = view.findViewById(R.id.icon_image_view);
            titleLabel = view.findViewById(R.id.title_label);
            checkboxContainer = view.findViewById(R.id.checkbox_container);
            checkbox = view.findViewById(R.id.three_state_view);
        }
    }
}
