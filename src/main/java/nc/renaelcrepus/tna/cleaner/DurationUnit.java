/*
 * Enum whose two constants each carry one fixed integer in the days field.
 */
package nc.renaelcrepus.tna.cleaner;

public enum DurationUnit {
    MONTHS(6),
    WEEKS(1);

    public final int days;

    DurationUnit(int days) {
        this.days = days;
    }
}
