package nc.renaelcrepus.tna.cleaner;

import java.util.Map;

/** The remote configuration's section of the auto-action engine's device rules, read once. */
public class RuleSetConfig {

    public static Map<String, ?> cache;
    public static final String KEY = "auto_action_rules";
}
