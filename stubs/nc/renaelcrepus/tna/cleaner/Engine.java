package nc.renaelcrepus.tna.cleaner;

/** Stand-in for the exit animation's game engine host, which the app's code names but does not hold (a renderer is not rebuilt): the renderer. */
public interface Engine {
}
