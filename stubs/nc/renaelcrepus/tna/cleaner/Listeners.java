package nc.renaelcrepus.tna.cleaner;

import java.util.ArrayList;

/** Stand-in for the exit animation's game engine host, which the app's code names but does not hold (a renderer is not rebuilt): its lifecycle listeners. */
public final class Listeners<T> extends ArrayList<T> {
}
