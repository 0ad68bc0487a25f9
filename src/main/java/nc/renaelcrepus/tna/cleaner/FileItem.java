package nc.renaelcrepus.tna.cleaner;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.view.ThreeStateView;
import com.oh.clean.data.FileTypeInfo;

/**
 * A file of the space-clean detail list: its scan result and whether it is chosen, in ThreeStateView's
 * terms (state 0 when chosen, 1 when not); its group hears each change.
 */
public abstract class FileItem extends BaseItem<RecyclerView.ViewHolder> {
    public final Context context;
    public final FileTypeInfo info;
    public int state = 1;
    public ChangeListener changeListener;

    protected FileItem(Context context, FileTypeInfo info) {
        this.context = context;
        this.info = info;
    }

    public final void setSelected(boolean selected) {
        this.state = selected ? 0 : 1;
    }

    public final void setChangeListener(ChangeListener listener) {
        this.changeListener = listener;
    }

    /** Flips the choice from the file's check box. */
    public final void toggle(ThreeStateView checkbox) {
        setSelected(state != 0);
        checkbox.setState(state);
        if (changeListener != null) {
            changeListener.onChanged();
        }
    }
}
