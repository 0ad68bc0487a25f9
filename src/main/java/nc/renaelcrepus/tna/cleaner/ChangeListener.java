package nc.renaelcrepus.tna.cleaner;

/**
 * Told when the choice of a list's items changes. Listeners name their call onChanged, onChange or
 * refresh; each falls back on the next, so whichever a listener overrides is the one that runs.
 */
public interface ChangeListener {
    default void onChanged() {
        onChange();
    }

    default void onChange() {
        refresh();
    }

    default void refresh() {
        onChanged();
    }
}
