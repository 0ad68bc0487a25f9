/*
 * Runs the tools tab's update check and the install that follows against a JDK HttpServer bound
 * before each test to a free loopback port. The handler records every requested path in asked and
 * answers with the APK bytes for /app.apk and with the answer string for any other path. The
 * remote config is swapped to point the check at base + "/update" and is restored after each test.
 * The app's network work runs on BackgroundExecutor: tests wait on its counters with
 * awaitBackground, then advance the main looper with idle so results posted back can run.
 */
package com.oh.app.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import nc.renaelcrepus.tna.cleaner.BackgroundExecutor;
import nc.renaelcrepus.tna.cleaner.ConfigHolder;
import nc.renaelcrepus.tna.cleaner.ToolsPresenter;
import nc.renaelcrepus.tna.cleaner.UpdateDownloader;
import nc.renaelcrepus.tna.cleaner.UpdateInstaller;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The tools tab's update check against a server of the test's own on this machine, and the install it leads to. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    /** A package of this app's name, version 7 ("2.0"): only its manifest, as aapt packs it. */
    private static final byte[] APK = Base64.getDecoder().decode("UEsDBBQAAgAIAAAAIQC+BnfbdgEAAJADAAATAAAAQW5kcm9pZE1hbmlmZXN0LnhtbJWSu04CQRiFz7AiyEUxsfCCnZUFqLHRWKm1"
            + "jYmFsSFchAi4YdFY+gAWPIOxNj6BpQ9loX47zAoukuhMzs7s+c9/mxlPaQ08yaiog4RU0GhcjO1XwS44BwPwCN7BBygY6RjcgQfw"
            + "BJ7BK3gDWd2qrp4CtXStro741mAmLSeqqGMti6rCdORjacOc4nGlsx9qaeUPqihb9zt2il0XroelxSptqqk+09e+ysyAuE20HZSB"
            + "SjF9yWUtw/vkK2OpoytPxJXN5sNX0VV0afMvw7T566uBskekQ93YDmpTav+Pz+gM07b+LnzD1teHy7jaS3ybtjOfKXna4W+L3ay2"
            + "WUsOUgLLnr2robZNvKqtJLqFe5OmPmktYUwR9JLGBECmYHmegD4ZM6zJMCL8yxgfjgz7JWbKnVrSraEtzRNLOS70ydne5OWieGO6"
            + "dcfxpJV3uryzp2wXQy478tH8kLO+ITcX8w3r3YjVu+DqjYYX6zXS/MaHvZopZ/MFUEsBAhcDFAACAAgAAAAhAL4Gd9t2AQAAkAMA"
            + "ABMAAAAAAAAAAAAgALaBAAAAAEFuZHJvaWRNYW5pZmVzdC54bWxQSwUGAAAAAAEAAQBBAAAApwEAAAAA");

    /**
     * A new server for each test, stopped in stopServer.
     */
    private HttpServer server;
    private String base;
    /**
     * Synchronized because the server's handler thread adds to it while the test thread reads it.
     * JUnit creates a new test instance per method, so it starts empty in each test.
     */
    private final List<String> asked = Collections.synchronizedList(new ArrayList<>());
    /**
     * Volatile because the test thread writes it and the handler thread reads it.
     */
    private volatile String answer = "";
    /**
     * The config in place before the test, kept so that stopServer can put it back for later
     * tests.
     */
    private Map<String, ?> config;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system choose a free port, and a backlog of 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            asked.add(exchange.getRequestURI().getPath());
            // Every path other than /app.apk, including /update, gets the current answer.
            byte[] body = exchange.getRequestURI().getPath().equals("/app.apk") ? APK : answer.getBytes(StandardCharsets.UTF_8);
            // The declared length matches the body; for an empty answer, a length of 0 makes the
            // JDK server send a chunked body instead.
            exchange.sendResponseHeaders(200, body.length);
            // Closing the stream completes the exchange.
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        // The check's address is a remote-config entry under four hidden (empty) keys.
        config = ConfigHolder.getInstance().data;
        // Four nested single-entry maps, with the update URL as the innermost value.
        ConfigHolder.getInstance().data = Collections.singletonMap("", Collections.singletonMap("",
                Collections.singletonMap("", Collections.singletonMap("", base + "/update"))));
    }

    @After
    public void stopServer() {
        // Restored before the server stops, so no later test reads a URL pointing at a closed
        // port.
        ConfigHolder.getInstance().data = config;
        server.stop(0);
    }

    @Test
    public void checkUpdateTileAsksTheServerAndStopsWhereTheDialogColoursAnEmptyText() throws Exception {
        MainActivity home = HomeTest.home();
        View tile = updateTile(home);
        // While the check runs, the home's window must carry this flag and so ignore touches.
        int flags = WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;

        // already up to date: the progress goes after 1.5 s and a message says so
        answer = "{\"versionCode\":1,\"versionName\":\"1.0\",\"apkDownloadUrl\":\"" + base + "/app.apk\"}";
        // Taken before the click so that awaitBackground waits for a task finishing after it.
        long before = BackgroundExecutor.executor.getCompletedTaskCount();
        tile.performClick();
        // The child count while the progress overlay is attached; it should drop by one when the
        // overlay goes.
        int withProgress = home.constraintLayout.getChildCount();
        assertEquals(flags, home.getWindow().getAttributes().flags & flags);
        awaitBackground(before);
        // The 1.5 s after which the progress overlay is removed.
        idle(1500);
        assertEquals(withProgress - 1, home.constraintLayout.getChildCount());
        assertEquals(0, home.getWindow().getAttributes().flags & flags);
        assertNotNull(ShadowToast.getLatestToast());

        // Version code 7 is above the 1 that counted as up to date above, so this answer announces
        // an update.
        answer = "{\"versionCode\":7,\"versionName\":\"2.0\",\"apkDownloadUrl\":\"" + base + "/app.apk\"}";
        before = BackgroundExecutor.executor.getCompletedTaskCount();
        tile.performClick();
        awaitBackground(before);
        // Running the main thread's posted work for the newer version throws, and the throw
        // surfaces through idle.
        assertThrows(IndexOutOfBoundsException.class, () -> idle(1500));
        // Exactly two requests, both to /update: the first check and this one, with no download
        // yet.
        assertEquals(Collections.nCopies(2, "/update"), asked);
        assertEquals(withProgress - 1, home.constraintLayout.getChildCount());
        // No dialog is kept on the home after the throw.
        assertNull(home.mDialog);
    }

    @Test
    public void updateDownloadsTheAnnouncedPackageAndInstallsItOnceInstallsAreAllowed() throws Exception {
        MainActivity home = HomeTest.home();
        View dialog = LayoutInflater.from(home).inflate(R.layout.dialog_update_alert, null);
        Button update = dialog.findViewById(R.id.update_button);
        ProgressBar progress = dialog.findViewById(R.id.update_progress_bar);
        TextView uploading = dialog.findViewById(R.id.uploading_label);
        // Stored in the app's files directory, which is why the install URI below ends in
        // files/update.apk.
        File apk = new File(home.getFilesDir(), "update.apk");
        // The update button is passed twice, as the fourth and as the last argument; the download
        // URL comes from the test server.
        Runnable tap = () -> UpdateInstaller.downloadAndInstall(apk, 7, "2.0", home, update,
                dialog.findViewById(R.id.update_probability_label), progress, dialog.findViewById(R.id.update_desc_label),
                uploading, base + "/app.apk", update);

        // The count is taken before the tap so the wait covers the download the tap starts.
        long before = BackgroundExecutor.executor.getCompletedTaskCount();
        tap.run();
        // During the download the button is hidden and the progress bar shown.
        assertEquals(View.GONE, update.getVisibility());
        assertEquals(View.VISIBLE, progress.getVisibility());
        awaitBackground(before);
        // Zero duration runs only tasks that are already due, without moving the looper's clock.
        idle(0);
        assertEquals(100, progress.getProgress());
        assertEquals(View.VISIBLE, update.getVisibility());
        // The saved file must be exactly as long as the bytes served.
        assertEquals(APK.length, apk.length());

        // installs are not allowed yet: the installer's settings are opened (their action is hidden) and polled
        assertEquals("", shadowOf(home).getNextStartedActivity().getAction());
        // Three seconds of polling while installs are not allowed must start nothing.
        idle(3000);
        assertNull(shadowOf(home).getNextStartedActivity());
        shadowOf(home.getPackageManager()).setCanRequestPackageInstalls(true);
        idle(1000);
        // Once installs are allowed, the next poll within a second brings MainActivity forward,
        // and 100 ms later the install intent follows.
        assertEquals(MainActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        idle(100);
        Intent install = shadowOf(home).getNextStartedActivity();
        assertEquals("content://com.oh.app.fileprovider/files/update.apk", install.getData().toString());
        // The read grant lets the installer open the provider's URI.
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        // the package is kept: a second tap installs it without fetching it again
        tap.run();
        // The only request in this test is the first tap's download, so the second tap fetched
        // nothing.
        assertEquals("/app.apk", asked.get(asked.size() - 1));
        assertEquals(1, asked.size());
        // The second tap installs the same file, at the same URI.
        assertEquals(install.getData(), shadowOf(home).getNextStartedActivity().getData());
    }

    /**
     * Builds the tools tab off screen and lays it out at 1080 by 4000 px; a RecyclerView has no
     * child views until it is measured and laid out. The last child must be the update tile.
     */
    private static View updateTile(MainActivity home) {
        View tab = LayoutInflater.from(home).inflate(R.layout.fragment_main_tool, home.constraintLayout, false);
        new ToolsPresenter(home, tab);
        RecyclerView list = tab.findViewById(R.id.recycler_view);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        View tile = list.getChildAt(list.getChildCount() - 1);
        assertEquals("Check for Update", ((TextView) tile.findViewById(R.id.label_view)).getText().toString());
        return tile;
    }

    // waits until a task started after the count `before` has finished and the executor is idle
    private static void awaitBackground(long before) throws InterruptedException {
        // Gives up silently after ten seconds; the assertions that follow then fail instead.
        long deadline = System.currentTimeMillis() + 10000L;
        // The body runs before the first check, so there are always at least 20 ms for the tapped
        // task to be submitted.
        do {
            Thread.sleep(20L);
        } while ((BackgroundExecutor.executor.getCompletedTaskCount() <= before
                || BackgroundExecutor.executor.getActiveCount() > 0 || !BackgroundExecutor.executor.getQueue().isEmpty())
                && System.currentTimeMillis() < deadline);
    }

    /**
     * Same looper advance as in StartTest: only looper time moves, not the wall clock.
     */
    private static void idle(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
