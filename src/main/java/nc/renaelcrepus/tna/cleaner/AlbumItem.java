/*
 * One album row in the album list. Binding fills the title, the photo count and the cover, which
 * is the first photo's name handed to ImageLoader. A tap starts ImagePreviewActivity with this
 * album's title and folder as extras.
 */
package nc.renaelcrepus.tna.cleaner;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.modules.photovideoclean.ImagePreviewActivity;

import java.util.ArrayList;
import java.util.List;

/** An album of the album list: its cover, title and photo count; a tap opens its photos. */
public final class AlbumItem extends BaseItem<RecyclerView.ViewHolder> {

    /**
     * Album name, shown as the row's title and passed on to the preview screen.
     */
    public final String title;
    public final String dir;
    /**
     * The album's photos: their count fills the count label, and the first one's name is loaded as
     * the cover. An empty album loads no cover.
     */
    public final ArrayList<Segment> photos;

    public AlbumItem(String title, String dir, ArrayList<Segment> photos) {
        this.title = title;
        this.dir = dir;
        this.photos = photos;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_album;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, ItemAdapter adapter) {
        // A plain holder is enough, because binding looks up each view on the row again every
        // time.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void bindViewHolder(ItemAdapter adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        View view = holder.itemView;
        ((TextView) view.findViewById(R.id.title_label)).setText(title);
        ((TextView) view.findViewById(R.id.count_label)).setText(String.valueOf(photos.size()));
        if (!photos.isEmpty()) {
            ImageLoader.with(view.getContext()).load(photos.get(0).name).into((ImageView) view.findViewById(R.id.image_view));
        }
        // The listener is set again on every bind, so a recycled row opens the album it now shows
        // and not an earlier one.
        view.setOnClickListener(v -> {
            // the extras that ImagePreviewActivity reads: the title, then the album's folder
            Intent intent = new Intent(v.getContext(), ImagePreviewActivity.class);
            intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), title);
            intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), dir);
            v.getContext().startActivity(intent);
        });
    }
}
