/*
 * Adds a scan's callback adapter to the cleaning service and returns on success. If the service is
 * null or addListener throws, it runs the fallback instead. In JunkCleaner.startScan that fallback
 * is the finish-once routine, so the listener still gets onFinished.
 */
package nc.renaelcrepus.tna.cleaner;

import kotlin.jvm.internal.Lambda;

public final class RegisterListenerAction extends Lambda implements Transformer2<RemoteCleaner, UnitValue> {
    public final Runnable fallback;
    public final CleanCallbackAdapter listener;

    public RegisterListenerAction(Runnable runnable, CleanCallbackAdapter adapter) {
        super(1);
        this.fallback = runnable;
        this.listener = adapter;
    }

    @Override
    public UnitValue transform(RemoteCleaner service) {
        RemoteCleaner remoteCleaner = service;
        if (remoteCleaner != null) {
            try {
                CleanCallbackAdapter adapter = this.listener;
                if (adapter == null) {
                    throw null;
                }
                remoteCleaner.addListener(adapter);
                return UnitValue.INSTANCE;
            } catch (Exception unused) {
            }
        }
        this.fallback.run();
        return UnitValue.INSTANCE;
    }
}
