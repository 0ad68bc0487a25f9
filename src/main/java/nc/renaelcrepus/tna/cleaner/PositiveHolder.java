package nc.renaelcrepus.tna.cleaner;

/** {@link ScanStateHolder} under another name. */
public interface PositiveHolder extends ScanStateHolder {
}
