package nc.renaelcrepus.tna.cleaner;

/** Whether a pooled object is in its pool, kept by the object for {@link FactoryPools}. */
public abstract class PoolState {
    public static final class Status extends PoolState {
        public volatile boolean inPool;
    }
}
