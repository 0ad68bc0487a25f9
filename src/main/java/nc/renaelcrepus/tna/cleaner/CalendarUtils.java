package nc.renaelcrepus.tna.cleaner;

import java.util.Calendar;
import java.util.TimeZone;

/** Calendars of the date picker, which counts days in UTC. */
public final class CalendarUtils {
    private CalendarUtils() {
    }

    public static Calendar getCalendar() {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        calendar.clear();
        return calendar;
    }
}
