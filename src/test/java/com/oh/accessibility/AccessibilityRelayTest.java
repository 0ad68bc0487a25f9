/*
 * Robolectric tests of the accessibility relay. A partner service's binder, reached through its
 * proxy as a remote client would reach it, passes events from OHAccessibilityService to registered
 * callbacks and answers feature and enabled queries. A content provider and AccessibilityBridge
 * expose the same state. Each test starts from reset static state, because the service and the
 * bridge keep their listeners, ids and bound flag in static fields.
 */
package com.oh.accessibility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityService;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.view.accessibility.AccessibilityEvent;

import com.oh.accessibility.service.OHAccessibilityService;

import nc.renaelcrepus.tna.cleaner.AccessibilityBridge;
import nc.renaelcrepus.tna.cleaner.AccessibilityCallback;
import nc.renaelcrepus.tna.cleaner.AccessibilityCallback2;
import nc.renaelcrepus.tna.cleaner.RemoteService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AccessibilityRelayTest {

    private IBinder partnerBinder;
    private RemoteService partner;

    @Before
    public void startPartner() {
        // Clearing the statics first keeps listeners, ids and the bound flag of an earlier test
        // from leaking into this one.
        OHAccessibilityService.listeners.clear();
        OHAccessibilityService.activeId = 0;
        OHAccessibilityService.instance = null;
        AccessibilityBridge.bound.set(false);
        AccessibilityBridge.handlers.clear();
        partnerBinder = Robolectric.buildService(OHAccPartnerService.class).create().get().onBind(new Intent());
        // as a client in another process sees it: calls go through the proxy and the binder's transactions
        partner = new RemoteService.ServiceStub.ServiceProxy(partnerBinder);
    }

    @Test
    public void eachRegisteredClientHearsEventsUntilItIsRemovedById() throws Exception {
        Recorder first = new Recorder();
        Recorder second = new Recorder();
        // Ids are handed out one after another, so the second is the first plus one.
        int firstId = partner.registerCallback(first);
        int secondId = partner.registerCallback(second);
        assertEquals(firstId + 1, secondId);
        OHAccessibilityService service = Robolectric.buildService(OHAccessibilityService.class).create().get();

        // idleMainLooper runs the delivery posted to the main thread. Each client hears one
        // interrupt before its first event.
        service.onAccessibilityEvent(AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED));
        ShadowLooper.idleMainLooper();
        assertEquals("interrupt event ", first.calls);
        assertEquals("interrupt event ", second.calls);

        // An id that no client has changes nothing, while the first client's id removes that
        // client. So only the second client hears the click, and it gets no interrupt this time.
        partner.setMode(secondId + 100);
        partner.setMode(firstId);
        service.onAccessibilityEvent(AccessibilityEvent.obtain(AccessibilityEvent.TYPE_VIEW_CLICKED));
        ShadowLooper.idleMainLooper();
        assertEquals("interrupt event ", first.calls);
        assertEquals("interrupt event event ", second.calls);
    }

    @Test
    public void globalActionIsPerformedOnlyWhileTheServiceRuns() throws Exception {
        // Before the service exists, the partner reports neither enabled nor the back action.
        assertFalse(partner.hasFeature(AccessibilityService.GLOBAL_ACTION_BACK));
        assertFalse(partner.isEnabled());

        ServiceController<OHAccessibilityService> controller = Robolectric.buildService(OHAccessibilityService.class).create();
        assertTrue(partner.isEnabled());
        // Asking about the back action while the service runs also performs it, as the single
        // global action the shadow recorded shows.
        assertTrue(partner.hasFeature(AccessibilityService.GLOBAL_ACTION_BACK));
        assertEquals(List.of(AccessibilityService.GLOBAL_ACTION_BACK),
                shadowOf(controller.get()).getGlobalActionsPerformed());

        // After destroy, the partner answers false again.
        controller.destroy();
        assertFalse(partner.hasFeature(AccessibilityService.GLOBAL_ACTION_HOME));
    }

    @Test
    public void providerAnswersWhetherTheServiceIsConnected() {
        OHAccessibilityProvider provider = Robolectric.setupContentProvider(OHAccessibilityProvider.class, "com.oh.app.accessibility");
        // The connected query always carries its result key: false before the service starts and
        // true after. An unknown method yields an empty bundle.
        Bundle before = provider.call(OHAccessibilityProvider.connectedMethodKey, null, null);
        assertTrue(before.containsKey(OHAccessibilityProvider.connectedResultKey));
        assertFalse(before.getBoolean(OHAccessibilityProvider.connectedResultKey));

        Robolectric.buildService(OHAccessibilityService.class).create();
        assertTrue(provider.call(OHAccessibilityProvider.connectedMethodKey, null, null)
                .getBoolean(OHAccessibilityProvider.connectedResultKey));
        assertTrue(provider.call("other", null, null).isEmpty());
    }

    @Test
    public void bridgeBindsThePartnerAndPassesEventsToItsClientsThenTheStop() {
        Application app = RuntimeEnvironment.getApplication();
        // Binding to the partner component returns this same binder, so the bridge's bind reaches
        // this test's partner.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, OHAccPartnerService.class), partnerBinder);
        List<String> heard = new ArrayList<>();
        AccessibilityBridge.INSTANCE.register(new AccessibilityCallback() {
            @Override
            public void onAccessibilityEvent(AccessibilityEvent event) {
                heard.add("event " + event.getEventType());
            }

            @Override
            public void onInterrupt() {
                heard.add("interrupt");
            }

            @Override
            public void onError(int code, String message) {
                heard.add("error " + code);
            }
        }, null);
        ShadowLooper.idleMainLooper();
        // After the looper idles, one registration has reached the service's listener list.
        assertEquals(1, OHAccessibilityService.listeners.size());

        ServiceController<OHAccessibilityService> controller = Robolectric.buildService(OHAccessibilityService.class).create();
        controller.get().onAccessibilityEvent(AccessibilityEvent.obtain(AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED));
        ShadowLooper.idleMainLooper();
        // Destroying the service sends the last two errors of the expected list, and idling again
        // delivers them.
        controller.destroy();
        ShadowLooper.idleMainLooper();

        // The service is off in the settings, which the first register already tells.
        assertEquals(List.of("error 2", "interrupt", "event " + AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED, "error 2", "error 5"), heard);
    }

    /** A client of the partner binder that writes down what it hears. */
    static final class Recorder extends AccessibilityCallback2.Stub {
        /**
         * Each callback appends a token with a trailing space, so the string records the order of
         * calls.
         */
        String calls = "";

        @Override
        public void interrupt() {
            calls += "interrupt ";
        }

        @Override
        public void sendEvent(AccessibilityEvent event) {
            calls += "event ";
        }

        @Override
        public void report(int type, String pkg) {
            calls += "report" + type + " ";
        }
    }
}
