/*
 * Models one expandable header row in a clean-detail list. The row owns a list of file children,
 * and addChild keeps a running byte total for them. Each child's change notices are passed on to
 * the group's own listener. The header shows the group's total size and a three-state check box
 * derived from the children. Clicking the header toggles expansion, and clicking the check box
 * area sets the selection of every child. Sizes from AppJunkGroup entries are held apart from the
 * children: getTotalSize adds them to the children's total, and getSelectedSize sums only the
 * checked ones.
 */
package nc.renaelcrepus.tna.cleaner;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.view.ThreeStateView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class JunkGroupItem extends BaseItem implements Expandable2 {

    public final Context context;
    public final String title;
    /**
     * Only addChild raises this total, and only by each child's size at the moment it is added.
     */
    public long totalSize;
    public final List<FileItem> children;
    public boolean expanded;
    public ChangeListener changeListener;
    /** Special clean's app junk, by category; the space clean's groups hold none. */
    public final List<AppJunkGroup> groups = new ArrayList<>();
    public boolean allSelected;
    public boolean loading = true;

    public JunkGroupItem(Context context, String title) {
        super();
        this.context = context;
        this.title = title;
        children = new ArrayList<>();
    }

    @Override
    public int getViewType() {
        return 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.space_clean_detail_head_item;
    }

    public final void addChild(FileItem child) {
        children.add(child);
        totalSize += child.info.size;
        // The listener field is read when a change fires, so a listener set after the child was
        // added still receives the notice.
        child.setChangeListener(new ChangeListener() {
            @Override
            public void onChanged() {
                if (JunkGroupItem.this.changeListener != null) {
                    JunkGroupItem.this.changeListener.onChanged();
                }
            }
        });
    }

    // 1: every child selected, 0: none selected, 2: partly selected
    public final int computeCheckState() {
        // Children with state 0 are unselected. For example, three children with one unselected
        // give 2, and with three unselected give 0. An empty list has no unselected child and
        // gives 1.
        int unselectedCount = 0;
        for (Iterator it = children.iterator(); it.hasNext();) {
            FileItem child = (FileItem) it.next();
            if (child.state == 0) {
                unselectedCount++;
            }
        }

        return unselectedCount == 0 ? 1 : (unselectedCount == children.size() ? 0 : 2);
    }

    @Override
    public void bindViewHolder(ItemAdapter adapter, RecyclerView.ViewHolder holder, int position, List list) {
        JunkGroupViewHolder vh = (JunkGroupViewHolder) holder;
        vh.titleLabel.setText(this.title);
        vh.sizeLabel.setText(SizeFormatter.INSTANCE.formatSize(getTotalSize(), true));
        // A zero total is shown in the grey color and any other total in green; both labels use
        // the combined total from getTotalSize.
        vh.sizeLabel.setTextColor(PermissionChecker3.getColor(this.context, getTotalSize() == 0L ? R.color.black_36_transparent : R.color.primary_green));
        vh.checkbox.setState(this.computeCheckState());
        vh.checkboxContainer.setOnClickListener(v -> onSelectAllClick(this, vh, v));
        vh.arrowView.setImageResource(this.expanded ? R.drawable.svg_arrow_down : R.drawable.svg_arrow_up);
        vh.itemView.setOnClickListener(v -> onExpandClick(vh, this, v));
        // The divider under the header is hidden while the group is expanded and shown while it is
        // collapsed, matching onExpandClick.
        vh.bottomLine.setVisibility(this.expanded ? View.INVISIBLE : View.VISIBLE);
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
    public List<FileItem> getChildren() {
        return this.children;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, ItemAdapter adapter) {
        return new JunkGroupViewHolder(view, adapter);
    }

    public static final void onExpandClick(final JunkGroupViewHolder holder, final JunkGroupItem group, View it) {
        holder.toggleExpansion();
        // The arrow and divider are set from the group's expanded flag after the holder toggles,
        // using the same rule as bindViewHolder.
        holder.arrowView.setImageResource(group.expanded ? R.drawable.svg_arrow_down : R.drawable.svg_arrow_up);
        holder.bottomLine.setVisibility(group.expanded ? View.INVISIBLE : View.VISIBLE);
    }

    public final void setChangeListener(ChangeListener changeListener) {
        this.changeListener = changeListener;
    }

    public static final void onSelectAllClick(final JunkGroupItem group, final JunkGroupViewHolder holder, View it) {
        // A group with no children ignores the click, and no listener is notified.
        if (group.children.isEmpty()) {
            return;
        }
        // States 1 and 2 both count as non-zero, so either sets the box to 0, while a 0 box
        // becomes 1.
        int newState = holder.checkbox.getState() != 0 ? 1 : 0;
        holder.checkbox.setState(newState ^ 1);
        final boolean flag = newState != 0;
        group.setChildrenSelected(flag);
        if (group.changeListener != null) {
            group.changeListener.onChanged();
        }
    }

    public final void setChildrenSelected(final boolean flag) {
        Iterator it = this.children.iterator();
        while (it.hasNext()) {
            FileItem child = (FileItem) it.next();
            child.setSelected(flag);
        }
    }

    public final void sortChildrenBySize() {
        // Orders the children largest file first, using compareBySizeDescending.
        ConfigReader2.sort(this.children, JunkGroupItem::compareBySizeDescending);
    }

    @Override
    public boolean equals(Object obj) {
        return this == obj;
    }

    @Override
    public int hashCode() {
        // Combines the fields with a multiplier of 31. The result changes whenever totalSize,
        // expanded, the children or the listener change.
        int result = context.hashCode() * 31;
        result = StringUtils2.addHashCode(title, result, 31);
        result = (children.hashCode() + result) * 31;
        result = (java.lang.Long.hashCode(totalSize) + result) * 31;
        result = (java.lang.Boolean.hashCode(expanded) + result) * 31;
        result = result + (changeListener == null ? 0 : changeListener.hashCode());
        return result;
    }

    public final long getTotalSize() {
        // Adds the size of each AppJunkGroup to the children's total. For example, 500 bytes of
        // files and groups of 100 and 200 give 800.
        long size = totalSize;
        for (AppJunkGroup group : groups) {
            size += group.totalSize;
        }
        return size;
    }

    public final long getSelectedSize() {
        // Counts only checked AppJunkGroup entries and leaves out the file children. For example,
        // groups of 100 (checked) and 200 (unchecked) give 100.
        long size = 0L;
        for (AppJunkGroup group : groups) {
            if (group.checked) {
                size += group.totalSize;
            }
        }
        return size;
    }

    /** The larger group first. */
    public static final int compareGroups(AppJunkGroup a, AppJunkGroup b) {
        // The arguments are swapped to sort in descending order. For example, a of 10 and b of 30
        // gives compare(30, 10) = 1, so b sorts first.
        return Long.compare(b.totalSize, a.totalSize);
    }

    public static final int compareBySizeDescending(FileItem a, FileItem b) {
        return Long.compare(b.info.size, a.info.size);
    }

    public final class JunkGroupViewHolder extends BaseHeadViewHolder {

        public final ViewGroup checkboxContainer;
        public final ThreeStateView checkbox;
        public final TextView titleLabel;
        public final TextView sizeLabel;
        public final AppCompatImageView arrowView;
        public final View bottomLine;

        /**
         * The header layout must contain each of these ids with a matching view type; a view of
         * another type throws ClassCastException here.
         */
        public JunkGroupViewHolder(View view, ItemAdapter<?> adapter) {
            super(view, adapter);
            View titleView = view.findViewById(R.id.title_label);
            this.titleLabel = (TextView) titleView;

            View sizeView = view.findViewById(R.id.size_label);
            this.sizeLabel = (TextView) sizeView;

            View stateView = view.findViewById(R.id.three_state_view);
            this.checkbox = (ThreeStateView) stateView;

            View containerView = view.findViewById(R.id.checkbox_container);
            this.checkboxContainer = (ViewGroup) containerView;

            View arrowImage = view.findViewById(R.id.arrow_image_view);
            this.arrowView = (AppCompatImageView) arrowImage;

            View lineView = view.findViewById(R.id.bottom_line);
            this.bottomLine = lineView;
        }
    }

}
