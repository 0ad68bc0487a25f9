/*
 * Computes the epoch-millisecond timestamp for the end of a day counted back from today, in the
 * device's default time zone.
 */
package nc.renaelcrepus.tna.cleaner;

import java.util.Calendar;
import java.util.Date;

public final class DateUtil {

    // Returns the last second (23:59:59) of the day lying the given number of days before today, in millis.
    public static final long getEndOfDayMillis(int daysBefore) {
        Date today = new Date();
        Preconditions.checkNotNull(today, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(today);
        // Negating the count moves backward: 0 keeps today, 1 gives yesterday, and a negative
        // value moves into the future. Calendar carries across month and year boundaries, so 1
        // from March 1 yields the last day of February.
        calendar.add(Calendar.DAY_OF_YEAR,  -daysBefore);
        Date targetDate = calendar.getTime();
        Preconditions.checkNotNullValue(targetDate, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(targetDate, StringDecoder.decode(new byte[]{}, new byte[]{}));

        Calendar targetCalendar = Calendar.getInstance();
        // endCalendar starts at the current instant, and set() replaces only year, month, day,
        // hour, minute and second, so its millisecond field keeps its current value.
        Calendar endCalendar = Calendar.getInstance();

        targetCalendar.setTime(targetDate);
        // On June 10 with daysBefore 2, the target day is June 8 and the result is June 8 at
        // 23:59:59 local time.
        endCalendar.set(targetCalendar.get(Calendar.YEAR), targetCalendar.get(Calendar.MONTH), targetCalendar.get(Calendar.DATE), 23, 59, 59);

        Date endDate = endCalendar.getTime();
        Preconditions.checkNotNullValue(endDate, StringDecoder.decode(new byte[]{}, new byte[]{}));

        return endDate.getTime();
    }
}
