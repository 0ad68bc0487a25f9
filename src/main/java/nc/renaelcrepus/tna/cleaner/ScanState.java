package nc.renaelcrepus.tna.cleaner;

/** The state of the one-tap permission page: READY once a run has been handed to the {@link ScanController}. */
public enum ScanState {
    READY
}
