/*
 * Detaches the given callback from the remote cleaner by calling clearDelegate when a service is
 * present; any exception is swallowed and the unit value comes back either way.
 */
package nc.renaelcrepus.tna.cleaner;

import kotlin.jvm.internal.Lambda;

public final class RegisterCallbackAction2 extends Lambda implements Transformer2<RemoteCleaner, UnitValue> {
    public final CleanCallback.Stub callback;

    public RegisterCallbackAction2(CleanCallback.Stub callback) {
        super(1);
        this.callback = callback;
    }

    @Override
    public final UnitValue transform(RemoteCleaner remoteCleaner) {
        // A null service leaves nothing to detach.
        if (remoteCleaner != null) {
            try {
                remoteCleaner.clearDelegate(this.callback);
            } catch (Exception ignored) {
            }
        }
        return UnitValue.INSTANCE;
    }
}
