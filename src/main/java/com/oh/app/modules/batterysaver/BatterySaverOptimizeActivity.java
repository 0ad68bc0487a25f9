/*
 * Plays an animated battery-optimization screen for the app package names passed in the launching
 * intent. onCreate loads at most ten app icons on the UI thread, hands them to a background task
 * that extracts up to three colors per icon, and posts startOptimizeAnimation, which runs a
 * background-color and hexagon animation sized by the icon count. The bottom view's animation
 * starts either when the colors are ready or after a short grace period. The two threads
 * coordinate through the activity's lock, the iconsLoaded flag and optimizeCallback, and share one
 * color array prefilled with defaults.
 */
package com.oh.app.modules.batterysaver;

import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;

import androidx.appcompat.widget.Toolbar;
import androidx.palette.graphics.Palette;

import com.oh.app.R;
import com.oh.app.modules.batterysaver.view.FormatTimeView;
import com.oh.app.modules.batterysaver.view.OptimizeBottomView;
import com.oh.app.modules.batterysaver.view.OptimizeHexagonView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.atomic.AtomicReferenceArray;

import nc.renaelcrepus.tna.cleaner.BackgroundExecutor;
import nc.renaelcrepus.tna.cleaner.BackgroundRunner;
import nc.renaelcrepus.tna.cleaner.BaseDialogActivity;
import nc.renaelcrepus.tna.cleaner.BitmapUtils;
import nc.renaelcrepus.tna.cleaner.OptimizeAnimatorListener;
import nc.renaelcrepus.tna.cleaner.OptimizeCallbackImpl;
import nc.renaelcrepus.tna.cleaner.PermissionChecker3;
import nc.renaelcrepus.tna.cleaner.Preconditions;
import nc.renaelcrepus.tna.cleaner.StatusBarHelper;
import nc.renaelcrepus.tna.cleaner.StringDecoder;
import nc.renaelcrepus.tna.cleaner.StringUtils2;

public final class BatterySaverOptimizeActivity extends BaseDialogActivity {
    
