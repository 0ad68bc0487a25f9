package nc.renaelcrepus.tna.cleaner;

/** Told when the choice of a list's items changes. */
public interface ChangeListener {
    void onChanged();
}
