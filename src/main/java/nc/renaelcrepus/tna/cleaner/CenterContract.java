package nc.renaelcrepus.tna.cleaner;

/** Marks the fragments that are tabs of the home screen. */
public interface CenterContract {
}
