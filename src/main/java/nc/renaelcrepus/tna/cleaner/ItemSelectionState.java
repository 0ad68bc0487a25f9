package nc.renaelcrepus.tna.cleaner;

import android.annotation.SuppressLint;

@SuppressLint("NewApi")
public final class ItemSelectionState extends BaseItem<DangerViewHolder> {
    public boolean selected;
    public Transformer2<BaseItem<?>, Unit> onSelectionChanged;
    public boolean enabled;

    public final boolean isSelectable() {
        throw null;
    }


    public final void setOnSelected(Transformer2<? super BaseItem<?>, Unit> transformer) {
        throw null;
    }

    public final void setOnDeselected(Transformer2<? super BaseItem<?>, Unit> transformer) {
        throw null;
    }
}
