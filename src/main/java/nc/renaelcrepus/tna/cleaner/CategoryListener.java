package nc.renaelcrepus.tna.cleaner;

/** Hears that the selection in a junk category changed. */
public interface CategoryListener {
    void onSelectionChanged();
}
