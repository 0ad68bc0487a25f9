/*
 * A single-method callback that receives a MaterialCalendarView and a list of CalendarDay values.
 */
package nc.renaelcrepus.tna.cleaner;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import java.util.List;

public interface OnDatesChangedListener {
    void onDatesChanged(MaterialCalendarView widget, List<CalendarDay> dates);
}
