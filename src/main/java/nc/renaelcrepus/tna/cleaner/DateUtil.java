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
        calendar.add(6,  -daysBefore);
        Date targetDate = calendar.getTime();
        Preconditions.checkNotNullValue(targetDate, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(targetDate, StringDecoder.decode(new byte[]{}, new byte[]{}));

        Calendar calendar1 = Calendar.getInstance();
        Calendar calendar2 = Calendar.getInstance();

        calendar1.setTime(targetDate);
        calendar2.set(calendar1.get(Calendar.YEAR), calendar1.get(Calendar.MONTH), calendar1.get(Calendar.DATE), 23, 59, 59);

        Date endDate = calendar2.getTime();
        Preconditions.checkNotNullValue(endDate, StringDecoder.decode(new byte[]{}, new byte[]{}));

        return endDate.getTime();
    }
}
