package nc.renaelcrepus.tna.cleaner;

import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import java.util.List;

/**
 * One run of the accessibility auto-action engine: steps that each name the texts of a node to press
 * ({@link RemoteConfig#tags}). {@link AccessibilityWatcher} hands it the events of the screen in front; on each,
 * it looks in the event's window for the current step's node, clicks it (or its nearest clickable parent) and
 * goes on to the next step. It is WAITING until its first event, RUNNING while steps remain and FINISHED after
 * the last. Once it has clicked it is armed: the watcher then holds a new window back until its list has loaded.
 */
public class ActionSession {
    public enum SessionState { WAITING, RUNNING, FINISHED }

    public final List<RemoteConfig> steps;
    public int stepIndex;
    public volatile SessionState state;
    public volatile boolean armed;

    public ActionSession(List<RemoteConfig> steps) {
        this.steps = steps;
        this.state = steps.isEmpty() ? SessionState.FINISHED : SessionState.WAITING;
    }

    /** An event that the watcher held back and delivers now. */
    public void onAccessibilityEvent(AccessibilityEvent event) {
        handleEvent(event);
    }

    public void handleEvent(AccessibilityEvent event) {
        if (state == SessionState.FINISHED) {
            return;
        }
        state = SessionState.RUNNING;
        AccessibilityNodeInfo window = event.getSource();
        List<String> texts = steps.get(stepIndex).tags;
        if (window == null || texts == null) {
            return;
        }
        for (String text : texts) {
            AccessibilityNodeInfo node = find(window, text);
            while (node != null && !node.isClickable()) {
                node = node.getParent();
            }
            if (node != null && node.performAction(AccessibilityNodeInfo.ACTION_CLICK)) {
                armed = true;
                if (++stepIndex == steps.size()) {
                    state = SessionState.FINISHED;
                }
                return;
            }
        }
    }

    /** The first node of the tree, depth first, whose text is the given text. */
    static AccessibilityNodeInfo find(AccessibilityNodeInfo node, String text) {
        if (node == null) {
            return null;
        }
        if (node.getText() != null && text.contentEquals(node.getText())) {
            return node;
        }
        for (int i = 0; i < node.getChildCount(); i++) {
            AccessibilityNodeInfo found = find(node.getChild(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
