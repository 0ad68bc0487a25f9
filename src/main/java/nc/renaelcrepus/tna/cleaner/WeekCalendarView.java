/*
 * A calendar page for week views that accepts every day and reports one week, or two when
 * rangeMode is set; each week is filled with seven consecutive days starting from the given first
 * day.
 */
package nc.renaelcrepus.tna.cleaner;

import android.annotation.SuppressLint;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

import java.util.Collection;

@SuppressLint("ViewConstructor")
public class WeekCalendarView extends CalendarPageBase {

    public WeekCalendarView(MaterialCalendarView mcv, CalendarDay day, Settings settings,
                            boolean allowClicksInRange) {
        super(mcv, day, settings, allowClicksInRange);
    }

    @Override
    public boolean accepts(CalendarDay day) {
        return true;
    }

    @Override
    public void addWeekDays(Collection<CalendarItem> items, DayValue firstViewDay) {
        DayValue viewDay = firstViewDay;
        // Adds exactly seven consecutive days starting at firstViewDay; for example, a Monday
        // start ends on the following Sunday.
        for (int i = 0; i < 7; i++) {
            addDay(items, viewDay);
            viewDay = viewDay.plusDays(1L);
        }
    }

    @Override
    public int getWeekCount() {
        return rangeMode ? 2 : 1;
    }

}
