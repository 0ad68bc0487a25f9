/*
 * Binds one installed app as a checkable row of a RecyclerView list. The label comes from
 * AppSettings at bind time, with the package name when there is none, and the check box writes
 * straight into the item's checked field. The icon is fetched on BackgroundExecutor's executor and
 * posted back to the activity's UI thread. The holder's item field records which item bound it
 * last, so an icon that arrives after the holder was recycled for another app, or after detached
 * is set, is dropped.
 */
package nc.renaelcrepus.tna.cleaner;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import java.util.List;

/**
 * A row of the installed apps that may be added to the boost ignore list: icon, name and a check box.
 * The icon loads in the background and is not set once the screen has gone (detached).
 */
public final class CandidateItem extends BaseItem<CandidateItem.ViewHolder> {
    public final Activity activity;
    public final String packageName;
    public boolean checked;
    /**
     * Read on the UI thread before a late icon is set; once true, every pending icon load ends
     * without touching the view, and volatile keeps the write visible across threads.
     */
    public volatile boolean detached;

    public CandidateItem(Activity activity, String packageName) {
        this.activity = activity;
        this.packageName = packageName;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_add_to_ignore_list;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, ItemAdapter adapter) {
        return new ViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(ItemAdapter adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // Claims the holder for this item; the icon callback compares against this to detect that
        // the row was recycled in the meantime.
        viewHolder.item = this;
        String label = AppSettings.instance.getLabelByPackage(packageName);
        viewHolder.nameLabel.setText(label != null ? label : packageName);
        // Clears the previous app's icon so that a recycled row does not show it while the new one
        // loads.
        viewHolder.iconView.setImageDrawable(null);
        // The old listener is removed before setChecked, or restoring this item's state would fire
        // it and overwrite the previous item's checked field.
        viewHolder.checkBox.setOnCheckedChangeListener(null);
        viewHolder.checkBox.setChecked(checked);
        viewHolder.checkBox.setOnCheckedChangeListener((button, isChecked) -> checked = isChecked);
        // A tap anywhere on the row toggles the box, which then fires the listener set just above.
        viewHolder.itemView.setOnClickListener(view -> viewHolder.checkBox.toggle());
        BackgroundExecutor.executor.execute(() -> {
            Drawable icon = AppSettings.instance.getIcon(packageName);
            activity.runOnUiThread(() -> {
                // Example: the holder is bound to app A and rebound to app B before A's icon
                // loads; item is now B, so A's icon is skipped.
                if (!detached && viewHolder.item == this) {
                    viewHolder.iconView.setImageDrawable(icon);
                }
            });
        });
    }

    public static final class ViewHolder extends BaseViewHolder {
        public final ImageView iconView;
        public final TextView nameLabel;
        public final CheckBox checkBox;
        public CandidateItem item;

        public ViewHolder(View view, ItemAdapter<?> adapter) {
            super(view, adapter, false);
            iconView = (ImageView) view.findViewById(R.id.icon_image_view);
            nameLabel = (TextView) view.findViewById(R.id.app_name_label);
            checkBox = (CheckBox) view.findViewById(R.id.check_box);
        }
    }
}
