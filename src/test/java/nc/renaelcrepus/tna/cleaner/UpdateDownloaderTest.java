/*
 * Tests UpdateDownloader's update check and APK download with Robolectric against a com.sun
 * HttpServer that is started before each test on a free local port. Setup points the remote-config
 * entry held by ConfigHolder at the server's /update address. The /update handler reads the
 * mutable status and answer fields at request time, so each test sets them before calling check().
 * check() gathers the checkUpdate callbacks after draining the main looper. download() polls
 * BackgroundExecutor's pool until the download task has finished, then drains the main looper so
 * the listener calls have run.
 */
package nc.renaelcrepus.tna.cleaner;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import kotlin.Unit;

/** The update check and download against a server of the test's own on this machine. */
@RunWith(RobolectricTestRunner.class)
public class UpdateDownloaderTest {
    private HttpServer server;
    private String base;
    /**
     * Read by the /update handler at each request, so a test can change the status or answer
     * between checks; until then they are 200 and an empty body.
     */
    private int status = 200;
    private String answer = "";
    /**
     * Served as /app.apk: 17 bytes that are not an APK, which the download test expects to be
     * refused.
     */
    private final byte[] apk = "not an apk at all".getBytes(StandardCharsets.UTF_8);

    @Before
    public void startServer() throws Exception {
        // Port 0 makes the system pick a free port; base is built from the port actually bound.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/update", exchange -> {
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            // A body length of 0, as for the empty default answer, makes this server send a
            // chunked response with no data.
            exchange.sendResponseHeaders(status, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.createContext("/app.apk", exchange -> {
            exchange.sendResponseHeaders(200, apk.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(apk);
            }
        });
        // Closes the exchange before any response header is sent, so the client gets no answer at
        // all.
        server.createContext("/broken.apk", exchange -> exchange.close());
        server.createContext("/missing.apk", exchange -> {
            // A length of -1 tells the server that there is no body.
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
        base = "http://127.0.0.1:" + server.getAddress().getPort();
        // The update address is a remote-config entry; its path is four hidden (empty) keys.
        Map<String, ?> entry = Collections.singletonMap("", Collections.singletonMap("", Collections.singletonMap("",
                Collections.singletonMap("", base + "/update"))));
        // Set again before every test, so a test that changed the config still leaves the next one
        // pointed at this server.
        ConfigHolder.getInstance().data = entry;
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    /**
     * Each callback is kept as one array in the order hasUpdate, url, file, versionCode,
     * versionName. The main looper is idled so that a result posted there has arrived before the
     * list is returned.
     */
    private List<Object[]> check() {
        List<Object[]> calls = new ArrayList<>();
        UpdateDownloader.checkUpdate((hasUpdate, url, file, versionCode, versionName) -> {
            calls.add(new Object[]{hasUpdate, url, file, versionCode, versionName});
            return Unit.INSTANCE;
        });
        ShadowLooper.idleMainLooper();
        return calls;
    }

    @Test
    public void aNewerVersionIsOfferedWithItsDownloadAddressAndCacheFile() {
        answer = "{\"versionCode\":7,\"versionName\":\"2.0\",\"apkDownloadUrl\":\"" + base + "/app.apk\"}";
        List<Object[]> calls = check();
        // One check gives exactly one callback.
        assertEquals(1, calls.size());
        assertEquals(Boolean.TRUE, calls.get(0)[0]);
        assertEquals(base + "/app.apk", calls.get(0)[1]);
        // The APK's file name format is a hidden (empty) string, so the file is the cache folder itself.
        assertEquals(RuntimeEnvironment.getApplication().getCacheDir(), calls.get(0)[2]);
        assertEquals(7, calls.get(0)[3]);
        assertEquals("2.0", calls.get(0)[4]);
    }

    @Test
    public void theInstalledVersionAndAServerErrorOfferNothing() {
        // The test expects versionCode 0 not to count as newer than the installed app: no update
        // is offered and the file is null.
        answer = "{\"versionCode\":0,\"versionName\":\"1.0\",\"apkDownloadUrl\":\"x\"}";
        List<Object[]> same = check();
        assertEquals(Boolean.FALSE, same.get(0)[0]);
        assertNull(same.get(0)[2]);

        // A newer version sent with status 500 must still give no update, so the check cannot rely
        // on the body alone.
        status = 500;
        answer = "{\"versionCode\":9,\"versionName\":\"3.0\",\"apkDownloadUrl\":\"x\"}";
        List<Object[]> failed = check();
        assertEquals(Boolean.FALSE, failed.get(0)[0]);
    }

    @Test
    public void aDownloadIsStoredWithItsProgressButRefusedWhenItIsNotTheAnnouncedApk() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "update.apk");
        List<long[]> progress = new ArrayList<>();
        List<Boolean> results = new ArrayList<>();
        // The listeners are static fields of UpdateDownloader, so they stay set across tests until
        // they are replaced.
        UpdateDownloader.progressListener = (done, total) -> {
            progress.add(new long[]{done, total});
            return Unit.INSTANCE;
        };
        UpdateDownloader.completionListener = (ok, message) -> {
            results.add(ok);
            return Unit.INSTANCE;
        };
        download(base + "/app.apk", file);
        assertFalse(progress.isEmpty());
        // The last report has done equal to total, here {17, 17} for the 17-byte body.
        assertArrayEquals(new long[]{apk.length, apk.length}, progress.get(progress.size() - 1));
        // The download completes once, with false, because the bytes are not the announced APK.
        assertEquals(Collections.singletonList(Boolean.FALSE), results);
        assertFalse(UpdateDownloader.INSTANCE.isDownloadValid(file, 7, "2.0"));
    }

    @Test
    public void aFailedRequestDoesNotKeepTheNextDownloadFromStarting() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "update.apk");
        List<Boolean> results = new ArrayList<>();
        UpdateDownloader.completionListener = (ok, message) -> {
            results.add(ok);
            return Unit.INSTANCE;
        };
        download(base + "/missing.apk", file);
        assertEquals(Collections.singletonList(Boolean.FALSE), results);
        // the server hangs up without an answer: the request throws, and that is told as a failure too
        download(base + "/broken.apk", file);
        assertEquals(Arrays.asList(Boolean.FALSE, Boolean.FALSE), results);

        List<long[]> progress = new ArrayList<>();
        // Set only now, so any progress recorded comes from this third download, which shows that
        // the two failures did not block it.
        UpdateDownloader.progressListener = (done, total) -> {
            progress.add(new long[]{done, total});
            return Unit.INSTANCE;
        };
        download(base + "/app.apk", file);
        assertFalse(progress.isEmpty());
    }

    // starts a download and waits until its task has run and the main thread has had what it posted
    private static void download(String url, File file) throws InterruptedException {
        // The completed-task count before the download; the loop below waits until it has grown
        // and the pool has no running or queued task.
        long before = BackgroundExecutor.executor.getCompletedTaskCount();
        UpdateDownloader.INSTANCE.download(url, file, 7, "2.0");
        // Waits ten seconds at most, so a download that never ends fails the asserts instead of
        // hanging the test.
        long deadline = System.currentTimeMillis() + 10000L;
        while ((BackgroundExecutor.executor.getCompletedTaskCount() <= before || BackgroundExecutor.executor.getActiveCount() > 0
                || !BackgroundExecutor.executor.getQueue().isEmpty()) && System.currentTimeMillis() < deadline) {
            Thread.sleep(20L);
        }
        // Runs what the download posted to the main thread, so its listener calls have happened
        // before the asserts.
        ShadowLooper.shadowMainLooper().idle();
    }
}
