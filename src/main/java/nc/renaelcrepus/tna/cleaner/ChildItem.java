/*
 * Binds one file of an AppJunkInfo as a RecyclerView row and keeps its chosen state across rebinds
 * in checkState. type picks the layout: types 2 and 4 use the file row, and every other type uses
 * the image cell. A view that a layout lacks comes back null from findViewById and is skipped at
 * bind. A tap flips checkState, mirrors it on the ThreeStateView and notifies the ChangeListener
 * when one is set.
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
import com.oh.clean.data.AppJunkInfo;

import java.io.File;
import java.util.List;

/**
 * A file of special clean's section review: a cell with its picture for pictures, videos and emoji, a row
 * with its name for audio and saved files; its choice in ThreeStateView's terms (0 when chosen, 1 when
 * not), which its group hears of.
 */
public final class ChildItem extends BaseItem<RecyclerView.ViewHolder> {
    public final Context context;
    public final int type;
    public final AppJunkInfo info;
    /**
     * Starts at 1, so a new file is not chosen; toggle only ever writes 0 or 1.
     */
    public int checkState = 1;
    public ChangeListener listener;
    public boolean released;
    public boolean deleted;

    public ChildItem(Context context, int type, AppJunkInfo info) {
        this.context = context;
        this.type = type;
        this.info = info;
    }

    private boolean isFileRow() {
        return type == 2 || type == 4;
    }

    @Override
    public int getLayoutId() {
        return isFileRow() ? R.layout.space_clean_detail_file_item : R.layout.space_clean_detail_image_item;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, ItemAdapter adapter) {
        return new ChildViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(ItemAdapter adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        ChildViewHolder child = (ChildViewHolder) holder;
        // The file-row layout may have no image view; the cell layouts load the picture from the
        // file's path.
        if (child.imageView != null) {
            ImageLoader.with(context).load(info.path).into(child.imageView);
        }
        // Only the file row shows a name, taken from the last segment of the path.
        if (child.titleLabel != null) {
            child.titleLabel.setText(new File(info.path).getName());
        }
        child.sizeLabel.setText(SizeFormatter.INSTANCE.formatSize(info.size, true));
        child.checkbox.setState(checkState);
        // The tap target is the check box's container where the layout has one, otherwise the
        // whole row.
        View target = child.checkboxContainer != null ? child.checkboxContainer : child.itemView;
        target.setOnClickListener(v -> toggle(child.checkbox));
    }

    /** Flips the choice from the file's check box. */
    public final void toggle(ThreeStateView checkbox) {
        // 0 becomes 1; any other value, such as the starting 1, becomes 0.
        checkState = checkState == 0 ? 1 : 0;
        checkbox.setState(checkState);
        // The listener is optional; without one, the change is only shown on the check box.
        if (listener != null) {
            listener.onChanged();
        }
    }

    public static final class ChildViewHolder extends BaseViewHolder {
        public final AppCompatImageView imageView;
        public final TextView titleLabel;
        public final TextView sizeLabel;
        public final ThreeStateView checkbox;
        public final ViewGroup checkboxContainer;

        public ChildViewHolder(View view, ItemAdapter<?> adapter) {
            super(view, adapter, false);
            this.imageView = view.findViewById(R.id.image_view);
            this.titleLabel = view.findViewById(R.id.title_label);
            this.sizeLabel = view.findViewById(R.id.size_label);
            this.checkbox = view.findViewById(R.id.three_state_view);
            this.checkboxContainer = view.findViewById(R.id.checkbox_container);
        }
    }
}
