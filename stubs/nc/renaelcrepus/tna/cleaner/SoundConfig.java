package nc.renaelcrepus.tna.cleaner;

/** Stand-in for the exit animation's game engine host, which the app's code names but does not hold (a renderer is not rebuilt): its settings. */
public final class SoundConfig {
    public int cacheSize;
    public int threadCount;
    public int bufferSize;
    public int queueSize;
    public boolean headless;
    public int maxStreams = 16;
}
