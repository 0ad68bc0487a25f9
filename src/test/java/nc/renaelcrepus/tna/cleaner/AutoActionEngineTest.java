package nc.renaelcrepus.tna.cleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Build;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.ListView;

import com.oh.accessibility.OHAccPartnerService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAccessibilityRecord;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class AutoActionEngineTest {

    private AppRuntime runtime;
    private AccessibilityWatcher watcher;

    @Before
    public void startRuntime() {
        AccessibilityBridge.handlers.clear();
        AccessibilityBridge.bound.set(false);
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, OHAccPartnerService.class),
                Robolectric.buildService(OHAccPartnerService.class).create().get().onBind(new Intent()));
        runtime = new AppRuntime();
        for (AccessibilityCallback callback : AccessibilityBridge.handlers.keySet()) {
            if (callback instanceof AccessibilityWatcher && ((AccessibilityWatcher) callback).host == runtime) {
                watcher = (AccessibilityWatcher) callback;
            }
        }
    }

    @Test
    public void sessionClicksThroughItsStepsAndANewWindowWaitsForItsListToLoad() {
        AccessibilityNodeInfo permissions = button("Permissions");
        AccessibilityNodeInfo allow = button("Allow");
        AccessibilityNodeInfo done = button("Done");
        ActionSession session = new ActionSession(List.of(step("Permissions"), step("Allow"), step("Done")));
        runtime.accessibilityHandler = session;

        watcher.onAccessibilityEvent(event(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED, 1, window(permissions)));
        assertEquals(List.of(AccessibilityNodeInfo.ACTION_CLICK), shadowOf(permissions).getPerformedActions());
        assertTrue(session.armed);

        // the next window is held back until a list of that window scrolls
        watcher.onAccessibilityEvent(event(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED, 2, window(allow)));
        assertTrue(shadowOf(allow).getPerformedActions().isEmpty());
        AccessibilityNodeInfo list = AccessibilityNodeInfo.obtain();
        list.setClassName(ListView.class.getName());
        watcher.onAccessibilityEvent(event(AccessibilityEvent.TYPE_VIEW_SCROLLED, 2, list));
        assertEquals(List.of(AccessibilityNodeInfo.ACTION_CLICK), shadowOf(allow).getPerformedActions());

        // or until two seconds have passed
        watcher.onAccessibilityEvent(event(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED, 3, window(done)));
        ShadowLooper.idleMainLooper(1900, TimeUnit.MILLISECONDS);
        assertTrue(shadowOf(done).getPerformedActions().isEmpty());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(List.of(AccessibilityNodeInfo.ACTION_CLICK), shadowOf(done).getPerformedActions());
        assertEquals(ActionSession.SessionState.FINISHED, session.state);
    }

    @Test
    public void itemsApplyWhenTheirRuleFitsTheDeviceInTheOrderAsked() {
        Map<String, Object> rules = new HashMap<>();
        rules.put("1", Map.of("manufacturers", List.of("other", DeviceUtils.manufacturer.toUpperCase())));
        rules.put("2", Map.of("manufacturers", List.of("other")));
        rules.put("3", Map.of("min_sdk", (double) Build.VERSION.SDK_INT + 1));
        rules.put("4", Map.of("max_sdk", (double) Build.VERSION.SDK_INT));
        Map<String, ?> config = ConfigHolder.getInstance().data;
        ConfigHolder.getInstance().data = Map.of(RuleSetConfig.KEY, rules);
        RuleSetConfig.cache = null;
        runtime.initStores();
        ConfigHolder.getInstance().data = config;
        runtime.items = new ArrayList<>(List.of(item("usage", 1, "maker"), item("overlay", 2, "other maker"),
                item("notification", 0, "no rule"), item("autostart", 3, "newer"), item("battery", 4, "sdk"),
                item("usage", 4, "second usage"), item("wifi", 4, "not asked"), item("storage", 9, "unknown rule")));

        List<NodeInfo> matched = NodeFinder.filterMatchedItems(runtime.items, runtime.userStore,
                new ArrayList<>(List.of("battery", "usage", "overlay", "notification", "autostart", "storage")));

        List<String> titles = new ArrayList<>();
        for (NodeInfo info : matched) {
            titles.add(info.title);
        }
        assertEquals(List.of("sdk", "maker"), titles);
    }

    private static RemoteConfig step(String text) {
        RemoteConfig step = new RemoteConfig(new HashMap<>());
        step.tags = List.of(text);
        return step;
    }

    private static ParsedConfig item(String key, int rule, String title) {
        ParsedConfig item = new ParsedConfig(new HashMap<>());
        item.subtitle = key;
        item.priority = rule;
        item.title = title;
        return item;
    }

    /** A clickable frame around a text, as settings screens show their rows. */
    private static AccessibilityNodeInfo button(String text) {
        AccessibilityNodeInfo row = AccessibilityNodeInfo.obtain();
        row.setClickable(true);
        AccessibilityNodeInfo label = AccessibilityNodeInfo.obtain();
        label.setText(text);
        shadowOf(row).addChild(label);
        return row;
    }

    private static AccessibilityNodeInfo window(AccessibilityNodeInfo row) {
        AccessibilityNodeInfo root = AccessibilityNodeInfo.obtain();
        AccessibilityNodeInfo other = AccessibilityNodeInfo.obtain();
        other.setText("Cancel");
        shadowOf(root).addChild(other);
        shadowOf(root).addChild(row);
        return root;
    }

    private static AccessibilityEvent event(int type, int windowId, AccessibilityNodeInfo source) {
        AccessibilityEvent event = AccessibilityEvent.obtain(type);
        ShadowAccessibilityRecord record = Shadow.extract(event);
        record.setSourceNode(source);
        record.setWindowId(windowId);
        return event;
    }
}
