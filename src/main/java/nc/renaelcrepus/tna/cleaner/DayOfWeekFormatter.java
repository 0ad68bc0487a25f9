package nc.renaelcrepus.tna.cleaner;

import java.util.Locale;

public final class DayOfWeekFormatter implements Formatter2 {
    @Override
    public CharSequence format(TextSpan day) {
        NameStyle style = NameStyle.SHORT;
        Locale locale = Locale.getDefault();
        if (day == null) {
            throw null;
        }
        DateFormatBuilder builder = new DateFormatBuilder();
        builder.appendText(DateField.DAY_OF_WEEK, style);
        return builder.toFormatter(locale).format(day);
    }
}
