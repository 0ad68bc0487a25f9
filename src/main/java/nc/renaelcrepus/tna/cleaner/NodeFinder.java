/*
 * Selects, from a list of item configurations, those whose priority passes a rule set and whose
 * subtitle is one of the requested subtitles, and returns them as NodeInfo objects in the order
 * the subtitles were requested. A config with priority 0 never matches; any other priority is
 * passed to RuleEvaluator.evaluateRuleSet. The caller's subtitle list is changed in place: each
 * subtitle that gets a match is removed from it, so on return it holds only the subtitles still
 * unmatched.
 */
package nc.renaelcrepus.tna.cleaner;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class NodeFinder {
    public static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});

    /**
     * Throws NullPointerException when itemConfigs or ruleSet is null; a null targetSubtitles
     * fails at the list copy below instead.
     */
    public static ArrayList<NodeInfo> filterMatchedItems(List<ParsedConfig> itemConfigs, RuleSet ruleSet, List<String> targetSubtitles) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        if (itemConfigs == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else if (ruleSet != null) {
            Map<String, NodeInfo> matchedByKey = new HashMap<>();
            // Snapshot taken before the loop removes entries from targetSubtitles, so the final
            // ordering still sees every requested subtitle.
            ArrayList<String> remainingKeys = new ArrayList<>(targetSubtitles);
            for (ParsedConfig itemConfig : itemConfigs) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                boolean conditionMatched;
                if (itemConfig.priority == 0) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    conditionMatched = false;
                } else {
                    conditionMatched = RuleEvaluator.evaluateRuleSet(ruleSet, itemConfig.priority);
                }
                if (conditionMatched) {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    // Subtitles are compared as strings through String.valueOf. Because a matched
                    // subtitle is removed, a second matching config with the same subtitle is
                    // skipped, unless the request list held that subtitle more than once.
                    if (!targetSubtitles.contains(String.valueOf(itemConfig.subtitle))) {
                        StringDecoder.decode(new byte[]{}, new byte[]{});
                    } else {
                        targetSubtitles.remove(String.valueOf(itemConfig.subtitle));
                        NodeInfo nodeInfo = new NodeInfo();
                        nodeInfo.title = itemConfig.title;
                        nodeInfo.matched = true;
                        nodeInfo.subtitle = itemConfig.subtitle;
                        nodeInfo.offset = itemConfig.offset;
                        nodeInfo.index = itemConfig.index;
                        nodeInfo.ids = itemConfig.ids;
                        matchedByKey.put(String.valueOf(nodeInfo.subtitle), nodeInfo);
                    }
                } else {
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                }
            }
            // results follow the original order of the requested subtitles
            ArrayList<NodeInfo> matchedItem = new ArrayList<>();
            // Example: requested ["3", "7"] and matching configs with subtitles 7 then 3 build the
            // map {7, 3}, but the output is [node 3, node 7]; requested subtitles with no match
            // are left out.
            Iterator<String> iteratorKey = remainingKeys.iterator();
            while (iteratorKey.hasNext()) {
                NodeInfo matchedNode = matchedByKey.get(iteratorKey.next());
                if (matchedNode != null) {
                    matchedItem.add(matchedNode);
                }
            }
            return matchedItem;
        } else {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }
}
