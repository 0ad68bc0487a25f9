package nc.renaelcrepus.tna.cleaner;

import java.util.Map;

/** The remote configuration's section of the auto-action engine's actions, read once. */
public class ActionRegistryConfig {

    public static Map<String, ?> cache;
    public static final String KEY = "auto_action_actions";
}
