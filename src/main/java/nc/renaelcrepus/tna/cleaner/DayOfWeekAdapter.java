package nc.renaelcrepus.tna.cleaner;

import android.annotation.SuppressLint;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.google.android.material.R;

import java.util.Calendar;
import java.util.Locale;

/**
 * An Adapter that returns day-of-week header views based on a Calendar's day of the week.
 */
public class DayOfWeekAdapter extends BaseAdapter {

  public static final int DAY_NAME_STYLE =
      Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? Calendar.NARROW_FORMAT : Calendar.SHORT;
  public final Calendar calendar = CalendarUtils.getCalendar();
  public final int daysInWeek;
  public final int firstDay;

  public DayOfWeekAdapter() {
    daysInWeek = calendar.getMaximum(Calendar.DAY_OF_WEEK);
    firstDay = calendar.getFirstDayOfWeek();
  }

  @Override
  public int getCount() {
    return daysInWeek;
  }

  @Override
  public Object getItem(int position) {
    if (position >= daysInWeek) {
      return null;
    }

    int day = position + firstDay;
    return day > daysInWeek ? day - daysInWeek : day;
  }

  @Override
  public long getItemId(int position) {
    return 0;
  }

  @Override
  @SuppressLint("WrongConstant")
  public View getView(int position, View view, ViewGroup parent) {
    TextView dayOfWeek = (TextView) view;

    if (view == null) {
      LayoutInflater inflater = LayoutInflater.from(parent.getContext());
      dayOfWeek = (TextView) inflater.inflate(R.layout.mtrl_calendar_day_of_week, parent, false);
    }

    int offsetPosition = position + firstDay;
    calendar.set(Calendar.DAY_OF_WEEK, offsetPosition > daysInWeek ? offsetPosition - daysInWeek : offsetPosition);

    Locale locale = dayOfWeek.getResources().getConfiguration().locale;
    dayOfWeek.setText(calendar.getDisplayName(Calendar.DAY_OF_WEEK, DAY_NAME_STYLE, locale));
    dayOfWeek.setContentDescription(String.format(
        parent.getContext().getString(R.string.mtrl_picker_day_of_week_column_header),
        calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.getDefault())));
    return dayOfWeek;
  }
}
