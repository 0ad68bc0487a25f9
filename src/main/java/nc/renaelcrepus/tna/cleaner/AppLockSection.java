package nc.renaelcrepus.tna.cleaner;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A section of app lock's home list (the locked apps, the others): a header with its title and count, and its
 * apps below it. The header shows while the section has apps, or always when the section is visible.
 */
public final class AppLockSection extends BaseItem<RecyclerView.ViewHolder> implements Expandable {

    public final Context context;
    public final String title;
    public boolean visible;
    public boolean showHeader;
    public final List<AppLockItem> items = new ArrayList<>();

    public AppLockSection(Context context, String title) {
        this.context = context;
        this.title = title;
    }

    public void addItem(AppLockItem item) {
        if (!items.contains(item)) {
            items.add(item);
        }
    }

    public void removeItem(AppLockItem item) {
        items.remove(item);
    }

    /** The rows read their lock state from storage when they are bound; nothing is kept to bring up to date. */
    public static void refreshItem(AppLockItem item) {
    }

    @Override
    public boolean isExpanded() {
        return true;
    }

    @Override
    public void setExpanded(boolean expanded) {
    }

    @Override
    public List<?> getItems() {
        return items;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_app_lock_section;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, ItemAdapter adapter) {
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void bindViewHolder(ItemAdapter adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        boolean shown = showHeader && (visible || !items.isEmpty());
        holder.itemView.setVisibility(shown ? View.VISIBLE : View.GONE);
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        if (params != null) {
            params.height = shown ? ViewGroup.LayoutParams.WRAP_CONTENT : 0;
        }
        ((TextView) holder.itemView.findViewById(R.id.title_label)).setText(
                context.getString(R.string.app_lock_section_title, title, items.size()));
    }
}
