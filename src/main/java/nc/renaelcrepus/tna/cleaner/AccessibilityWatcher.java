package nc.renaelcrepus.tna.cleaner;

import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

public class AccessibilityWatcher implements AccessibilityCallback {
    public final AppRuntime host;

    public AccessibilityWatcher(AppRuntime host) {
        this.host = host;
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        AccessibilityNodeInfo source = event.getSource();
        String s = StringDecoder.decode(
                new byte[]{}, 
                new byte[]{});
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decode(
                new byte[]{}, 
                new byte[]{}));
        sb.append(AccessibilityEvent.eventTypeToString(event.getEventType()));
        sb.append(StringDecoder.decode(
                new byte[]{}, 
                new byte[]{}));
        sb.append(source != null ? source.getClassName() : StringDecoder.decode(
                new byte[]{}, 
                new byte[]{}));
        sb.toString();
        if (event.getEventType() != AccessibilityEvent.TYPE_VIEW_SCROLLED &&
            event.getEventType() != AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED) {
            return;
        }

        ActionSession handler = host.accessibilityHandler;
        if (handler != null && !(handler.state == ActionSession.SessionState.FINISHED)) {
            boolean enabled = ConfigValues.getBoolean(true,
                    StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}),
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            String s2 = StringDecoder.decode(
                    new byte[]{}, 
                    new byte[]{});
            if (!enabled) {
                host.accessibilityHandler.handleEvent(event);
                return;
            }

            if (event.getEventType() == AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED) {
                boolean WaitingFlag = (host.accessibilityHandler.state != ActionSession.SessionState.WAITING) &&
                        host.accessibilityHandler.armed;
                if (WaitingFlag && host.launchCount != event.getWindowId()) {
                    // Hold the event and dispatch it after a delay unless a matching scroll arrives first.
                    AppRuntime.EventDispatcher eventRun = host.eventRunnable;
                    eventRun.pendingEvent = event;
                    String s3 = StringDecoder.decode(
                            new byte[]{}, 
                            new byte[]{});
                    String s4 = StringDecoder.decode(
                            new byte[]{}, 
                            new byte[]{});
                    eventRun.pendingEvent.getAction();
                    eventRun.mainHandler.postDelayed(eventRun, 2000L);
                    return;
                } else {
                    AppRuntime.EventDispatcher eventRun = host.eventRunnable;
                    eventRun.mainHandler.removeCallbacks(eventRun);
                    eventRun.pendingEvent = null;
                }
            } else if (event.getEventType() == AccessibilityEvent.TYPE_VIEW_SCROLLED) {
                host.launchCount = event.getWindowId();
                AppRuntime.EventDispatcher eventRun = host.eventRunnable;
                boolean matchFlag = (eventRun.pendingEvent != null) &&
                        (event.getWindowId() == eventRun.pendingEvent.getWindowId());
                if (matchFlag) {
                    AccessibilityNodeInfo node = event.getSource();
                    boolean inList = false;
                    if (node != null && node.getClassName() != null) {
                        for (String tag : AccessibilityUtils.fallbackTexts) {
                            if (tag.equals(node.getClassName())) {
                                inList = true;
                                break;
                            }
                        }
                    }
                    if (inList) {
                        String source2 = StringDecoder.decode(
                                new byte[]{}, 
                                new byte[]{});
                        String source3 = StringDecoder.decode(
                                new byte[]{}, 
                                new byte[]{});
                        eventRun.pendingEvent.getAction();
                        eventRun.run();
                        eventRun.mainHandler.removeCallbacks(eventRun);
                        eventRun.pendingEvent = null;
                    }
                }
            }
            host.accessibilityHandler.handleEvent(event);
        }
    }

    @Override
    public void onInterrupt() { }

    @Override
    public void onError(int errorCode, String message) { }
}
