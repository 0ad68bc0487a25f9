/*
 * Robolectric tests of the Wi-Fi security scan, report and speed screens. For each screen, a test
 * expects setup to fail at NetworkInfoHelper and checks what the screen had done before that
 * point. It then drives the code beyond that point directly, by filling the report list by hand or
 * by calling the speed test's static methods. ContentLengthInterceptor, which counts downloaded
 * bytes per address, is tested against BodyServer, a tiny local HTTP server. Servers started
 * during a test are kept in a list and closed after it, which ends their accept loops.
 */
package com.oh.app.modules.wifisecurity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.modules.wifisecurity.view.PointerView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import kotlin.UninitializedPropertyAccessException;
import nc.renaelcrepus.tna.cleaner.BackgroundExecutor;
import nc.renaelcrepus.tna.cleaner.BaseItem;
import nc.renaelcrepus.tna.cleaner.CollapsibleHeaderItem;
import nc.renaelcrepus.tna.cleaner.ContentLengthInterceptor;
import nc.renaelcrepus.tna.cleaner.DeviceGroupItem;
import nc.renaelcrepus.tna.cleaner.ItemAdapter;
import nc.renaelcrepus.tna.cleaner.SpeedViews;
import nc.renaelcrepus.tna.cleaner.TextItem;
import nc.renaelcrepus.tna.cleaner.WifiNameItem;
import nc.renaelcrepus.tna.cleaner.WifiSecurityDeviceItem;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.function.ThrowingRunnable;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * The Wi-Fi security screens. NetworkInfoHelper asks for the Wi-Fi manager under the hidden name "" when its class
 * loads; no system service has that name, so the class cannot load, and the scan, the report and the speed test
 * stop at their first use of it. The tests show each stop, then test from their classes what lies past it.
 */
@RunWith(RobolectricTestRunner.class)
public class WifiSecurityTest {

