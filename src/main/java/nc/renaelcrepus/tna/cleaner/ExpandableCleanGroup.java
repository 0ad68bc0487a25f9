/*
 * Models a collapsible header row in a cleanup list that owns child items, sums their sizes and
 * reflects their check states in a three-state checkbox. addChild adds to totalSize and gives each
 * child a listener that forwards to the group's listener, so one listener set on the group hears
 * changes from every child and from the header checkbox. bind fills a CleanGroupViewHolder from
 * the current fields and installs click handlers: the checkbox goes to onCheckClick, which sets
 * every child's state at once, and the whole row goes to onArrowClick, which calls the holder's
 * notifyExpandChanged and redraws the arrow and divider.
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

/**
 * The group model for the cleanup list.
 */
public final class ExpandableCleanGroup extends BaseItem implements Expandable2, Expandable {

    /**
     * Grows by each child's info.size in addChild; bind displays it and uses grey text when it is
     * zero.
     */
    public long totalSize;

    public final String title;
    public boolean expanded;

    /**
     * Meant to be filled through addChild so each child is counted in totalSize and gets the
     * forwarding listener; getChildren returns this same list, and adding to it directly skips
     * both.
     */
    public final ArrayList<ChildItem> children;
    public final Context context;

    /**
     * Called when the header checkbox changes the children, or when a child fires the listener
     * addChild installed.
     */
    public ChangeListener listener;

    public ExpandableCleanGroup(final Context context, final String title) {
        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(title, StringDecoder.decode(new byte[]{}, new byte[]{}));

        this.context = context;
        this.title = title;
        this.children = new ArrayList<>();
    }

