/*
 * Per-item state for a list entry bound to ProcessItemViewHolder: public flags for selected,
 * enabled and expanded, plus two Transformer2 callbacks that callers assign directly.
 */
package nc.renaelcrepus.tna.cleaner;

import android.annotation.SuppressLint;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

@SuppressLint("NewApi")
public final class ItemSelectionState extends BaseItem<ProcessItemViewHolder> {
    public boolean selected;
    public Transformer2<BaseItem<?>, Unit> onSelectionChanged;
    public boolean enabled;
    public boolean isExpanded;
    public Transformer2<BaseItem<?>, UnitValue> callback;

    public final boolean isSelectable() {
        throw null;
    }


    public final void setOnSelected(Transformer2<? super BaseItem<?>, ?> transformer) {
        throw null;
    }

    public final void setOnDeselected(Function1<? super BaseItem<?>, ?> transformer) {
        throw null;
    }
}
