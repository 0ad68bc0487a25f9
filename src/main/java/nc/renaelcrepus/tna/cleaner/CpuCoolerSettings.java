package nc.renaelcrepus.tna.cleaner;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * The CPU cooler's state: the apps the last scan listed, which of them are selected, when the CPU was last
 * cooled, and how warm the device is (the battery's temperature, the one the system reports).
 */
public final class CpuCoolerSettings {

    public static final CpuCoolerSettings INSTANCE = new CpuCoolerSettings();
    public static final String STORE_NAME = "cpu_cooler";
    public static final String KEY_LAST_COOLING_TIME = "last_cooling_time";
    /** The apps the last scan found that use the CPU. */
    public static final ArrayList<CpuItem> items = new ArrayList<>();
    /** The keys of the selected apps. */
    public static final LinkedHashSet<String> selectedKeys = new LinkedHashSet<>();
    /** Hears the number of selected apps when it changes. */
    public static Transformer2 selectionListener;

    private CpuCoolerSettings() {
    }

    public static List<CpuItem> getItems() {
        return items;
    }

    public static void setListener(Transformer2 listener) {
        selectionListener = listener;
    }

    public static void setLastCoolingTime(long time) {
        ConfigFactory.Companion.get(STORE_NAME).putLong(KEY_LAST_COOLING_TIME, time);
    }

    /** Whether the CPU was cooled in the last two minutes. */
    public static boolean isCooledRecently() {
        long time = ConfigFactory.Companion.get(STORE_NAME).getLong(KEY_LAST_COOLING_TIME, 0L);
        return System.currentTimeMillis() - time < 120000L;
    }

    /** How many apps the last scan listed for cooling. */
    public static int getCooledCount() {
        return items.size();
    }

    /** Warm: at 37 °C or more; overheated: at 40 °C or more. */
    public static boolean isHot() {
        return getTemperature() >= 370;
    }

    public static boolean isOverheated() {
        return getTemperature() >= 400;
    }

    /** The battery's temperature in tenths of a degree Celsius, 0 when the system does not tell it. */
    private static int getTemperature() {
        Context context = AppContext.context;
        Intent battery = context == null ? null
                : context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        return battery == null ? 0 : battery.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
    }
}
