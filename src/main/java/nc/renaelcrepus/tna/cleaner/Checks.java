package nc.renaelcrepus.tna.cleaner;

/** The null and state checks of {@link Preconditions} under another name. */
public final class Checks extends Preconditions {
}
