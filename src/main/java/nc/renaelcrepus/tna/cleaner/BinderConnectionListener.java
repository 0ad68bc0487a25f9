/*
 * Handles the outcome of binding to the accessibility service. On connect it registers an
 * AccessibilityEventRelay so that service events reach the bridge's callbacks. On disconnect it
 * reports code 5 and unbinds.
 */
package nc.renaelcrepus.tna.cleaner;

import android.os.IBinder;

public final class BinderConnectionListener implements BinderConnection2.BinderListener {
    public final BinderConnection2 connection;

    @Override
    public void onBinderConnected(IBinder binder) {
        // If bound was cleared before the binder arrived, the binding is dropped instead of
        // registering a relay.
        if (!AccessibilityBridge.bound.get()) {
            connection.unbind();
            return;
        }
        RemoteService.ServiceStub.asInterface(binder).registerCallback(
                new AccessibilityEventRelay(connection));
    }

    @Override
    public void onBinderDisconnected() {
        AccessibilityBridge.INSTANCE.broadcast(5,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        connection.unbind();
    }

    public BinderConnectionListener(BinderConnection2 connection) {
        this.connection = connection;
    }
}
