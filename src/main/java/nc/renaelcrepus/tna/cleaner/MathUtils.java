package nc.renaelcrepus.tna.cleaner;

import java.util.Random;

/** Table sizes and random choices for {@link ObjectIntHashMap}. */
public final class MathUtils {
    public static final Random random = new Random();

    private MathUtils() {
    }

    /** The smallest power of two not below the capacity (at least 1). */
    public static int tableSizeFor(int capacity) {
        int n = -1 >>> Integer.numberOfLeadingZeros(Math.max(capacity, 1) - 1);
        return n < 0 ? 1 : n + 1;
    }

    /** A number from 0 to max, both included. */
    public static int nextRandom(int max) {
        return random.nextInt(max + 1);
    }
}
