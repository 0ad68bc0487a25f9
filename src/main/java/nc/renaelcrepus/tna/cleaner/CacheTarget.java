package nc.renaelcrepus.tna.cleaner;

/** The clean service's binder once a connection to it is made; null while the app is not bound to it. */
public final class CacheTarget {
    public static RemoteCleaner service;

    private CacheTarget() {
    }
}
