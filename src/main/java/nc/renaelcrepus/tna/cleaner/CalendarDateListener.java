/*
 * Callback told which day was picked and on which calendar widget.
 */
package nc.renaelcrepus.tna.cleaner;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

public interface CalendarDateListener {
    void onDateSelected(MaterialCalendarView widget, CalendarDay date);
}
