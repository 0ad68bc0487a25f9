/*
 * Provides a shared instance plus static state built once at class load: a ConfigFactory entry and
 * a ListenerRegistry of NamedTarget filled from a map. register adds targets to that registry.
 * logInfo and logWarning wrap a code in fixed text and pass it to BackgroundRunner.reportEvent.
 * eventRegistry and provider both refer to the same registry object.
 */
package nc.renaelcrepus.tna.cleaner;

import java.util.HashMap;
import java.util.Map;

public final class EventLogger {
    public static final String tag = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String channel;
    public static final String source;
    public static final EventLogger INSTANCE;
    public static final ConfigFactory repository;
    public static final ListenerRegistry<NamedTarget> eventRegistry;
    public static final ListenerRegistry<NamedTarget> provider;
    public static final String lastTimeKey = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String countKey = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Throws via Preconditions before touching the registry if event is null.
     */
    public final void register(NamedTarget event) {
        Preconditions.checkNotNull(event, StringDecoder.decode(new byte[]{}, new byte[]{}));
        EventLogger.eventRegistry.add(event);
    }

    /**
     * Does nothing beyond the null check.
     */
    public final void validate(String message) {
        Preconditions.checkNotNull(message, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public final void logInfo(String code) {
        Preconditions.checkNotNull(code, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The reported text is a fixed prefix, then the code, then a fixed suffix.
        BackgroundRunner.reportEvent(StringDecoder.decode(new byte[]{}, new byte[]{}) + code +
                StringDecoder.decode(new byte[]{}, new byte[]{}));

    }

    public final void logWarning(String code) {
        Preconditions.checkNotNull(code, StringDecoder.decode(new byte[]{}, new byte[]{}));
        BackgroundRunner.reportEvent(StringDecoder.decode(new byte[]{}, new byte[]{}) + code +
                StringDecoder.decode(new byte[]{}, new byte[]{}));

    }

    static {

        StringDecoder.decode(new byte[]{}, new byte[]{});
        channel = StringDecoder.decode(new byte[]{}, new byte[]{});
        source = StringDecoder.decode(new byte[]{}, new byte[]{});
        INSTANCE = new EventLogger();

        repository = ConfigFactory.Companion.get(StringDecoder.decode(new byte[]{}, new byte[]{}));
        ListenerRegistry<NamedTarget> registry = new ListenerRegistry(StringDecoder.decode(new byte[]{}, new byte[]{}));


        // getMap receives a fresh HashMap and six decoded strings; its result seeds the registry.
        Map tempMap = ConfigValues.getMap(new HashMap(), StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}));

        // A null map throws during static initialization, so the class fails to load and any later
        // use of EventLogger fails too.
        if (tempMap == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            // The cast requires getMap to return a HashMap.
            registry.putAll((HashMap) tempMap);
            // Both fields share one registry, so targets added through register are also visible
            // through provider.
            eventRegistry = registry;
            provider = registry;
        }
    }

}
