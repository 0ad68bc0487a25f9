/*
 * Shows one file of the space-clean detail grid as a cell with its picture and size. The adapter
 * inflates the image item layout and builds a CellViewHolder, which looks its views up once. Each
 * bind loads the picture in the background, writes the formatted size and sets the three-state box
 * from the item's state. Taps on the box's container go to the inherited toggle with that box.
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
import com.oh.clean.data.FileTypeInfo;

import java.util.List;

/** A cell of the space-clean detail grid for a video or a picture: its image and its size. */
public final class FileRowItem extends FileItem {

    public FileRowItem(Context context, FileTypeInfo info) {
        super(context, info);
    }

    @Override
    public int getLayoutId() {
        return R.layout.space_clean_detail_image_item;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, ItemAdapter adapter) {
        return new CellViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(ItemAdapter adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        CellViewHolder cell = (CellViewHolder) holder;
        // The picture is decoded in the background, and ImageRequest tags the view, so a decode
        // that finishes after the cell was rebound to another file is not shown.
        ImageLoader.with(context).load(info.mimeType).into(cell.imageView);
        cell.sizeLabel.setText(SizeFormatter.INSTANCE.formatSize(info.size, true));
        cell.checkbox.setState(state);
        // The listener is set again on every bind, so a recycled holder toggles the item it now
        // shows and not the one it was made for.
        cell.checkboxContainer.setOnClickListener(v -> toggle(cell.checkbox));
    }

    public static final class CellViewHolder extends BaseViewHolder {
        public final AppCompatImageView imageView;
        public final TextView sizeLabel;
        public final ThreeStateView checkbox;
        public final ViewGroup checkboxContainer;

        public CellViewHolder(View view, ItemAdapter<?> adapter) {
            super(view, adapter, false);
            this.imageView = view.findViewById(R.id.image_view);
            this.sizeLabel = view.findViewById(R.id.size_label);
            this.checkbox = view.findViewById(R.id.three_state_view);
            this.checkboxContainer = view.findViewById(R.id.checkbox_container);
        }
    }
}
