package nc.renaelcrepus.tna.cleaner;

/** The state that Trace keeps of a background service; nothing in the app reads it. */
public final class ServiceState {
}
