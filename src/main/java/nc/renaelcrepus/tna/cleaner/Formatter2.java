/*
 * Contract for turning a TemporalAccessor into display text; DEFAULT is a DayOfWeekFormatter.
 */
package nc.renaelcrepus.tna.cleaner;

import java.time.temporal.TemporalAccessor;

public interface Formatter2 {
    Formatter2 DEFAULT = new DayOfWeekFormatter();

    CharSequence format(TemporalAccessor textSpan);
}
