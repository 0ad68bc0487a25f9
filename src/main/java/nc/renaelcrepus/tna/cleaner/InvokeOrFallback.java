package nc.renaelcrepus.tna.cleaner;

import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

public final class InvokeOrFallback extends Lambda implements Transformer2 {
    public final Runnable fallback;
    public final JunkCleanCallback2 target;

    public InvokeOrFallback(Runnable runnable, JunkCleanCallback2 junkCleanCallback2) {
        super(1);
        this.fallback = runnable;
        this.target = junkCleanCallback2;
    }

    @Override
    public Object transform(Object obj) {
        RemoteCleaner remoteCleaner = (RemoteCleaner) obj;
        try {
            if (remoteCleaner != null) {
                JunkCleanCallback2 junkCleanCallback2 = this.target;
                if (junkCleanCallback2 == null) {
                    throw null;
                }
                remoteCleaner.bindClient(junkCleanCallback2);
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
