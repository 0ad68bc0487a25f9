/*
 * Header row of the Wi-Fi report's device list, showing a device count given at construction. Its
 * child rows are the ignoredKeys list, shown expanded from the start. The count label is found
 * once in the holder and filled on each bind.
 */
package nc.renaelcrepus.tna.cleaner;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import java.util.ArrayList;
import java.util.List;

/** The devices of the Wi-Fi report: a header with their number, then a row for each, shown expanded. */
public final class DeviceGroupItem extends BaseItem implements Expandable {
    /**
     * Set once and never read from ignoredKeys, so the header shows this number even if the list's
     * size differs.
     */
    public final int count;
    public final List<WifiSecurityDeviceItem> ignoredKeys = new ArrayList<>();
    public boolean expanded = true;

    public DeviceGroupItem(int count) {
        this.count = count;
    }

    @Override
    public int getLayoutId() {
        return R.layout.header_wifi_security_device_group;
    }

    @Override
    public boolean isExpanded() {
        return expanded;
    }

    @Override
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    /**
     * Returning the list itself means rows added to ignoredKeys later appear under the header.
     */
    @Override
    public List<WifiSecurityDeviceItem> getItems() {
        return ignoredKeys;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, ItemAdapter adapter) {
        return new ViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(ItemAdapter adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        // The cast holds because createViewHolder above makes this item's holders.
        TextView countLabel = ((ViewHolder) holder).countLabel;
        // The count fills the format argument of the string resource, for example 4 for four
        // devices.
        countLabel.setText(countLabel.getResources().getString(R.string.wifi_security_device_count, count));
    }

    public static final class ViewHolder extends BaseHeadViewHolder {
        public final TextView countLabel;

        public ViewHolder(View view, ItemAdapter<?> adapter) {
            super(view, adapter);
            countLabel = (TextView) view.findViewById(R.id.device_count_label);
        }
    }
}
