package nc.renaelcrepus.tna.cleaner;

import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;

/** The app in front as the usage statistics tell it: the last activity that came to the front. */
public final class UsageStatsProvider {

    /** How far back the events are read. */
    public static final long WINDOW_MILLIS = 60 * 60 * 1000L;

    /** [package, class] of the last activity moved to the front, both empty when none is known. */
    public String[] getTopAppInfo() {
        String[] top = {"", ""};
        UsageStatsManager manager = (UsageStatsManager) AppContext.context.getSystemService(Context.USAGE_STATS_SERVICE);
        if (manager == null) {
            return top;
        }
        long now = System.currentTimeMillis();
        UsageEvents events;
        try {
            events = manager.queryEvents(now - WINDOW_MILLIS, now);
        } catch (Exception e) {
            e.printStackTrace();
            return top;
        }
        if (events == null) {
            return top;
        }
        UsageEvents.Event event = new UsageEvents.Event();
        while (events.getNextEvent(event)) {
            if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                top[0] = event.getPackageName() == null ? "" : event.getPackageName();
                top[1] = event.getClassName() == null ? "" : event.getClassName();
            }
        }
        return top;
    }
}
