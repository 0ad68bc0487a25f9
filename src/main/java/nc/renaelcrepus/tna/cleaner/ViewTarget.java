package nc.renaelcrepus.tna.cleaner;

/** What a {@link ViewRef} points into. */
public interface ViewTarget {
}
