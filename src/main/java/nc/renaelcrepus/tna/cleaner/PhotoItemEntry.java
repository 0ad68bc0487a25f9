/*
 * Wraps one PhotoItem as a cell of a similar-photo album and draws it by loading the photo's path
 * into the cell's image view, using the context it was built with.
 */
package nc.renaelcrepus.tna.cleaner;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import java.util.List;

/** A photo of a similar-photo album: a grid cell showing it. */
public final class PhotoItemEntry extends BaseItem<RecyclerView.ViewHolder> {

    public final Context context;
    public final PhotoItem photo;

    public PhotoItemEntry(Context context, PhotoItem photo) {
        this.context = context;
        this.photo = photo;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_photo_manager_photo;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, ItemAdapter adapter) {
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void bindViewHolder(ItemAdapter adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        // Only path is read here, so the photo's id, date, position and hashes have no effect on
        // what the cell shows.
        ImageLoader.with(context).load(photo.path).into((ImageView) holder.itemView.findViewById(R.id.image_view));
    }
}
