package nc.renaelcrepus.tna.cleaner;

/** The checks and message helpers of {@link Preconditions} under another name. */
public final class LangUtils extends Preconditions {
}