    public static final void onArrowClick(final CleanGroupViewHolder holder, final ExpandableCleanGroup self, final View v) {
        {
            Preconditions.checkNotNull(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNull(self, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        // Arrow and divider are set from self.expanded after notifyExpandChanged, so they show the
        // state as it stands after that call; a down arrow with a hidden bottom line means
        // expanded.
        holder.notifyExpandChanged();
        holder.arrowImage.setImageResource(self.expanded ? R.drawable.svg_arrow_down : R.drawable.svg_arrow_up);

        if (self.expanded) {
            holder.bottomLine.setVisibility(View.INVISIBLE);
        } else {
            holder.bottomLine.setVisibility(View.VISIBLE);
        }
    }

    public static final void onCheckClick(final ExpandableCleanGroup self, final CleanGroupViewHolder holder, final View v) {
        {
            Preconditions.checkNotNull(self, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNull(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        // With no children the click does nothing, and the checkbox stays as bind set it.
        if (!self.children.isEmpty()) {
            // Any checked state switches to 0, an unchecked one to 1.
            final int newState = holder.threeStateView.getState() != 0 ? 0 : 1;
            holder.threeStateView.setState(newState);
            // Every child gets the same state; for example a partial header (2) sets all children
            // to 0, and an unchecked header (0) sets all to 1.
            for (final ChildItem child : self.children) {
                child.checkState = newState;
            }

            // The listener is read into a local once, so the null check and the call use the same
            // value.
            final ChangeListener listener = self.listener;
            if (listener != null) {
                listener.onChange();
            }
        }
    }

    @Override
    public void bind(final ItemAdapter adapter, final RecyclerView.ViewHolder holder, final int position, final List payloads) {
        final CleanGroupViewHolder viewHolder;
        {
            // The cast throws ClassCastException if the adapter pairs this item with another
            // holder type, before the null check runs.
            Preconditions.checkNotNull((viewHolder = (CleanGroupViewHolder) holder), StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNull(payloads, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        viewHolder.titleLabel.setText(this.title);
        viewHolder.sizeLabel.setText(SizeFormatter.INSTANCE.formatSize(this.totalSize, true));
        // A zero-size group gets grey text and, if expanded, a notifyExpandChanged call on every
        // bind; a nonzero size gets green text.
        if (this.totalSize == 0L) {
            viewHolder.sizeLabel.setTextColor(PermissionChecker3.getColor(this.context, R.color.black_36_transparent));
            if (this.expanded) {
                viewHolder.notifyExpandChanged();
            }
        } else {
            viewHolder.sizeLabel.setTextColor(PermissionChecker3.getColor(this.context, R.color.primary_green));
        }

        // Bind check state.
        int uncheckedChildren = 0;
        for (final ChildItem child : this.children) {
            if (child.checkState == 0) {
                uncheckedChildren++;
            }
        }
        // No unchecked children gives 1, all unchecked gives 0, a mix gives 2; for example 3
        // children with 1 unchecked gives 2, and an empty group gives 1 because its count is 0.
        viewHolder.threeStateView.setState((uncheckedChildren == 0) ? 1 : (uncheckedChildren == this.children.size()) ? 0 : 2);
        // Listeners are set again on every bind so a recycled holder acts on the group it now
        // shows.
        viewHolder.checkboxContainer.setOnClickListener((final View v) -> {
            onCheckClick(this, viewHolder, v);
        });

        // Bind expand state.
        viewHolder.arrowImage.setImageResource(this.expanded ? R.drawable.svg_arrow_down : R.drawable.svg_arrow_up);
        viewHolder.itemView.setOnClickListener((final View v) -> {
            onArrowClick(viewHolder, this, v);
        });
        if (this.expanded) {
            viewHolder.bottomLine.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.bottomLine.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(final View view, final ItemAdapter adapter) {
        Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return new CleanGroupViewHolder(view, adapter);
    }

    @Override
    public boolean equals(final Object o) {
        // Equality is by identity only.
        return this == o;
    }

    @Override
    public int hashCode() {
        // Chains the fields with multiplier 31: context, title through HashUtils.hashString,
        // children, totalSize, expanded, then the listener's hash or 0 when none; the result
        // changes whenever one of these mutable fields changes.
        final int contextHash = this.context.hashCode() * 31;
        final int titleHash = HashUtils.hashString(this.title, contextHash, 31);
        final int childrenHash = (this.children.hashCode() + titleHash) * 31;
        final int sizeHash = (Long.hashCode(this.totalSize) + childrenHash) * 31;
        final int expandedHash = (Boolean.hashCode(this.expanded) + sizeHash) * 31;
        final ChangeListener listener = this.listener;
        return expandedHash + (listener == null ? 0 : listener.hashCode());
    }

    /**
     * A non-static inner class, so each holder keeps a reference to the group that created it.
     */
    public final class CleanGroupViewHolder extends BaseHeadViewHolder {

        public final TextView titleLabel;
        public final TextView sizeLabel;

        public final ThreeStateView threeStateView;
        public final ViewGroup checkboxContainer;

        public final AppCompatImageView arrowImage;
        public final View bottomLine;

        public CleanGroupViewHolder(final View view, final ItemAdapter<?> adapter) {

            super(view, adapter);
            Preconditions.checkNotNull(ExpandableCleanGroup.this, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));

            // The row layout named by getLayoutId must contain all six ids looked up here.
            final View titleLabel = view.findViewById(R.id.title_label);
            Preconditions.requireNonNull(titleLabel, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.titleLabel = (TextView) titleLabel;

            final View sizeLabel = view.findViewById(R.id.size_label);
            Preconditions.requireNonNull(sizeLabel, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.sizeLabel = (TextView) sizeLabel;

            final View threeStateView = view.findViewById(R.id.three_state_view);
            Preconditions.requireNonNull(threeStateView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.threeStateView = (ThreeStateView) threeStateView;

            final View checkContainer = view.findViewById(R.id.checkbox_container);
            Preconditions.requireNonNull(checkContainer, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.checkboxContainer = (ViewGroup) checkContainer;

            final View arrowImage = view.findViewById(R.id.arrow_image_view);
            Preconditions.requireNonNull(arrowImage, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.arrowImage = (AppCompatImageView) arrowImage;
            final View bottomLine = view.findViewById(R.id.bottom_line);
            Preconditions.requireNonNull(bottomLine, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.bottomLine = bottomLine;
        }
    }

    @Override
    public List<ChildItem> getChildren() {
        return this.children;
    }

    public final void addChild(final ChildItem child) {
        Preconditions.checkNotNull(child, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.children.add(child);
        // The size is counted when the child is added, from child.info.size; a later change to
        // that size does not update totalSize.
        this.totalSize += child.info.size;

        // Replaces any listener the child had; the forwarder reads the group's listener only when
        // it fires, so a setListener call made after addChild still takes effect.
        child.listener = new ChangeListener() {
            @Override
            public void onChange() {
                final ChangeListener listener = ExpandableCleanGroup.this.listener;
                if (listener != null) {
                    listener.onChange();
                }
            }
        };
    }

    @Override
    public int getLevel() {
        return 0;
    }

    @Override
    public boolean isExpanded() {
        return this.expanded;
    }

    @Override
    public void setExpanded(final boolean expanded) {
        this.expanded = expanded;
    }

    @Override
    public int getLayoutId() {
        return R.layout.special_clean_image_detail_head;
    }

    @Override
    public void release() {

        for (final ChildItem element : children) {
            if (element == null) {
                throw null;
            }
        }
    }

    public final void setListener(final ChangeListener listener) {
        this.listener = listener;
    }

}
