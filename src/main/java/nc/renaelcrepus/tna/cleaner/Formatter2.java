package nc.renaelcrepus.tna.cleaner;

public interface Formatter2 {
    Formatter2 DEFAULT = new DayOfWeekFormatter();

    CharSequence format(TextSpan textSpan);
}
