/*
 * Binds a strategy row's title, subtitle and switch from fields set on the item; the switch shows
 * checked as it stands when the row is bound.
 */
package nc.renaelcrepus.tna.cleaner;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import java.util.List;

/** A row of the call assistant's block strategy tab: a title, what it blocks, and whether it is on. */
public final class StrategyItem extends BaseItem<StrategyItem.ViewHolder> {
    public final String title;
    public final String subtitle;
    /**
     * Not tied to the switch here: a change shows only after the row is bound again.
     */
    public boolean checked;

    public StrategyItem(String title, String subtitle) {
        this.title = title;
        this.subtitle = subtitle;
    }

    @Override
    public int getLayoutId() {
        return R.layout.call_assistant_strategy_item;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, ItemAdapter adapter) {
        return new ViewHolder(view, adapter);
    }

    /**
     * Sets all three views each time, so a recycled holder keeps nothing of the row it showed
     * before.
     */
    @Override
    public void bind(ItemAdapter adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.titleLabel.setText(title);
        viewHolder.subtitleLabel.setText(subtitle);
        viewHolder.switchView.setChecked(checked);
    }

    /**
     * Looks up the row's views once, when the row's layout is created.
     */
    public static final class ViewHolder extends BaseViewHolder {
        public final TextView titleLabel;
        public final TextView subtitleLabel;
        public final SwitchCompat switchView;

        public ViewHolder(View view, ItemAdapter<?> adapter) {
            super(view, adapter, false);
            titleLabel = view.findViewById(R.id.title_label);
            subtitleLabel = view.findViewById(R.id.subtitle_label);
            switchView = view.findViewById(R.id.switch_view);
        }
    }
}
