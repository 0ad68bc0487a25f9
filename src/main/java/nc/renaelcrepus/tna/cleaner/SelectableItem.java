package nc.renaelcrepus.tna.cleaner;

import androidx.recyclerview.widget.RecyclerView;

/** A file in a list where the user picks files: its path, its size and whether it is picked. */
public abstract class SelectableItem extends BaseItem<RecyclerView.ViewHolder> {

    public boolean selected;
    public String path;
    public long size;
}
