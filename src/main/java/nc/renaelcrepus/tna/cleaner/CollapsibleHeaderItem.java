/*
 * Header row for an expandable list: it supplies the header layout, keeps an expanded flag and a
 * list of child items at level 0, and builds a HeaderViewHolder for the header view. Each bind
 * installs a click listener on the header that calls toggleArrow, which refreshes the holder and
 * then sets the arrow drawable to match the expanded flag.
 */
package nc.renaelcrepus.tna.cleaner;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Item class for a header view.
 */
public final class CollapsibleHeaderItem extends BaseItem implements Expandable2 {

    @Override
    public int getLayoutId() {
        return R.layout.header_wifi_security_network_security;
    }

    /**
     * Starts true, so a header counts as expanded until setExpanded changes it.
     */
    public boolean expanded = true;

    @Override
    public boolean isExpanded() {
        return expanded;
    }

    @Override
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    /**
     * getItems hands out this same list rather than a copy, so children added through it are the
     * ones the header owns; it starts empty.
     */
    public final List<ItemModel> items = new ArrayList<>();

    @Override
    public List<ItemModel> getItems() {
        return items;
    }

    @Override
    public int getLevel() {
        return 0;
    }

    // Items are compared by identity
    @Override
    public boolean equals(Object o) {
        // hashCode is not overridden, so Object's identity hash stays consistent with this
        // identity test.
        return this == o;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(View view, ItemAdapter adapter) {
        Preconditions.checkNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return new HeaderViewHolder(view, adapter);
    }

    @Override
    public void onBindViewHolder(ItemAdapter adapter, RecyclerView.ViewHolder holder, int pos, List payloads) {
        // The cast assumes the adapter passes a holder made by onCreateViewHolder; any other
        // holder type throws ClassCastException here.
        final HeaderViewHolder h = (HeaderViewHolder) holder;
        Preconditions.checkNotNullParameter(h, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(payloads, StringDecoder.decode(new byte[]{}, new byte[]{}));
        final CollapsibleHeaderItem headerItem = this;
        // A new listener replaces the previous one on every bind, so a recycled holder acts on the
        // item it was last bound to.
        h.headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                toggleArrow(h, headerItem, view);
            }
        });
    }

    public static final void toggleArrow(HeaderViewHolder holder, CollapsibleHeaderItem headerItem, final View view) {
        Preconditions.checkNotNullParameter(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(headerItem, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The drawable is picked from expanded as read after refresh() returns: the down arrow
        // when true, the up arrow when false.
        holder.refresh();
        holder.arrowImageView.setImageResource(headerItem.expanded ? R.drawable.svg_arrow_down : R.drawable.svg_arrow_up);
    }

    public static final class HeaderViewHolder extends BaseHeadViewHolder {
        public final AppCompatImageView arrowImageView;

        public HeaderViewHolder(View view, ItemAdapter<?> adapter) {
            super(view, adapter);
            Preconditions.checkNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // The header layout must contain arrow_image_view, and that view is cast to
            // AppCompatImageView.
            View findViewById = view.findViewById(R.id.arrow_image_view);
            Preconditions.checkNotNullExpressionValue(findViewById, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.arrowImageView = (AppCompatImageView) findViewById;
        }
    }
}
