/*
 * Tests how app lock learns which app is in front. Robolectric's usage-stats shadow is fed
 * MOVE_TO_FOREGROUND events, UsageStatsProvider is asked for the newest one, and TopAppManager
 * polls once an interval is registered under a key and a fast listener is added. Each polling test
 * grants the usage-stats app-op first and waits up to two seconds for the listener. It then
 * removes its interval keys and its listener, so the shared INSTANCE and the static listener list
 * keep nothing for the next test. The last test checks only the interval arithmetic.
 */
package com.oh.app.modules.applock;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AppOpsManager;
import android.app.Application;
import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.os.Process;

import java.util.ArrayList;
import java.util.List;

import nc.renaelcrepus.tna.cleaner.TopAppManager;
import nc.renaelcrepus.tna.cleaner.UsageStatsProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowUsageStatsManager;

/** App lock's source of the app in front: the usage events, polled by TopAppManager while a lock is on. */
@RunWith(RobolectricTestRunner.class)
public class TopAppTest {

    /**
     * Queues a MOVE_TO_FOREGROUND event for pkg and cls, stamped with time, on the shadow
     * UsageStatsManager, where later usage queries in the same test read it back.
     */
    private void moveToFront(Application app, String pkg, String cls, long time) {
        UsageStatsManager usm = (UsageStatsManager) app.getSystemService(Context.USAGE_STATS_SERVICE);
        shadowOf(usm).addEvent(ShadowUsageStatsManager.EventBuilder.buildEvent().setPackage(pkg).setClass(cls)
                .setTimeStamp(time).setEventType(UsageEvents.Event.MOVE_TO_FOREGROUND).build());
    }

    @Test
    public void listenerHearsTheAppBroughtToTheFront() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppOpsManager ops = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        // Grants OPSTR_GET_USAGE_STATS to this app's own uid and package before any event is
        // queued or read.
        shadowOf(ops).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        long now = System.currentTimeMillis();
        // Two events one second apart, mail at now-2000 and bank at now-1000; getTopAppInfo is
        // expected to return the later one as a two-element array of package then class.
        moveToFront(app, "com.example.mail", "com.example.mail.Inbox", now - 2000);
        moveToFront(app, "com.example.bank", "com.example.bank.Login", now - 1000);
        assertArrayEquals(new String[]{"com.example.bank", "com.example.bank.Login"}, new UsageStatsProvider().getTopAppInfo());

        List<String> heard = new ArrayList<>();
        // Callbacks may arrive on a thread other than the test's, so each add and the final read
        // lock on heard.
        TopAppManager.TopAppFastListener listener = (pkg, cls) -> {
            synchronized (heard) {
                heard.add(pkg + "/" + cls);
            }
        };
        TopAppManager.INSTANCE.addTopAppFastListener(listener);
        // Registers 100 ms under the key "test"; by the last test's rule computeMinFrequency
        // raises any interval under 200 to 200 ms.
        TopAppManager.INSTANCE.setFrequency(100L, "test");
        // Waits at most 100 × 20 ms = 2 s for the first callback and leaves as soon as one
        // arrives.
        for (int i = 0; i < 100 && heard.isEmpty(); i++) {
            Thread.sleep(20);
        }
        // Cleanup comes before the assertions, so a failing assertion still leaves TopAppManager
        // with no interval or listener from this test.
        TopAppManager.INSTANCE.removeFrequency("test");
        TopAppManager.topAppListeners.remove(listener);
        synchronized (heard) {
            assertEquals("com.example.bank/com.example.bank.Login", heard.get(0));
            // Exactly one callback although several polls may have run: the bank app stays in
            // front, so the listener is expected to hear it once, not once per poll.
            assertEquals(1, heard.size());
        }
    }

    @Test
    public void pollingStartsWhenAPositiveIntervalFollowsAnIdleOne() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppOpsManager ops = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        shadowOf(ops).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ALLOWED);
        moveToFront(app, "com.example.bank", "com.example.bank.Login", System.currentTimeMillis() - 1000);

        List<String> heard = new ArrayList<>();
        TopAppManager.TopAppFastListener listener = (pkg, cls) -> {
            synchronized (heard) {
                heard.add(pkg);
            }
        };
        TopAppManager.INSTANCE.addTopAppFastListener(listener);
        // A -1 interval under "idle" alone leaves nothing to poll for 100 ms; the 100 ms interval
        // added next must start the poll from that idle state.
        TopAppManager.INSTANCE.setFrequency(-1L, "idle");
        Thread.sleep(100);
        TopAppManager.INSTANCE.setFrequency(100L, "test");
        for (int i = 0; i < 100 && heard.isEmpty(); i++) {
            Thread.sleep(20);
        }
        TopAppManager.INSTANCE.removeFrequency("test");
        TopAppManager.INSTANCE.removeFrequency("idle");
        TopAppManager.topAppListeners.remove(listener);
        synchronized (heard) {
            assertEquals("[com.example.bank]", heard.toString());
        }
    }

    @Test
    public void pollingIntervalIsTheShortestPositiveOneButNotUnder200() {
        // 800 and -1 give 800 because non-positive intervals are skipped; adding 150 gives the 200
        // floor, and with every key removed the result falls back to -1.
        TopAppManager.INSTANCE.putFrequency(800L, "a");
        TopAppManager.INSTANCE.putFrequency(-1L, "b");
        assertEquals(800L, TopAppManager.INSTANCE.computeMinFrequency());
        TopAppManager.INSTANCE.putFrequency(150L, "c");
        assertEquals(200L, TopAppManager.INSTANCE.computeMinFrequency());
        for (String key : new String[]{"a", "b", "c"}) {
            TopAppManager.INSTANCE.removeFrequency(key);
        }
        assertEquals(-1L, TopAppManager.INSTANCE.computeMinFrequency());
    }
}
