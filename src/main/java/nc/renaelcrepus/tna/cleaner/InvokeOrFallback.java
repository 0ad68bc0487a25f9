/*
 * Binds target as the client of the passed RemoteCleaner, and runs fallback instead when the
 * cleaner is null or binding throws.
 */
package nc.renaelcrepus.tna.cleaner;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

public final class InvokeOrFallback extends Lambda implements Transformer2 {
    public final Runnable fallback;
    public final JunkCleanCallback2 target;

    public InvokeOrFallback(Runnable fallback, JunkCleanCallback2 target) {
        super(1);
        this.fallback = fallback;
        this.target = target;
    }

    @Override
    public Object transform(Object cleaner) {
        // An argument of another type throws ClassCastException here, before the try.
        RemoteCleaner remoteCleaner = (RemoteCleaner) cleaner;
        try {
            if (remoteCleaner != null) {
                // A null target throws NullPointerException inside the try, so it also leads to
                // the fallback.
                if (this.target == null) {
                    throw null;
                }
                remoteCleaner.bindClient(this.target);
                return Unit.INSTANCE;
            }
        }
        catch (Exception e) {
        }
        // No cleaner or binding failed.
        this.fallback.run();
        return Unit.INSTANCE;
    }
}
