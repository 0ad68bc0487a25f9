/*
 * A checkable row model for the battery saver list. The adapter builds a ChildViewHolder through
 * getLayoutId and createViewHolder, and bindViewHolder fills it from the package manager and the
 * checked field. A tap flips checked on the model itself and then calls onChange, so the screen
 * reads the new state from the model rather than from the view.
 */
package nc.renaelcrepus.tna.cleaner;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.view.ThreeStateView;

import java.util.List;

/**
 * An app under a battery saver header (type 0: drains the battery, 1: listed as needed): its icon, its name and
 * whether it is checked; a tap on the box checks or unchecks it and tells the screen.
 */
public final class BatterySaverChild extends BaseItem<BatterySaverChild.ChildViewHolder> {
    public final int type;
    public final Context context;
    public final String name;
    public boolean checked;
    public final ValueProvider<?> onChange;

    public BatterySaverChild(int type, Context context, String name, boolean checked, ValueProvider<?> onChange) {
        this.type = type;
        this.context = context;
        this.name = name;
        this.checked = checked;
        this.onChange = onChange;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_battery_saver_child;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, ItemAdapter adapter) {
        return new ChildViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(ItemAdapter adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        ChildViewHolder row = (ChildViewHolder) holder;
        PackageManager packageManager = context.getPackageManager();
        // The name is a package name; an app that is no longer installed lands in the catch and
        // shows the raw package name with no icon.
        try {
            row.iconView.setImageDrawable(packageManager.getApplicationIcon(name));
            row.titleLabel.setText(packageManager.getApplicationLabel(packageManager.getApplicationInfo(name, 0)));
        } catch (PackageManager.NameNotFoundException e) {
            row.iconView.setImageDrawable(null);
            row.titleLabel.setText(name);
        }
        // Checked maps to state 0 and unchecked to state 1.
        row.checkbox.setState(checked ? 0 : 1);
        // The listener is set again on each bind, so a recycled view acts on the item bound last;
        // nothing here rebinds the row after the flip.
        row.checkboxContainer.setOnClickListener(v -> {
            checked = !checked;
            onChange.get();
        });
    }

    /**
     * Identity equality: two rows for the same package stay distinct, so list lookups match only
     * this object, and the identity hash code stays consistent with it.
     */
    @Override
    public boolean equals(Object other) {
        return this == other;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(this);
    }

    public static final class ChildViewHolder extends BaseViewHolder {
        public final ImageView iconView;
        public final TextView titleLabel;
        public final FrameLayout checkboxContainer;
        public final ThreeStateView checkbox;

        public ChildViewHolder(View view, ItemAdapter<?> adapter) {
            super(view, adapter, false);
            iconView = view.findViewById(R.id.icon_image_view);
            titleLabel = view.findViewById(R.id.title_label);
            checkboxContainer = view.findViewById(R.id.checkbox_container);
            checkbox = view.findViewById(R.id.three_state_view);
        }
    }
}
