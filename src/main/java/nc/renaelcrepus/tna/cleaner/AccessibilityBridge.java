/*
 * Keeps one registry of callbacks, each with the Handler it must be notified on, and binds once to
 * OHAccPartnerService so that accessibility events can reach those callbacks. register adds the
 * callback and checks the secure settings for this app's package among the enabled services. It
 * then reports error code 2 if the package is not found. Only the call that flips bound from false
 * to true goes on to bind. broadcast, AccessibilityEventRelay and BinderConnectionListener all
 * read the same static handlers map and bound flag. isAccessibilityEnabled asks a content provider
 * instead of reading settings.
 */
package nc.renaelcrepus.tna.cleaner;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;

import com.oh.accessibility.OHAccPartnerService;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

public final class AccessibilityBridge {
    public static final AccessibilityBridge INSTANCE = new AccessibilityBridge();
    /**
     * Keyed by callback, so registering the same callback again replaces its handler rather than
     * adding a second entry. ConcurrentHashMap lets broadcasts iterate while register adds
     * entries.
     */
    public static final ConcurrentHashMap<AccessibilityCallback, Handler> handlers = new ConcurrentHashMap<>();
    /**
     * Gate for every fan-out: while false, broadcast and the relay's event methods post nothing.
     */
    public static final AtomicBoolean bound = new AtomicBoolean(false);

    /**
     * Calls a provider at a decoded URI prefix plus a suffix built from the package name, and
     * reads a decoded boolean key from the returned Bundle; a null Bundle yields false.
     */
    public final boolean isAccessibilityEnabled() {
        StringBuilder builder = new StringBuilder().append(AppContext.context.getPackageName());
        String suffix = StringUtils2.decode(new byte[]{}, new byte[]{}, builder);
        Bundle bundle = ConfigReader2.callProvider(
                Uri.parse(StringDecoder.decode(new byte[]{}, new byte[]{}) + suffix),
                StringDecoder.decode(new byte[]{}, new byte[]{}), null, null);
        return bundle == null ? false
                : bundle.getBoolean(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public final void register(AccessibilityCallback callback, Handler handler) {
        handlers.put(callback, ConfigReader2.requireHandler(handler));
        boolean serviceEnabled = false;
        try {
            // Settings.Secure.getInt without a default throws SettingNotFoundException when the
            // setting is absent; the catch below swallows that and any other failure, leaving
            // serviceEnabled false.
            if (Settings.Secure.getInt(AppContext.context.getContentResolver(),
                    StringDecoder.decode(new byte[]{}, new byte[]{})) == 1) {
                String enabledServices = Settings.Secure.getString(AppContext.context.getContentResolver(),
                        StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (enabledServices != null) {
                    // Lowercasing both the setting value and the package name makes the match
                    // case-insensitive.
                    String services = enabledServices.toLowerCase();
                    String packageName = AppContext.context.getPackageName();
                    String lowerPackageName = packageName.toLowerCase();
                    if (StringUtils.contains(services, lowerPackageName, false, 2)) {
                        serviceEnabled = true;
                    }
                }
            }
        } catch (Throwable ignored) {}
        // Set before the broadcast below, because broadcast does nothing while bound is false;
        // otherwise the first caller would never hear error code 2.
        boolean firstRegister = bound.compareAndSet(false, true);
        if (!serviceEnabled) {
            broadcast(2, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        if (!firstRegister) {
            return;
        }
        BinderConnection2 connection = new BinderConnection2();
        Intent intent = new Intent(AppContext.context, OHAccPartnerService.class);
        connection.listener = new BinderConnectionListener(connection);
        connection.handler = ConfigReader2.requireHandler(null);
        if (connection.connected.get() && connection.binder != null) {
            connection.notifyConnected();
        } else {
            Context context = AppContext.context;
            // With no context nothing is bound, yet bound stays true, so later register calls
            // return early without trying again.
            if (context != null) {
                try {
                    // Flag 1 is Context.BIND_AUTO_CREATE. The connection's listener handles the
                    // connect and disconnect outcomes.
                    context.bindService(intent, connection.serviceConnection, 1);
                } catch (Throwable e) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    String message = StringDecoder.decode(new byte[]{}, new byte[]{}) + e;
                    // A failed bindService call is routed through the same disconnect path that
                    // BinderConnectionListener uses.
                    connection.notifyDisconnected();
                }
            }
        }
    }

    /**
     * Each onError runs later on its callback's own Handler, not on the calling thread. Every
     * entry is captured per iteration, so each posted task keeps its own callback.
     */
    public final void broadcast(int id, String message) {
        if (bound.get()) {
            for (Map.Entry<AccessibilityCallback, Handler> entry : handlers.entrySet()) {
                entry.getValue().post(() -> entry.getKey().onError(id, message));
            }
        }
    }
}
