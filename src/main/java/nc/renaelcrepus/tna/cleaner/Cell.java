package nc.renaelcrepus.tna.cleaner;

/** A cell that a {@link GestureHandler} follows. */
public interface Cell {
}
