/*
 * Maps list positions to CalendarDay values and back, with a total count.
 */
package nc.renaelcrepus.tna.cleaner;

import com.prolificinteractive.materialcalendarview.CalendarDay;

public interface DayAdapter {
    int getCount();

    CalendarDay getItem(int position);

    int indexOf(CalendarDay day);
}
