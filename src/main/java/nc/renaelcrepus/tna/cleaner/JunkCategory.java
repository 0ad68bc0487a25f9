/*
 * Holds one kind of junk on the junk list and binds it to a row with an icon, title, progress bar,
 * size, three-state checkbox and expand arrow. Groups join through addGroup, refresh orders them,
 * and getTotalSize and getCheckState fold their selections into the row's size and check state. A
 * click on the checkbox sets every group at once and tells the listener. A click on the row
 * toggles expansion only once the kind is scanned and has rows.
 */
package nc.renaelcrepus.tna.cleaner;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.view.ThreeStateView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A kind of junk on the junk list: its rows ({@link JunkGroup}s) show below it while it is expanded. State 1:
 * being scanned; 2: scanned, its rows not shown yet; 0: its rows and size shown.
 */
public final class JunkCategory extends BaseItem<JunkCategory.RowViewHolder> implements Expandable {
    public final Activity activity;
    public final String title;
    public final int iconRes;
    public CategoryListener listener;
    public int state;
    public boolean expanded;
    public final ArrayList<JunkGroup> groups = new ArrayList<>();

    public JunkCategory(Activity activity, String title, int iconRes) {
        this.activity = activity;
        this.title = title;
        this.iconRes = iconRes;
    }

    public final void addGroup(JunkGroup group) {
        // The back-reference is set before the group joins the list, so every group in it points
        // to this category.
        group.category = this;
        groups.add(group);
    }

    /** Orders the rows by size, the largest first. */
    public final void refresh() {
        // Sorts by each group's whole size, not its selected size. Long.compare avoids the
        // overflow that subtracting sizes could give. For example, sizes 5 and 9 end up as 9, 5.
        Collections.sort(groups, (a, b) -> Long.compare(b.getSize(), a.getSize()));
    }

    /** The size of the selected junk of this kind. */
    public final long getTotalSize() {
        // Adds only the selected sizes, so the size label drops as rows are unchecked.
        long size = 0L;
        for (JunkGroup group : groups) {
            size += group.getSelectedSize();
        }
        return size;
    }

    /**
     * Counts the groups in state 0 and in state 2. It returns 0 only when every group is 0 and
     * there is at least one, 1 when no group is 0 or 2, and 2 otherwise. For example, groups in
     * states 0 and 1 give 1 + 0 = 1, so the result is 2. An empty list gives 1.
     */
    public final int getCheckState() {
        int selected = 0;
        int partly = 0;
        for (JunkGroup group : groups) {
            int groupState = group.getCheckState();
            if (groupState == 0) {
                selected++;
            } else if (groupState == 2) {
                partly++;
            }
        }
        return selected == groups.size() && !groups.isEmpty() ? 0 : selected + partly == 0 ? 1 : 2;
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
    public List<JunkGroup> getChildren() {
        return groups;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_junk_clean_row;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, ItemAdapter adapter) {
        return new RowViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(ItemAdapter adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        RowViewHolder row = (RowViewHolder) holder;
        row.iconView.setImageResource(iconRes);
        row.titleLabel.setText(title);
        row.progressBar.setVisibility(state == 1 ? View.VISIBLE : View.GONE);
        row.sizeLabel.setVisibility(state == 0 ? View.VISIBLE : View.GONE);
        // The size text is set even while the label is hidden, so it is already current when state
        // becomes 0.
        row.sizeLabel.setText(SizeFormatter.INSTANCE.formatSize(getTotalSize(), true));
        row.checkboxContainer.setVisibility(state == 0 && !groups.isEmpty() ? View.VISIBLE : View.GONE);
        row.checkbox.setState(getCheckState());
        row.checkboxContainer.setOnClickListener(v -> {
            // A fully checked category (0) clears every group. A partly checked or unchecked one
            // checks them all.
            boolean select = getCheckState() != 0;
            for (JunkGroup group : groups) {
                group.setChecked(select);
            }
            if (listener != null) {
                listener.onSelectionChanged();
            }
        });
        row.arrowView.setVisibility(state == 0 && !groups.isEmpty() ? View.VISIBLE : View.GONE);
        row.arrowView.setImageResource(expanded ? R.drawable.svg_arrow_up : R.drawable.svg_arrow_down);
        row.itemView.setOnClickListener(v -> {
            // The row toggles only while enabled, scanned (state 0) and non-empty, the same
            // condition that shows the arrow. A category that is being scanned or is empty never
            // expands.
            if (enabled && state == 0 && !groups.isEmpty()) {
                row.notifyExpandChanged();
            }
        });
    }

    @Override
    public boolean equals(Object other) {
        // Identity equality, together with identityHashCode below, keeps two categories with the
        // same title and icon distinct in collections.
        return this == other;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(this);
    }

    /** A row of the junk list: a category or one of its rows. */
    public static final class RowViewHolder extends BaseHeadViewHolder {
        public final ImageView iconView;
        public final TextView titleLabel;
        public final TextView sizeLabel;
        public final ProgressBar progressBar;
        public final FrameLayout checkboxContainer;
        public final ThreeStateView checkbox;
        public final AppCompatImageView arrowView;

        public RowViewHolder(View view, ItemAdapter<?> adapter) {
            super(view, adapter);
            iconView = view.findViewById(R.id.icon_image_view);
            titleLabel = view.findViewById(R.id.title_label);
            sizeLabel = view.findViewById(R.id.size_label);
            progressBar = view.findViewById(R.id.progress_bar);
            checkboxContainer = view.findViewById(R.id.checkbox_container);
            checkbox = view.findViewById(R.id.three_state_view);
            arrowView = view.findViewById(R.id.arrow_image_view);
        }
    }
}
