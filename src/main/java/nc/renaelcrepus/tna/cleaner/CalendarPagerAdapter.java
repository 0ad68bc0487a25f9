/*
 * Supplies MaterialCalendarView with one page per month between a minimum and a maximum day.
 * createDataSource builds a MonthRange that maps page positions to the first day of each month and
 * back. createView turns a position into a DayItem page using the calendar's first day of week and
 * its range setting, and getItemPosition uses the page's date to find its index again.
 */
package nc.renaelcrepus.tna.cleaner;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;

public class CalendarPagerAdapter extends BasePagerAdapter {

    public CalendarPagerAdapter(MaterialCalendarView view) {
        super(view);
    }

    @Override
    public CalendarPageView createView(int position) {
        CalendarDay day = dates.getItem(position);
        int firstDayOfWeek = calendarView.getFirstDayOfWeek();
        return new DayItem(calendarView, day, firstDayOfWeek, rangeEnabled);
    }

    @Override
    public boolean isViewForItem(Object object) {
        return (object instanceof DayItem);
    }

    @Override
    public int getItemPosition(CalendarPageView object) {
        // Finds the page's position by looking up its date in the current data source.
        return dates.indexOf(((DayItem) object).date);
    }

    @Override
    public DayAdapter createDataSource(CalendarDay min, CalendarDay max) {
        return new MonthRange(min, max);
    }

    public static class MonthRange implements DayAdapter {

        public final CalendarDay firstMonth;
        public final int monthCount;

        public MonthRange(CalendarDay first, CalendarDay last) {
            // Normalizing to day 1 lets every position and every indexOf work on whole months.
            this.firstMonth = new CalendarDay(first.Ꮆ.year, first.Ꮆ.month, 1);
            // Example: from the 15th of one month to the 3rd of the month three months later, both
            // normalize to day 1, the difference is 0 years and 3 months, indexOf gives 3 and the
            // count is 4.
            this.monthCount = indexOf(last) + 1;
        }

        @Override
        public CalendarDay getItem(int position) {
            return CalendarDay.㦡(firstMonth.Ꮆ.plusMonths(position));
        }

        // number of whole months between the first month and the given day's month
        @Override
        public int indexOf(CalendarDay day) {
            MonthDifference difference = MonthDifference.between(firstMonth.Ꮆ.withDayOfMonth(1), day.Ꮆ.withDayOfMonth(1));
            // Example: a difference of 1 year and 2 months gives 1 * 12 + 2 = 14.
            return (int) (difference.years * 12L + difference.months);
        }

        @Override
        public int getCount() {
            return monthCount;
        }
    }
}
