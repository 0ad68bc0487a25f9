package nc.renaelcrepus.tna.cleaner;

/** Options of an {@link ImageRequest}: CACHE_STRATEGY keeps the decoded images in memory for later requests. */
public final class EngineKey {

    public static final EngineKey CACHE_STRATEGY = new EngineKey();

    private EngineKey() {
    }
}
