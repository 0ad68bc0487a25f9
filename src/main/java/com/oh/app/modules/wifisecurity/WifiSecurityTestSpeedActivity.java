/*
 * Runs a timed network speed test screen: onCreate binds the meters, the arc, the pointer and six
 * dots, then starts two tasks on a shared background executor. runSpeedTest downloads from up to
 * four shuffled URLs in parallel, samples the counted total every 100 ms for five seconds, posts
 * each rate to the UI thread and appends it to NetworkInfoHelper.timestamps. It then hands off to
 * UploadSpeedTest, which replays those samples with random offsets. monitorStability reads an
 * external command's output and pushes parsed values to the stability label. calculateAngle maps
 * rates onto the arc, whose progress listener moves the pointer and dots.
 */
package com.oh.app.modules.wifisecurity;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.oh.app.R;
import com.oh.app.modules.wifisecurity.view.ArcView;
import com.oh.app.modules.wifisecurity.view.PointerView;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import nc.renaelcrepus.tna.cleaner.BackgroundExecutor;
import nc.renaelcrepus.tna.cleaner.BackgroundRunner;
import nc.renaelcrepus.tna.cleaner.BaseDialogActivity;
import nc.renaelcrepus.tna.cleaner.ContentLengthInterceptor;
import nc.renaelcrepus.tna.cleaner.NetworkInfoHelper;
import nc.renaelcrepus.tna.cleaner.Preconditions;
import nc.renaelcrepus.tna.cleaner.WifiSecurityTestSpeedTask;
import nc.renaelcrepus.tna.cleaner.SpeedUpdateFunction;
import nc.renaelcrepus.tna.cleaner.SpeedViews;
import nc.renaelcrepus.tna.cleaner.StatusBarHelper;
import nc.renaelcrepus.tna.cleaner.StringDecoder;
import nc.renaelcrepus.tna.cleaner.StringUtils;
import nc.renaelcrepus.tna.cleaner.StringUtils2;
import nc.renaelcrepus.tna.cleaner.UnitValue;
import nc.renaelcrepus.tna.cleaner.ValueProvider;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Lambda;
import kotlin.random.Random;
import kotlin.random.RandomKt;
import kotlin.ranges.LongRange;
import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

public final class WifiSecurityTestSpeedActivity extends BaseDialogActivity {

    /**
     * Binary units: unitKilo is 1024 and unitMega is 1,048,576; calculateAngle builds its band
     * limits from them.
     */
    public final long unitKilo = 1024;
    public final long unitMega = 1024 * unitKilo;

    /**
     * Current 45-degree band of the arc, from 1 to 7, read and written by AngleListener. It starts
     * at 1, the band an angle of 0 falls in, so the first dot update comes when the arc leaves
     * that band.
     */
    public int degreeIndex = 1;
    public final Handler handler = new Handler();

    /**
     * Written on the background thread by UploadSpeedTest for each replayed sample, while
     * currentSpeed and stability are written on the UI thread by the updaters.
     */
    public long uploadSpeed;
    public long currentSpeed;
    public long stability;

    /**
     * These stay null until onCreate assigns them; the updaters fail rather than skip when one is
     * still null.
     */
    public SpeedViews dashSpeedMeter;
    public SpeedViews downloadSpeedMeter;
    public SpeedViews uploadSpeedMeter;

    public ArcView arcView;
    /**
     * Index i holds dot i+1, and AngleListener lights the dots in this order.
     */
    public final ArrayList<View> degreeDots = new ArrayList<>();

    public WifiSecurityTestSpeedActivity() {
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_wifi_security_test_speed);

        StatusBarHelper statusBarHelper = StatusBarHelper.Companion.from(this);
        statusBarHelper.makeStatusBarTransparent();
        statusBarHelper.addDimOverlay();

        ((ViewGroup) findViewById(R.id.root_view)).setPadding(0, StatusBarHelper.statusBarHeight, 0, 0);
        setupToolbar((Toolbar) findViewById(R.id.toolbar));

