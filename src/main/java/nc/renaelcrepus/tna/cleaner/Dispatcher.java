package nc.renaelcrepus.tna.cleaner;

/** The dispatcher that posts an {@link IndexedRunnable}. */
public interface Dispatcher {
}
