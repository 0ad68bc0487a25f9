/*
 * Holds one junk row (an app's cache, app junk or residue, or an ad folder) and binds it into a
 * RecyclerView row. The row's size adds the app's cache size, its junk entries and its
 * PackageGroup children. Selection lives in the `checked` flag only while there are no children.
 * Once there are children, the children's states decide it, and setChecked writes the same state
 * to all of them. A tap on the checkbox toggles the whole group and then tells the category's
 * listener, so the category can total its selection again.
 */
package nc.renaelcrepus.tna.cleaner;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.clean.data.AppJunkInfo;
import com.oh.clean.data.AppStorageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of a junk category: one app's cache (kind 0), app junk (1) or residue (2), or one ad folder (3).
 * It is selected as a whole; its check state is that of a {@link com.oh.app.view.ThreeStateView}: 0 selected,
 * 1 not, 2 partly.
 */
public final class JunkGroup extends BaseItem<JunkCategory.RowViewHolder> {
    public final String packageName;
    public final String label;
    public final int kind;
    /**
     * Only its cacheSize is read here; null counts as 0 bytes.
     */
    public AppStorageInfo storageInfo;
    public final ArrayList<AppJunkInfo> junkInfos = new ArrayList<>();
    public final ArrayList<PackageGroup> children = new ArrayList<>();
    /**
     * Set from outside; while it or its listener is null, checkbox taps change the state silently.
     */
    public JunkCategory category;
    /**
     * Read only when there are no children; otherwise the children's states decide the selection.
     */
    public boolean checked;

    public JunkGroup(String packageName, String label, int kind) {
        this.packageName = packageName;
        this.label = label;
        this.kind = kind;
    }

    public final void addChild(PackageGroup child) {
        children.add(child);
    }

    /**
     * Each child gets state 0 (selected) or 1 (not), so no child is left partly selected after a
     * group toggle.
     */
    public final void setChecked(boolean checked) {
        this.checked = checked;
        for (PackageGroup child : children) {
            child.state = checked ? 0 : 1;
        }
    }

    public final int getCheckState() {
        if (children.isEmpty()) {
            return checked ? 0 : 1;
        }
        // Counts the children in state 0. For example, with 3 children of which 2 are selected,
        // the count 2 is neither 3 nor 0, so the result is 2 (partly).
        int selected = 0;
        for (PackageGroup child : children) {
            if (child.state == 0) {
                selected++;
            }
        }
        return selected == children.size() ? 0 : selected == 0 ? 1 : 2;
    }

    /**
     * Adds the cache size, every junk entry and every child's size. For example, a cache of 100,
     * junk of 20 and 30, and one child of 50 gives 200.
     */
    public final long getSize() {
        long size = storageInfo == null ? 0L : storageInfo.cacheSize;
        for (AppJunkInfo info : junkInfos) {
            size += info.size;
        }
        for (PackageGroup child : children) {
            size += child.getSize();
        }
        return size;
    }

    /** The size of what is selected. */
    public final long getSelectedSize() {
        // With no children the row is all or nothing; otherwise only children in state 0 are
        // counted, and this row's own cache and junk entries are not added.
        if (children.isEmpty()) {
            return checked ? getSize() : 0L;
        }
        long size = 0L;
        for (PackageGroup child : children) {
            if (child.state == 0) {
                size += child.getSize();
            }
        }
        return size;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_junk_clean_row;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, ItemAdapter adapter) {
        return new JunkCategory.RowViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(ItemAdapter adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        JunkCategory.RowViewHolder row = (JunkCategory.RowViewHolder) holder;
        // An empty package name marks a row that belongs to no app, so the fixed ad-junk icon is
        // shown.
        if (packageName.length() > 0) {
            row.iconView.setImageDrawable(icon(row.itemView));
        } else {
            row.iconView.setImageResource(R.drawable.svg_junk_clean_ad_junk);
        }
        row.titleLabel.setText(label);
        row.sizeLabel.setText(SizeFormatter.INSTANCE.formatSize(getSize(), true));
        row.sizeLabel.setVisibility(View.VISIBLE);
        row.progressBar.setVisibility(View.GONE);
        row.arrowView.setVisibility(View.GONE);
        row.checkbox.setState(getCheckState());
        row.checkboxContainer.setVisibility(View.VISIBLE);
        row.checkboxContainer.setOnClickListener(v -> {
            // A fully selected row (state 0) becomes unselected; a partly selected (2) or
            // unselected (1) row becomes fully selected.
            setChecked(getCheckState() != 0);
            if (category != null && category.listener != null) {
                category.listener.onSelectionChanged();
            }
        });
        // The holder is recycled between rows, so any click listener left from an earlier binding
        // is removed.
        row.itemView.setOnClickListener(null);
    }

    /**
     * Falls back to the uninstall-junk drawable when the package manager throws, for example when
     * the package is no longer installed.
     */
    private android.graphics.drawable.Drawable icon(View view) {
        try {
            return view.getContext().getPackageManager().getApplicationIcon(packageName);
        } catch (Exception e) {
            return view.getContext().getDrawable(R.drawable.svg_junk_clean_uninstall_junk);
        }
    }

    @Override
    public boolean equals(Object other) {
        return this == other;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(this);
    }
}