        // Dots are added in visual order 1 to 6, so each dot's position matches the dot number
        // AngleListener compares with degreeIndex.
        degreeDots.add(findViewById(R.id.degree_dot_view_1));
        degreeDots.add(findViewById(R.id.degree_dot_view_2));
        degreeDots.add(findViewById(R.id.degree_dot_view_3));
        degreeDots.add(findViewById(R.id.degree_dot_view_4));
        degreeDots.add(findViewById(R.id.degree_dot_view_5));
        degreeDots.add(findViewById(R.id.degree_dot_view_6));
        arcView = (ArcView) findViewById(R.id.arc_view);
        dashSpeedMeter = new SpeedViews((TextView) findViewById(R.id.dash_speed_num_label), (TextView) findViewById(R.id.dash_speed_unit_label));
        downloadSpeedMeter = new SpeedViews((TextView) findViewById(R.id.download_speed_num_label), (TextView) findViewById(R.id.download_speed_unit_label));
        uploadSpeedMeter = new SpeedViews((TextView) findViewById(R.id.upload_speed_num_label), (TextView) findViewById(R.id.upload_speed_unit_label));
        PointerView pointerView = (PointerView) findViewById(R.id.dash_pointer);
        // The listener must be set before the test starts, since the first speed sample animates
        // the arc.
        arcView.setAngleProgressListener(new AngleListener(pointerView, this));

        // Every meter and the arc are assigned above this point because runSpeedTest posts updates
        // that read them.
        BackgroundExecutor.executor.execute(() -> runSpeedTest(this));

        TextView stabilityView = (TextView) findViewById(R.id.stability_title_view);
        // The label shows 0 until the first parsed value arrives.
        stabilityView.setText(new SpannableString(getResources().getString(R.string.wifi_security_speed_test_stability_text, 0)));
        BackgroundExecutor.executor.execute(() -> monitorStability(this, stabilityView));

