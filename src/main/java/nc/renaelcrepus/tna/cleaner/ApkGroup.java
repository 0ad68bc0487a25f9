/*
 * A header row of the APK list that owns its files and keeps its check box and theirs in step.
 * addItem gives each file the group's current check and a link back to the group. A file's own
 * toggle then calls onItemChecked, which sets the group's check from all its files. Checking the
 * header copies its state down to every file. Both directions then call the fragment's invoke.
 */
package nc.renaelcrepus.tna.cleaner;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A group of the APK list (installed, not installed): a header with a check box for all its files, and the
 * files below it. Files added take the group's check.
 */
public final class ApkGroup extends BaseItem<RecyclerView.ViewHolder> implements Expandable {
    public final Context context;
    public final String title;
    /**
     * Called through invoke() whenever a check changes here. It may be null, in which case nothing
     * is told.
     */
    public ApkManagerFragment fragment;
    public boolean selected;
    public boolean installed;
    /**
     * Set for the top group, whose divider above the header is hidden.
     */
    public boolean first;
    public final List<ApkItem> items = new ArrayList<>();

    public ApkGroup(Context context, String title) {
        this.context = context;
        this.title = title;
    }

    public void addItem(ApkItem item) {
        // The new file takes the group's current check, and the back link lets its own toggle
        // reach onItemChecked.
        item.selected = selected;
        item.group = this;
        items.add(item);
    }

    public void removeItem(ApkItem item) {
        items.remove(item);
    }

    public List<ApkItem> getSubItems() {
        return items;
    }

    public int getSubItemCount() {
        return items.size();
    }

    public void setFirst(boolean first) {
        this.first = first;
    }

    /** A file's check changed: the group is checked while all its files are. */
    public void onItemChecked() {
        // An empty group counts as unchecked. For example, with 3 files of which 2 are checked,
        // the loop ANDs in one false, so the result is false.
        boolean all = !items.isEmpty();
        for (ApkItem item : items) {
            all &= item.selected;
        }
        selected = all;
        if (fragment != null) {
            fragment.invoke();
        }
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
        return R.layout.app_manager_apk_group;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, ItemAdapter adapter) {
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void bindViewHolder(ItemAdapter adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        View row = holder.itemView;
        ((TextView) row.findViewById(R.id.title_label)).setText(title);
        row.findViewById(R.id.divider_view).setVisibility(first ? View.GONE : View.VISIBLE);
        ImageView check = row.findViewById(R.id.check_view);
        check.setImageResource(selected ? R.drawable.svg_check_box_selected : R.drawable.svg_check_box_unselected);
        // Flips the header's check and writes the new value to every file, so the group and its
        // files agree again.
        check.setOnClickListener(v -> {
            selected = !selected;
            for (ApkItem item : items) {
                item.selected = selected;
            }
            if (fragment != null) {
                fragment.invoke();
            }
        });
    }
}
