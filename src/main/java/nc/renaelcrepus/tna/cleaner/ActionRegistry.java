package nc.renaelcrepus.tna.cleaner;

import java.util.Map;

/** The auto-action engine's actions, by id, as the remote configuration gives them. */
public class ActionRegistry {
    public final Map<String, ?> actions;

    public ActionRegistry(Map<String, ?> actions) {
        this.actions = actions;
    }
}
