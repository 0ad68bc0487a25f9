/*
 * Runs a timed Wi-Fi scanning screen. onCreate sets up a rotating shadow, a 240 ms fade animator
 * and an 8000 ms progress animator whose end listener is given the fade. It then either requests a
 * permission or shows the network name, starts the item animations and starts the background work.
 * The background work runs two threads joined by a two-count latch: one samples download
 * throughput from up to two shuffled URLs and stores the mean in NetworkInfoHelper's static
 * fields, and the other parses a text file into NetworkInfoHelper.entries. When the fade ends, the
 * activity opens WifiSecurityDetailActivity and finishes. The back and home buttons both go
 * through exitScan's dialog instead.
 */
package com.oh.app.modules.wifisecurity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import com.airbnb.lottie.LottieAnimationView;
import com.oh.app.R;
import com.oh.app.modules.wifisecurity.view.ScanProgressBar;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import nc.renaelcrepus.tna.cleaner.BackgroundExecutor;
import nc.renaelcrepus.tna.cleaner.BackgroundRunner;
import nc.renaelcrepus.tna.cleaner.BaseDialogActivity;
import nc.renaelcrepus.tna.cleaner.ConfigReader2;
import nc.renaelcrepus.tna.cleaner.ContentLengthInterceptor;
import nc.renaelcrepus.tna.cleaner.DeviceNameResolver;
import nc.renaelcrepus.tna.cleaner.FinishAction;
import nc.renaelcrepus.tna.cleaner.LabeledText;
import nc.renaelcrepus.tna.cleaner.NetworkInfoHelper;
import nc.renaelcrepus.tna.cleaner.PermissionRequester;
import nc.renaelcrepus.tna.cleaner.Preconditions;
import nc.renaelcrepus.tna.cleaner.ScanStateHolder;
import nc.renaelcrepus.tna.cleaner.SizeFormatter;
import nc.renaelcrepus.tna.cleaner.StatusBarHelper;
import nc.renaelcrepus.tna.cleaner.StringDecoder;
import nc.renaelcrepus.tna.cleaner.StringQuad;
import nc.renaelcrepus.tna.cleaner.StringUtils;
import nc.renaelcrepus.tna.cleaner.StringUtils2;

import kotlin.collections.CollectionsKt;
import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Implements ScanStateHolder through the finished flag, which can be read and written by code
 * outside this class.
 */
public final class WifiSecurityScanActivity extends BaseDialogActivity implements ScanStateHolder {
    /**
     * Read by both background workers after they count down the latch.
     */
    public final String label = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Backs both isScanRunning and setScanRunning; setScanRunning(true) makes isScanRunning return
     * true.
     */
    public boolean finished;
    /**
     * Created in onCreate but started only in startItemAnimations, so the 8-second bar and the
     * later fade begin together with the item animations.
     */
    public ValueAnimator progressAnimator;
    /**
     * Shows the network name when location is enabled and is hidden after a permission result
     * otherwise; fadeOutViews also fades it, so it must be set before the fade runs.
     */
    public TextView subtitleView;
    public ImageView shadowView;
    /**
     * Created with the activity, so its delayed posts run on the UI thread that owns the views in
     * startItemAnimations.
     */
    public final Handler handler = new Handler();

