/*
 * Formats a CalendarDay as a label taken from a caller-supplied array of at least twelve entries,
 * followed by a space and a number.
 */
package nc.renaelcrepus.tna.cleaner;

import android.text.SpannableStringBuilder;

import com.prolificinteractive.materialcalendarview.CalendarDay;

public class MonthLabelFormatter implements DayLabelFormatter {
	
	public final CharSequence[] labels;
	
	public MonthLabelFormatter(
			CharSequence[] labels) {
		if(labels==null){
			throw new IllegalArgumentException("Label array cannot be null");
		}
		if(labels.length<12){
			throw new IllegalArgumentException("Label array is too short");
		}
		this.labels=labels;
	}

	@Override
	public CharSequence format(CalendarDay day) {
		// day.Ꮆ.ㅛ is used as a 1-based index, so a value of 1 picks labels[0]; a value below 1 or
		// above labels.length throws ArrayIndexOutOfBoundsException.
		return new SpannableStringBuilder()
				.append(labels[day.Ꮆ.ㅛ -1])
				.append(" ")
				.append(String.valueOf(day.Ꮆ.Ꮆ));
	}

}