    /**
     * Screen root; its padding and animated background color are set in this class.
     */
    public ViewGroup rootView;
    /**
     * Set once by extractPalettes under the activity lock, and read under the same lock to choose
     * how the bottom animation starts.
     */
    public volatile boolean iconsLoaded;
    /**
     * Pending callback for extractPalettes to run once the colors are ready; delayedUpdate clears
     * it when the grace period wins.
     */
    public volatile OptimizeCallback optimizeCallback;
    /**
     * Grace period in milliseconds that delayedUpdate waits for palette extraction before starting
     * the bottom view anyway.
     */
    public final long delayMillis = 200L;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_battery_saver_optimize);
        
        View rootView = findViewById(R.id.root_view);
        Preconditions.checkNotNull(rootView, StringDecoder.decode(new byte[0], new byte[0]));
        this.rootView = (ViewGroup) rootView;
        
        StatusBarHelper statusBarHelper = StatusBarHelper.Companion.from(this);
        statusBarHelper.makeStatusBarTransparent();
        statusBarHelper.addDimOverlay();
        
        ViewGroup root = this.rootView;
        if (root == null) {
            Preconditions.throwNpe(StringDecoder.decode(new byte[0], new byte[0]));
            throw null;
        }
        root.setPadding(0, StatusBarHelper.statusBarHeight, 0, 0);
        
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setupToolbar(toolbar);
        
        Intent intent = getIntent();
        ArrayList<String> packageNames = intent.getStringArrayListExtra(EXTRA_PACKAGE_NAMES);
        // With no package names nothing is loaded or animated, so the screen stays static.
        if (packageNames == null || packageNames.isEmpty()) {
            return;
        }
        
        // Sized to every package name, not just the loaded icons, so entries past the loaded icons
        // always keep the default colors.
        AtomicReferenceArray palettes = new AtomicReferenceArray<>(packageNames.size());
        int i = 0;
        int length = palettes.length();
        while (i < length) {
            // Default three-entry color array, kept for any icon whose palette can't be extracted.
            palettes.set(i, new int[]{-1, -16777216, -7829368});
            i++;
        }
        
        ArrayList icons = new ArrayList();
        // A list of ten names or fewer is used whole; a longer one is cut to its first nine.
        List subList = packageNames.size() <= 10 ? packageNames : packageNames.subList(0, 9);
        Preconditions.checkNotNull(subList, StringDecoder.decode(new byte[0], new byte[0]));
        
        Iterator itr = subList.iterator();
        while (itr.hasNext()) {
            String pkg = (String) itr.next();
            try {
                Drawable icon = getPackageManager().getApplicationInfo(pkg, 128).loadIcon(getPackageManager());
                icons.add(BitmapUtils.toBitmap(icon));
            } catch (Exception e) {
                // A null placeholder keeps icon positions aligned with package-name and palette
                // positions.
                icons.add(null);
            }
        }
        
        // Extraction runs off the UI thread and writes into the same palette array that the
        // animation later reads.
        BackgroundExecutor.executor.execute(() -> {
            extractPalettes(icons, palettes, this);
        });
        
        if (this.rootView == null) {
            Preconditions.throwNpe(StringDecoder.decode(new byte[0], new byte[0]));
            throw null;
        }
        // Defers the animation to a later pass of the UI thread's message queue, after onCreate
        // has returned.
        this.rootView.post(() -> {
            startOptimizeAnimation(this, icons, palettes, packageNames);
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = StringUtils2.getItemId(new byte[0], new byte[0], item);
        // The toolbar's home item closes the screen; the event still goes on to the superclass.
        if (itemId == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Runs on a background thread and fills paletteArrays by icon index, then marks the icons as
     * loaded. If a callback is still registered at that moment, it runs that callback outside the
     * lock.
     */
    public static final void extractPalettes(ArrayList iconList, AtomicReferenceArray paletteArrays, BatterySaverOptimizeActivity activity) {
        Preconditions.checkParameterIsNotNull(iconList, StringDecoder.decode(new byte[0], new byte[0]));
        Preconditions.checkParameterIsNotNull(paletteArrays, StringDecoder.decode(new byte[0], new byte[0]));
        Preconditions.checkParameterIsNotNull(activity, StringDecoder.decode(new byte[0], new byte[0]));
        
        int totalIcons = iconList.size();
        int i = 0;
        while (i < totalIcons) {
            int index = i + 1;
            try {
                Bitmap icon = (Bitmap) iconList.get(i);
                // Null icons and any exception skip the entry, so its default colors stay in
                // place.
                if (icon != null) {
                    Palette.Builder builder = new Palette.Builder(icon);
                    builder.maximumColorCount(3);
                    Palette palette = builder.generate();
                    List swatches = Collections.unmodifiableList(palette.getSwatches());
                    Preconditions.checkNotNull(swatches, StringDecoder.decode(new byte[0], new byte[0]));
                    
                    int[] colors = new int[swatches.size()];
                    int j = 0;
                    for (int size = swatches.size(); j < size; j++) {
                        Palette.Swatch swatch = (Palette.Swatch) swatches.get(j);
                        // A null swatch becomes -1 so the array length still matches the swatch
                        // count.
                        colors[j] = swatch == null ? -1 : swatch.getRgb();
                    }
                    // An empty swatch list would replace the defaults with nothing, so it is
                    // skipped.
                    if (!(colors.length == 0)) {
                        paletteArrays.set(i, colors);
                    }
                }
            } catch (Exception ignored) {}
            i = index;
        }
        
        OptimizeCallback cb;
        // The flag write and the callback read happen together under the lock, so
        // startOptimizeAnimation sees either "loaded" or a callback that this thread will run,
        // never neither.
        synchronized (activity) {
            activity.iconsLoaded = true;
            cb = activity.optimizeCallback;
        }
        if (cb != null) {
            cb.onFinished();
        }
    }

    /**
     * Background fallback that waits delayMillis and, if the colors are still not ready, starts
     * the bottom view with whatever colors the shared array holds. Clearing optimizeCallback first
     * stops a late extractPalettes from starting it a second time.
     */
    public static final void delayedUpdate(BatterySaverOptimizeActivity activity, OptimizeBottomView view, List iconList, AtomicReferenceArray paletteArrays, int totalApps) {
        try {
            Preconditions.checkParameterIsNotNull(activity, StringDecoder.decode(new byte[0], new byte[0]));
            Preconditions.checkParameterIsNotNull(iconList, StringDecoder.decode(new byte[0], new byte[0]));
            Preconditions.checkParameterIsNotNull(paletteArrays, StringDecoder.decode(new byte[0], new byte[0]));
            
            Thread.sleep(activity.delayMillis);
            
            synchronized (activity) {
                if (!activity.iconsLoaded) {
                    activity.optimizeCallback = null;
                    activity.runOnUiThread(() -> {
                        updateBottomView(view, iconList, paletteArrays, totalApps);
                    });
                }
            }
        } catch (Throwable t) {
            // Sleep's InterruptedException and anything else are rethrown unchecked.
            throw sneakyThrow(t);
        }
    }

    /**
     * Always run on the UI thread, because the view's animation has to start there.
     */
    public static final void updateBottomView(OptimizeBottomView view, List iconList, AtomicReferenceArray paletteArrays, int totalApps) {
        Preconditions.checkParameterIsNotNull(iconList, StringDecoder.decode(new byte[0], new byte[0]));
        Preconditions.checkParameterIsNotNull(paletteArrays, StringDecoder.decode(new byte[0], new byte[0]));
        view.startOptimizeAnimation(iconList, paletteArrays, totalApps);
    }

    public static final void startOptimizeAnimation(BatterySaverOptimizeActivity activity, ArrayList iconList, AtomicReferenceArray paletteArrays, ArrayList packageNames) {
        Preconditions.checkParameterIsNotNull(activity, StringDecoder.decode(new byte[0], new byte[0]));
        Preconditions.checkParameterIsNotNull(iconList, StringDecoder.decode(new byte[0], new byte[0]));
        Preconditions.checkParameterIsNotNull(paletteArrays, StringDecoder.decode(new byte[0], new byte[0]));
        
        int count = packageNames.size();
        OptimizeBottomView bottomView = (OptimizeBottomView) activity.findViewById(R.id.battery_saver_optimize_bottom_view);
        
        int colorPrimaryRed = PermissionChecker3.getColor(activity, R.color.primary_red_top);
        int colorOrange = PermissionChecker3.getColor(activity, R.color.orange);
        int colorPrimaryGreen = PermissionChecker3.getColor(activity, R.color.primary_green);
        
        ArgbEvaluator argbEvaluator = new ArgbEvaluator();
        // Runs from 0 to 2 so that each half of the run covers one full color transition;
        // updateBackgroundColor splits it at the midpoint.
        ValueAnimator bgAnimator = ValueAnimator.ofFloat(0.0f, 2.0f);
        Preconditions.checkNotNull(bgAnimator, StringDecoder.decode(new byte[0], new byte[0]));
        // Duration grows by 2100 ms per loaded icon; for example, 5 icons give 10500 ms, and the
        // hexagon animator below uses the same length so both end together.
        bgAnimator.setDuration(((long) iconList.size()) * 2100);
        bgAnimator.setInterpolator(new LinearInterpolator());
        
        bgAnimator.addUpdateListener((ValueAnimator animator) -> {
            updateBackgroundColor(argbEvaluator, colorPrimaryRed, colorOrange, colorPrimaryGreen, activity, animator);
        });
        
        OptimizeHexagonView hexagonView = (OptimizeHexagonView) activity.findViewById(R.id.optimize_hexagon_view);
        ObjectAnimator hexagonAnimator = ObjectAnimator.ofFloat(hexagonView, StringDecoder.decode(new byte[0], new byte[0]), new float[]{0.0f, 1.0f}).setDuration(((long) iconList.size()) * 2100);
        Preconditions.checkNotNull(hexagonAnimator, StringDecoder.decode(new byte[0], new byte[0]));
        
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(bgAnimator, hexagonAnimator);
        animatorSet.start();
        
        FormatTimeView formatTimeView = (FormatTimeView) activity.findViewById(R.id.battery_saver_optimize_time_view);
        // Installed before either start path below, so the listener is attached whichever path
        // starts the bottom animation.
        bottomView.setAnimatorListener(new OptimizeAnimatorListener(formatTimeView, count, activity));
        
        synchronized (activity) {
            // If extraction already finished, the bottom view starts at once; otherwise a callback
            // is registered for extractPalettes, and delayedUpdate runs as a timed fallback.
            // Whichever of the two takes the lock first with the other not yet done decides.
            if (activity.iconsLoaded) {
                bottomView.startOptimizeAnimation(iconList, paletteArrays, count);
            } else {
                activity.optimizeCallback = new OptimizeCallbackImpl(activity, bottomView, iconList, paletteArrays, count);
                BackgroundExecutor.executor.execute(() -> {
                    delayedUpdate(activity, bottomView, iconList, paletteArrays, count);
                });
            }
        }
        
        BackgroundRunner.reportEvent(StringDecoder.decode(new byte[0], new byte[0]));
    }
    
    /**
     * Maps the animator's 0 to 2 value onto two color fades: startColor to middleColor during the
     * first half of the run, then middleColor to endColor during the second.
     */
    public static final void updateBackgroundColor(ArgbEvaluator evaluator, int startColor, int middleColor, int endColor, BatterySaverOptimizeActivity activity, ValueAnimator anim) {
        Preconditions.checkParameterIsNotNull(evaluator, StringDecoder.decode(new byte[0], new byte[0]));
        Preconditions.checkParameterIsNotNull(activity, StringDecoder.decode(new byte[0], new byte[0]));
        
        int argbResponse;
        float fraction = anim.getAnimatedFraction();
        // The fraction is the animator's linear progress, so a fraction of 0.5 matches a value of
        // 1. For example, a fraction of 0.75 gives a value of 1.5, which becomes 0.5 of the way
        // from middleColor to endColor.
        if (fraction <= 0.5f) {
            Object animVal = anim.getAnimatedValue();
            if (animVal == null) throw new NullPointerException(StringDecoder.decode(new byte[0], new byte[0]));
            Object evalResult = evaluator.evaluate((Float) animVal, startColor, middleColor);
            if (evalResult == null) throw new NullPointerException(StringDecoder.decode(new byte[0], new byte[0]));
            argbResponse = (Integer) evalResult;
        } else {
            Object animVal = anim.getAnimatedValue();
            if (animVal == null) throw new NullPointerException(StringDecoder.decode(new byte[0], new byte[0]));
            // Subtracting 1 moves the second half's 1 to 2 range back into 0 to 1, the range the
            // evaluator expects.
            Object evalResult = evaluator.evaluate((Float) animVal - 1.0f, middleColor, endColor);
            if (evalResult == null) throw new NullPointerException(StringDecoder.decode(new byte[0], new byte[0]));
            argbResponse = (Integer) evalResult;
        }
        
        ViewGroup localRootView = activity.rootView;
        if (localRootView == null) {
            Preconditions.throwNpe(StringDecoder.decode(new byte[0], new byte[0]));
            throw null;
        }
        localRootView.setBackgroundColor(argbResponse);
    }

    // Rethrows any throwable unchanged, without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
    
    /**
     * Key of the string-list extra that onCreate reads the package names from.
     */
    public static final String EXTRA_PACKAGE_NAMES = StringDecoder.decode(new byte[0], new byte[0]);

    /**
     * Registered by startOptimizeAnimation and run by extractPalettes when the colors are done,
     * unless delayedUpdate has already cleared it.
     */
    public interface OptimizeCallback {
        void onFinished();
    }
}
