/*
 * Binds a file row of the space clean detail list: the name, the formatted size, and a three-state
 * checkbox that a tap on the row toggles through the inherited toggle.
 */
package nc.renaelcrepus.tna.cleaner;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.view.ThreeStateView;
import com.oh.clean.data.FileTypeInfo;

import java.io.File;
import java.util.List;

/** A row of the space-clean detail list for an audio file, a document or a rarely used file: its name and size. */
public final class ThumbnailItem extends FileItem {

    public ThumbnailItem(Context context, FileTypeInfo info) {
        super(context, info);
    }

    @Override
    public int getLayoutId() {
        return R.layout.space_clean_detail_file_item;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, ItemAdapter adapter) {
        return new RowViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(ItemAdapter adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        RowViewHolder row = (RowViewHolder) holder;
        // The title is the last path segment of the string in info.mimeType, as File.getName gives
        // it: for a/b/c.mp3 it is c.mp3.
        row.titleLabel.setText(new File(info.mimeType).getName());
        row.sizeLabel.setText(SizeFormatter.INSTANCE.formatSize(info.size, true));
        // The checkbox shows the item's inherited state as it is at bind time.
        row.checkbox.setState(state);
        // A new listener is set on each bind, replacing the one a recycled row held, so a tap
        // toggles this item.
        row.itemView.setOnClickListener(v -> toggle(row.checkbox));
    }

    public static final class RowViewHolder extends BaseViewHolder {
        public final TextView titleLabel;
        public final TextView sizeLabel;
        public final ThreeStateView checkbox;

        public RowViewHolder(View view, ItemAdapter<?> adapter) {
            super(view, adapter, false);
            this.titleLabel = view.findViewById(R.id.title_label);
            this.sizeLabel = view.findViewById(R.id.size_label);
            this.checkbox = view.findViewById(R.id.three_state_view);
        }
    }
}
