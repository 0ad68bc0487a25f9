/*
 * Process-wide runtime state. It holds the parsed config items, three stores built from cached
 * maps, and a Runnable that forwards one pending accessibility event to accessibilityHandler. The
 * constructor registers a watcher with the accessibility bridge. initStores fills the stores and
 * must run before they are read. accessibilityHandler is dereferenced whenever an event is
 * pending, so a null handler at that point throws NullPointerException.
 */
package nc.renaelcrepus.tna.cleaner;

import android.os.Handler;
import android.view.accessibility.AccessibilityEvent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppRuntime {
    public static final String logTag = StringDecoder.decode(new byte[]{}, new byte[]{});
    public RuleSet userStore;
    public List<ParsedConfig> items;
    public ActionRegistry configStore;
    public CategoryConfig settingsStore;
    public ActionSession accessibilityHandler;
    public int launchCount;
    public final EventDispatcher eventRunnable = new EventDispatcher();

    /**
     * The JVM creates INSTANCE when this holder class is first initialized, which happens on the
     * first getInstance call, and class initialization makes that creation happen once.
     */
    public static class InstanceHolder {
        public static AppRuntime INSTANCE = new AppRuntime();
    }

    /**
     * Inner class, so run reaches the enclosing runtime's accessibilityHandler. It delivers at
     * most one stored event per run.
     */
    public class EventDispatcher implements Runnable {

        public AccessibilityEvent pendingEvent;
        public Handler mainHandler = ConfigReader2.requireHandler(null);

        @Override
        public void run() {
            if (pendingEvent != null) {
                accessibilityHandler.onAccessibilityEvent(pendingEvent);
                // Clearing the event after delivery means a repeated run does not deliver it
                // again.
                pendingEvent = null;
            }
        }
    }

    public static AppRuntime getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public AppRuntime() {
        AccessibilityBridge.INSTANCE.register(new AccessibilityWatcher(this), ConfigReader2.requireHandler(null));
    }

    public void initStores() {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        items = ConfigLoader.loadAll();
        // Each cache is filled only once per process; later initStores calls reuse the existing
        // map and only rebuild the store wrapping it.
        if (RuleSetConfig.cache == null) {
            RuleSetConfig.cache = ConfigValues.getMap(new HashMap<>(), RuleSetConfig.KEY);
        }
        String label = StringDecoder.decode(new byte[]{}, new byte[]{}) + RuleSetConfig.cache;
        userStore = new RuleSet(RuleSetConfig.cache);
        if (ActionRegistryConfig.cache == null) {
            ActionRegistryConfig.cache = ConfigValues.getMap(new HashMap<>(), ActionRegistryConfig.KEY);
        }
        configStore = new ActionRegistry(ActionRegistryConfig.cache);
        if (LookupTable.cache == null) {
            Map map = ConfigValues.getMap(new HashMap<>(), LookupTable.KEY);
            // The loaded map is copied into a new HashMap before it is cached.
            LookupTable.cache = new HashMap<>(map);
        }
        settingsStore = new CategoryConfig(LookupTable.cache);
    }
}
