package nc.renaelcrepus.tna.cleaner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;

import com.oh.permission.acquire.PermissionService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

@RunWith(RobolectricTestRunner.class)
public class PermissionServiceClientTest {

    private final ServiceConnector connector = ServiceConnector.SingletonHolder.INSTANCE;
    private Application app;
    private ComponentName name;

    @Before
    public void serveThePermissionService() {
        app = RuntimeEnvironment.getApplication();
        name = new ComponentName(app, PermissionService.class);
        // as on a device, letting a binding go does not call onServiceDisconnected
        shadowOf(app).setUnbindServiceCallsOnServiceDisconnected(false);
        shadowOf(app).setComponentNameAndServiceForBindService(name,
                Robolectric.buildService(PermissionService.class).create().get().onBind(new Intent()));
    }

    @Test
    public void requestHearsEachKeysStateAndTheEndThenTheClientLetsTheServiceGo() {
        List<String> keys = List.of("first", "");
        Recorder recorder = request(keys);

        waitFor(() -> recorder.calls.contains("done"));
        assertEquals(List.of("state 0 " + ScanController.isGranted("first") + " first", "left 1",
                "state 1 " + ScanController.isGranted("") + " ", "empty", "left 0", "done"), recorder.calls);
        waitFor(() -> connector.state == 0);
        assertTrue(connector.listeners.isEmpty());
        assertTrue(shadowOf(app).getUnboundServiceConnections().contains(connector.connection));
    }

    @Test
    public void serviceThatGoesAwayIsBoundAgainByTheNextRequest() {
        Recorder calledOff = new Recorder();
        ServiceConnector.Listener stay = new ServiceConnector.Listener() {
            @Override
            public void onConnected(IRemoteService service) {
                calledOff.calls.add("connected");
            }

            @Override
            public void onDisconnected() {
                calledOff.calls.add("gone");
            }
        };
        connector.addListener(stay);
        waitFor(() -> connector.state == 2);
        // a request called off before the service answers is told to read its keys again
        ServiceConnector.ListenerHolder holder = new ServiceConnector.ListenerHolder();
        holder.listener = new ItemLoadCallback(new ItemCollection(), calledOff, List.of("a", "b"), holder);
        connector.addListener(holder.listener);
        waitFor(() -> calledOff.calls.contains("range 0 2"));

        connector.connection.onServiceDisconnected(name);
        waitFor(() -> connector.state == 0 && calledOff.calls.contains("gone"));
        assertEquals(List.of("connected", "range 0 2", "gone"), calledOff.calls);

        Recorder next = request(List.of("first"));
        waitFor(() -> next.calls.contains("done"));
        assertEquals("state 0 " + ScanController.isGranted("first") + " first", next.calls.get(0));
        assertEquals("connected", calledOff.calls.get(3));
        connector.removeListener(stay);
        waitFor(() -> connector.state == 0);
    }

    /** Asks the service for the keys' states as a client of the connector does. */
    private Recorder request(List<String> keys) {
        ItemCollection collection = new ItemCollection();
        collection.loading.set(true);
        Recorder recorder = new Recorder();
        ServiceConnector.ListenerHolder holder = new ServiceConnector.ListenerHolder();
        holder.listener = new ItemLoadCallback(collection, recorder, keys, holder);
        connector.addListener(holder.listener);
        return recorder;
    }

    /** The connector and the service work on their own threads: let the main looper run until the condition holds. */
    private static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        ShadowLooper.idleMainLooper();
    }

    static final class Recorder implements ItemCollection.Callback {
        final List<String> calls = new CopyOnWriteArrayList<>();

        @Override
        public void onRangeChanged(int start, int count) {
            calls.add("range " + start + " " + count);
        }

        @Override
        public void onItemUpdated(int index, boolean granted, String key) {
            calls.add("state " + index + " " + granted + " " + key);
        }

        @Override
        public void onListEmpty() {
            calls.add("empty");
        }

        @Override
        public void onItemRemoved(int remaining) {
            calls.add("left " + remaining);
        }

        @Override
        public void onItemsSwapped() {
            calls.add("done");
        }
    }
}
