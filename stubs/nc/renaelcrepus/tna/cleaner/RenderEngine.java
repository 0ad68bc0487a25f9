package nc.renaelcrepus.tna.cleaner;

/** Stand-in for the exit animation's game engine host, which the app's code names but does not hold (a renderer is not rebuilt): the exit animation itself, which draws nothing here. */
public final class RenderEngine implements HostAdapter {
}
