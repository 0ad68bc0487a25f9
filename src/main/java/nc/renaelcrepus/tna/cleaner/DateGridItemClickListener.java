/*
 * Handles taps on a day cell of a calendar month grid. Taps outside the adapter's first-to-last
 * position range are ignored. Otherwise the cell's day value is checked against the calendar's
 * constraint validator. A valid day is selected, every registered value callback receives the
 * updated selection, and the month view and, if present, the year view are redrawn.
 */
package nc.renaelcrepus.tna.cleaner;

import android.view.View;
import android.widget.AdapterView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.datepicker.MaterialCalendarGridView;

public class DateGridItemClickListener implements AdapterView.OnItemClickListener {

    public final MaterialCalendarGridView gridView;
    public final CalendarHost parent;

    public DateGridItemClickListener(CalendarHost parent, MaterialCalendarGridView view) {
        this.parent = parent;
        gridView = view;
    }

    @Override public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        CalendarAdapter calendarAdapter = gridView.getAdapter();
        // Only positions inside the adapter's first..last range react to clicks.
        if (position >= calendarAdapter.firstPosition() && position <= calendarAdapter.lastPosition()) {
            MaterialCalendar.Listener callbacks = parent.callbacks;
            long longValue = gridView.getAdapter().getItem(position);
            // The host's callbacks are assumed to be a DayClickListener; any other Listener type
            // throws ClassCastException here.
            MaterialCalendar.DayClickListener dayClickListener = (MaterialCalendar.DayClickListener) callbacks;
            if (dayClickListener.calendar.constraints.validator.isValid(longValue)) {
                dayClickListener.calendar.selector.select(longValue);
                // Each callback receives the whole selection as it stands after select, not just
                // the tapped day.
                for (ValueCallback listener : dayClickListener.calendar.listeners) {
                    listener.onValue(dayClickListener.calendar.selector.getSelection());
                }
                dayClickListener.calendar.monthsView.getAdapter().notifyDataSetChanged();
                RecyclerView yearsView = dayClickListener.calendar.yearsView;
                // The year view may be absent, so it is refreshed only when it exists.
                if (yearsView != null) {
                    yearsView.getAdapter().notifyDataSetChanged();
                }
            }
        }
    }
}
