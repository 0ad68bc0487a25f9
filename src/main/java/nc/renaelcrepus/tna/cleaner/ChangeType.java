package nc.renaelcrepus.tna.cleaner;

/** What changed in a list's rows, handed to the adapter with the change. */
public enum ChangeType {
    REM_SUB_ITEM
}
