package nc.renaelcrepus.tna.cleaner;

import kotlin.jvm.internal.Lambda;

/** Takes a scan's callback off the clean service, so that a closed screen hears no more of the scan. */
public final class UnregisterCallbackAction extends Lambda implements Transformer2<RemoteCleaner, UnitValue> {
    public final JunkCleanCallback.Stub callback;

    public UnregisterCallbackAction(JunkCleanCallback.Stub callback) {
        super(1);
        this.callback = callback;
    }

    @Override
    public UnitValue transform(RemoteCleaner service) {
        if (service != null) {
            try {
                service.unregisterCallback(callback);
            } catch (Exception ignored) {
            }
        }
        return UnitValue.INSTANCE;
    }
}
