/*
 * Supplies random ints from ThreadLocalRandom, so each thread draws from its own generator and no
 * locking is needed.
 */
package nc.renaelcrepus.tna.cleaner;

import java.util.concurrent.ThreadLocalRandom;

/** Random numbers from the calling thread's own generator. */
public class DefaultRequest extends RandomSource {
    @Override
    public int nextInt(int until) {
        // Yields 0 up to until minus one; until must be positive or ThreadLocalRandom throws
        // IllegalArgumentException.
        return ThreadLocalRandom.current().nextInt(until);
    }

    @Override
    public int nextInt(int from, int until) {
        // from is included, until excluded, and from must be below until.
        return ThreadLocalRandom.current().nextInt(from, until);
    }
}
