package nc.renaelcrepus.tna.cleaner;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import java.util.ArrayList;
import java.util.List;

/** A group of similar photos: a header row with the photos below it. */
public final class Action extends BaseItem<RecyclerView.ViewHolder> implements Expandable {

    public final Context context;
    public final String title;
    public final List<SimilarPhotoAdapter> items = new ArrayList<>();
    public boolean expanded = true;

    public Action(Context context, String title) {
        this.context = context;
        this.title = title;
    }

    public void add(SimilarPhotoAdapter item) {
        items.add(item);
    }

    @Override
    public List<?> getItems() {
        return items;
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
    public int getLayoutId() {
        return R.layout.item_photo_video_clean_similar_head;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, ItemAdapter adapter) {
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void bindViewHolder(ItemAdapter adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        ((TextView) holder.itemView.findViewById(R.id.title_label)).setText(title);
        ((TextView) holder.itemView.findViewById(R.id.size_label)).setText(context.getString(R.string.photo_video_clean_similar_count, items.size()));
    }
}
