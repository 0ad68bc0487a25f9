/*
 * Runs a timed antivirus scan screen: onCreate binds the views and starts an AppScanner scan,
 * whose callback appends results to scannedApps and marks scanCompleted. onStart posts
 * startScanAnimation, which resets the shared AppInfoCache2.counter, plays the scan-line,
 * background, shield and progress animations, and posts staged checks on stageHandler that can
 * each raise that counter. When results arrive while pendingFinish is set, flushPendingResults
 * adds the app count to the counter and navigateToResult opens either the done page (counter zero)
 * or AntiVirusDetailActivity. onStop cancels the animators and the posted stages, so every later
 * start replays the sequence from zero.
 */
package com.oh.app.modules.antivirus;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.PathInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.example.libsecurity.OHAVLAppInfo;
import com.oh.app.R;
import com.oh.app.modules.antivirus.view.BackgroundTransView;
import com.oh.app.modules.antivirus.view.ShieldView;
import com.oh.app.modules.antivirus.view.SpinningView;
import com.oh.app.modules.donepage.DonePageUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import nc.renaelcrepus.tna.cleaner.AntivirusDoneHelper;
import nc.renaelcrepus.tna.cleaner.AppInfoCache2;
import nc.renaelcrepus.tna.cleaner.AppLockSettings;
import nc.renaelcrepus.tna.cleaner.AppScanner;
import nc.renaelcrepus.tna.cleaner.BackgroundRunner;
import nc.renaelcrepus.tna.cleaner.BaseDialogActivity;
import nc.renaelcrepus.tna.cleaner.ColorTransformer;
import nc.renaelcrepus.tna.cleaner.ConfigReader2;
import nc.renaelcrepus.tna.cleaner.DonePageBuilder;
import nc.renaelcrepus.tna.cleaner.FinishAction;
import nc.renaelcrepus.tna.cleaner.LabeledText;
import nc.renaelcrepus.tna.cleaner.Preconditions;
import nc.renaelcrepus.tna.cleaner.ScanProgressListener;
import nc.renaelcrepus.tna.cleaner.ScanStateHolder;
import nc.renaelcrepus.tna.cleaner.SettingsChecks;
import nc.renaelcrepus.tna.cleaner.StatusBarHelper;
import nc.renaelcrepus.tna.cleaner.StringDecoder;
import nc.renaelcrepus.tna.cleaner.Transformer2;

/**
 * Screen that both runs the app scan and animates its progress; as a ScanStateHolder it exposes
 * resultFlag through getInProgress and setInProgress.
 */
public final class AntiVirusScanActivity extends BaseDialogActivity implements ScanStateHolder {

    public static final String logTag = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Shared by the scan-line fade and the progress animator; startScanAnimation builds its own
     * interpolator for the background color sequence.
     */
    public final LinearInterpolator linearInterpolator = new LinearInterpolator();

    public ViewGroup rootView;
    public BackgroundTransView backgroundView;
    public TextView percentTextView;
    public TextView percentSymbolView;
    public ShieldView shieldView;
    public TextView totalFoundTextView;
    public SpinningView privacySpinningView;
    public SpinningView virusSpinningView;
    public SpinningView trojanSpinningView;
    public ImageView scanLineImageView;
    /**
     * True only between onStart and onStop; flushPendingResults and navigateToResult test it so
     * that results are acted on only while the screen is started.
     */
    public boolean isStarted;

    /**
     * Replaced on each startScanAnimation call and cancelled in onStop; it plays the endless
     * scan-line animator together with the progress animator.
     */
    public AnimatorSet mainAnimatorSet;

    /**
     * Appended to by each onResult call with a copy of the delivered list, never replaced, so
     * repeated results accumulate; navigateToResult hands this same list to
     * AppInfoCache2.appInfoList.
     */
    public final ArrayList<OHAVLAppInfo> scannedApps = new ArrayList();

    /**
     * Stamped at the end of startScanAnimation; navigateToResult reports the time elapsed since
     * then.
     */
    public long startTimeMillis;

