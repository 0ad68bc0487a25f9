/*
 * Represents one storage-cleaning category as a RecyclerView item. It gathers FileTypeInfo
 * entries, binds the category's icon, title, formatted total size and description, and opens
 * SpaceDetailActivity when tapped. addFileType keeps fileTypes unique by mimeType and ordered
 * largest first while totalSize tracks their sum, and clearChildren resets both together. While
 * isSelecting is true the row shows a progress bar; otherwise loadPreview fills up to four preview
 * image views, with each load callback posting the next attempt through the item's Handler.
 * Setting isDestroyed stops any further preview loads.
 */
package nc.renaelcrepus.tna.cleaner;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.modules.spaceclean.SpaceDetailActivity;
import com.oh.clean.data.FileTypeInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class SpaceCleanHomeItem extends BaseItem {

    public final Context context;

    public final String title;

    public final int iconRes;

    public final String description;

    public final List<FileTypeInfo> fileTypes;

    /**
     * Read only at bind time, so a change shows up only after the item is bound again.
     */
    public boolean isSelecting;

    /**
     * Sum of the sizes of every entry added since the last clearChildren; a zero total selects the
     * muted size color.
     */
    public long totalSize;

    /**
     * Checked at the start of each loadPreview call, so setting it ends the preview chain at its
     * next step; a load already in progress still reports back.
     */
    public boolean isDestroyed;

    // Ignores a file already listed; otherwise inserts it so the list stays sorted by size, largest first.
    public final void clearChildren() {
        // Resets the list and the running total together so that the total matches the entries
        // again.
        fileTypes.clear();
        totalSize = 0L;
    }

    /**
     * The do-while walks the existing entries and returns without any change as soon as one has
     * the same mimeType (TextUtils.equals also matches two nulls). If none matches, the new entry
     * goes before the first entry with a strictly smaller size, so equal sizes keep arrival order.
     * For example, sizes [5, 3] plus 4 give [5, 4, 3], and another 3 lands after the existing 3.
     * The entry's size is then added to totalSize.
     */
    public final void addFileType(FileTypeInfo fileType) {
        Preconditions.checkNotNull(fileType, StringDecoder.decode(new byte[]{}, new byte[]{}));

        Iterator<FileTypeInfo> iterator = fileTypes.iterator();
        FileTypeInfo it;
        do {
            if (!iterator.hasNext()) {
                int size = fileTypes.size();
                boolean added = false;

                int i = 0;
                while (true) {
                    if (i >= size) {
                        break;
                    }
                    it = fileTypes.get(i);
                    if (fileType.size > it.size) {
                        fileTypes.add(i, fileType);
                        added = true;
                        break;
                    }
                    i++;
                }
                // Reached when the list is empty or every entry is at least as large as the new
                // one.
                if (!added) {
                    fileTypes.add(fileType);
                }

                totalSize += fileType.size;

                return;
            }

            it = iterator.next();
        } while (!TextUtils.equals(it.mimeType, fileType.mimeType));

    }

    @Override
    public void onBindViewHolder(ItemAdapter adapter, RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        Preconditions.checkNotNull(viewHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(payloads, StringDecoder.decode(new byte[]{}, new byte[]{}));

        // The cast holds for holders built by this item's onCreateViewHolder.
        ImageItemViewHolder holder = (ImageItemViewHolder) viewHolder;
        holder.iconView.setImageResource(iconRes);
        holder.titleLabel.setText(title);
        holder.sizeLabel.setText(SizeFormatter.INSTANCE.formatSize(totalSize, true));
        holder.sizeLabel.setTextColor(PermissionChecker3.getColor(
                context, totalSize != 0L ? R.color.space_size_label_positive : R.color.black_36_transparent));

        holder.descLabel.setText(description);
        // Each bind installs a fresh click listener, and openDetail reads the list as it is at
        // click time.
        holder.itemView.setOnClickListener(view -> openDetail(this, view));

        // While selecting, the previews are hidden but keep their space (INVISIBLE), and the
        // description is removed from the layout.
        if (isSelecting) {
            holder.previewContainer.setVisibility(View.INVISIBLE);
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.descLabel.setVisibility(View.GONE);
        } else {
            holder.previewContainer.setVisibility(View.VISIBLE);
            holder.progressBar.setVisibility(View.GONE);
            // The description is made visible here only for an empty category; with a non-zero
            // total its visibility stays as it was.
            if (totalSize == 0L) {
                holder.descLabel.setVisibility(View.VISIBLE);
            }
            // Starts the preview chain with the first, largest entry in the first image view.
            loadPreview(0, holder.previewImage1, holder);
        }
    }

    @Override
    public boolean equals(Object other) {
        // Equality is by identity only, so two items with the same content are still unequal.
        return this == other;
    }

    @Override
    public int hashCode() {
        // Mixes context, title, totalSize, fileTypes and handler using the multiply-by-31 scheme,
        // so the value changes as entries are added.
        int result = context.hashCode();
        result = result * 31 + title.hashCode();
        result = result * 31 + Long.hashCode(totalSize);
        result = result * 31 + fileTypes.hashCode();
        return result * 31 + this.handler.hashCode();
    }

    @Override
    public int getLayoutId() {
        return R.layout.space_clean_home_image_item;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(View view, ItemAdapter adapter) {
        Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return new ImageItemViewHolder(view, adapter);
    }

    /**
     * new Handler() binds to the Looper of the calling thread, so the item must be created on a
     * thread that has one, such as the main thread; all preview callbacks are posted to that
     * thread.
     */
    public SpaceCleanHomeItem(Context context, String title, int iconRes, String description) {
        super();
        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(title, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(description, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.context = context;
        this.title = title;
        this.iconRes = iconRes;
        this.description = description;
        this.fileTypes = new ArrayList();
        this.handler = new Handler();
    }

    public final Handler handler;

    /**
     * Does nothing for an empty category; otherwise it passes the count of the first entry, which
     * is the largest by size, as an intent extra.
     */
    public static final void openDetail(SpaceCleanHomeItem item, View view) {
        Preconditions.checkNotNull(item, StringDecoder.decode(new byte[]{}, new byte[]{}));

        if (!item.fileTypes.isEmpty()) {
            Intent intent = new Intent(item.context, SpaceDetailActivity.class);
            intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), item.fileTypes.get(0).count);
            // CLEAR_TOP with SINGLE_TOP reuses an existing SpaceDetailActivity instance in the
            // task instead of stacking a new one.
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // Android requires FLAG_ACTIVITY_NEW_TASK when starting an activity from a context
            // that is not an Activity.
            if (!(item.context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            item.context.startActivity(intent);
        }
    }

    /**
     * Loads the mimeType value of fileTypes[position] into imageView. On success the next entry
     * goes into the next preview view (1, 2, 3, 4, then null); on failure the next entry is tried
     * in the same view. The chain stops when imageView is null, position passes the end of the
     * list, or isDestroyed is set. For example, with five entries where the second fails, entries
     * 0, 2, 3 and 4 fill views 1 to 4.
     */
    public final void loadPreview(final int position, final AppCompatImageView imageView, final ImageItemViewHolder holder) {
        if (this.isDestroyed) {
            return;
        }
        if (imageView != null && position < fileTypes.size()) {
            ImageRequest request = ImageLoader.with(context).load(fileTypes.get(position).mimeType);
            RequestListener listener = new RequestListener() {

                // After a failed load, tries the next file in the same image view.
                private final void retryPreview(SpaceCleanHomeItem item, int position, AppCompatImageView imageView, ImageItemViewHolder holder) {
                    Preconditions.checkNotNull(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    Preconditions.checkNotNull(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    item.loadPreview(position + 1, imageView, holder);
                }

                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource) {
                    Preconditions.checkNotNull(model, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    Preconditions.checkNotNull(target, StringDecoder.decode(new byte[]{}, new byte[]{}));

                    // Posting runs the retry after the library's callback has returned, on the
                    // Handler's thread.
                    handler.post(() -> retryPreview(SpaceCleanHomeItem.this, position, imageView, holder));

                    // Returning false lets the target handle the failure in its usual way.
                    return false;
                }

                // After a successful load, loads the next file into the next preview image view.
                private final void nextPreview(AppCompatImageView imageView, ImageItemViewHolder holder, SpaceCleanHomeItem item, int position) {
                    Preconditions.checkNotNull(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    Preconditions.checkNotNull(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // After the fourth view, null is passed, which makes the next loadPreview call
                    // do nothing.
                    item.loadPreview(position + 1,
                            imageView == holder.previewImage1 ? holder.previewImage2 : (imageView == holder.previewImage2 ? holder.previewImage3 : (imageView == holder.previewImage3 ? holder.previewImage4 : (AppCompatImageView) null)),
                            holder);
                }

                @Override
                public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                    Drawable drawable = (Drawable) resource;
                    Preconditions.checkNotNull(model, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    Preconditions.checkNotNull(target, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    Preconditions.checkNotNull(dataSource, StringDecoder.decode(new byte[]{}, new byte[]{}));

                    handler.post(() -> nextPreview(imageView, holder, SpaceCleanHomeItem.this, position));

                    // Returning false lets the drawable be set on the target in the usual way.
                    return false;
                }

            };
            // Replaces any earlier listeners with this one.
            request.requestListeners = null;
            // The new list holds only this listener, so each request reports to the callback that
            // carries its own position and view.
            ArrayList list = new ArrayList<>();
            request.requestListeners = list;
            list.add(listener);
            ((ImageRequest) request.applyOptions()).into(imageView);
        }
    }

    /**
     * Looks up every child view by id once, when the holder is created, and keeps them in final
     * fields; each lookup passes through a null check before its cast.
     */
    public static final class ImageItemViewHolder extends BaseViewHolder {

        public final AppCompatImageView iconView;

        public final TextView titleLabel;

        public final TextView sizeLabel;

        public final TextView descLabel;

        /**
         * loadPreview fills the four preview views in this order.
         */
        public final AppCompatImageView previewImage1;

        public final AppCompatImageView previewImage2;

        public final AppCompatImageView previewImage3;

        public final AppCompatImageView previewImage4;

        /**
         * Hidden (INVISIBLE) while selecting and visible otherwise.
         */
        public final View previewContainer;

        /**
         * Shown only while the item is selecting.
         */
        public final ProgressBar progressBar;

        public ImageItemViewHolder(View view, ItemAdapter<?> adapter) {
            super(view, adapter, false);
            Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
            View found = view.findViewById(R.id.icon_image_view);
            Preconditions.checkNotNullExpressionValue(found, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.iconView = (AppCompatImageView) found;
            found = view.findViewById(R.id.title_label);
            Preconditions.checkNotNullExpressionValue(found, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.titleLabel = (TextView) found;
            found = view.findViewById(R.id.size_label);
            Preconditions.checkNotNullExpressionValue(found, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.sizeLabel = (TextView) found;
            found = view.findViewById(R.id.desc_label);
            Preconditions.checkNotNullExpressionValue(found, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.descLabel = (TextView) found;
            found = view.findViewById(R.id.preview_image_view_1);
            Preconditions.checkNotNullExpressionValue(found, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.previewImage1 = (AppCompatImageView) found;
            found = view.findViewById(R.id.preview_image_view_2);
            Preconditions.checkNotNullExpressionValue(found, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.previewImage2 = (AppCompatImageView) found;
            found = view.findViewById(R.id.preview_image_view_3);
            Preconditions.checkNotNullExpressionValue(found, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.previewImage3 = (AppCompatImageView) found;
            found = view.findViewById(R.id.preview_image_view_4);
            Preconditions.checkNotNullExpressionValue(found, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.previewImage4 = (AppCompatImageView) found;
            found = view.findViewById(R.id.preview_image_container);
            Preconditions.checkNotNullExpressionValue(found, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.previewContainer = found;
            found = view.findViewById(R.id.progress_bar);
            Preconditions.checkNotNullExpressionValue(found, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.progressBar = (ProgressBar) found;
        }

    }
}
