/*
 * Formats a date-like value as its short day-of-week name in the device's default locale, for
 * example Mon for a Monday under an English locale. It builds a new formatter on every call, and a
 * null argument throws a NullPointerException.
 */
package nc.renaelcrepus.tna.cleaner;

import java.time.format.DateTimeFormatterBuilder;
import java.time.format.TextStyle;
import java.time.temporal.ChronoField;
import java.time.temporal.TemporalAccessor;
import java.util.Locale;

public final class DayOfWeekFormatter implements Formatter2 {
    @Override
    public CharSequence format(TemporalAccessor day) {
        TextStyle style = TextStyle.SHORT;
        Locale locale = Locale.getDefault();
        if (day == null) {
            throw null;
        }
        DateTimeFormatterBuilder builder = new DateTimeFormatterBuilder();
        builder.appendText(ChronoField.DAY_OF_WEEK, style);
        return builder.toFormatter(locale).format(day);
    }
}
