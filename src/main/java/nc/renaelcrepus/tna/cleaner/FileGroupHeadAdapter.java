/*
 * Header row for a collapsible group of ChildItems in a RecyclerView list, showing the group
 * title, the summed size of its items and a three-state checkbox. addItem fills the group, adds to
 * totalSize and routes each child's change events to the header's own listener. onBindViewHolder
 * derives the checkbox state from the children's checkState values, so that state is recomputed on
 * every bind rather than stored. Tapping the checkbox rewrites every child's checkState and
 * notifies the listener; tapping the row calls the holder's notifyExpandChanged and then redraws
 * the arrow and bottom line from expanded.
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
import java.util.List;

public final class FileGroupHeadAdapter extends BaseItem implements Expandable, Expandable2 {
    public final Context context;
    /**
     * Children in insertion order until sortItems is called; each one added through addItem also
     * contributes to totalSize.
     */
    public final ArrayList<ChildItem> items;
    public boolean expanded;
    /**
     * Receives change events from the checkbox click and, through the per-child listeners
     * installed by addItem, from each child; may be null.
     */
    public ChangeListener listener;
    /**
     * Sum of info.size over every addItem call; release and sortItems leave it unchanged.
     */
    public long totalSize;
    public final String title;

    /**
     * Binds to the views of special_clean_file_detail_head; each cast assumes the id resolves to
     * that view type, otherwise construction throws ClassCastException.
     */
    public final class FileGroupHeadViewHolder extends BaseHeadViewHolder {
        public final AppCompatImageView arrowImage;
        public final View bottomLine;
        public final ViewGroup checkboxContainer;
        public final TextView sizeLabel;
        public final TextView titleLabel;
        public final ThreeStateView threeStateView;

        public FileGroupHeadViewHolder(View view, ItemAdapter<?> adapter) {
            super(view, adapter);
            View findViewById = view.findViewById(R.id.title_label);
            this.titleLabel = (TextView) findViewById;
            View sizeView = view.findViewById(R.id.size_label);
            this.sizeLabel = (TextView) sizeView;
            View stateView = view.findViewById(R.id.three_state_view);
            this.threeStateView = (ThreeStateView) stateView;
            View checkboxView = view.findViewById(R.id.checkbox_container);
            this.checkboxContainer = (ViewGroup) checkboxView;
            View arrowView = view.findViewById(R.id.arrow_image_view);
            this.arrowImage = (AppCompatImageView) arrowView;
            View lineView = view.findViewById(R.id.bottom_line);
            this.bottomLine = lineView;
        }
    }

    @Override
    public int getType() {
        return 0;
    }

    public FileGroupHeadAdapter(Context context, String title) {
        this.context = context;
        this.title = title;
        this.items = new ArrayList<>();
    }

    @Override
    public boolean isExpanded() {
        return this.expanded;
    }

    @Override
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    @Override
    public List<ChildItem> getItems() {
        return this.items;
    }

    /**
     * Marks each child released but keeps the children in items and keeps totalSize.
     */
    @Override
    public void release() {
        for (ChildItem fileItem : this.items) {
            fileItem.released = true;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.special_clean_file_detail_head;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(View view, ItemAdapter itemAdapter) {
        return new FileGroupHeadViewHolder(view, itemAdapter);
    }

    /**
     * Recomputes every visual from the current fields, so rebinding after any child change brings
     * the header back in step.
     */
    @Override
    public void onBindViewHolder(ItemAdapter itemAdapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        FileGroupHeadViewHolder fileGroupHeadViewHolder = (FileGroupHeadViewHolder) holder;
        fileGroupHeadViewHolder.titleLabel.setText(this.title);
        fileGroupHeadViewHolder.sizeLabel.setText(SizeFormatter.INSTANCE.formatSize(this.totalSize, true));
        // A zero-size group gets the dimmed color, and if it is expanded the holder's
        // notifyExpandChanged is invoked during binding.
        if (this.totalSize == 0) {
            fileGroupHeadViewHolder.sizeLabel.setTextColor(PermissionChecker3.getColor(this.context, R.color.black_36_transparent));
            if (this.expanded) {
                fileGroupHeadViewHolder.notifyExpandChanged();
            }
        } else {
            fileGroupHeadViewHolder.sizeLabel.setTextColor(PermissionChecker3.getColor(this.context, R.color.primary_green));
        }
        ThreeStateView threeStateView = fileGroupHeadViewHolder.threeStateView;
        // An empty group counts zero unchecked and so shows state 1, because the all-checked test
        // comes first; three items with one unchecked give state 2.
        int uncheckedCount = 0;
        for (ChildItem fileItem : this.items) {
            if (fileItem.checkState == 0) {
                uncheckedCount++;
            }
        }
        // 1 when no item is unchecked, 0 when all are, 2 for a mix
        threeStateView.setState(uncheckedCount == 0 ? 1 : uncheckedCount == this.items.size() ? 0 : 2);
        // Listeners are replaced on every bind so they capture the current holder.
        fileGroupHeadViewHolder.checkboxContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                FileGroupHeadAdapter.onCheckboxClicked(FileGroupHeadAdapter.this, fileGroupHeadViewHolder, view);
            }
        });
        fileGroupHeadViewHolder.arrowImage.setImageResource(this.expanded ? R.drawable.svg_arrow_down : R.drawable.svg_arrow_up);
        fileGroupHeadViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                FileGroupHeadAdapter.onHeaderClicked(fileGroupHeadViewHolder, FileGroupHeadAdapter.this, view);
            }
        });
        if (this.expanded) {
            fileGroupHeadViewHolder.bottomLine.setVisibility(View.INVISIBLE);
        } else {
            fileGroupHeadViewHolder.bottomLine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Decides from the view's shown state: state 0 checks every child (1), while state 1 or a
     * mixed 2 unchecks them all (0), so a partly checked group clears on tap. An empty group is
     * left untouched and the listener is not called.
     */
    public static final void onCheckboxClicked(FileGroupHeadAdapter fileGroupHeadAdapter, FileGroupHeadViewHolder fileGroupHeadViewHolder, View view) {
        boolean wasChecked = true;
        if (!fileGroupHeadAdapter.items.isEmpty()) {
            if (fileGroupHeadViewHolder.threeStateView.getState() == 0) {
                wasChecked = false;
            }
            fileGroupHeadViewHolder.threeStateView.setState(!wasChecked ? 1 : 0);
            for (ChildItem fileItem : fileGroupHeadAdapter.items) {
                fileItem.checkState = !wasChecked ? 1 : 0;
            }
            ChangeListener changeListener = fileGroupHeadAdapter.listener;
            if (changeListener != null) {
                changeListener.onChanged();
            }
        }
    }

    /**
     * Reads expanded only after notifyExpandChanged returns, so the arrow and bottom line match
     * whatever state that call leaves; the line is hidden while expanded.
     */
    public static final void onHeaderClicked(FileGroupHeadViewHolder fileGroupHeadViewHolder, FileGroupHeadAdapter fileGroupHeadAdapter, View view) {
        fileGroupHeadViewHolder.notifyExpandChanged();
        fileGroupHeadViewHolder.arrowImage.setImageResource(fileGroupHeadAdapter.expanded ? R.drawable.svg_arrow_down : R.drawable.svg_arrow_up);
        if (fileGroupHeadAdapter.expanded) {
            fileGroupHeadViewHolder.bottomLine.setVisibility(View.INVISIBLE);
        } else {
            fileGroupHeadViewHolder.bottomLine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Equality is identity, so two headers with the same title and items are still distinct list
     * entries.
     */
    @Override
    public boolean equals(Object obj) {
        return this == obj;
    }

    @Override
    public int hashCode() {
        // The hash mixes context, title, expanded, the item list and totalSize, so it changes
        // after addItem or setExpanded even though equals stays identity-based.
        return ((((StringUtils2.addHashCode(this.title, this.context.hashCode() * 31, 31) + Boolean.hashCode(this.expanded)) * 31) + this.items.hashCode()) * 31) + Long.hashCode(this.totalSize);
    }

    /**
     * Adding the same item twice stores it twice and counts its size twice.
     */
    public final void addItem(ChildItem fileItem) {
        this.items.add(fileItem);
        this.totalSize += fileItem.info.size;
        // The child's listener reads this.listener at event time, so a header listener assigned
        // after the items were added still receives their changes.
        fileItem.listener = new ChangeListener() {
            @Override
            public void onChanged() {
                ChangeListener listener = FileGroupHeadAdapter.this.listener;
                if (listener != null) {
                    listener.onChanged();
                }
            }
        };
    }

    public final void sortItems() {
        ConfigReader2.sort(this.items, FileGroupHeadAdapter::compareBySizeDesc);
    }

    /**
     * The arguments are swapped in Long.compare to get descending order: sizes 5 and 9 give
     * compare(9, 5) = 1, which places the 9-byte item first.
     */
    public static final int compareBySizeDesc(ChildItem first, ChildItem second) {
        return Long.compare(second.info.size, first.info.size);
    }
}
