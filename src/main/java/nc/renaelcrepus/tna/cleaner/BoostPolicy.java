package nc.renaelcrepus.tna.cleaner;

import android.app.ActivityManager;
import android.content.Context;

/** Whether the phone was boosted lately (the time the phone boost stores), and how full the memory is. */
public final class BoostPolicy {

    public static final BoostPolicy INSTANCE = new BoostPolicy();
    public static final BoostPolicy instance = INSTANCE;
    public static final String PREF_FILE = "phone_boost";
    public static final String KEY_LAST_BOOST_TIME = "last_boost_time";

    private BoostPolicy() {
    }

    /** Whether the phone was boosted in the last two minutes. */
    public final boolean isRecentlyBoosted() {
        long time = ConfigFactory.Companion.get(PREF_FILE).getLong(KEY_LAST_BOOST_TIME, 0L);
        return System.currentTimeMillis() - time < 120000L;
    }

    /** The share of the memory in use, in percent. */
    public static int getMemoryPercent() {
        ActivityManager manager = (ActivityManager) AppContext.context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        manager.getMemoryInfo(info);
        return info.totalMem <= 0L ? 0 : (int) ((info.totalMem - info.availMem) * 100 / info.totalMem);
    }
}
