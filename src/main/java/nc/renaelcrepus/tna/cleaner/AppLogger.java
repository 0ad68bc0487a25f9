/*
 * Singleton that reports app events. trackEvent hands PageLabels to a ListenerRegistry built in
 * the static block, while logInfo and logWarning wrap the message in a fixed prefix and suffix and
 * report it through BackgroundRunner. trackScreen only checks its argument. eventRegistry and
 * provider point to one shared registry.
 */
package nc.renaelcrepus.tna.cleaner;

import java.util.HashMap;
import java.util.Map;

public final class AppLogger {
    public static final String LOG_TAG = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String PREFS_KEY_SESSION;

    public static final String PREFS_KEY_USER;

    public static final AppLogger INSTANCE;

    public static final ConfigFactory prefs;

    public static final ListenerRegistry<PageLabels> eventRegistry;

    /**
     * The same object as eventRegistry, assigned in the static block.
     */
    public static final ListenerRegistry<PageLabels> provider;

    public static final String lastTimeKey = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String countKey = StringDecoder.decode(new byte[]{}, new byte[]{});

    public final void trackEvent(PageLabels labels) {
        Preconditions.checkNotNull(labels, StringDecoder.decode(new byte[]{}, new byte[]{}));
        eventRegistry.dispatch(labels);
    }

    /**
     * Performs only the null check; no event is sent.
     */
    public final void trackScreen(String str) {
        Preconditions.checkNotNull(str, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public final void logInfo(String str) {
        Preconditions.checkNotNull(str, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The reported text is prefix + str + suffix, so the caller's message sits between two
        // fixed pieces.
        BackgroundRunner.reportEvent(StringDecoder.decode(new byte[]{}, new byte[]{}) + str + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public final void logWarning(String str) {
        Preconditions.checkNotNull(str, StringDecoder.decode(new byte[]{}, new byte[]{}));
        BackgroundRunner.reportEvent(StringDecoder.decode(new byte[]{}, new byte[]{}) + str + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        PREFS_KEY_SESSION = StringDecoder.decode(new byte[]{}, new byte[]{});
        PREFS_KEY_USER = StringDecoder.decode(new byte[]{}, new byte[]{});
        // Static fields and this block run in source order, so eventRegistry is ready only once
        // the whole block completes.
        INSTANCE = new AppLogger();
        prefs = ConfigFactory.Companion.get(StringDecoder.decode(new byte[]{}, new byte[]{}));

        ListenerRegistry listenerRegistry = new ListenerRegistry(StringDecoder.decode(new byte[]{}, new byte[]{}));

        Map map = ConfigValues.getMap(
                new HashMap(),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        // A null map throws inside class initialisation, which leaves AppLogger unusable for the
        // rest of the process.
        if (map == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // The cast requires getMap to return a HashMap; any other Map type throws
        // ClassCastException here.
        listenerRegistry.setMap((HashMap) map);
        eventRegistry = listenerRegistry;
        provider = listenerRegistry;
    }
}
