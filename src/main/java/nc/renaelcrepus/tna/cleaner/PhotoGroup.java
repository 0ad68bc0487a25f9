package nc.renaelcrepus.tna.cleaner;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.view.ThreeStateView;

import java.util.ArrayList;
import java.util.List;

/**
 * A titled group of files to pick (image cells, or the download cleaner's rows): a header row, with the
 * group's size and a check box that picks or drops all of them, and the files below it while it is
 * expanded. A group that is not visible shows no header.
 */
public final class PhotoGroup<T extends SelectableItem> extends BaseItem<RecyclerView.ViewHolder> implements Expandable {

    public final String title;
    public final ValueProvider<?> onSelectionChanged;
    public final List<T> items = new ArrayList<>();
    public long totalSize;
    public boolean expanded;
    public boolean visible = true;
    /** As a ThreeStateView shows it: 0 all picked, 1 none, 2 some. */
    public int state = 1;

    public PhotoGroup(String title, ValueProvider<?> onSelectionChanged) {
        this.title = title;
        this.onSelectionChanged = onSelectionChanged;
    }

    public void addItem(T item) {
        items.add(item);
        totalSize += item.size;
    }

    public void add(T item) {
        addItem(item);
    }

    public void refreshSelection() {
        int picked = 0;
        for (T item : items) {
            picked += item.selected ? 1 : 0;
        }
        state = picked == 0 ? 1 : picked == items.size() ? 0 : 2;
    }

    @Override
    public List<?> getItems() {
        return items;
    }

    @Override
    public boolean isExpanded() {
        return expanded;
    }

    @Override
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_photo_group_head;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, ItemAdapter adapter) {
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void bindViewHolder(ItemAdapter adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        View view = holder.itemView;
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, visible ? ViewGroup.LayoutParams.WRAP_CONTENT : 0));
        refreshSelection();
        ((TextView) view.findViewById(R.id.title_label)).setText(title);
        ((TextView) view.findViewById(R.id.size_label)).setText(SizeFormatter.INSTANCE.formatSize(totalSize, true));
        ((ThreeStateView) view.findViewById(R.id.three_state_view)).setState(state);
        view.findViewById(R.id.checkbox_container).setOnClickListener(v -> {
            boolean pick = state != 0;
            for (T item : items) {
                item.selected = pick;
            }
            refreshSelection();
            adapter.notifyDataSetChanged();
            onSelectionChanged.get();
        });
    }
}