        BackgroundRunner.reportEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's home button closes the screen; every item still reaches the superclass.
        if (StringUtils2.getItemId(new byte[]{}, new byte[]{}, item) == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Blocks for about five seconds of sampling plus the upload replay, so it must run on a
     * background thread after onCreate has bound the views.
     */
    public static final void runSpeedTest(WifiSecurityTestSpeedActivity activity) {
        try {
            Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
            ValueProvider<UnitValue> uploadTest = new UploadSpeedTest(activity);
            Preconditions.checkNotNullParameter(uploadTest, StringDecoder.decode(new byte[]{}, new byte[]{}));

            // Downloads from four randomly chosen test urls at once
            Set<String> urls = NetworkInfoHelper.speedTestUrls();
            Preconditions.checkNotNullParameter(urls, "<this>");
            // Copying into a mutable list lets it be shuffled, and take keeps all the URLs when
            // fewer than four exist.
            List<String> urlList = CollectionsKt.toMutableList(urls);
            Collections.shuffle(urlList);
            Iterable<String> chosenUrls = CollectionsKt.take(urlList, 4);
            ArrayList<Request> requests = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(chosenUrls, 10));
            for (String url : chosenUrls) {
                Request.Builder requestBuilder = new Request.Builder();
                requestBuilder.url(url);
                requests.add(requestBuilder.build());
            }
            // The interceptor fills this map with a running count per request URL while the
            // sampling loop reads it from another thread, hence a concurrent map.
            ConcurrentHashMap<HttpUrl, Long> receivedBytes = new ConcurrentHashMap<>();
            ContentLengthInterceptor interceptor = new ContentLengthInterceptor(receivedBytes);
            OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
            Preconditions.checkParameterIsNotNull(interceptor, "interceptor");
            clientBuilder.interceptors().add(interceptor);
            OkHttpClient client = new OkHttpClient(clientBuilder);
            ArrayList<Call> calls = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(requests, 10));
            for (Request request : requests) {
                calls.add(client.newCall(request));
            }
            for (Call call : calls) {
                // One thread per call reads its response, so all the downloads run at once while
                // this thread only samples.
                new Thread(() -> NetworkInfoHelper.drainResponse(call)).start();
            }
            // The shared sample list is emptied before this run appends to it, since
            // UploadSpeedTest replays whatever the list holds.
            NetworkInfoHelper.timestamps.clear();

            // Samples the received bytes every 100 ms for five seconds
            for (int step = 1; step < 51; step++) {
                Thread.sleep(100L);
                long total = 0L;
                Iterable<Long> received = receivedBytes.values();
                Preconditions.checkNotNullExpressionValue(received, StringDecoder.decode(new byte[]{}, new byte[]{}));
                for (Long bytes : received) {
                    Preconditions.checkNotNullExpressionValue(bytes, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    total += bytes;
                }
                Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), total);
                // The rate is the total so far divided by elapsed seconds. At step 5 (0.5 s) a
                // total of 500,000 gives 1,000,000, and at step 50 (5 s) a total of 10,000,000
                // gives 2,000,000.
                long speed = (long) (total * 1.0F / (step * 0.1F));
                // speed is a fresh local on each step, so each posted update keeps its own sample.
                activity.runOnUiThread(() -> SpeedUpdater.updateSpeed(activity, speed));
                NetworkInfoHelper.timestamps.add(speed);
            }
            // Cancelling ends the downloads once the 50 samples are taken.
            for (Call call : calls) {
                call.cancel();
            }
            // The upload phase runs on this same thread, only after every download sample is
            // stored.
            uploadTest.invoke();
        } catch (Throwable thrown) {
            // The checked InterruptedException from Thread.sleep leaves here unwrapped.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Blocks on a background thread: it runs an external command and parses its output line by
     * line until the stream ends.
     */
    public static final void monitorStability(WifiSecurityTestSpeedActivity activity, TextView stabilityView) {
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        StringDecoder.decode(new byte[]{}, new byte[]{});
        String host = StringDecoder.decode(new byte[]{}, new byte[]{});
        try {
            Process process = Runtime.getRuntime()
                    .exec(Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), host));
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            while (true) {
                String line = reader.readLine();
                if (line == null) {
                    return;
                }
                // For lines that contain the marker, the value is the text between two delimiters
                // found after the marker's position.
                if (StringUtils.contains(line, StringDecoder.decode(new byte[]{}, new byte[]{}), false, 2)) {
                    int start = StringUtils.indexOf(line, StringDecoder.decode(new byte[]{}, new byte[]{}), 0, false, 6);
                    int valueStart = StringUtils.indexOf(line, StringDecoder.decode(new byte[]{}, new byte[]{}), start, false, 4) + 1;
                    String value = line.substring(valueStart,
                            StringUtils.indexOf(line, StringDecoder.decode(new byte[]{}, new byte[]{}), valueStart, false, 4));
                    Preconditions.checkNotNullExpressionValue(value, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // A value that does not parse throws, and the catch below then ends
                    // monitoring.
                    long stability = Integer.parseInt(value);
                    activity.runOnUiThread(() -> StabilityUpdater.updateStability(activity, stability, stabilityView));
                }
            }
        } catch (Throwable e) {
            // Failures of the command are ignored
        }
    }

    /**
     * Maps a rate to an arc angle in bands. From 0 to 450 KiB the angle spans 0 to 135 degrees, up
     * to 1 MiB it spans 135 to 180, up to 5 MiB 180 to 225, and up to 10 MiB 225 to 270; negative
     * or larger rates pin to 270. For example, 230,400 gives 230400*135/460800 = 67.5 degrees, and
     * 3 MiB gives 180 + 22.5 = 202.5.
     */
    public static final float calculateAngle(WifiSecurityTestSpeedActivity activity, long speed) {
        float result;
        if (0 <= speed && speed <= 450 * activity.unitKilo) {
            result = (float) speed * 135 / (450 * activity.unitKilo);
        } else if ((450 * activity.unitKilo + 1 <= speed) && (speed <= activity.unitMega * 1L)) {
            result = 135f + ((float) (speed - 450 * activity.unitKilo)) * 45 / (activity.unitMega * 1L - 450 * activity.unitKilo);
        } else if ((activity.unitMega * 1L + 1 <= speed) && (speed <= activity.unitMega * 5L)) {
            result = 180f + ((float) (speed - activity.unitMega * 1L)) * 45 / ((activity.unitMega * 5L) - (activity.unitMega * 1L));
        } else if ((activity.unitMega * 5L + 1 <= speed) && (speed <= activity.unitMega * 10L)) {
            // This band multiplies and divides in long arithmetic before adding 225f, so the angle
            // moves in whole degrees: 7.5 MiB gives 225 + 22 = 247.
            result = 225f + (speed - activity.unitMega * 5L) * 45 / (activity.unitMega * 10L - activity.unitMega * 5L);
        } else {
            result = 270f;
        }
        return result;
    }

    // Rethrows checked exceptions from blocking calls without wrapping them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast is erased at runtime, so the original throwable propagates unchanged.
        // The RuntimeException return type lets callers write throw, so the compiler treats the
        // path as ending.
        throw (T) thrown;
    }

    // Shows the upload phase by replaying the download samples with a random offset
    private static final class UploadSpeedTest extends Lambda implements ValueProvider<UnitValue> {
        private final WifiSecurityTestSpeedActivity activity;

        UploadSpeedTest(WifiSecurityTestSpeedActivity activity) {
            super(0);
            this.activity = activity;
        }

        /**
         * Runs on the UI thread and drops the dash reading to 0, then animates the arc back to
         * angle 0, both with the true flag, before the upload samples begin; it is skipped once
         * the activity is finishing.
         */
        public static final void resetDash(WifiSecurityTestSpeedActivity activity) {
            Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (activity.isFinishing()) {
                return;
            }
            SpeedViews dashSpeedMeter = activity.dashSpeedMeter;
            if (dashSpeedMeter == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            dashSpeedMeter.setSpeed(0L, true);
            ArcView arcView = activity.arcView;
            if (arcView == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            arcView.animateToAngle(calculateAngle(activity, 0L), true);
        }

        @Override
        public UnitValue invoke() {
            try {
                // Pauses 800 ms after the downloads end, then resets the dash and waits another
                // second so the reset can play before the replay starts.
                Thread.sleep(800L);
                activity.runOnUiThread(() -> resetDash(activity));
                Thread.sleep(1000L);
                ArcView arcView = activity.arcView;
                if (arcView == null) {
                    Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                // The progress colour changes to mark the upload phase.
                arcView.setProgressColor(Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{})));
                WifiSecurityTestSpeedTask finisher = new WifiSecurityTestSpeedTask(activity);
                StringDecoder.decode(new byte[]{}, new byte[]{});
                Preconditions.checkNotNullParameter(finisher, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // Replays one sample every 100 ms, so the replay lasts about as long as the
                // 50-sample download phase.
                for (Long sample : NetworkInfoHelper.timestamps) {
                    Thread.sleep(100L);
                    long sampleSpeed = sample;
                    // The offset is drawn from 204,800 to 307,200 inclusive (200 to 300 KiB). For
                    // example, a sample of 1,000,000 with an offset of 250,000 shows 1,250,000.
                    LongRange range = new LongRange(204800L, 307200L);
                    Random.Default random = Random.Default;
                    Preconditions.checkNotNullParameter(range, "<this>");
                    Preconditions.checkNotNullParameter(random, "random");
                    long offset;
                    try {
                        offset = RandomKt.nextLong(random, range);
                    } catch (IllegalArgumentException e) {
                        throw new NoSuchElementException(e.getMessage());
                    }
                    long speed = activity.uploadSpeed = sampleSpeed + offset;
                    activity.runOnUiThread(() -> SpeedUpdateFunction.updateSpeed(activity, speed));
                }
                // Invoked after the last replayed sample has been posted.
                finisher.invoke();
                return UnitValue.INSTANCE;
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        }
    }
}
