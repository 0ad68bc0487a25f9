package nc.renaelcrepus.tna.cleaner;

import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

/** The battery's charge level and whether it is charging, as the system's last battery broadcast tells. */
public final class BatteryInfo {
    public static final BatteryInfo instance = new BatteryInfo();

    private BatteryInfo() {
    }

    private static Intent read() {
        return AppContext.context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
    }

    /** The level in percent, 0 when the system does not tell it. */
    public int getLevel() {
        Intent battery = read();
        int level = battery == null ? 0 : battery.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
        int scale = battery == null ? 0 : battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
        return scale <= 0 ? level : level * 100 / scale;
    }

    public boolean isCharging() {
        Intent battery = read();
        int status = battery == null ? 0 : battery.getIntExtra(BatteryManager.EXTRA_STATUS, 0);
        return status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
    }
}
