/*
 * List row for one network device: it holds a type code, name, IP and an isMine flag, and bind
 * copies them onto a DeviceViewHolder. The type code picks the icon, the IP is put into a format
 * pattern before display, and isMine alone decides whether the my-device label appears.
 * createViewHolder builds the holder that bind later casts back, so the two must stay paired.
 */
package nc.renaelcrepus.tna.cleaner;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import java.util.List;

public final class WifiSecurityDeviceItem extends BaseItem {

    /**
     * 0: phone, 1: PC, 2: unknown device
     */
    public final int deviceType;

    public final String name;

    public final String ip;

    /**
     * When true, bind makes myDeviceLabel visible; otherwise it is GONE and takes no space.
     */
    public final boolean isMine;

    public WifiSecurityDeviceItem(final int deviceType, final String name, final String ip,
            final boolean isMine) {
        Preconditions.checkNotNull(name, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(ip, StringDecoder.decode(new byte[]{}, new byte[]{}));

        this.deviceType = deviceType;
        this.name = name;
        this.ip = ip;
        this.isMine = isMine;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_wifi_security_device;
    }

    @Override
    public boolean equals(final Object o) {
        return this == o;
    }

    @Override
    public void bind(final ItemAdapter adapter, final RecyclerView.ViewHolder holder, final int position,
                     final List payloads) {
        Preconditions.checkNotNull(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Assumes the holder came from createViewHolder; any other type throws ClassCastException.
        final DeviceViewHolder deviceViewHolder = (DeviceViewHolder) holder;
        deviceViewHolder.nameLabel.setText(this.name);
        // The ip is inserted into a format pattern instead of being set as is, so the label shows
        // that pattern's text around it.
        deviceViewHolder.ipLabel.setText(
                Preconditions.format(StringDecoder.decode(new byte[]{}, new byte[]{}), this.ip));
        deviceViewHolder.myDeviceLabel.setVisibility(
                this.isMine ? View.VISIBLE : View.GONE);
        // Codes 0, 1 and 2 choose the phone, PC and unknown icons; any other value leaves the icon
        // untouched, so a recycled holder keeps the previous row's icon.
        switch (this.deviceType) {
            case 0:
                deviceViewHolder.iconView
                        .setImageResource(R.drawable.svg_wifi_security_detail_phone);
                return;
            case 1:
                deviceViewHolder.iconView
                        .setImageResource(R.drawable.svg_wifi_security_detail_pc);
                return;
            case 2:
                deviceViewHolder.iconView
                        .setImageResource(R.drawable.svg_wifi_security_detail_unknown);
                return;
            default:
        }
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(final View view, final ItemAdapter adapter) {
        Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(adapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return new DeviceViewHolder(view, adapter);
    }

    public static final class DeviceViewHolder extends BaseViewHolder {

        public final TextView nameLabel;

        public final TextView ipLabel;

        public final TextView myDeviceLabel;

        public final ImageView iconView;

        public DeviceViewHolder(final View view, final ItemAdapter<?> adapter) {
            super(view, adapter, true);

            Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNull(adapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // These ids must exist in item_wifi_security_device, the layout getLayoutId returns.
            final View nameLabel = view.findViewById(R.id.device_name_label);
            Preconditions.requireNonNull(nameLabel, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.nameLabel = (TextView) nameLabel;

            final View myDeviceLabel = view.findViewById(R.id.my_device_label);
            Preconditions.requireNonNull(myDeviceLabel, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.myDeviceLabel = (TextView) myDeviceLabel;

            final View ipLabel = view.findViewById(R.id.device_ip_label);
            Preconditions.requireNonNull(ipLabel, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.ipLabel = (TextView) ipLabel;

            final View iconView = view.findViewById(R.id.icon_image_view);
            Preconditions.requireNonNull(iconView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.iconView = (ImageView) iconView;
        }
    }

}