    public boolean resultFlag;
    /**
     * The pending-finish runnable in onResult reads this: when it is set and running it is
     * cancelled before flushing; when it is set but idle the flush is skipped; when it is null the
     * flush goes ahead.
     */
    public ValueAnimator scanAnimator;
    // Runs the scan's timed stages; they are dropped when the screen stops, as onStart starts the scan again.
    public final Handler stageHandler = new Handler(Looper.getMainLooper());
    /**
     * Set to 78 before the progress animator starts, then overwritten with each animated value
     * from 0 up to 78.
     */
    public int progressValue;
    /**
     * Set by onComplete, onError, onCrash, and by onResult when no finish is pending, so every
     * ending of the scan, failed or not, marks it done.
     */
    public final AtomicBoolean scanCompleted = new AtomicBoolean(false);
    /**
     * Read by onResult: when it is true, results are flushed and navigation starts at once on the
     * UI thread instead of only marking completion.
     */
    public final AtomicBoolean pendingFinish = new AtomicBoolean(false);

    @Override
    public void onBackPressed() {
        // Back does not close the screen directly; it goes through the same confirmation dialog as
        // the toolbar home button.
        showExitConfirm();
    }

    /**
     * Builds a LabeledText from five decoded strings plus a FinishAction bound to this activity
     * and shows it through ConfigReader2.showDialog; both onBackPressed and the home menu item
     * call it.
     */
    public final void showExitConfirm() {
        ConfigReader2.showDialog(this, this, new LabeledText(
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                new FinishAction(this)));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null extra is turned into "" before the comparison, so areEqual never compares against
        // null.
        String source = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        String type = "";
        if (Preconditions.areEqual(source == null ? "" : source, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            if (getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{})) == null) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
            }
            // Same null-to-empty normalization for the type extra; each of the two matching
            // branches below ends with BackgroundRunner.release().
            type = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (type == null) {
                type = "";
            }
            if (Preconditions.areEqual(type, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                String brand = Build.BRAND;
                StringDecoder.decode(new byte[]{}, new byte[]{});
                BackgroundRunner.release();
            } else if (Preconditions.areEqual(type, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                String brand = Build.BRAND;
                StringDecoder.decode(new byte[]{}, new byte[]{});
                BackgroundRunner.release();
            }
        }
        // When the lock has not timed out the done page is shown through the helper, yet onCreate
        // still goes on to inflate the layout and start the scan.
        if (!AppLockSettings.isLockTimedOut()) {
            AntivirusDoneHelper.showAntivirusDonePage(this);
        }
        // The layout must be set before any findViewById call below, or every lookup would return
        // null and fail its not-null check.
        setContentView(R.layout.activity_antivirus_scan);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setupToolbar(toolbar);
        View findViewById = findViewById(R.id.scan_root_view);
        Preconditions.checkNotNullExpressionValue(findViewById, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.rootView = (ViewGroup) findViewById;
        StatusBarHelper helper = StatusBarHelper.Companion.from(this);
        // The status bar is made transparent with a dim overlay, so the root view is padded below
        // by the bar height to keep content out from under it.
        helper.makeStatusBarTransparent();
        helper.addDimOverlay();
        StatusBarHelper.Companion companion = StatusBarHelper.Companion;
        ViewGroup viewGroup = this.rootView;
        // Pattern repeated throughout: a null lateinit-style field calls throwUninitialized, and
        // the trailing throw null guarantees the method cannot continue even if that helper
        // returns.
        if (viewGroup == null) {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        viewGroup.setPadding(0, StatusBarHelper.Companion.getStatusBarHeight(), 0, 0);
        View findViewById2 = findViewById(R.id.bg);
        Preconditions.checkNotNullExpressionValue(findViewById2, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.backgroundView = (BackgroundTransView) findViewById2;
        View findViewById3 = findViewById(R.id.percent_text);
        Preconditions.checkNotNullExpressionValue(findViewById3, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.percentTextView = (TextView) findViewById3;
        View findViewById4 = findViewById(R.id.percent_symbol);
        Preconditions.checkNotNullExpressionValue(findViewById4, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.percentSymbolView = (TextView) findViewById4;
        View findViewById5 = findViewById(R.id.shield_view);
        Preconditions.checkNotNullExpressionValue(findViewById5, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.shieldView = (ShieldView) findViewById5;
        View findViewById6 = findViewById(R.id.total_found_text_view);
        Preconditions.checkNotNullExpressionValue(findViewById6, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.totalFoundTextView = (TextView) findViewById6;
        View findViewById7 = findViewById(R.id.spinning_view_privacy);
        Preconditions.checkNotNullExpressionValue(findViewById7, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.privacySpinningView = (SpinningView) findViewById7;
        View findViewById8 = findViewById(R.id.spinning_view_virus);
        Preconditions.checkNotNullExpressionValue(findViewById8, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.virusSpinningView = (SpinningView) findViewById8;
        View findViewById9 = findViewById(R.id.spinning_view_trojan);
        Preconditions.checkNotNullExpressionValue(findViewById9, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.trojanSpinningView = (SpinningView) findViewById9;
        View findViewById10 = findViewById(R.id.png_cpu_scan_move_line_image_view);
        Preconditions.checkNotNullExpressionValue(findViewById10, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.scanLineImageView = (ImageView) findViewById10;
        // The scan callback may run off the main thread; it only touches the atomics and the list
        // directly, and hands view and animator work to runOnUiThread.
        AppScanner.INSTANCE.start(this, new AppScanner.ScanCallback() {
            @Override
            public void onResult(List<OHAVLAppInfo> list) {
                Preconditions.checkParameterNotNull(list, StringDecoder.decode(new byte[]{}, new byte[]{}));
                StringDecoder.decode(new byte[]{}, new byte[]{});
                Preconditions.debugLog(StringDecoder.decode(new byte[]{}, new byte[]{}), list);
                // The incoming list is copied first, so later changes the scanner makes to its own
                // list do not reach scannedApps.
                AntiVirusScanActivity.this.scannedApps.addAll(new ArrayList(list));
                if (AntiVirusScanActivity.this.pendingFinish.get()) {
                    AntiVirusScanActivity antiVirusScanActivity = AntiVirusScanActivity.this;
                    // Animators and views may only be touched on the UI thread, hence the hop
                    // before cancelling the scan animator and flushing.
                    antiVirusScanActivity.runOnUiThread(() -> {
                        ValueAnimator animator = antiVirusScanActivity.scanAnimator;
                        if (animator != null) {
                            // If an animator exists but has already stopped, the runnable returns
                            // here without flushing, so no navigation happens on this path.
                            if (!animator.isRunning()) {
                                return;
                            }
                            animator.cancel();
                        }
                        flushPendingResults(antiVirusScanActivity);
                    });
                    return;
                }
                // Without a pending finish the results are only stored and the scan marked
                // complete; navigation waits for something else to set pendingFinish.
                AntiVirusScanActivity.this.scanCompleted.set(true);
            }

            @Override
            public void onProgress() {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                Preconditions.debugLog(StringDecoder.decode(new byte[]{}, new byte[]{}), ConfigReader2.createError());
            }

            @Override
            public void onComplete() {
                AntiVirusScanActivity.this.scanCompleted.set(true);
            }

            @Override
            public void onError() {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                Preconditions.debugLog(StringDecoder.decode(new byte[]{}, new byte[]{}), ConfigReader2.createError());
                AntiVirusScanActivity.this.scanCompleted.set(true);
            }

            @Override
            public void onCrash() {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                Preconditions.debugLog(StringDecoder.decode(new byte[]{}, new byte[]{}), ConfigReader2.createError());
                AntiVirusScanActivity.this.scanCompleted.set(true);
            }

            @Override
            public void onWarning(String packageName, String message) {
                Preconditions.checkParameterNotNull(packageName, StringDecoder.decode(new byte[]{}, new byte[]{}));
                Preconditions.checkParameterNotNull(message, StringDecoder.decode(new byte[]{}, new byte[]{}));
                StringDecoder.decode(new byte[]{}, new byte[]{});
                Preconditions.debugLog(StringDecoder.decode(new byte[]{}, new byte[]{}), ConfigReader2.createError());
            }
        });
    }

    @Override
    public void onStart() {
        super.onStart();
        // Set before the post so that flushPendingResults and navigateToResult accept results from
        // the moment the screen is started.
        this.isStarted = true;
        ViewGroup viewGroup = this.rootView;
        if (viewGroup == null) {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // Posting to the root view delays the animation start until after the next layout pass,
        // when the views have been measured.
        viewGroup.post(() -> {
            startScanAnimation(AntiVirusScanActivity.this);
        });
    }

    @Override
    public void onStop() {
        super.onStop();
        this.isStarted = false;
        // Cleanup on stop: unregister from ConfigReader2, cancel both animation groups, and drop
        // every posted stage.
        ConfigReader2.unregister(this, this);
        AnimatorSet mainSet = this.mainAnimatorSet;
        if (mainSet != null) {
            mainSet.cancel();
        }
        ValueAnimator animator = this.scanAnimator;
        if (animator != null) {
            animator.cancel();
        }
        // Passing null removes every pending stage runnable; without it, stages from a stopped run
        // would still fire and raise the counter again after onStart restarts from zero.
        stageHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The selected item is resolved through DonePageBuilder.resolveMenuId; only the home id is
        // handled here, and every other item goes to the superclass.
        if (DonePageBuilder.resolveMenuId(new byte[]{}, new byte[]{}, item) == android.R.id.home) {
            showExitConfirm();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs on every onStart. Order matters: the counter is reset and shown first, animators are
     * built and started, stages are posted on stageHandler, and the start time is stamped last.
     */
    public static final void startScanAnimation(final AntiVirusScanActivity antiVirusScanActivity) {
        Preconditions.checkParameterNotNull(antiVirusScanActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        StringDecoder.decode(new byte[]{}, new byte[]{});
        // Reset so that a restarted run counts found items from zero; updateTotalFoundText then
        // shows 0 right away.
        AppInfoCache2.counter = 0;
        antiVirusScanActivity.updateTotalFoundText();
        // 260 dp converted to pixels; at density 3.0 this is 780 px, so the line travels 780 → 0 →
        // 780 once every 3000 ms, repeating without end.
        float translationStart = 260 * antiVirusScanActivity.getResources().getDisplayMetrics().density;
        ValueAnimator scanLineAnimator = ValueAnimator.ofFloat(translationStart, 0.0f, translationStart);
        ImageView scanLineView = antiVirusScanActivity.scanLineImageView;
        if (scanLineView == null) {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // The line fades in over 200 ms after the same 400 ms delay that its movement animator
        // uses, so it becomes visible just as it starts to move.
        scanLineView.animate().alpha(1.0f).setStartDelay(400).setDuration(200).setInterpolator(antiVirusScanActivity.linearInterpolator).start();
        scanLineAnimator.setDuration(3000);
        scanLineAnimator.setStartDelay(400);
        // Cubic ease-in-out curve, so the line slows down at the top and bottom of each sweep.
        scanLineAnimator.setInterpolator(new PathInterpolator(0.33f, 0.0f, 0.67f, 1.0f));
        scanLineAnimator.setRepeatCount(ValueAnimator.INFINITE);
        scanLineAnimator.addUpdateListener(animator -> updateScanLinePosition(antiVirusScanActivity, animator));
        BackgroundTransView backgroundTransView = antiVirusScanActivity.backgroundView;
        if (backgroundTransView == null) {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        Transformer2 transformerColorFun = new ColorTransformer(antiVirusScanActivity);
        Preconditions.checkParameterNotNull(transformerColorFun, StringDecoder.decode(new byte[]{}, new byte[]{}));
        final LinearInterpolator linearInterpolator = new LinearInterpolator();
        // Both halves of the background sequence use the view's two start colors; the first runs
        // 280 ms after a 440 ms delay, then the second runs for 280 ms, ending about 1000 ms in.
        final int[] colors = {backgroundTransView.startColorDark, backgroundTransView.startColorLight};
        ValueAnimator startAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        startAnimator.setDuration(280);
        startAnimator.setStartDelay(440);
        startAnimator.setInterpolator(linearInterpolator);
        startAnimator.addUpdateListener(it -> BackgroundTransView.onListenerBeforeComplete(colors, backgroundTransView, transformerColorFun, it));
        ValueAnimator endAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        endAnimator.setDuration(280);
        endAnimator.setInterpolator(linearInterpolator);
        endAnimator.addUpdateListener(it -> BackgroundTransView.onListenerAfterComplete(colors, backgroundTransView, transformerColorFun, it));
        AnimatorSet animatorSet = new AnimatorSet();
        // The sequence is stored on the background view before it starts.
        backgroundTransView.animatorSet = animatorSet;
        animatorSet.playSequentially(startAnimator, endAnimator);
        animatorSet.start();

        // Scan stages: privacy, then trojan, then virus; each check may bump the found counter.
        SpinningView privacyView = antiVirusScanActivity.privacySpinningView;
        if (privacyView == null) {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        privacyView.startScan();
        SpinningView privacyView1 = antiVirusScanActivity.privacySpinningView;
        if (privacyView1 == null) {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // Stage timeline: privacy checks at 1400 and 2800 ms, switch to trojan at 4200, trojan
        // checks at 5800, 7200 and 8600, switch to virus at 10200, the same moment the progress
        // animator ends.
        antiVirusScanActivity.stageHandler.postDelayed(() -> checkPrivacyFirst(antiVirusScanActivity), 1400);
        SpinningView privacyView2 = antiVirusScanActivity.privacySpinningView;
        if (privacyView2 == null) {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        antiVirusScanActivity.stageHandler.postDelayed(() -> checkPrivacySecond(antiVirusScanActivity), 2800);
        SpinningView privacyView3 = antiVirusScanActivity.privacySpinningView;
        if (privacyView3 == null) {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        antiVirusScanActivity.stageHandler.postDelayed(() -> switchToTrojanScan(antiVirusScanActivity), 4200);
        SpinningView trojanView1 = antiVirusScanActivity.trojanSpinningView;
        if (trojanView1 == null) {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        antiVirusScanActivity.stageHandler.postDelayed(() -> checkTrojanFirst(antiVirusScanActivity), 5800);
        SpinningView trojanView2 = antiVirusScanActivity.trojanSpinningView;
        if (trojanView2 == null) {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        antiVirusScanActivity.stageHandler.postDelayed(() -> checkTrojanSecond(antiVirusScanActivity), 7200);
        SpinningView trojanView3 = antiVirusScanActivity.trojanSpinningView;
        if (trojanView3 == null) {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        antiVirusScanActivity.stageHandler.postDelayed(() -> checkTrojanThird(antiVirusScanActivity), 8600);
        SpinningView trojanView4 = antiVirusScanActivity.trojanSpinningView;
        if (trojanView4 == null) {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        antiVirusScanActivity.stageHandler.postDelayed(() -> switchToVirusScan(antiVirusScanActivity), 10200);
        // The progress rises linearly from 0 to 78 over 10200 ms, about one percent per 131 ms; at
        // 5100 ms the text shows 39.
        antiVirusScanActivity.progressValue = 78;
        ValueAnimator progressAnimator = ValueAnimator.ofInt(0, 78);
        progressAnimator.setInterpolator(antiVirusScanActivity.linearInterpolator);
        progressAnimator.setDuration(10200);
        progressAnimator.addUpdateListener(animator -> updateProgress(antiVirusScanActivity, animator));
        // ScanProgressListener is given the activity, so it can react to the progress animator's
        // lifecycle events.
        progressAnimator.addListener(new ScanProgressListener(antiVirusScanActivity));
        antiVirusScanActivity.mainAnimatorSet = new AnimatorSet();
        antiVirusScanActivity.mainAnimatorSet.playTogether(scanLineAnimator, progressAnimator);

        if (antiVirusScanActivity.mainAnimatorSet != null) {
           antiVirusScanActivity.mainAnimatorSet.start();
        }
        ShieldView shieldView = antiVirusScanActivity.shieldView;
        if (shieldView == null) {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        AnimatorSet set = new AnimatorSet();
        // The shield's three color animators are taken from the view and played together in a new
        // set, separate from the main set, so onStop does not cancel them.
        set.playTogether(shieldView.borderEndColorAnimator, shieldView.shieldStartColorAnimator, shieldView.shieldEndColorAnimator);
        set.start();
        antiVirusScanActivity.startTimeMillis = System.currentTimeMillis();
    }

    /**
     * Update listener for the scan-line animator; the view is null-checked before the animated
     * value is read.
     */
    public static final void updateScanLinePosition(AntiVirusScanActivity antiVirusScanActivity, ValueAnimator animator) {
        Preconditions.checkParameterNotNull(antiVirusScanActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ImageView imageView = antiVirusScanActivity.scanLineImageView;
        if (imageView == null) {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        Object animatedValue = animator.getAnimatedValue();
        if (animatedValue == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // The cast to Float holds because the animator was made with ofFloat; the value is a
        // translation in pixels.
        imageView.setTranslationY((Float) animatedValue);
    }

    /**
     * Update listener for the progress animator: it writes the integer to the percent text and
     * mirrors it into progressValue.
     */
    public static final void updateProgress(AntiVirusScanActivity antiVirusScanActivity, ValueAnimator animator) {
        Preconditions.checkParameterNotNull(antiVirusScanActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        TextView textView = antiVirusScanActivity.percentTextView;
        if (textView == null) {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        Object animatedValue = animator.getAnimatedValue();
        if (animatedValue == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // The cast to Integer holds because the progress animator was made with ofInt.
        textView.setText(String.valueOf(((Integer) animatedValue).intValue()));
        Object progress = animator.getAnimatedValue();
        if (progress == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        antiVirusScanActivity.progressValue = (Integer) progress;
    }

    /**
     * First privacy stage: the counter rises by one, is shown, and the privacy ring pulses only
     * when no cleanup is pending; otherwise the stage does nothing visible.
     */
    public static final void checkPrivacyFirst(AntiVirusScanActivity antiVirusScanActivity) {
        Preconditions.checkParameterNotNull(antiVirusScanActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (!SettingsChecks.isCleanupPending()) {
            AppInfoCache2.counter++;
            antiVirusScanActivity.updateTotalFoundText();
            SpinningView spinningView = antiVirusScanActivity.privacySpinningView;
            if (spinningView == null) {
                Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            spinningView.pulse();
        }
    }

    /**
     * Second privacy stage uses the same condition, read again at call time, so it counts as a
     * separate finding.
     */
    public static final void checkPrivacySecond(AntiVirusScanActivity antiVirusScanActivity) {
        Preconditions.checkParameterNotNull(antiVirusScanActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (!SettingsChecks.isCleanupPending()) {
            AppInfoCache2.counter++;
            antiVirusScanActivity.updateTotalFoundText();
            SpinningView spinningView = antiVirusScanActivity.privacySpinningView;
            if (spinningView == null) {
                Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            spinningView.pulse();
        }
    }

    /**
     * Ends the privacy phase by fading its ring, and begins the trojan phase by starting that
     * view's scan.
     */
    public static final void switchToTrojanScan(AntiVirusScanActivity antiVirusScanActivity) {
        Preconditions.checkParameterNotNull(antiVirusScanActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        SpinningView spinningView = antiVirusScanActivity.privacySpinningView;
        if (spinningView == null) {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        spinningView.fadeOutRing();
        SpinningView spinningView2 = antiVirusScanActivity.trojanSpinningView;
        if (spinningView2 == null) {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        spinningView2.startScan();
    }

    /**
     * Each trojan stage tests a different AppLockSettings condition; together with the two privacy
     * stages, the staged checks can raise the counter by at most five.
     */
    public static final void checkTrojanFirst(AntiVirusScanActivity antiVirusScanActivity) {
        Preconditions.checkParameterNotNull(antiVirusScanActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (!AppLockSettings.isPromptShown()) {
            AppInfoCache2.counter++;
            antiVirusScanActivity.updateTotalFoundText();
            SpinningView spinningView = antiVirusScanActivity.trojanSpinningView;
            if (spinningView == null) {
                Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            spinningView.pulse();
        }
    }

    /**
     * Counts a finding when the lock is not engaged.
     */
    public static final void checkTrojanSecond(AntiVirusScanActivity antiVirusScanActivity) {
        Preconditions.checkParameterNotNull(antiVirusScanActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (!AppLockSettings.isLocked()) {
            AppInfoCache2.counter++;
            antiVirusScanActivity.updateTotalFoundText();
            SpinningView spinningView = antiVirusScanActivity.trojanSpinningView;
            if (spinningView == null) {
                Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            spinningView.pulse();
        }
    }

    /**
     * Counts a finding when the lock feature is not enabled; if all five staged conditions are
     * false, the counter reaches 5 by 8600 ms.
     */
    public static final void checkTrojanThird(AntiVirusScanActivity antiVirusScanActivity) {
        Preconditions.checkParameterNotNull(antiVirusScanActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (!AppLockSettings.isEnabled()) {
            AppInfoCache2.counter++;
            antiVirusScanActivity.updateTotalFoundText();
            SpinningView spinningView = antiVirusScanActivity.trojanSpinningView;
            if (spinningView == null) {
                Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            spinningView.pulse();
        }
    }

    /**
     * Ends the trojan phase and starts the virus spinner; no check is posted for this phase, so it
     * adds nothing to the counter.
     */
    public static final void switchToVirusScan(AntiVirusScanActivity antiVirusScanActivity) {
        Preconditions.checkParameterNotNull(antiVirusScanActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        SpinningView spinningView = antiVirusScanActivity.trojanSpinningView;
        if (spinningView == null) {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        spinningView.fadeOutRing();
        SpinningView spinningView2 = antiVirusScanActivity.virusSpinningView;
        if (spinningView2 == null) {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        spinningView2.startScan();
    }

    /**
     * Adds the number of scanned apps to the staged count, e.g. 2 findings plus 3 apps gives 5,
     * then navigates. When the screen is not started nothing happens, and the results stay in
     * scannedApps.
     */
    public static final void flushPendingResults(final AntiVirusScanActivity antiVirusScanActivity) {
        if (antiVirusScanActivity.isStarted) {
            if (antiVirusScanActivity.scannedApps.size() > 0) {
                int num = AppInfoCache2.counter;
                AppInfoCache2.counter = num + antiVirusScanActivity.scannedApps.size();
                antiVirusScanActivity.updateTotalFoundText();
            }
            antiVirusScanActivity.navigateToResult();
        }
    }

    /**
     * Formats the counter into the antivirus_scan_num_content string resource and shows it in the
     * found-count text.
     */
    public final void updateTotalFoundText() {
        TextView textView = this.totalFoundTextView;
        if (textView == null) {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        String template = getResources().getString(R.string.antivirus_scan_num_content);
        Preconditions.checkNotNullExpressionValue(template, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object[] args = new Object[1];
        args[0] = AppInfoCache2.counter;
        // The argument array is copied into a one-element varargs array; the template must take
        // exactly one argument for the counter.
        String text = String.format(template, Arrays.copyOf(args, 1));
        Preconditions.checkNotNullExpressionValue(text, StringDecoder.decode(new byte[]{}, new byte[]{}));
        textView.setText(text);
    }

    /**
     * Leaves the screen for a result page. It returns early when the activity is already finishing
     * or not started, so repeated calls do not open a second page.
     */
    public final void navigateToResult() {
        if (isFinishing()) {
            return;
        }
        if (!isStarted) {
            return;
        }
        // The counter combines staged findings and scanned apps, so zero means nothing was found,
        // and the done page with the safe message is shown instead of the detail list.
        if (AppInfoCache2.counter == 0) {
            DonePageUtils.DoneParam donePageParams = new DonePageUtils.DoneParam();
            String string = getString(R.string.antivirus_title);
            Preconditions.checkNotNullExpressionValue(string, StringDecoder.decode(new byte[]{}, new byte[]{}));
            donePageParams.withTitle(string);
            String safeText = getString(R.string.antivirus_done_safe);
            DonePageBuilder.build(new byte[]{}, new byte[]{}, safeText, donePageParams, safeText);
            DonePageUtils.INSTANCE.startPreActivity(this, donePageParams, StringDecoder.decode(new byte[]{}, new byte[]{}));
            finish();
            return;
        }
        ArrayList<OHAVLAppInfo> list = this.scannedApps;
        Preconditions.checkParameterNotNull(list, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The detail screen receives the list through a static field, which must be set before the
        // activity is started.
        AppInfoCache2.appInfoList = list;
        startActivity(new Intent(this, AntiVirusDetailActivity.class));
        // Fade-in for the new screen, with no exit animation for this one.
        overridePendingTransition(R.anim.anim_fade_in, R.anim.none);
        finish();
        long currentTimeMillis = System.currentTimeMillis();
        // The finish time is written under the default key after the transition; this happens only
        // on the detail path, not on the done-page path.
        AppLockSettings.store.putLong(AppLockSettings.DEFAULT_KEY, currentTimeMillis);
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        // Reports the elapsed time since startTimeMillis; a run that reaches this point 12000 ms
        // after the animations started reports 12000.
        ConfigReader2.trackScanDuration(System.currentTimeMillis() - this.startTimeMillis);
        BackgroundRunner.release();
    }

    @Override
    public boolean getInProgress() {
        return this.resultFlag;
    }

    @Override
    public void setInProgress(boolean z) {
        this.resultFlag = z;
    }
}
