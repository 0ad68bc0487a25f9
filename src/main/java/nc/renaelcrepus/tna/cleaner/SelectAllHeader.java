/*
 * Binds a list's select-all row: each bind shows the stored state on the three-state box, and a
 * tap changes the state, redraws the box and passes the new state to onStateChanged.
 */
package nc.renaelcrepus.tna.cleaner;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.view.ThreeStateView;

import java.util.List;

/** The "select all" row above a list: state 0 all selected, 1 none, 2 some; a tap selects all or none. */
public final class SelectAllHeader extends BaseItem<SelectAllHeader.ViewHolder> {

    public final Transformer2<Integer, ?> onStateChanged;
    public int state = 1;

    public SelectAllHeader(Transformer2<Integer, ?> onStateChanged) {
        this.onStateChanged = onStateChanged;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_select_all_header;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, ItemAdapter adapter) {
        return new ViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(ItemAdapter adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        ViewHolder row = (ViewHolder) holder;
        // Set from the stored state on every bind, so a recycled row shows this header's state.
        row.checkBox.setState(state);
        row.itemView.setOnClickListener(view -> {
            // Any state other than 0 becomes 0, so a tap on a partly selected list (2) selects
            // all, and only 0 goes back to 1.
            state = state == 0 ? 1 : 0;
            row.checkBox.setState(state);
            onStateChanged.transform(state);
        });
    }

    public static final class ViewHolder extends BaseViewHolder {
        public final ThreeStateView checkBox;

        public ViewHolder(View view, ItemAdapter<?> adapter) {
            super(view, adapter, false);
            checkBox = view.findViewById(R.id.check_box);
        }
    }
}
