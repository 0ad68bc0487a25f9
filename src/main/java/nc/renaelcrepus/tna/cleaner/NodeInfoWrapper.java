package nc.renaelcrepus.tna.cleaner;

import android.view.accessibility.AccessibilityNodeInfo;

/** An accessibility node that AccessibilityHelper hands out for a virtual view. */
public class NodeInfoWrapper {
    public final AccessibilityNodeInfo nodeInfo;

    public NodeInfoWrapper(AccessibilityNodeInfo nodeInfo) {
        this.nodeInfo = nodeInfo;
    }
}
