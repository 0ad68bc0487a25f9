package nc.renaelcrepus.tna.cleaner;

import java.util.HashMap;
import java.util.Map;

/**
 * The auto-action engine's device rules, by id (the map's keys are the ids as text). A rule is a map that may
 * name the manufacturers it applies to ("manufacturers", matched without case) and the lowest and highest SDK
 * levels ("min_sdk", "max_sdk"); {@link RuleEvaluator} says whether this device meets all that a rule names.
 */
public class RuleSet {
    public final Map<String, ?> rules;

    public RuleSet(Map<String, ?> rules) {
        this.rules = rules != null ? rules : new HashMap<String, Object>();
    }
}
