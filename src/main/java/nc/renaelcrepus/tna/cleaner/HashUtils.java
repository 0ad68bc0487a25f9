package nc.renaelcrepus.tna.cleaner;

/** One step of a value class's hash code: (hash so far + the value's hash) times the multiplier. */
public final class HashUtils {

    private HashUtils() {
    }

    public static int hashString(Object value, int hash, int multiplier) {
        return (hash + (value == null ? 0 : value.hashCode())) * multiplier;
    }
}
