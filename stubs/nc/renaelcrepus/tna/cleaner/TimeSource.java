package nc.renaelcrepus.tna.cleaner;

/** Stand-in for the exit animation's game engine host, which the app's code names but does not hold (a renderer is not rebuilt): its frame clock. */
public final class TimeSource {
}
