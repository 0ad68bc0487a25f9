/*
 * Describes one row of a RecyclerView list: a title, plus a spot that shows a progress bar until
 * progressVisible is set and then crossfades to an image, with the title dimmed or lifted by
 * highlighted. createViewHolder wraps the inflated row in a ProgressViewHolder that resolves the
 * three views once. bindViewHolder re-applies the item's fields to those views on every bind, so
 * callers change the fields and rebind to update the row.
 */
package nc.renaelcrepus.tna.cleaner;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import java.util.List;

public final class ProgressItem extends BaseItem {

    public final String title;
    public boolean progressVisible;
    public boolean highlighted;

    @Override
    public int getLayoutId() {
        return R.layout.acc_acquire_progress_item;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(final View itemView, final ItemAdapter adapter) {
        Preconditions.checkNotNull(itemView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return new ProgressViewHolder(itemView, adapter);
    }

    @Override
    public void bindViewHolder(final ItemAdapter adapter, final RecyclerView.ViewHolder holder, final int position, final List payloads) {
        ProgressViewHolder progressVh = (ProgressViewHolder) holder;
        Preconditions.checkNotNull(progressVh, StringDecoder.decode(new byte[]{}, new byte[]{}));
        progressVh.titleView.setText((CharSequence) title);
        // With progress off, the bar is reset to full opacity and the image hidden; INVISIBLE
        // keeps the image's space, so the row does not shift when it appears.
        if (!progressVisible) {
            progressVh.progressBar.setAlpha(1.0F);
            progressVh.rightImageView.setVisibility(View.INVISIBLE);
        } else if (progressVh.rightImageView.getVisibility() != View.VISIBLE) {
            progressVh.rightImageView.setVisibility(View.VISIBLE);
            progressVh.rightImageView.setAlpha(0.0F);
            progressVh.progressBar.animate().setDuration(100L).alpha(0.0F).start();
            progressVh.rightImageView.animate().setDuration(100L).alpha(1.0F).setStartDelay(50L).start();
        }
        // Runs on every bind: highlighted rows animate to 0.54 alpha and others to 0.3, over 150
        // ms.
        progressVh.titleView.animate().alpha(highlighted ? 0.54F : 0.3F).setDuration(150L).start();
    }

    @Override
    public boolean equals(final Object other) {
        return this == other;
    }

    @Override
    public int hashCode() {
        // The title is final and checked non-null in the constructor, so the hash stays stable for
        // the item's lifetime.
        return this.title.hashCode();
    }

    public ProgressItem(final Context ctx, final String title) {
        super();
        Preconditions.checkNotNull(ctx, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(title, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.title = title;
    }

    public static final class ProgressViewHolder extends BaseViewHolder {

        public final AppCompatImageView rightImageView;
        public final ProgressBar progressBar;
        public final TextView titleView;

        public ProgressViewHolder(final View view, final ItemAdapter<?> itemAdapter) {
            super(view, itemAdapter, false);
            Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
            View titleLabel = view.findViewById(R.id.title_label);
            // Each lookup is checked, so a layout lacking one of the three ids fails when the
            // holder is built rather than later during binding.
            Preconditions.requireNonNull(titleLabel, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.titleView = (TextView) titleLabel;
            View progress = view.findViewById(R.id.progress_bar);
            Preconditions.requireNonNull(progress, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.progressBar = (ProgressBar) progress;
            View rightImage = view.findViewById(R.id.right_image_view);
            Preconditions.requireNonNull(rightImage, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.rightImageView = (AppCompatImageView) rightImage;
        }
    }
}
