package nc.renaelcrepus.tna.cleaner;

import kotlin.random.Random;

/** The default source of random numbers, under the names its callers use. */
public class RandomSource {
    public static final Default DEFAULT = new Default();
    public static final Default INSTANCE = DEFAULT;
    public static final Default instance = DEFAULT;

    /** A number from 0 up to, not including, until. */
    public int nextInt(int until) {
        return Random.Default.nextInt(until);
    }

    /** A number from from up to, not including, until. */
    public int nextInt(int from, int until) {
        return Random.Default.nextInt(from, until);
    }

    public static final class Default extends RandomSource {
    }
}
