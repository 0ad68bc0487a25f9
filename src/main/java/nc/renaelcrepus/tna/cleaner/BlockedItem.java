/*
 * Binds one blocked notification to a list row that can be swiped away. The icon comes from the
 * app settings by package, the title, text and time come from the entry, and the check box mirrors
 * the checked flag. Toggling the box writes the flag back and then passes the change on to an
 * optional listener, so the row's model and any outside state stay in step.
 */
package nc.renaelcrepus.tna.cleaner;

import android.text.format.DateFormat;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import java.util.Date;
import java.util.List;

/**
 * A row of the organizer's list of blocked notifications: the app's icon, the title, text and time, and a
 * check box that chooses the row for the clean; it can be swiped away.
 */
public final class BlockedItem extends BaseItem<RecyclerView.ViewHolder> {
    public final BlockedAppEntry notification;
    /**
     * This is read on each bind to set the box.
     */
    public boolean checked;
    public CompoundButton.OnCheckedChangeListener checkedListener;

    public BlockedItem(BlockedAppEntry notification, boolean checked) {
        this.notification = notification;
        this.checked = checked;
        // Set here so that every row of this type can be swiped.
        this.swipeable = true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_blocked_notification;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, ItemAdapter adapter) {
        return new BlockedViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(ItemAdapter adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        BlockedViewHolder row = (BlockedViewHolder) holder;
        row.iconView.setImageDrawable(AppSettings.instance.getIcon(notification.packageName));
        row.titleView.setText(notification.title);
        row.textView.setText(notification.text);
        // The stored millisecond timestamp is shown as a time of day in the device's format.
        row.timeView.setText(DateFormat.getTimeFormat(row.itemView.getContext()).format(new Date(notification.timestamp)));
        // The old listener is removed before the box is set. A recycled holder still carries the
        // previous row's listener, and setChecked would fire it and write this row's state into
        // another item.
        row.checkBox.setOnCheckedChangeListener(null);
        row.checkBox.setChecked(checked);
        row.checkBox.setOnCheckedChangeListener((button, isChecked) -> {
            checked = isChecked;
            if (checkedListener != null) {
                checkedListener.onCheckedChanged(button, isChecked);
            }
        });
    }

    public static final class BlockedViewHolder extends BaseViewHolder {
        public final ImageView iconView;
        public final TextView titleView;
        public final TextView textView;
        public final TextView timeView;
        public final CheckBox checkBox;

        public BlockedViewHolder(View view, ItemAdapter<?> adapter) {
            super(view, adapter, false);
            this.iconView = view.findViewById(R.id.icon_image_view);
            this.titleView = view.findViewById(R.id.title_label);
            this.textView = view.findViewById(R.id.content_label);
            this.timeView = view.findViewById(R.id.time_label);
            this.checkBox = view.findViewById(R.id.check_box);
        }
    }
}
