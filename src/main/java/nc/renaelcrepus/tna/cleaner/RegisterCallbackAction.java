/*
 * Despite the name, removes the stored callback from the cleaning service; JunkCleaner.cancel runs
 * it. A null service skips the call, and an exception from removeListener is swallowed, so cancel
 * goes on even when the service call fails.
 */
package nc.renaelcrepus.tna.cleaner;

import kotlin.jvm.internal.Lambda;

public final class RegisterCallbackAction extends Lambda implements Transformer2<RemoteCleaner, UnitValue> {
    public final ICleanCallback.CallbackStub callback;

    public RegisterCallbackAction(ICleanCallback.CallbackStub callbackStub) {
        super(1);
        this.callback = callbackStub;
    }

    @Override
    public UnitValue transform(RemoteCleaner service) {
        if (service != null) {
            try {
                ICleanCallback.CallbackStub callbackStub = this.callback;
                if (callbackStub == null) {
                    throw null;
                }
                service.removeListener(callbackStub);
            } catch (Exception unused) {
            }
        }
        return UnitValue.INSTANCE;
    }
}