    private Application app;
    /**
     * Every BodyServer a test starts, so tearDown can close them all, even when the test fails.
     */
    private final List<BodyServer> servers = new ArrayList<>();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        for (BodyServer server : servers) {
            server.close();
        }
    }

    /**
     * The step fails where it first uses NetworkInfoHelper: the first use anywhere in the run ends the class's
     * static set-up with a NullPointerException (no service under ""), every later one finds the class unusable.
     */
    private static void assertStopsAtTheWifiHelper(ThrowingRunnable step) {
        // Both ExceptionInInitializerError and NoClassDefFoundError are LinkageErrors, so the walk
        // down the cause chain stops at whichever wraps the failure. Without them, it stops at the
        // last cause.
        Throwable stop = assertThrows(Throwable.class, step);
        while (!(stop instanceof LinkageError) && stop.getCause() != null) {
            stop = stop.getCause();
        }
        // Either the class's first load fails with its static set-up's NullPointerException, or a
        // later use gets a NoClassDefFoundError naming the class. The failure message prints the
        // throwable that was found.
        assertTrue(String.valueOf(stop), stop instanceof ExceptionInInitializerError && stop.getCause() instanceof NullPointerException
                || stop instanceof NoClassDefFoundError && stop.getMessage().contains("NetworkInfoHelper"));
    }

    @Test
    public void scanStopsAtTheWifiHelperAndBackStillAsksBeforeLeaving() {
        // The executor's task count is noted before setup, so an equal count afterwards shows that
        // no scan task was queued.
        long tasks = BackgroundExecutor.executor.getTaskCount();
        ActivityController<WifiSecurityScanActivity> controller = Robolectric.buildActivity(WifiSecurityScanActivity.class);
        assertStopsAtTheWifiHelper(controller::setup);
        WifiSecurityScanActivity activity = controller.get();
        // It stops at the location check: no permission asked, no scan started, no network name shown.
        assertNull(shadowOf(activity).getLastRequestedPermission());
        assertEquals(tasks, BackgroundExecutor.executor.getTaskCount());
        assertEquals(0, ((TextView) activity.findViewById(R.id.scanning_subtitle_view)).length());

        // Back does not leave the screen at once: it shows a dialog, and only the positive button
        // finishes the activity, after the looper runs its click handling.
        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(activity.isFinishing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void downloadIsCountedPerAddressAsItIsRead() throws Exception {
        // How the scan and the speed test measure, past the stop: each address's bytes read so far.
        BodyServer server = serve(30_000);
        HashMap<HttpUrl, Long> counted = new HashMap<>();
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Added as an application interceptor, so it sees each call's response and records the
        // bytes read under the request's URL.
        builder.interceptors().add(new ContentLengthInterceptor(counted));
        OkHttpClient client = new OkHttpClient(builder);
        for (String path : new String[]{"/a", "/b"}) {
            Call call = client.newCall(new Request.Builder().url(server.url(path)).build());
            try (Response response = call.execute()) {
                assertEquals(30_000, response.body().bytes().length);
            }
        }
        // an address that refuses the connection counts nothing
        Call refused = client.newCall(new Request.Builder().url("http://127.0.0.1:" + freePort() + "/c").build());
        assertThrows(java.io.IOException.class, refused::execute);

        // Only the two calls that were answered are recorded, 30,000 bytes each. They are looked
        // up by the same URLs parsed to HttpUrl.
        assertEquals(2, counted.size());
        assertEquals(Long.valueOf(30_000), counted.get(HttpUrl.get(server.url("/a"))));
        assertEquals(Long.valueOf(30_000), counted.get(HttpUrl.get(server.url("/b"))));
    }

    @Test
    public void reportStopsAtTheWifiHelperItsRowsShowEachDeviceAndTheSecurityHeaderFolds() {
        ActivityController<WifiSecurityDetailActivity> controller = Robolectric.buildActivity(WifiSecurityDetailActivity.class);
        assertStopsAtTheWifiHelper(controller::setup);
        WifiSecurityDetailActivity activity = controller.get();

        // The rows it lists past the stop, for a scan that kept two devices besides this one.
        List<BaseItem<?>> rows = new ArrayList<>();
        rows.add(new WifiNameItem("195"));
        // Three devices: this one, marked by the true flag and named after Build.MODEL, and two
        // others without it.
        DeviceGroupItem devices = new DeviceGroupItem(3);
        devices.ignoredKeys.add(new WifiSecurityDeviceItem(0, Build.MODEL, "192.168.1.10", true));
        devices.ignoredKeys.add(new WifiSecurityDeviceItem(2, "Apple", "192.168.1.20", false));
        devices.ignoredKeys.add(new WifiSecurityDeviceItem(1, "Raspberry Pi Foundation", "192.168.1.30", false));
        rows.add(devices);
        CollapsibleHeaderItem security = new CollapsibleHeaderItem();
        for (int i = 0; i < 4; i++) {
            security.items.add(new TextItem(""));
        }
        rows.add(security);
        ItemAdapter<BaseItem<?>> adapter = new ItemAdapter<>(rows, null);
        // initialize() is called before the adapter is attached, and the list then shows 1 + 1 + 3
        // + 1 + 4 = 10 rows.
        adapter.initialize();
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        // A view holder exists only for laid-out rows, so the list is laid out tall enough to hold
        // all ten before rows are read by position.
        layOutAll(list);

        // the scan's text, the devices' header, this device and the two others, the security header and its four lines
        assertEquals(10, adapter.getItemCount());
        // Positions: 0 is the network's name, 1 the devices' header, 2 to 4 the devices in the
        // order added, 5 the security header, and 6 to 9 its lines.
        assertEquals("195", text(list, 0, R.id.name_label));
        assertEquals(Build.MODEL, text(list, 2, R.id.device_name_label));
        // Only the row with the true flag shows the my-device label.
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.my_device_label).getVisibility());
        assertEquals("Apple", text(list, 3, R.id.device_name_label));
        assertEquals("192.168.1.20", text(list, 3, R.id.device_ip_label));
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.my_device_label).getVisibility());

        View header = list.findViewHolderForAdapterPosition(5).itemView;
        header.performClick();
        // Clicking the expanded header folds its four lines away, so 10 − 4 = 6 rows remain, and
        // the arrow switches to the up drawable.
        assertEquals(6, adapter.getItemCount());
        ImageView arrow = header.findViewById(R.id.arrow_image_view);
        assertEquals(R.drawable.svg_arrow_up, shadowOf(arrow.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void speedTestStopsAtItsArcThenAtTheWifiHelperAndASampleGoesToTheMeters() {
        // the screen does not open: ArcView's colours are hidden strings
        Throwable stop = assertThrows(RuntimeException.class, () -> Robolectric.buildActivity(WifiSecurityTestSpeedActivity.class).setup());
        // Walks to the deepest cause of the failed setup, which is where the arc's colours fail to
        // parse.
        while (stop.getCause() != null) {
            stop = stop.getCause();
        }
        assertTrue(stop instanceof StringIndexOutOfBoundsException);
        // its download, run as onCreate would start it, stops at the addresses, which NetworkInfoHelper keeps
        WifiSecurityTestSpeedActivity activity = Robolectric.buildActivity(WifiSecurityTestSpeedActivity.class).get();
        assertStopsAtTheWifiHelper(() -> WifiSecurityTestSpeedActivity.runSpeedTest(activity));

        // a sample goes to the meters, then to the arc, which is not there
        activity.dashSpeedMeter = new SpeedViews(new TextView(app), new TextView(app));
        activity.downloadSpeedMeter = new SpeedViews(new TextView(app), new TextView(app));
        // 300 × 1024 = 307,200 bytes per second. The download meter shows it as "300", and the
        // value is stored in currentSpeed before the arc's uninitialised property throws.
        long speed = 300 * 1024;
        assertThrows(UninitializedPropertyAccessException.class, () -> SpeedUpdater.updateSpeed(activity, speed));
        assertEquals("300", activity.downloadSpeedMeter.numberView.getText().toString());
        assertEquals(speed, activity.currentSpeed);
    }

    @Test
    public void arcAngleFollowsTheSpeedBandsAndLightsTheDegreeDots() {
        WifiSecurityTestSpeedActivity activity = Robolectric.buildActivity(WifiSecurityTestSpeedActivity.class).get();
        // The bands shown: 300 × 1024 gives 90°, 1024 × 1024 gives 180°, three times that gives
        // 202.5°, and ten times that gives 270°. Twenty times that still gives 270°, so the angle
        // stops at 270°.
        assertEquals(90f, WifiSecurityTestSpeedActivity.calculateAngle(activity, 300 * 1024), 0.01f);
        assertEquals(180f, WifiSecurityTestSpeedActivity.calculateAngle(activity, 1024 * 1024), 0.01f);
        assertEquals(202.5f, WifiSecurityTestSpeedActivity.calculateAngle(activity, 3 * 1024 * 1024), 0.01f);
        assertEquals(270f, WifiSecurityTestSpeedActivity.calculateAngle(activity, 10 * 1024 * 1024), 0.01f);
        assertEquals(270f, WifiSecurityTestSpeedActivity.calculateAngle(activity, 20 * 1024 * 1024), 0.01f);

        // Six plain views stand in for the degree dots that onCreate would have added.
        for (int i = 0; i < 6; i++) {
            activity.degreeDots.add(new View(app));
        }
        PointerView pointer = new PointerView(app, null);
        // A transform at 100° turns the pointer to 324° and lights dot 1 to full alpha, while dot
        // 2 stays dimmed at 0.3.
        new AngleListener(pointer, activity).transform(100f);
        assertEquals(324f, pointer.getRotation(), 0.01f);
        assertEquals(1f, activity.degreeDots.get(1).getAlpha(), 0f);
        assertEquals(0.3f, activity.degreeDots.get(2).getAlpha(), 0f);
    }

    /** Lays the list out tall enough for all its rows. */
    private static void layOutAll(RecyclerView list) {
        // An exact 480 by 4000 pixel size, far taller than the ten rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
    }

    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    /**
     * Each server is recorded so tearDown closes it.
     */
    private BodyServer serve(int size) throws Exception {
        BodyServer server = new BodyServer(size);
        servers.add(server);
        return server;
    }

    private static int freePort() throws Exception {
        // Port 0 lets the system pick a free loopback port. The socket closes on return, so the
        // port is free and nothing listens on it.
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            return socket.getLocalPort();
        }
    }

    /** An HTTP server on 127.0.0.1 that answers every GET with 200 and a body of the given size, until closed. */
    static final class BodyServer implements Runnable {
        private final ServerSocket socket;
        private final int size;

        BodyServer(int size) throws Exception {
            // Bound only to the loopback address with a backlog of 8, on a port the system
            // chooses.
            this.socket = new ServerSocket(0, 8, InetAddress.getLoopbackAddress());
            this.size = size;
            Thread thread = new Thread(this, "body-server");
            // A daemon thread, so a server left open cannot keep the JVM from exiting.
            thread.setDaemon(true);
            thread.start();
        }

        String url(String path) {
            return "http://127.0.0.1:" + socket.getLocalPort() + path;
        }

        @Override
        public void run() {
            // Serves one request per connection. Once close() closes the socket, accept throws,
            // the catch swallows it, and the loop ends on its check.
            while (!socket.isClosed()) {
                try (Socket connection = socket.accept()) {
                    BufferedReader request = new BufferedReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.US_ASCII));
                    String line;
                    // Reading up to the blank line consumes the request's headers before the
                    // answer is written.
                    while ((line = request.readLine()) != null && !line.isEmpty()) {
                        // the request's headers
                    }
                    OutputStream out = connection.getOutputStream();
                    // Content-Length tells the client exactly how many body bytes follow, and
                    // Connection: close matches the connection being closed after each answer.
                    out.write(("HTTP/1.1 200 OK\r\nContent-Length: " + size + "\r\nConnection: close\r\n\r\n")
                            .getBytes(StandardCharsets.US_ASCII));
                    // The body is the given number of zero bytes.
                    out.write(new byte[size]);
                    out.flush();
                } catch (Exception closed) {
                    // closed by the test
                }
            }
        }

        /**
         * Closing the socket is what stops the run loop. An error here is ignored.
         */
        void close() {
            try {
                socket.close();
            } catch (Exception ignored) {
                // already closed
            }
        }
    }
}
