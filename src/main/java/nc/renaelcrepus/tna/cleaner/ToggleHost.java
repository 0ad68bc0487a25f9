package nc.renaelcrepus.tna.cleaner;

/** {@link ScanStateHolder} under another name. */
public interface ToggleHost extends ScanStateHolder {
}