    /**
     * Background worker that measures throughput for about eight seconds, publishes the mean to
     * NetworkInfoHelper and counts down the latch that runScanThreads waits on.
     */
    public static final void measurePing(CountDownLatch latch, WifiSecurityScanActivity activity) {
        try {
            Preconditions.checkNotNullParameter(latch, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // A missing helper instance raises a NullPointerException before any network work
            // starts.
            if (NetworkInfoHelper.INSTANCE == null) {
                throw null;
            }
            StringDecoder.decode(new byte[]{}, new byte[]{});
            Set<String> urls = NetworkInfoHelper.speedTestUrls();
            Preconditions.checkNotNullParameter(urls, "<this>");
            // Copies the set into a mutable list and shuffles it, then take keeps at most two
            // URLs; a set with one URL yields one request and an empty set yields none.
            List<String> shuffled = CollectionsKt.toMutableList(urls);
            Collections.shuffle(shuffled);
            Iterable<String> picked = CollectionsKt.take(shuffled, 2);
            ArrayList<Request> requests = new ArrayList<>(ConfigReader2.collectionSizeOrDefault(picked, 10));
            for (String url : picked) {
                Request.Builder requestBuilder = new Request.Builder();
                requestBuilder.url(url);
                requests.add(requestBuilder.build());
            }
            // Written by the interceptor from the download threads while this thread reads it, so
            // it is a concurrent map keyed by request URL.
            ConcurrentHashMap<HttpUrl, Long> bytesByRequest = new ConcurrentHashMap<>();
            ContentLengthInterceptor interceptor = new ContentLengthInterceptor(bytesByRequest);
            OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
            Preconditions.checkArgumentNotNull(interceptor, "interceptor");
            clientBuilder.interceptors().add(interceptor);
            OkHttpClient client = new OkHttpClient(clientBuilder);
            ArrayList<Call> calls = new ArrayList<>(ConfigReader2.collectionSizeOrDefault(requests, 10));
            for (Request request : requests) {
                calls.add(client.newCall(request));
            }
            for (Call call : calls) {
                // Each call runs on its own thread so the sampling loop below can keep reading
                // counts while the downloads are in progress.
                new Thread(() -> NetworkInfoHelper.consumeResponse(call)).start();
            }

            // once per second, the bytes received so far divided by the elapsed seconds
            ArrayList<Long> averages = new ArrayList<>();
            // Takes eight samples, at one, two and so on up to eight seconds; for example, a total
            // of 1,200,000 bytes at second 2 records 600,000.
            for (int second = 1; second < 9; second++) {
                Thread.sleep(1000L);
                long total = 0L;
                Iterable<Long> counts = bytesByRequest.values();
                Preconditions.checkNotNull(counts, StringDecoder.decode(new byte[]{}, new byte[]{}));
                for (Long count : counts) {
                    Preconditions.checkNotNull(count, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    total += count;
                }
                Preconditions.concat(StringDecoder.decode(new byte[]{}, new byte[]{}), total);
                // Long division truncates, so 1,000,001 bytes after 2 seconds records 500,000.
                averages.add(Long.valueOf(total / second));
            }
            // Cancelling stops the downloads once sampling is over, so no traffic continues after
            // the measurement window.
            for (Call call : calls) {
                call.cancel();
            }

            Preconditions.checkNotNullParameter(averages, "<this>");
            // Takes the mean of the eight per-second rates; eight samples summing to 4,800,000
            // give 600,000, and the NaN branch is not taken because the list always has eight
            // entries.
            double sum = 0.0;
            int count = 0;
            for (Long average : averages) {
                sum += (double) average.longValue();
                if (++count < 0) {
                    throw new ArithmeticException("Count overflow has happened.");
                }
            }
            NetworkInfoHelper.lastScanTime = (long) (count == 0 ? Double.NaN : sum / count);
            // Stores the formatted size of the mean with a suffix appended, kept alongside the raw
            // number in lastScanTime.
            NetworkInfoHelper.cachedValue = Preconditions.concat(
                    SizeFormatter.INSTANCE.formatSize(NetworkInfoHelper.lastScanTime, true),
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            // The latch is counted down only after both results are stored; if anything above
            // throws, the throwable is rethrown from this thread and the count is not made.
            latch.countDown();
            String tag = activity.label;
            StringDecoder.decode(new byte[]{}, new byte[]{});
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Background worker that rebuilds NetworkInfoHelper.entries from a text file, one entry for
     * each data line whose pattern matches, and always counts down the latch at the end.
     */
    public static final void readWifiList(CountDownLatch latch, WifiSecurityScanActivity activity) {
        Preconditions.checkNotNullParameter(latch, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        NetworkInfoHelper helper = NetworkInfoHelper.INSTANCE;
        if (helper == null) {
            throw null;
        }
        StringDecoder.decode(new byte[]{}, new byte[]{});
        // Clearing first means a repeated scan replaces the previous entries instead of appending
        // to them.
        NetworkInfoHelper.entries.clear();
        String regex = StringDecoder.decode(new byte[]{}, new byte[]{});
        try {
            String path = StringDecoder.decode(new byte[]{}, new byte[]{});
            FileReader fileReader = new FileReader(path);
            BufferedReader reader = new BufferedReader(fileReader);
            // the first line is a header
            reader.readLine();
            String line;
            while ((line = reader.readLine()) != null) {
                // The first field, up to the first space, is kept as the line's address.
                String address = line.substring(0, StringUtils.indexOf(line, " ", 0, false, 6));
                Preconditions.checkNotNull(address, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // The pattern is compiled again for every line.
                Pattern pattern = Pattern.compile(regex);
                Preconditions.checkNotNull(pattern, StringDecoder.decode(new byte[]{}, new byte[]{}));
                Matcher matcher = pattern.matcher(line);
                Preconditions.checkNotNull(matcher, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // Lines that do not match are skipped; group 1 of a match is the hardware address.
                if (matcher.find()) {
                    String hardwareAddress = matcher.group(1);
                    Preconditions.checkNotNull(hardwareAddress, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // A hardware address equal to the decoded comparison value is left out of the
                    // list.
                    if (!Preconditions.areEqual(hardwareAddress, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                        Locale locale = Locale.US;
                        Preconditions.checkNotNull(locale, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        // Locale.US makes the upper-casing independent of the device locale, so
                        // letters such as i never become locale-specific forms.
                        String upperAddress = hardwareAddress.toUpperCase(locale);
                        Preconditions.checkNotNull(upperAddress, StringDecoder.decode(new byte[]{}, new byte[]{}));
                        // The vendor is looked up with the address in its original case, not the
                        // upper-cased copy.
                        String vendor = helper.getManufacturer(hardwareAddress);
                        String name = "";
                        // A name that cannot be resolved leaves an empty string, and the entry is
                        // still added.
                        try {
                            name = new DeviceNameResolver(address).resolve();
                        } catch (Throwable ignored) {
                        }
                        NetworkInfoHelper.entries.add(new StringQuad(address, upperAddress, vendor, name));
                    }
                }
            }
        } catch (Throwable ignored) {
        }
        // Because this line is outside the try, the latch is counted down even when reading fails.
        latch.countDown();
        String tag = activity.label;
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * Builds the views and animators, then either waits for a permission result or starts the
     * animations and scan right away.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_wifi_security_scan);

        // Makes the status bar transparent and pads the root by its height so the content starts
        // below it.
        StatusBarHelper helper = StatusBarHelper.Companion.from(this);
        helper.makeStatusBarTransparent();
        helper.addDimOverlay();
        ((ViewGroup) findViewById(R.id.root_view)).setPadding(0, StatusBarHelper.statusBarHeight, 0, 0);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        View subtitle = findViewById(R.id.scanning_subtitle_view);
        Preconditions.checkNotNull(subtitle, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.subtitleView = (TextView) subtitle;

        ViewGroup itemArea = (ViewGroup) findViewById(R.id.wifi_security_scan_item_area);
        TextView titleView = (TextView) findViewById(R.id.scanning_title_view);
        ScanProgressBar progressBar = (ScanProgressBar) findViewById(R.id.scanning_progress_bar);
        LottieAnimationView lottieView = (LottieAnimationView) findViewById(R.id.lottie_view);
        View shadow = findViewById(R.id.shadow_view);
        Preconditions.checkNotNull(shadow, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.shadowView = (ImageView) shadow;

        ImageView shadowRef = this.shadowView;
        if (shadowRef == null) {
            Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }

        // Rotates from 360 to 0 degrees about the view's centre, which turns it counter-clockwise
        // once every 2000 ms without end.
        RotateAnimation rotation = new RotateAnimation(360.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotation.setInterpolator(new LinearInterpolator());
        rotation.setDuration(2000);
        rotation.setRepeatCount(Animation.INFINITE);
        rotation.setFillAfter(true);
        shadowRef.setAnimation(rotation);
        shadowRef.animate();

        // Fades the scanning views over 240 ms and then hands off to the detail screen;
        // ScanEndListener receives this animator when the progress animator is built.
        ValueAnimator fadeAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        fadeAnimator.setDuration(240L);
        fadeAnimator.setInterpolator(new LinearInterpolator());
        fadeAnimator.addUpdateListener(updated -> fadeOutViews(itemArea, titleView, this, progressBar, lottieView, updated));
        fadeAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                // Skips the hand-off when the activity is already finishing, for example after the
                // user left through the exit dialog.
                if (!isFinishing()) {
                    startActivity(new Intent(WifiSecurityScanActivity.this, WifiSecurityDetailActivity.class));
                    overridePendingTransition(R.anim.wifi_security_fade_in, R.anim.wifi_security_fade_out);
                    BackgroundRunner.reportEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    finish();
                }
            }
        });

        // Runs from 0 to 8000 over 8000 ms; updateProgress reads only the fraction, so the value
        // range does not affect the bar.
        ValueAnimator progress = ValueAnimator.ofFloat(0.0f, 8000.0f);
        Preconditions.checkNotNull(progress, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.progressAnimator = progress;

        ValueAnimator progressRef = this.progressAnimator;
        if (progressRef == null) {
            Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        progressRef.setDuration(8000L);
        StringUtils2.configureAnimator(progressRef);
        progressRef.addUpdateListener(updated -> updateProgress(progressBar, updated));
        progressRef.addListener(new ScanEndListener(fadeAnimator));

        // Without location enabled, requests one permission with request code 0 and returns;
        // onRequestPermissionsResult then starts the scan and animations, so they are not started
        // twice.
        if (!NetworkInfoHelper.INSTANCE.isLocationEnabled()) {
            String[] permissions = new String[1];
            for (int i = 0; i < 1; i++) {
                permissions[i] = StringDecoder.decode(new byte[]{}, new byte[]{});
            }
            PermissionRequester.request(this, permissions, 0);
            return;
        } else {
            TextView subtitleRef = this.subtitleView;
            if (subtitleRef == null) {
                Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            subtitleRef.setVisibility(View.VISIBLE);
            subtitleRef.setText(getString(R.string.wifi_security_wifi_scan_wifi_name, NetworkInfoHelper.INSTANCE.getSsid()));
        }

        // Posted to the UI queue, so startItemAnimations runs after onCreate returns, while
        // startScanTasks starts the background work immediately.
        toolbar.post(() -> runItemAnimations(this));
        startScanTasks();
    }

    @Override
    public void onStop() {
        super.onStop();
        ConfigReader2.unregisterListener(this, this);
    }

    /**
     * Shows the exit dialog with five text values and a FinishAction bound to this activity; both
     * back and the toolbar home button lead here.
     */
    public final void exitScan() {
        ConfigReader2.showExitDialog(this, this, new LabeledText(
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                new FinishAction(this)));
    }

    /**
     * Hands runScanThreads to the shared executor so its latch.await blocks a pool thread instead
     * of the UI thread.
     */
    public final void startScanTasks() {
        BackgroundExecutor executorHolder = BackgroundExecutor.INSTANCE;
        BackgroundExecutor.executor.execute(() -> runScanThreads(this));
    }

    /**
     * Schedules the whole scan timeline from now: Lottie plays at 880, 2400, 3500, 5600 and 6320
     * ms, item swaps at 1400, 2900 and 4500 ms, and the 8000 ms progress bar starts at once.
     */
    public final void startItemAnimations() {
        AppCompatImageView image1 = (AppCompatImageView) findViewById(R.id.wifi_security_scan_item_image_1);
        AppCompatImageView image2 = (AppCompatImageView) findViewById(R.id.wifi_security_scan_item_image_2);
        AppCompatImageView image3 = (AppCompatImageView) findViewById(R.id.wifi_security_scan_item_image_3);
        AppCompatImageView image4 = (AppCompatImageView) findViewById(R.id.wifi_security_scan_item_image_4);
        TextView desc1 = (TextView) findViewById(R.id.wifi_security_scan_item_desc_1);
        TextView desc2 = (TextView) findViewById(R.id.wifi_security_scan_item_desc_2);
        TextView desc3 = (TextView) findViewById(R.id.wifi_security_scan_item_desc_3);
        TextView desc4 = (TextView) findViewById(R.id.wifi_security_scan_item_desc_4);

        Preconditions.checkNotNull(image1, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(desc1, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(image2, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(desc2, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Three chained pair animators move items 1 to 2, 2 to 3 and 3 to 4; each pair animator's
        // second image and text become the next pair animator's first.
        ValueAnimator animator = createPairAnimator(image1, desc1, image2, desc2);
        Preconditions.checkNotNull(image3, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(desc3, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ValueAnimator animator2 = createPairAnimator(image2, desc2, image3, desc3);
        Preconditions.checkNotNull(image4, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(desc4, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ValueAnimator animator3 = createPairAnimator(image3, desc3, image4, desc4);

        ArrayList<LottieAnimationView> lottieViews = new ArrayList<>();
        lottieViews.add(findViewById(R.id.small_scan_view_1));
        lottieViews.add(findViewById(R.id.small_scan_view_2));
        lottieViews.add(findViewById(R.id.small_scan_view_3));
        lottieViews.add(findViewById(R.id.small_scan_view_4));
        lottieViews.add(findViewById(R.id.small_scan_view_5));
        lottieViews.add(findViewById(R.id.small_scan_view_6));

        Object first = lottieViews.get(0);
        Preconditions.checkNotNull(first, StringDecoder.decode(new byte[]{}, new byte[]{}));
        LottieAnimationView lottie1 = (LottieAnimationView) first;
        handler.postDelayed(() -> playLottie(lottie1), 880L);

        Object second = lottieViews.get(1);
        Preconditions.checkNotNull(second, StringDecoder.decode(new byte[]{}, new byte[]{}));
        LottieAnimationView lottie2 = (LottieAnimationView) second;
        handler.postDelayed(() -> playLottie(lottie2), 2400L);

        // Five of the six views are played, at indexes 0, 1, 3, 4 and 5.
        Object third = lottieViews.get(3);
        Preconditions.checkNotNull(third, StringDecoder.decode(new byte[]{}, new byte[]{}));
        LottieAnimationView lottie3 = (LottieAnimationView) third;
        handler.postDelayed(() -> playLottie(lottie3), 3500L);

        Object fourth = lottieViews.get(4);
        Preconditions.checkNotNull(fourth, StringDecoder.decode(new byte[]{}, new byte[]{}));
        LottieAnimationView lottie4 = (LottieAnimationView) fourth;
        handler.postDelayed(() -> playLottie(lottie4), 5600L);

        Object fifth = lottieViews.get(5);
        Preconditions.checkNotNull(fifth, StringDecoder.decode(new byte[]{}, new byte[]{}));
        LottieAnimationView lottie5 = (LottieAnimationView) fifth;
        handler.postDelayed(() -> playLottie(lottie5), 6320L);

        handler.postDelayed(() -> startAnimator(animator), 1400L);
        handler.postDelayed(() -> startAnimator(animator2), 2900L);
        handler.postDelayed(() -> startAnimator(animator3), 4500L);

        ValueAnimator progressRef = this.progressAnimator;
        if (progressRef == null) {
            Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // Starting the progress animator here ties the 8-second bar, and the fade that follows it,
        // to the start of the item animations.
        progressRef.start();

        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        if (NetworkInfoHelper.INSTANCE.isLocationEnabled()) {
            StringDecoder.decode(new byte[]{}, new byte[]{});
        } else {
            StringDecoder.decode(new byte[]{}, new byte[]{});
        }
        BackgroundRunner.init();
    }

    /**
     * Passes the animated fraction, which runs from 0 to 1; a quarter of the way through, with a
     * linear interpolator, this gives 0.25.
     */
    public static final void updateProgress(ScanProgressBar progressBar, ValueAnimator animator) {
        progressBar.setProgress(animator.getAnimatedFraction());
    }

    /**
     * Sets every scanning view's alpha to one minus the fraction, so a fraction of 0.5 leaves them
     * half visible and 1 hides them. The item area and Lottie view may be null and are then
     * skipped, but the title, subtitle and bar are required.
     */
    public static final void fadeOutViews(ViewGroup itemArea, TextView titleView, WifiSecurityScanActivity activity, ScanProgressBar progressBar, LottieAnimationView lottieView, ValueAnimator animator) {
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        float animatedFraction = animator.getAnimatedFraction();
        if (itemArea != null) {
            itemArea.setAlpha(1.0f - animatedFraction);
        }
        titleView.setAlpha(1.0f - animatedFraction);
        TextView subtitleRef = activity.subtitleView;
        if (subtitleRef == null) {
            Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        subtitleRef.setAlpha(1.0f - animatedFraction);
        progressBar.setAlpha(1.0f - animatedFraction);
        if (lottieView != null) {
            lottieView.setAlpha(1.0f - animatedFraction);
        }
    }

    public static final void startAnimator(ValueAnimator animator) {
        Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
        animator.start();
    }

    public static final void playLottie(LottieAnimationView lottieView) {
        Preconditions.checkNotNullParameter(lottieView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        lottieView.playAnimation();
    }

    /**
     * Maps the animated value (0 to 1500) onto a swap of two items: image1 fades and slides left
     * over 0 to 1000, and image2 fades in from the right over 500 to 1500. For example, at 750,
     * image1 has alpha 0.25 and is shifted by -0.6 of its width, and image2 has alpha 0.25 and is
     * shifted by +0.6 of its width.
     */
    public static final void updateItemAnimation(AppCompatImageView image1, TextView desc1, TextView desc2, AppCompatImageView image2, ValueAnimator animator) {
        Preconditions.checkNotNullParameter(image1, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(desc1, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(desc2, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(image2, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object animatedValue = animator.getAnimatedValue();
        // A null animated value raises a NullPointerException before the cast.
        if (animatedValue == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        float value = (float) ((Float) animatedValue).floatValue();
        if (value <= 1000.0f) {
            float progress = value / 1000.0f;
            image1.setAlpha(1.0f - progress);
            image1.setTranslationX((image1.getWidth() * 0.8f) * (-1 * progress));
        } else {
            image1.setAlpha(0.0f);
            desc1.setAlpha(0.0f);
            desc2.setAlpha(1.0f);
        }

        // The 500-unit offset makes the two images overlap between 500 and 1000, so image2 reaches
        // full alpha and zero offset at 1500.
        if (value >= 500.0f) {
            float progress2 = (value - 500) / 1000.0f;
            image2.setAlpha(progress2);
            image2.setTranslationX((1 - progress2) * (image2.getWidth() * 0.8f));
        }
    }

    /**
     * Static entry point for the posted Runnable in onCreate.
     */
    public static final void runItemAnimations(WifiSecurityScanActivity activity) {
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        activity.startItemAnimations();
    }

    /**
     * Runs on an executor thread: starts both workers and blocks until each has counted the shared
     * latch down once.
     */
    public static final void runScanThreads(WifiSecurityScanActivity activity) {
        try {
            Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));

            CountDownLatch latch = new CountDownLatch(2);
            new Thread(() -> measurePing(latch, activity)).start();
            new Thread(() -> readWifiList(latch, activity)).start();
            // Waits for both measurePing and readWifiList; an interruption is rethrown through
            // rethrow.
            latch.await();

            StringDecoder.decode(new byte[]{}, new byte[]{});
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Routes back through the exit dialog instead of closing the screen at once.
     */
    @Override
    public void onBackPressed() {
        exitScan();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Handles the toolbar's home button like back; other items fall through to the default
        // handling.
        if (StringUtils2.getItemId(new byte[]{}, new byte[]{}, menuItem) == android.R.id.home) {
            exitScan();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    /**
     * Runs the deferred start from onCreate. Location is checked again to decide whether the
     * subtitle shows the network name or is hidden, and the scan and animations start in both
     * cases, granted or not.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Preconditions.checkNotNullParameter(permissions, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(grantResults, StringDecoder.decode(new byte[]{}, new byte[]{}));

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (NetworkInfoHelper.INSTANCE.isLocationEnabled()) {
            TextView subtitleRef = this.subtitleView;
            if (subtitleRef == null) {
                Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            subtitleRef.setVisibility(View.VISIBLE);
            subtitleRef.setText(getString(R.string.wifi_security_wifi_scan_wifi_name, NetworkInfoHelper.INSTANCE.getSsid()));
        } else {
            TextView subtitleRef = this.subtitleView;
            if (subtitleRef == null) {
                Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            subtitleRef.setVisibility(View.GONE);
        }

        // These are called directly rather than posted, because the layout was already built in
        // onCreate before the permission request.
        startScanTasks();
        startItemAnimations();
    }

    /**
     * Reports the finished flag, which only setScanRunning changes.
     */
    @Override
    public boolean isScanRunning() {
        return this.finished;
    }

    @Override
    public void setScanRunning(boolean running) {
        this.finished = running;
    }

    /**
     * Builds one 300 ms step that runs from 0 to 1500, so 5 units pass per millisecond and image2
     * starts fading in about 100 ms after the start. The end listener receives the second pair
     * before the first.
     */
    public final ValueAnimator createPairAnimator(AppCompatImageView image1, TextView desc1, AppCompatImageView image2, TextView desc2) {
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1500.0f);
        animator.setDuration(300L);
        animator.setInterpolator(new LinearInterpolator());
        animator.addListener(new ItemAnimatorListener(image2, desc2, image1, desc1));
        animator.addUpdateListener(updated -> updateItemAnimation(image1, desc1, desc2, image2, updated));
        Preconditions.checkNotNull(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return animator;
    }

    // rethrows checked exceptions unchanged without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The RuntimeException return type is never produced; it lets callers write throw
        // rethrow(...) so the compiler treats the catch block as ending there.
        throw (T) thrown;
    }
}
