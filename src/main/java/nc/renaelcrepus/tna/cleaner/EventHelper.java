package nc.renaelcrepus.tna.cleaner;

/** Held by {@link TopAppManager} beside its top-app sources; it keeps no state of its own. */
public final class EventHelper {
}
