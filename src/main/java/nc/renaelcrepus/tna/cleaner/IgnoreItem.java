/*
 * Shows one package on an ignore list. The adapter inflates the row layout, the ViewHolder looks
 * up the icon, name and remove button once, and each bind fills them from AppSettings. Removal is
 * left to the owner: the button calls the given function with this item and its package name, and
 * that function decides how the list changes.
 */
package nc.renaelcrepus.tna.cleaner;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/** A row of an ignore list: the app's icon and name, and a button that takes the app off the list. */
public final class IgnoreItem extends BaseItem<IgnoreItem.ViewHolder> {
    public final Activity activity;
    public final String packageName;
    /**
     * Called with this item and its package name; its result is ignored.
     */
    public final Function2<IgnoreItem, String, Unit> removeListener;

    public IgnoreItem(Activity activity, String packageName, Function2<IgnoreItem, String, Unit> removeListener) {
        this.activity = activity;
        this.packageName = packageName;
        this.removeListener = removeListener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_ignore_list;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, ItemAdapter adapter) {
        return new ViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(ItemAdapter adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        ViewHolder viewHolder = (ViewHolder) holder;
        String label = AppSettings.instance.getLabelByPackage(packageName);
        // A package with no label shows its package name instead.
        viewHolder.nameLabel.setText(label != null ? label : packageName);
        viewHolder.iconView.setImageDrawable(AppSettings.instance.getIcon(packageName));
        // Set on each bind, so a reused holder reports the item it now shows.
        viewHolder.removeButton.setOnClickListener(view -> removeListener.invoke(this, packageName));
    }

    public static final class ViewHolder extends BaseViewHolder {
        public final ImageView iconView;
        public final TextView nameLabel;
        public final View removeButton;

        public ViewHolder(View view, ItemAdapter<?> adapter) {
            super(view, adapter, false);
            iconView = (ImageView) view.findViewById(R.id.icon_image_view);
            nameLabel = (TextView) view.findViewById(R.id.app_name_label);
            removeButton = view.findViewById(R.id.remove_button);
        }
    }
}
