/*
 * Represents one photo tile in a group of similar photos, holding its Segment and two display
 * flags. bindViewHolder loads the image named by item.name, shows the selected or unselected icon
 * and the best flag, and attaches click handlers. Tapping the selection icon toggles the flag and
 * adds the segment to, or removes it from, the shared ItemRegistry.active collection, then reports
 * the new total size and count to ItemRegistry.listener. Tapping the tile itself reports the
 * segment's position in ItemRegistry.pending. New tiles start selected, with the best flag shown.
 */
package nc.renaelcrepus.tna.cleaner;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import java.util.List;

public final class SimilarPhotoAdapter extends BaseItem {

    public final Context context;

    public final Segment item;

    /**
     * Read on every bind to choose the icon, and flipped by onSelectClick at the same time as
     * ItemRegistry.active changes.
     */
    public boolean selected;
    public boolean bestFlagVisible;

    /**
     * Looks up the three image views once per inflated view, so each rebind can update them
     * without searching the layout again.
     */
    public static final class SimilarPhotoHolder extends BaseViewHolder {
        public final AppCompatImageView imageView;
        public final AppCompatImageView selectedStateView;
        public final AppCompatImageView bestFlagView;

        public SimilarPhotoHolder(View view, ItemAdapter<?> adapter) {
            super(view, adapter, false);
            Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNull(adapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
            View findViewById = view.findViewById(R.id.image_view);
            Preconditions.checkNotNullExpressionValue(findViewById, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.imageView = (AppCompatImageView) findViewById;
            View findViewById2 = view.findViewById(R.id.item_selected_state);
            Preconditions.checkNotNullExpressionValue(findViewById2, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.selectedStateView = (AppCompatImageView) findViewById2;
            View findViewById3 = view.findViewById(R.id.item_bast_flag);
            Preconditions.checkNotNullExpressionValue(findViewById3, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.bestFlagView = (AppCompatImageView) findViewById3;
        }
    }

    /**
     * Toggles selection. The deselect branch returns early so that the select steps below do not
     * undo the removal.
     */
    public static final void onSelectClick(SimilarPhotoAdapter this$0, SimilarPhotoHolder holder, View it) {
        Preconditions.checkNotNull(this$0, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (this$0.selected) {
            this$0.selected = false;
            ItemRegistry itemRegistry = ItemRegistry.INSTANCE;
            Segment userFile = this$0.item;
            Preconditions.checkNotNull(userFile, StringDecoder.decode(new byte[]{}, new byte[]{}));
            ItemRegistry.active.remove(userFile);
            ItemRegistry.Listener listener = ItemRegistry.listener;
            if (listener != null) {
                // The listener is called after the collection changes, so the reported size and
                // count already include this tap. When no listener is registered, the change
                // happens silently.
                listener.onProgress(ItemRegistry.getTotalActiveSize(), ItemRegistry.active.size());
            }
            // Only the icon is updated here and no rebind happens, which keeps the icon in step
            // with the selected field.
            holder.selectedStateView.setImageResource(R.drawable.svg_unselected_state);
            return;
        }
        this$0.selected = true;
        ItemRegistry itemRegistry2 = ItemRegistry.INSTANCE;
        Segment userFile2 = this$0.item;
        Preconditions.checkNotNull(userFile2, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ItemRegistry.active.add(userFile2);
        ItemRegistry.Listener listener2 = ItemRegistry.listener;
        if (listener2 != null) {
            listener2.onProgress(ItemRegistry.getTotalActiveSize(), ItemRegistry.active.size());
        }
        holder.selectedStateView.setImageResource(R.drawable.svg_selected_state);
    }

    /**
     * indexOf gives -1 when the segment is not in ItemRegistry.pending, and that value is passed
     * to the listener unchanged.
     */
    public static final void onItemClick(SimilarPhotoAdapter this$0, View it) {
        Preconditions.checkNotNull(this$0, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ItemRegistry itemRegistry = ItemRegistry.INSTANCE;
        Segment userFile = this$0.item;
        Preconditions.checkNotNull(userFile, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ItemRegistry.Listener listener = ItemRegistry.listener;
        if (listener != null) {
            listener.onStateChanged(ItemRegistry.pending.indexOf(userFile));
        }
    }

    @Override
    public void bindViewHolder(ItemAdapter itemAdapter, RecyclerView.ViewHolder h, int i, List list) {
        SimilarPhotoHolder holder = (SimilarPhotoHolder) h;
        Preconditions.checkNotNull(itemAdapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(list, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The request is built from item.name as the image source and cast to ImageRequest so that
        // it can be loaded into the holder's image view.
        Object build = ImageLoader.with(this.context).load(this.item.name).build();
        ((ImageRequest) build).into(holder.imageView);
        holder.selectedStateView.setImageResource(this.selected ? R.drawable.svg_selected_state : R.drawable.svg_unselected_state);
        holder.bestFlagView.setVisibility(this.bestFlagVisible ? View.VISIBLE : View.GONE);
        // Listeners are set again on every bind, so a recycled holder calls back into the tile
        // bound most recently rather than an earlier one.
        holder.selectedStateView.setOnClickListener(it -> {
            onSelectClick(this, holder, it);
        });
        holder.itemView.setOnClickListener(it -> {
            onItemClick(this, it);
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_photo_video_clean_similar_subitem;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, ItemAdapter adapter) {
        Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(adapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return new SimilarPhotoHolder(view, adapter);
    }

    public SimilarPhotoAdapter(Context context, Segment item) {
        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.context = context;
        this.item = item;
        // Both flags start true, and callers clear them after construction when needed.
        this.selected = true;
        this.bestFlagVisible = true;
    }

    @Override
    public boolean equals(Object obj) {
        // Equality is by identity. The per-class hash code is shared by all instances, which stays
        // consistent with this equals.
        return this == obj;
    }

    @Override
    public int hashCode() {
        return SimilarPhotoAdapter.class.hashCode();
    }
}
