package nc.renaelcrepus.tna.cleaner;

import java.util.ArrayList;

/** Stand-in for the exit animation's game engine host, which the app's code names but does not hold (a renderer is not rebuilt): the tasks waiting for its next frame. */
public final class TaskQueue<T> extends ArrayList<T> {
}
