/*
 * Returns the current wall-clock time in milliseconds since the epoch.
 */
package nc.renaelcrepus.tna.cleaner;

/** The wall-clock time. */
public final class TimeUtils {

    private TimeUtils() {
    }

    public static long now() {
        return System.currentTimeMillis();
    }
}
