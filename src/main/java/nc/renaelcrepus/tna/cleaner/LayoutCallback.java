package nc.renaelcrepus.tna.cleaner;

/** A callback of a view's layout; {@link ViewLayoutCalculator} computes its offsets. */
public interface LayoutCallback {
}
