/*
 * Holds one process-wide AtomicBoolean, starting false and shared through a static field.
 */
package nc.renaelcrepus.tna.cleaner;

import java.util.concurrent.atomic.AtomicBoolean;

public final class OnceFlag {

    public static final AtomicBoolean flag = new AtomicBoolean();

}
