/*
 * Binder callback stub that the remote service calls. It fans each message out to every callback
 * in AccessibilityBridge.handlers, posting on that callback's Handler, and does so only while
 * bound is set. report also tears down the connection that created this relay.
 */
package nc.renaelcrepus.tna.cleaner;

import android.os.Handler;
import android.view.accessibility.AccessibilityEvent;

import java.util.Map;

public final class AccessibilityEventRelay extends AccessibilityCallback2.Stub {
    public final BinderConnection2 connection;

    @Override
    public void report(int id, String message) {
        AccessibilityBridge.INSTANCE.broadcast(id, message);
        connection.unbind();
    }

    @Override
    public void sendEvent(AccessibilityEvent event) {
        // The event object is handed to every callback as is; no copy is made per callback.
        if (AccessibilityBridge.bound.get()) {
            for (Map.Entry<AccessibilityCallback, Handler> entry : AccessibilityBridge.handlers.entrySet()) {
                entry.getValue().post(() -> entry.getKey().onAccessibilityEvent(event));
            }
        }
    }

    @Override
    public void interrupt() {
        if (AccessibilityBridge.bound.get()) {
            for (Map.Entry<AccessibilityCallback, Handler> entry : AccessibilityBridge.handlers.entrySet()) {
                entry.getValue().post(() -> entry.getKey().onInterrupt());
            }
        }
    }

    /**
     * Keeps the connection so report can unbind it.
     */
    public AccessibilityEventRelay(BinderConnection2 connection) {
        super();
        this.connection = connection;
    }
}
