/*
 * setDelegate is the only call made on the service; a null service or any exception from that call
 * sends control to the fallback, and the result is always the unit value.
 */
package nc.renaelcrepus.tna.cleaner;

import kotlin.jvm.internal.Lambda;

/** Starts the service's space scan for the callback; runs the fallback when the service cannot be asked. */
public final class RegisterCleanAction extends Lambda implements Transformer2<RemoteCleaner, UnitValue> {
    public final Runnable fallback;
    public final CleanCallback.Stub callback;

    public RegisterCleanAction(Runnable runnable, CleanCallback.Stub callback) {
        // super(1) gives the lambda an arity of one, matching the single parameter of transform.
        super(1);
        this.fallback = runnable;
        this.callback = callback;
    }

    @Override
    public UnitValue transform(RemoteCleaner service) {
        RemoteCleaner remoteCleaner = service;
        if (remoteCleaner != null) {
            try {
                remoteCleaner.setDelegate(this.callback);
                // Returning here on success is what keeps the fallback from also running.
                return UnitValue.INSTANCE;
            } catch (Exception unused) {
            }
        }
        this.fallback.run();
        return UnitValue.INSTANCE;
    }
}
