package nc.renaelcrepus.tna.cleaner;

import android.view.accessibility.AccessibilityEvent;

/** A client of {@link AccessibilityBridge}: hears the accessibility events that the app's service relays. */
public interface AccessibilityCallback {

    void onAccessibilityEvent(AccessibilityEvent event);

    void onInterrupt();

    /** The service is off or gone: code 2 when it is not enabled or stopped, 5 when the relay is lost. */
    void onError(int code, String message);
}
