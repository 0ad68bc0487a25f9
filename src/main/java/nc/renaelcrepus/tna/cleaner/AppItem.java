/*
 * One row in the choose-games list. Binding shows the app's icon and label from AppSettings and
 * its check box. A tap flips this item, then collects every checked app from the adapter's current
 * items. The result is stored as one string joined by ShellRunner.SEPARATOR, and the row is
 * rebound.
 */
package nc.renaelcrepus.tna.cleaner;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A launchable app in the choose-games list. A tap checks or unchecks it and stores the checked apps
 * as game boost's game list, the string that {@link ShellRunner#loadItems()} reads back.
 */
public final class AppItem extends BaseItem {
    public final String packageName;
    public boolean checked;

    public AppItem(String packageName, boolean checked) {
        this.packageName = packageName;
        this.checked = checked;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_game_boost_add_game;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, ItemAdapter adapter) {
        return new ViewHolder(view);
    }

    @Override
    public void bindViewHolder(ItemAdapter adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.iconView.setImageDrawable(AppSettings.instance.getIcon(packageName));
        viewHolder.nameLabel.setText(AppSettings.instance.getLabelByPackage(packageName));
        viewHolder.checkView.setImageResource(checked ? R.drawable.svg_check_box_selected : R.drawable.svg_check_box_unselected);
        // The position is read when the tap happens, not when the row is bound, so it stays right
        // after the list moves.
        viewHolder.itemView.setOnClickListener(view -> toggle(adapter, viewHolder.getBindingAdapterPosition()));
    }

    private void toggle(ItemAdapter adapter, int position) {
        // The flip happens before collecting, so the saved list already includes this tap.
        checked = !checked;
        List<String> games = new ArrayList<>();
        // Apps are kept in adapter order. For example, if a and c are checked, the stored string
        // is a, the separator, then c.
        for (Object item : adapter.getCurrentItems()) {
            if (item instanceof AppItem && ((AppItem) item).checked) {
                games.add(((AppItem) item).packageName);
            }
        }
        // When nothing is checked, the join stores an empty string.
        ShellRunner.prefs.putString(ShellRunner.PREFS_KEY, TextUtils.join(ShellRunner.SEPARATOR, games));
        // Rebinding redraws the check box with the new state.
        adapter.notifyItemChanged(position);
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        public final ImageView iconView;
        public final TextView nameLabel;
        public final ImageView checkView;

        public ViewHolder(View view) {
            super(view);
            iconView = view.findViewById(R.id.icon_image_view);
            nameLabel = view.findViewById(R.id.app_name_label);
            checkView = view.findViewById(R.id.check_image_view);
        }
    }
}
