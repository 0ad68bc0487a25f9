/*
 * Turns a calendar day into a display label by passing the day's Ꮆ field to one DateFormatter that
 * is built at construction.
 */
package nc.renaelcrepus.tna.cleaner;

import com.prolificinteractive.materialcalendarview.CalendarDay;

public class CalendarDayLabelFormatter implements DayLabelFormatter {
    public final DateFormatter formatter;

    public CalendarDayLabelFormatter() {
        formatter = DateFormatter.create("");
    }

    @Override
    public CharSequence format(CalendarDay day) {
        return this.formatter.format(day.Ꮆ);
    }
}
