package com.oh.app.modules.wifisecurity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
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
import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.List;

import kotlin.UninitializedPropertyAccessException;
import nc.renaelcrepus.tna.cleaner.BackgroundExecutor;
import nc.renaelcrepus.tna.cleaner.ConfigFactory;
import nc.renaelcrepus.tna.cleaner.ItemAdapter;
import nc.renaelcrepus.tna.cleaner.NetworkInfoHelper;
import nc.renaelcrepus.tna.cleaner.SpeedViews;
import nc.renaelcrepus.tna.cleaner.StringQuad;
import nc.renaelcrepus.tna.cleaner.WifiSecurityDeviceItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWifiInfo;

/**
 * The Wi-Fi security screens. NetworkInfoHelper asks for each system service under the hidden name "", which no
 * service has: the tests put the service that each step asks for under that name (the Wi-Fi manager while the
 * class loads). The speed-test addresses are the setting, pointed at a server of the test's own on 127.0.0.1.
 */
@RunWith(RobolectricTestRunner.class)
public class WifiSecurityTest {

    /** Bytes a second that the test server sends on each connection. */
    private static final int RATE = 200 * 1024;

    private Application app;
    private final List<SpeedServer> servers = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        idleBackground();
        underHiddenName(Context.WIFI_SERVICE);
        assertNotNull(NetworkInfoHelper.INSTANCE);
        NetworkInfoHelper.entries.clear();
        NetworkInfoHelper.timestamps.clear();
        NetworkInfoHelper.cachedValue = "";
        NetworkInfoHelper.lastScanTime = 0;
    }

    @After
    public void tearDown() {
        for (SpeedServer server : servers) {
            server.close();
        }
    }

    @Test
    public void scanMeasuresTheDownloadFromItsStartThenOpensTheReport() throws Exception {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID("lab");
        shadowOf(NetworkInfoHelper.wifiManager).setConnectionInfo(info);
        // one address streams at RATE, the other refuses the connection
        setSpeedTestUrls(serve().url("/a"), "http://127.0.0.1:" + freePort() + "/b");
        underHiddenName(Context.LOCATION_SERVICE);

        WifiSecurityScanActivity activity = Robolectric.buildActivity(WifiSecurityScanActivity.class).setup().get();

        TextView subtitle = activity.findViewById(R.id.scanning_subtitle_view);
        assertEquals(View.VISIBLE, subtitle.getVisibility());
        assertTrue(subtitle.getText().toString().contains("lab"));
        idleBackground();
        double ratio = NetworkInfoHelper.lastScanTime / (double) RATE;
        assertTrue("measured " + NetworkInfoHelper.lastScanTime, ratio > 0.5 && ratio < 1.3);
        assertTrue(NetworkInfoHelper.cachedValue.startsWith(String.valueOf(Math.round(NetworkInfoHelper.lastScanTime / 1024f))));

        ShadowLooper.idleMainLooper(8300, TimeUnit.MILLISECONDS);
        Intent report = shadowOf(activity).getNextStartedActivity();
        assertEquals(WifiSecurityDetailActivity.class.getName(), report.getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void scanWithLocationOffAsksFirstAndScansOnTheAnswer() {
        setSpeedTestUrls();
        long tasks = BackgroundExecutor.executor.getTaskCount();
        WifiSecurityScanActivity activity = Robolectric.buildActivity(WifiSecurityScanActivity.class).setup().get();

        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestedPermissions.length);
        assertEquals(tasks, BackgroundExecutor.executor.getTaskCount());

        activity.onRequestPermissionsResult(0, new String[]{""}, new int[]{-1});
        assertEquals(View.GONE, activity.findViewById(R.id.scanning_subtitle_view).getVisibility());
        assertEquals(tasks + 1, BackgroundExecutor.executor.getTaskCount());
    }

    @Test
    public void reportListsThisDeviceAndEachLanDeviceByItsVendor() {
        NetworkInfoHelper helper = NetworkInfoHelper.INSTANCE;
        // what the scan keeps of a device table with two devices: address, MAC, the MAC's vendor and no name
        NetworkInfoHelper.entries.add(new StringQuad("192.168.1.20", "00:03:93:12:34:56", helper.getManufacturer("00:03:93:12:34:56"), ""));
        NetworkInfoHelper.entries.add(new StringQuad("192.168.1.30", "B8:27:EB:AB:CD:EF", helper.getManufacturer("b8:27:eb:ab:cd:ef"), ""));
        NetworkInfoHelper.cachedValue = "195";
        underHiddenName(Context.CONNECTIVITY_SERVICE);

        WifiSecurityDetailActivity activity = Robolectric.buildActivity(WifiSecurityDetailActivity.class).setup().get();

        RecyclerView list = activity.findViewById(R.id.recycler_view);
        ItemAdapter<?> adapter = (ItemAdapter<?>) list.getAdapter();
        layOutAll(list);
        // the scan's text, the devices' header, this device and the two others, the security header and its four lines
        assertEquals(10, adapter.getItemCount());
        assertEquals("195", text(list, 0, R.id.name_label));
        assertEquals(Build.MODEL, text(list, 2, R.id.device_name_label));
        assertEquals(View.VISIBLE, list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.my_device_label).getVisibility());
        assertEquals("Apple", text(list, 3, R.id.device_name_label));
        assertEquals("192.168.1.20", text(list, 3, R.id.device_ip_label));
        assertEquals(View.GONE, list.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.my_device_label).getVisibility());
        assertEquals("Raspberry Pi Foundation", ((WifiSecurityDeviceItem) adapter.getItem(4)).name);

        // the security header folds its lines away
        View header = list.findViewHolderForAdapterPosition(5).itemView;
        header.performClick();
        assertEquals(6, adapter.getItemCount());
        ImageView arrow = header.findViewById(R.id.arrow_image_view);
        assertEquals(R.drawable.svg_arrow_up, shadowOf(arrow.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void vendorIsLookedUpByTheMacPrefixAndNeedsThreeBytes() {
        NetworkInfoHelper helper = NetworkInfoHelper.INSTANCE;
        assertEquals("Google", helper.getManufacturer("00:1a:11:00:00:01"));
        assertEquals("", helper.getManufacturer("12:34:56:78:9A:BC"));
        assertEquals("", helper.getManufacturer("00:1A"));
    }

    @Test
    public void speedTestSamplesTheDownloadOfFourAddressesForFiveSeconds() throws Exception {
        SpeedServer server = serve();
        setSpeedTestUrls(server.url("/1"), server.url("/2"), server.url("/3"), server.url("/4"));
        // the screen does not open: ArcView's colours are hidden strings; its meters and its download run as it sets them up
        Throwable stop = assertThrows(RuntimeException.class, () -> Robolectric.buildActivity(WifiSecurityTestSpeedActivity.class).setup());
        while (stop.getCause() != null) {
            stop = stop.getCause();
        }
        assertTrue(stop instanceof StringIndexOutOfBoundsException);
        WifiSecurityTestSpeedActivity activity = Robolectric.buildActivity(WifiSecurityTestSpeedActivity.class).get();
        activity.dashSpeedMeter = new SpeedViews(new TextView(app), new TextView(app));
        activity.downloadSpeedMeter = new SpeedViews(new TextView(app), new TextView(app));
        Throwable[] stopped = new Throwable[1];
        Thread test = new Thread(() -> {
            try {
                WifiSecurityTestSpeedActivity.runSpeedTest(activity);
            } catch (Throwable t) {
                stopped[0] = t;
            }
        });
        test.start();
        test.join(20_000);

        assertEquals(50, NetworkInfoHelper.timestamps.size());
        long speed = NetworkInfoHelper.timestamps.get(49);
        double ratio = speed / (4.0 * RATE);
        assertTrue("measured " + speed, ratio > 0.5 && ratio < 1.3);
        // after the download the upload phase needs the arc, which is not there
        assertTrue(stopped[0] instanceof UninitializedPropertyAccessException);
        // a sample goes to the meters, then to the arc
        assertThrows(UninitializedPropertyAccessException.class, () -> SpeedUpdater.updateSpeed(activity, speed));
        assertEquals(String.valueOf(Math.round(speed / 1024f)), activity.downloadSpeedMeter.numberView.getText().toString());
        assertEquals(speed, activity.currentSpeed);
    }

    @Test
    public void arcAngleFollowsTheSpeedBandsAndLightsTheDegreeDots() {
        WifiSecurityTestSpeedActivity activity = Robolectric.buildActivity(WifiSecurityTestSpeedActivity.class).get();
        assertEquals(90f, WifiSecurityTestSpeedActivity.calculateAngle(activity, 300 * 1024), 0.01f);
        assertEquals(180f, WifiSecurityTestSpeedActivity.calculateAngle(activity, 1024 * 1024), 0.01f);
        assertEquals(202.5f, WifiSecurityTestSpeedActivity.calculateAngle(activity, 3 * 1024 * 1024), 0.01f);
        assertEquals(270f, WifiSecurityTestSpeedActivity.calculateAngle(activity, 10 * 1024 * 1024), 0.01f);
        assertEquals(270f, WifiSecurityTestSpeedActivity.calculateAngle(activity, 20 * 1024 * 1024), 0.01f);

        for (int i = 0; i < 6; i++) {
            activity.degreeDots.add(new View(app));
        }
        PointerView pointer = new PointerView(app, null);
        new AngleListener(pointer, activity).transform(100f);
        assertEquals(324f, pointer.getRotation(), 0.01f);
        assertEquals(1f, activity.degreeDots.get(1).getAlpha(), 0f);
        assertEquals(0.3f, activity.degreeDots.get(2).getAlpha(), 0f);
    }

    @Test
    public void backAsksBeforeLeavingTheScan() {
        setSpeedTestUrls();
        WifiSecurityScanActivity activity = Robolectric.buildActivity(WifiSecurityScanActivity.class).setup().get();

        activity.onBackPressed();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertFalse(activity.isFinishing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }

    /** Lays the list out tall enough for all its rows. */
    private static void layOutAll(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
    }

    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    /** Puts the app's system service of that name under the hidden name "" as well. */
    private void underHiddenName(String service) {
        ShadowContextImpl context = Shadow.extract(app.getBaseContext());
        context.setSystemService("", app.getSystemService(service));
    }

    private void setSpeedTestUrls(String... urls) {
        ConfigFactory.Companion.get(NetworkInfoHelper.SPEED_TEST_STORE)
                .putString(NetworkInfoHelper.KEY_SPEED_TEST_URLS, String.join(" ", urls));
    }

    private SpeedServer serve() throws Exception {
        SpeedServer server = new SpeedServer(RATE, 12_000);
        servers.add(server);
        return server;
    }

    private static int freePort() throws Exception {
        try (ServerSocket socket = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            return socket.getLocalPort();
        }
    }

    /** Waits (at most 30 s) until the app's background pool has nothing to run. */
    private static void idleBackground() throws InterruptedException {
        long end = System.currentTimeMillis() + 30_000;
        while ((BackgroundExecutor.executor.getActiveCount() > 0 || !BackgroundExecutor.executor.getQueue().isEmpty())
                && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
    }

    /**
     * An HTTP server on 127.0.0.1 that answers every GET with 200 and a body sent at a fixed rate, on each
     * connection, for at most the given time; it stops accepting after that time, or when closed.
     */
    static final class SpeedServer implements Runnable {
        private final ServerSocket socket;
        private final int rate;
        private final long stopAt;

        SpeedServer(int rate, long millis) throws Exception {
            this.socket = new ServerSocket(0, 8, InetAddress.getLoopbackAddress());
            this.rate = rate;
            this.stopAt = System.currentTimeMillis() + millis;
            socket.setSoTimeout(200);
            Thread thread = new Thread(this, "speed-server");
            thread.setDaemon(true);
            thread.start();
        }

        String url(String path) {
            return "http://127.0.0.1:" + socket.getLocalPort() + path;
        }

        @Override
        public void run() {
            while (System.currentTimeMillis() < stopAt && !socket.isClosed()) {
                try {
                    Socket client = socket.accept();
                    Thread thread = new Thread(() -> stream(client), "speed-server-connection");
                    thread.setDaemon(true);
                    thread.start();
                } catch (Exception timeoutOrClosed) {
                    // look at the clock again
                }
            }
            close();
        }

        private void stream(Socket client) {
            try (Socket connection = client) {
                BufferedReader request = new BufferedReader(new InputStreamReader(connection.getInputStream(), StandardCharsets.US_ASCII));
                String line;
                while ((line = request.readLine()) != null && !line.isEmpty()) {
                    // the request's headers
                }
                OutputStream out = connection.getOutputStream();
                out.write("HTTP/1.1 200 OK\r\nContent-Type: application/octet-stream\r\nConnection: close\r\n\r\n"
                        .getBytes(StandardCharsets.US_ASCII));
                long start = System.nanoTime();
                long sent = 0;
                byte[] chunk = new byte[rate / 20];
                while (System.currentTimeMillis() < stopAt) {
                    long due = (long) (rate * ((System.nanoTime() - start) / 1e9));
                    if (sent + chunk.length <= due) {
                        out.write(chunk);
                        out.flush();
                        sent += chunk.length;
                    } else {
                        Thread.sleep(10);
                    }
                }
            } catch (Exception closedByTheClient) {
                // the app cancels its calls when it has measured
            }
        }

        void close() {
            try {
                socket.close();
            } catch (Exception ignored) {
                // already closed
            }
        }
    }
}
