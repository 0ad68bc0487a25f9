/*
 * A zero-argument function object: get() passes CacheTarget.service to the stored callback, throws
 * away the callback's result and returns UnitValue.INSTANCE.
 */
package nc.renaelcrepus.tna.cleaner;

import kotlin.jvm.internal.Lambda;

public final class CallbackAction extends Lambda implements ValueProvider<UnitValue> {
    public final Transformer2<RemoteCleaner, UnitValue> callback;

    public CallbackAction(Transformer2<? super RemoteCleaner, UnitValue> callback) {
        super(0);
        this.callback = (Transformer2<RemoteCleaner, UnitValue>) callback;
    }

    @Override
    public UnitValue get() {
        this.callback.transform(CacheTarget.service);
        return UnitValue.INSTANCE;
    }
}
