package nc.renaelcrepus.tna.cleaner;

import android.os.Build;

import java.util.List;
import java.util.Map;

/** Decides whether a rule of a {@link RuleSet} applies to this device. */
public final class RuleEvaluator {
    private RuleEvaluator() {
    }

    /** Whether the rule with the id exists and this device's manufacturer and SDK level meet it. */
    public static boolean evaluateRuleSet(RuleSet ruleSet, int id) {
        Map<String, ?> rule = ConfigReader2.getMap(ruleSet.rules, null, String.valueOf(id));
        if (rule == null) {
            return false;
        }
        List<?> manufacturers = ConfigReader2.getList(rule, null, "manufacturers");
        if (manufacturers != null) {
            boolean named = false;
            for (Object manufacturer : manufacturers) {
                named |= manufacturer instanceof String && ((String) manufacturer).equalsIgnoreCase(DeviceUtils.manufacturer);
            }
            if (!named) {
                return false;
            }
        }
        return Build.VERSION.SDK_INT >= ConfigReader2.getInt(rule, 0, "min_sdk")
                && Build.VERSION.SDK_INT <= ConfigReader2.getInt(rule, Integer.MAX_VALUE, "max_sdk");
    }
}
