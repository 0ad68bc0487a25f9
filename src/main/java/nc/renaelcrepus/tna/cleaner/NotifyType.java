package nc.renaelcrepus.tna.cleaner;

/** The payloads with which an adapter tells its rows what changed. */
public enum NotifyType {
    SELECTION
}
