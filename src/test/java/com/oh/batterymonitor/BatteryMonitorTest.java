/*
 * Exercises the battery monitor binder that MonitorProvider hands out: callback registration,
 * power events delivered through ChargeReceiver, the listener count and the time-left estimate.
 * The monitor is one shared instance with static state, so bindMonitor resets its callbacks,
 * listener count and charging flag before each test. Work passes from the monitor's handler thread
 * to the main thread, which is why each step is followed by settle. Callbacks hear power events
 * only after listen has raised the listener count.
 */
package com.oh.batterymonitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import nc.renaelcrepus.tna.cleaner.BatteryCallback;
import nc.renaelcrepus.tna.cleaner.BatteryMonitor;
import nc.renaelcrepus.tna.cleaner.ChargeReceiver;
import nc.renaelcrepus.tna.cleaner.IPlaybackService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class BatteryMonitorTest {

    private MonitorProvider provider;
    /**
     * The monitor as a client sees it. In-process, asInterface hands back the local object, which
     * the first test checks with assertSame.
     */
    private IPlaybackService monitor;

    @Before
    public void bindMonitor() {
        // These static fields survive from one test to the next in the same process, so they are
        // cleared explicitly.
        BatteryMonitor.callbacks.clear();
        BatteryMonitor.listenerCount = 0;
        BatteryMonitor.charging = false;
        provider = Robolectric.setupContentProvider(MonitorProvider.class, "com.oh.app.batterymonitor");
        // Calling the provider with bindKey returns a Bundle that carries the monitor's binder
        // under binderKey.
        monitor = IPlaybackService.Stub.asInterface(
                provider.call(MonitorProvider.bindKey, null, null).getBinder(MonitorProvider.binderKey));
    }

    @Test
    public void providerHandsOutTheMonitorWhoseCallbacksHearPowerConnectedUntilRemoved() throws Exception {
        assertSame(BatteryMonitor.INSTANCE, monitor);
        // Any other method name returns a Bundle without that binder.
        assertNull(provider.call("other", null, null).getBinder(MonitorProvider.binderKey));
        Recorder first = new Recorder();
        Recorder second = new Recorder();
        monitor.registerCallback(first);
        monitor.registerCallback(second);
        // The test settles before counting, so both registrations are in place when the size is
        // read.
        settle();
        assertEquals(2, BatteryMonitor.callbacks.size());
        listen();

        // After listen, this intent reaches every registered callback as a connect.
        receive(new Intent(""));
        assertEquals("connected ", first.calls);
        assertEquals("connected ", second.calls);

        monitor.unregisterCallback(first);
        // A direct disconnect followed by another connect intent reaches only the remaining
        // callback, in that order. The removed callback stays silent.
        BatteryMonitor.INSTANCE.onPowerDisconnected();
        settle();
        receive(new Intent(""));
        assertEquals("connected ", first.calls);
        assertEquals("connected disconnected connected ", second.calls);
    }

    @Test
    public void aSecondClientsStopLeavesTheFirstListening() {
        listen();
        // The second client raises the count to 2. Unlike the first call in listen, this one
        // returns without throwing.
        BatteryMonitor.INSTANCE.adjustListenerCount(true);
        // Back to one client: the first one's receiver stays, and no second one is made.
        BatteryMonitor.INSTANCE.adjustListenerCount(false);
        assertEquals(1, BatteryMonitor.listenerCount);
    }

    @Test
    public void nothingIsToldBeforeListeningOrForOtherIntents() throws Exception {
        Recorder recorder = new Recorder();
        monitor.registerCallback(recorder);
        settle();
        receive(new Intent(""));
        // Before listen the intent reaches no callback, and the monitor reports that it is not
        // running.
        assertFalse(monitor.isRunning());

        listen();
        // An intent with no action and the platform's ACTION_POWER_CONNECTED both leave the
        // recorder empty. Only the intent form used in the other tests counts as a connect.
        receive(new Intent());
        receive(new Intent(Intent.ACTION_POWER_CONNECTED));
        assertEquals("", recorder.calls);
    }

    @Test
    public void timeLeftFollowsLevelPlugAndFullChargeTimer() throws Exception {
        BatteryMonitor.charging = true;
        BatteryMonitor.batteryLevel = 50;
        BatteryMonitor.plugType = 1;
        // Charging at 50% on plug type 1: (50*100+600)/60 = 5600/60, which is 93 minutes in
        // integer division.
        assertEquals((50 * 100 + 600) / 60, monitor.getMode());
        BatteryMonitor.plugType = 2;
        // Plug type 2 scales the same figure by 0.8: 5600*0.8 = 4480, and 4480/60 gives 74
        // minutes.
        assertEquals((int) ((50 * 100 + 600) * 0.8f) / 60, monitor.getMode());

        BatteryMonitor.batteryLevel = 100;
        BatteryMonitor.elapsedMs = 4 * 60 * 1000;
        // At 100% the estimate counts down from elapsedMs instead. After 4 minutes, 6 remain;
        // after 10 minutes, none do.
        assertEquals(6, monitor.getMode());
        BatteryMonitor.elapsedMs = 10 * 60 * 1000;
        assertEquals(0, monitor.getMode());
        // Not charging gives 0, whatever the level.
        BatteryMonitor.charging = false;
        assertEquals(0, monitor.getMode());
    }

    /** What start() does on the monitor's thread; it stops at the battery service, whose name is hidden. */
    private static void listen() {
        // The exception is expected. The count is already 1 when it is thrown, which is all the
        // later steps need.
        assertThrows(NullPointerException.class, () -> BatteryMonitor.INSTANCE.adjustListenerCount(true));
        assertEquals(1, BatteryMonitor.listenerCount);
    }

    private static void receive(Intent intent) {
        // The receiver is invoked directly with the application context, not through a broadcast.
        new ChargeReceiver().onReceive(RuntimeEnvironment.getApplication(), intent);
        settle();
    }

    /** Lets the monitor's thread pass its 500 ms wait, then the main thread deliver. */
    private static void settle() {
        // The work looper is idled first because the main-thread delivery is posted only once that
        // wait has passed.
        shadowOf(BatteryMonitor.workHandler.getLooper()).idleFor(Duration.ofMillis(500));
        ShadowLooper.idleMainLooper();
    }

    /**
     * Appends one word per callback to calls. A single string compare then checks both which
     * events arrived and their order, and any unexpected event shows up as an extra word.
     */
    static final class Recorder extends BatteryCallback.Stub {
        String calls = "";

        @Override
        public void onPowerConnected(int plugType) {
            calls += "connected ";
        }

        @Override
        public void onPowerDisconnected(int plugType) {
            calls += "disconnected ";
        }

        @Override
        public void onSourceChanged(int oldSource, int newSource) {
            calls += "source ";
        }

        @Override
        public void onLevelChanged(int oldLevel, int newLevel) {
            calls += "level ";
        }

        @Override
        public void onTemperatureChanged(int oldTemperature, int newTemperature) {
            calls += "temperature ";
        }

        @Override
        public void onTimeLeft(int minutes) {
            calls += "time ";
        }
    }
}
