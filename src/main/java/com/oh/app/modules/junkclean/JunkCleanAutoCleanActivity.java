/*
 * Runs an automatic junk clean behind a timed animation of about four seconds, then opens a done
 * page. onCreate finds the text and root views and shows the stored junk size. Once a permission
 * is granted, startCleaning hands runCleanTask to a background executor, which posts
 * startScanAnimations to the root view's thread and then deletes the collected paths and records
 * the results. The static helpers take the activity as a parameter and read its view fields, so
 * onCreate must set those fields before startCleaning runs. The end of the animation decides when
 * the done page opens, not the end of the deletion, and onStop cancels only the activity-level
 * animator set.
 */
package com.oh.app.modules.junkclean;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.oh.app.R;
import com.oh.app.modules.donepage.DonePageUtils;
import com.oh.app.modules.junkclean.view.CircleView;
import com.oh.app.modules.junkclean.view.FanScanView;
import com.oh.app.modules.junkclean.view.JunkScanBackgroundView;
import com.oh.app.modules.junkclean.view.TwoHexagonBorderView;
import com.oh.clean.data.AppJunkInfo;
import com.oh.clean.data.AppStorageInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import nc.renaelcrepus.tna.cleaner.AppConfig;
import nc.renaelcrepus.tna.cleaner.AppSettings;
import nc.renaelcrepus.tna.cleaner.BackgroundExecutor;
import nc.renaelcrepus.tna.cleaner.BackgroundRunner;
import nc.renaelcrepus.tna.cleaner.BaseDialogActivity;
import nc.renaelcrepus.tna.cleaner.BezierPointEvaluator;
import nc.renaelcrepus.tna.cleaner.BezierTwoPointEvaluator;
import nc.renaelcrepus.tna.cleaner.CircleFadeListener;
import nc.renaelcrepus.tna.cleaner.ConfigFactory;
import nc.renaelcrepus.tna.cleaner.ConfigReader2;
import nc.renaelcrepus.tna.cleaner.DisplayUtils;
import nc.renaelcrepus.tna.cleaner.FanEndListener;
import nc.renaelcrepus.tna.cleaner.FanStartListener;
import nc.renaelcrepus.tna.cleaner.FeatureFlags;
import nc.renaelcrepus.tna.cleaner.FileDeleter;
import nc.renaelcrepus.tna.cleaner.HexagonEndListener;
import nc.renaelcrepus.tna.cleaner.HexagonStartListener;
import nc.renaelcrepus.tna.cleaner.JunkCleanMode;
import nc.renaelcrepus.tna.cleaner.JunkCleaner;
import nc.renaelcrepus.tna.cleaner.PermissionChecker3;
import nc.renaelcrepus.tna.cleaner.Preconditions;
import nc.renaelcrepus.tna.cleaner.SizeFormatter;
import nc.renaelcrepus.tna.cleaner.StatusBarHelper;
import nc.renaelcrepus.tna.cleaner.StringDecoder;
import nc.renaelcrepus.tna.cleaner.StringUtils;
import nc.renaelcrepus.tna.cleaner.StringUtils2;
import nc.renaelcrepus.tna.cleaner.Transformer2;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

/**
 * The static helpers below read this activity's view fields directly. Each of those fields is null
 * until onCreate assigns it, and every helper reports a null field through Preconditions.fail
 * before using it.
 */
public final class JunkCleanAutoCleanActivity extends BaseDialogActivity {

    /**
     * The simple name of the activity.
     */
    public final String simpleName;
    /**
     * Root container found in onCreate. It gets top padding equal to the status bar height,
     * BackgroundColorUpdater recolours its background frame by frame, and runCleanTask posts the
     * animations through it from the worker thread.
     */
    public ViewGroup rootView;
    /**
     * sizeText shows the numeric part and unitText the unit part of a formatted size split on a
     * space, first in onCreate and then on every count-down frame.
     */
    public TextView sizeText;
    public TextView unitText;
    /**
     * Only fadeOutTexts touches this view, fading it out with the other two texts; its text is
     * never changed here.
     */
    public TextView cleaningText;
    /**
     * Shared duration in milliseconds for all seven floating-circle animators. The circles differ
     * only in start delay: 0, 0, 240, 560, 560, 1000 and 1000 ms.
     */
    public final long duration;
    /**
     * accelerateInterpolator drives every circle animator, and linearInterpolator drives every
     * flying icon built in createIconAnimator.
     */
    public final AccelerateInterpolator accelerateInterpolator;
    public final LinearInterpolator linearInterpolator;
    /**
     * Set holding the count-down, text fade, circles and icons, built in startScanAnimations. It
     * is null until then, which onStop checks. The hexagon, fan and colour sets live on their own
     * views and cannot be reached through this field.
     */
    public AnimatorSet animatorSet;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An absent origin extra becomes the empty string, so the comparison below never receives
        // null. The nested block runs only when the origin equals the decoded constant.
        String origin = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        String charge = "";
        if (Preconditions.isEqual(origin != null ? origin : "", StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            if (getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{})) == null) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
            }
            // The second extra defaults to the empty string in the same way. It selects between
            // two branches that both end with BackgroundRunner.release(); when it matches neither,
            // neither branch runs.
            String chargeExtra = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (chargeExtra != null) {
                charge = chargeExtra;
            }
            if (Preconditions.isEqual(charge, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                String brand = Build.BRAND;
                StringDecoder.decode(new byte[]{}, new byte[]{});
                BackgroundRunner.release();
            } else if (Preconditions.isEqual(charge, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                StringDecoder.decode(new byte[]{}, new byte[]{});
                String brand = Build.BRAND;
                StringDecoder.decode(new byte[]{}, new byte[]{});
                BackgroundRunner.release();
            }

        }
        // The layout must be set before any findViewById below, otherwise every lookup would
        // return null and fail its check.
        setContentView(R.layout.activity_junk_clean_auto_clean);
        setupToolbar((Toolbar) findViewById(R.id.toolbar));
        View foundView = findViewById(R.id.root_view);
        Preconditions.checkNotNull(foundView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.rootView = (ViewGroup) foundView;
        // The helper makes the status bar transparent and adds an overlay. Content then draws
        // under the bar, so the root is padded down by StatusBarHelper.statusBarHeight a few steps
        // later; only the top padding changes.
        StatusBarHelper statusBarHelper = StatusBarHelper.Companion.from(this);
        statusBarHelper.makeStatusBarTransparent();
        statusBarHelper.addDimOverlay();
        StatusBarHelper.Companion statusBarCompanion = StatusBarHelper.Companion;
        ViewGroup root = this.rootView;
        if (root == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        root.setPadding(0, StatusBarHelper.statusBarHeight, 0, 0);
        foundView = findViewById(R.id.size_text);
        Preconditions.checkNotNull(foundView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.sizeText = (TextView) foundView;
        foundView = findViewById(R.id.unit_text);
        Preconditions.checkNotNull(foundView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.unitText = (TextView) foundView;
        foundView = findViewById(R.id.cleaning_text);
        Preconditions.checkNotNull(foundView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.cleaningText = (TextView) foundView;
        SizeFormatter formatter = SizeFormatter.INSTANCE;
        if (FeatureFlags.INSTANCE == null) {
            throw null;
        }
        // Reads the stored junk size (0 when the key is absent), formats it and splits it on
        // spaces. A result such as "250 MB" gives "250" for sizeText and "MB" for unitText. If the
        // formatted text has no space, get(1) below throws IndexOutOfBoundsException.
        List<String> sizeParts = StringUtils.split(formatter.formatSize(ConfigFactory.Companion.get(FeatureFlags.STORE_NAME).getLong(FeatureFlags.KEY_JUNK_SIZE, 0L), true), new String[]{" "}, false, 0, 6);
        TextView textView = this.sizeText;
        if (textView == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        textView.setText(sizeParts.get(0));
        textView = this.unitText;
        if (textView == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        textView.setText(sizeParts.get(1));
        String permission = StringDecoder.decode(new byte[]{}, new byte[]{});
        // A result of 0 means the permission is granted, so cleaning starts at once. Otherwise,
        // API 23 and later request it with request code 0 and cleaning waits for
        // onRequestPermissionsResult. Below API 23 without the permission, nothing in this method
        // starts cleaning.
        if (PermissionChecker3.checkPermission(this, permission) == 0) {
            this.startCleaning();
        } else if (Build.VERSION.SDK_INT >= 23) {
            this.requestPermissions(new String[]{permission}, 0);
        }

        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        Intent intent = this.getIntent();
        Preconditions.checkNotNull(intent, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ConfigReader2.logExtras(intent);
        BackgroundRunner.release();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        Preconditions.checkParameterNotNull(permissions, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterNotNull(grantResults, StringDecoder.decode(new byte[]{}, new byte[]{}));
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        int length = permissions.length;

        for (int index = 0; index < length; ++index) {
            String permission = permissions[index];
            if (Preconditions.isEqual(StringDecoder.decode(new byte[]{}, new byte[]{}), permission) && grantResults[index] == 0) {
                this.startCleaning();
            }
        }

    }

    @Override
    public void onStop() {
        // Cancels only the activity-level set; the hexagon, fan and background colour sets stay
        // referenced from their views. If startScanAnimations has not run yet, the field is null
        // and nothing is cancelled.
        super.onStop();
        AnimatorSet set = animatorSet;
        if (set != null) {
            set.cancel();
        }

    }

    /**
     * simpleName comes from the class itself. duration is the 1040 ms that every circle animator
     * uses, and both interpolators are created once here and shared by all circle and icon
     * animators.
     */
    public JunkCleanAutoCleanActivity() {
        String name = JunkCleanAutoCleanActivity.class.getSimpleName();
        Preconditions.checkNotNull(name, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.simpleName = name;
        this.duration = 1040L;
        this.accelerateInterpolator = new AccelerateInterpolator();
        this.linearInterpolator = new LinearInterpolator();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        // Compares the id that StringUtils2.getMenuItemId returns for the item with the home id. A
        // match closes the activity and reports the item as handled; anything else goes to the
        // superclass.
        if (StringUtils2.getMenuItemId(new byte[]{}, new byte[]{}, item) == android.R.id.home) {
            this.finish();
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }

        return handled;
    }

    /**
     * Re-reads the stored junk size (0 if absent) and captures it in the task, so the count-down,
     * the done page and updateCleanTime all use this one value. The task runs on
     * BackgroundExecutor.executor, and each call submits a new task.
     */
    public final void startCleaning() {
        if (FeatureFlags.INSTANCE == null) {
            throw null;
        }
        long size = ConfigFactory.Companion.get(FeatureFlags.STORE_NAME).getLong(FeatureFlags.KEY_JUNK_SIZE, 0L);
        BackgroundExecutor executor = BackgroundExecutor.INSTANCE;
        BackgroundExecutor.executor.execute(() -> { runCleanTask(this, size); });
        // The event is reported right after the task is submitted, before the task has done any
        // work.
        BackgroundRunner.reportEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Count-down frame used when the size's number exceeds 100: the unit stays fixed and only the
     * number is scaled. With parts "250" and "MB" and an animated value of 0.33, the text becomes
     * (int)(0.33 * 250) = 82 next to "MB"; at value 0 it reads 0.
     */
    public static final void updateCountText(JunkCleanAutoCleanActivity activity, List sizeNum, ValueAnimator animator) {
        Preconditions.checkParameterNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterNotNull(sizeNum, StringDecoder.decode(new byte[]{}, new byte[]{}));
        TextView textView = activity.sizeText;
        if (textView == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }

        // Part 0 is parsed again on every frame. It already parsed once in startScanAnimations
        // before this listener was attached, so it does not fail here.
        float count = Float.parseFloat((String) sizeNum.get(0));
        Object animatedValue = animator.getAnimatedValue();
        if (animatedValue == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // The int cast truncates toward zero, so the shown number drops in whole steps and never
        // shows a fraction.
        textView.setText(String.valueOf((int) (((Float) animatedValue).floatValue() * count)));
        textView = activity.unitText;
        if (textView == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }

        // The unit is rewritten every frame with the same initial string, so it never changes
        // during this count-down.
        textView.setText((CharSequence) sizeNum.get(1));
    }


    /**
     * Runs on the root view's thread, posted by runCleanTask, and starts four independent animator
     * sets. The hexagon, fan and background colour sets are each stored on their own view and
     * started at once. The last set lives on the activity and holds the count-down, text fade,
     * circles and icons. Only the end of the text fade, 3920 + 80 = 4000 ms after that set starts,
     * opens the done page, whether or not the deletion has finished.
     */
    public static final void startScanAnimations(final JunkCleanAutoCleanActivity activity, final long size) {
        Preconditions.checkParameterNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));

        // Hexagon border
        TwoHexagonBorderView twoHexagonBorderView = (TwoHexagonBorderView) activity.findViewById(R.id.two_hexagon_border_view);
        // Each view lookup ends the method with a NullPointerException through throw null when the
        // id is missing, so none of the remaining animations start.
        if (twoHexagonBorderView == null) {
            throw null;
        }
        LinearInterpolator hexagonInterpolator = new LinearInterpolator();
        // Animator from 0 to 0.8 with the two timing values 130 and 220 ms. HexagonStartListener
        // is attached for its lifecycle callbacks, and TwoHexagonBorderView.updateAlpha receives
        // every frame.
        ValueAnimator hexagonStartAnimator = StringUtils2.ofFloatWithDelay(new float[]{0.0F, 0.8F}, hexagonInterpolator, 130L, 220L);
        Preconditions.checkNotNull(hexagonStartAnimator, "");
        hexagonStartAnimator.addListener(new HexagonStartListener(twoHexagonBorderView));
        hexagonStartAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public final void onAnimationUpdate(ValueAnimator animator) {
                TwoHexagonBorderView.updateAlpha(twoHexagonBorderView, animator);
            }
        });
        // Animator from 0 to 1 for the rotation helper, using timing values 130 and 3110 ms and
        // the same linear interpolator instance as the other two hexagon animators.
        ValueAnimator rotationAnimator = StringUtils2.ofFloatWithDelay(new float[]{0.0F, 1.0F}, hexagonInterpolator, 130L, 3110L);
        rotationAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animator) {
                TwoHexagonBorderView.updateRotation(twoHexagonBorderView, animator);
            }
        });
        // Animator from ConfigReader2.dp(180) down to 0 with timing values 3760 and 240 ms.
        // HexagonEndListener gets its lifecycle callbacks, and updateRadiusAndFade consumes each
        // value.
        ValueAnimator hexagonEndAnimator = StringUtils2.ofFloatWithDelay(new float[]{ConfigReader2.dp(180), 0.0F}, hexagonInterpolator, 3760L, 240L);
        Preconditions.checkNotNull(hexagonEndAnimator, "");
        hexagonEndAnimator.addListener(new HexagonEndListener(twoHexagonBorderView));
        hexagonEndAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public final void onAnimationUpdate(ValueAnimator animation) {
                TwoHexagonBorderView.updateRadiusAndFade(twoHexagonBorderView, animation);
            }
        });
        // The three hexagon animators play together, so their own timing values alone set when
        // each one begins. The set is stored on the view's animatorSet field, outside the activity
        // set that onStop cancels.
        AnimatorSet hexagonSet = new AnimatorSet();
        twoHexagonBorderView.animatorSet = hexagonSet;
        hexagonSet.playTogether(hexagonStartAnimator, rotationAnimator, hexagonEndAnimator);
        hexagonSet.start();

        // Fan scan
        FanScanView fanScanView = (FanScanView) activity.findViewById(R.id.fan_view);
        if (fanScanView == null) {
            throw null;
        }
        LinearInterpolator fanInterpolator = new LinearInterpolator();
        // 200 ms scale-in of the fan. No interpolator is set, so it uses the ValueAnimator
        // default. FanStartListener is attached for its lifecycle callbacks.
        ValueAnimator fanView = ValueAnimator.ofFloat(new float[]{0.0F, 1.0F});
        fanView.setDuration(200L);
        Preconditions.checkNotNull(fanView, "");
        fanView.addListener(new FanStartListener(fanScanView));
        fanView.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public final void onAnimationUpdate(ValueAnimator animation) {
                FanScanView.applyFanScale(fanScanView, animation);
            }
        });
        // 3000 ms linear sweep from 0 to 1, passed to FanScanView.updateRotation on every frame
        // and starting together with the scale-in.
        ValueAnimator fanAnimator = ValueAnimator.ofFloat(new float[]{0.0F, 1.0F});
        fanAnimator.setInterpolator(fanInterpolator);
        fanAnimator.setDuration(3000L);
        fanAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public final void onAnimationUpdate(ValueAnimator animation) {
                FanScanView.updateRotation(fanScanView, animation);
            }
        });

        // Cover-alpha animator with timing values 3190 and 310 ms. FanEndListener is attached to
        // this animator, not to the later fan animators.
        ValueAnimator scanAnimator = StringUtils2.ofFloatWithDelay(new float[]{0.0F, 1.0F}, fanInterpolator, 3190L, 310L);
        Preconditions.checkNotNull(scanAnimator, "");
        scanAnimator.addListener(new FanEndListener(fanScanView));
        scanAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public final void onAnimationUpdate(ValueAnimator animator) {
                FanScanView.updateCoverAlpha(fanScanView, animator);
            }
        });
        // Animator from 1 to 0 for the cover scale, with timing values 3480 and 440 ms.
        ValueAnimator coverAnimator = StringUtils2.ofFloatWithDelay(new float[]{1.0F, 0.0F}, fanInterpolator, 3480L, 440L);
        coverAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public final void onAnimationUpdate(ValueAnimator animator) {
                FanScanView.applyCoverScale(fanScanView, animator);
            }
        });
        // Last fan animator, from 1 to 0 with timing values 3840 and 120 ms, passed to
        // applyScaleAnimValue.
        ValueAnimator fanFadeAnimator = StringUtils2.ofFloatWithDelay(new float[]{1.0F, 0.0F}, fanInterpolator, 3840L, 120L);
        fanFadeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public final void onAnimationUpdate(ValueAnimator animation) {
                FanScanView.applyScaleAnimValue(fanScanView, animation);
            }
        });

        // All five fan animators play together, and the set is kept on fanScanView.scanAnimator.
        AnimatorSet fanAnimatorSet = new AnimatorSet();
        fanScanView.scanAnimator = fanAnimatorSet;
        fanAnimatorSet.playTogether(fanView, fanAnimator, scanAnimator, coverAnimator, fanFadeAnimator);
        fanAnimatorSet.start();

        // Background color
        JunkScanBackgroundView backgroundView = (JunkScanBackgroundView) activity.findViewById(R.id.junk_scan_background_view);

        // Applies the animated color to the root view background.
        final class BackgroundColorUpdater extends Lambda implements Transformer2 {

            @Override
            public Object transform(Object value) {
                // The animated colour arrives boxed as a Number and is applied to rootView as an
                // int colour; a value that is not a Number would throw ClassCastException.
                int color = ((Number) value).intValue();
                ViewGroup root = activity.rootView;
                if (root == null) {
                    Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                root.setBackgroundColor(color);
                return Unit.INSTANCE;
            }

            public BackgroundColorUpdater() {
                // Arity 1 matches the single argument that transform accepts.
                super(1);
            }
        }

        Transformer2 colorUpdateListener = new BackgroundColorUpdater();
        // The background view is checked only after the updater exists. The updater never touches
        // this view, only rootView.
        if (backgroundView == null) {
            throw null;
        }
        Preconditions.checkParameterNotNull(colorUpdateListener, StringDecoder.decode(new byte[]{}, new byte[]{}));
        LinearInterpolator colorInterpolator = new LinearInterpolator();
        // Both fade steps receive this same two-colour array together with the view and the
        // updater, which is how the computed colour reaches rootView.
        int[] garbageColors = new int[]{backgroundView.midGarbageColorDark, backgroundView.noGarbageColorDark};
        ValueAnimator hasToMidAnimator = ValueAnimator.ofFloat(new float[]{0.0F, 1.0F});
        // Each of the two steps lasts 280 ms with a linear interpolator.
        hasToMidAnimator.setDuration(280L);
        hasToMidAnimator.setInterpolator(colorInterpolator);
        hasToMidAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public final void onAnimationUpdate(ValueAnimator animation) {
                JunkScanBackgroundView.fadeHasToMidGarbage(garbageColors, backgroundView, colorUpdateListener, animation);
            }
        });
        ValueAnimator midToNoAnimator = ValueAnimator.ofFloat(new float[]{0.0F, 1.0F});
        midToNoAnimator.setDuration(280L);
        midToNoAnimator.setInterpolator(colorInterpolator);
        midToNoAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public final void onAnimationUpdate(ValueAnimator animation) {
                JunkScanBackgroundView.fadeMidToNoGarbage(garbageColors, backgroundView, colorUpdateListener, animation);
            }
        });

        AnimatorSet colorAnimatorSet = new AnimatorSet();
        backgroundView.colorAnimator = colorAnimatorSet;
        // With the 960 ms delay and two sequential 280 ms steps, the background reaches its last
        // colour 960 + 280 + 280 = 1520 ms after start.
        colorAnimatorSet.setStartDelay(960L);
        colorAnimatorSet.playSequentially(hasToMidAnimator, midToNoAnimator);
        colorAnimatorSet.start();

        // Size count-down
        ValueAnimator animator = ValueAnimator.ofFloat(new float[]{1.0F, 0.0F});
        animator.setDuration(3000L);
        // The captured size is formatted and split on spaces in the same way as in onCreate.
        List<String> sizeNum = StringUtils.split(SizeFormatter.INSTANCE.formatSize(size, true), new String[]{" "}, false, 0, 6);

        // Chooses the frame updater. "250 MB" (250 > 100) uses updateCountText, which scales the
        // number in a fixed unit. "12.5 MB" uses updateSizeText, which reformats the scaled size
        // every frame, so the unit may change. A first part that Float.parseFloat cannot read
        // throws NumberFormatException here.
        if (Float.parseFloat((String) sizeNum.get(0)) > 100.0F) {
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                public final void onAnimationUpdate(ValueAnimator animator) {
                    updateCountText(activity, sizeNum, animator);
                }
            });
        } else {
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                public final void onAnimationUpdate(ValueAnimator animator) {
                    updateSizeText(size, activity, animator);
                }
            });
        }


        // Fades sizeText, unitText and cleaningText from 1 to 0 between 3920 and 4000 ms, after
        // the 3000 ms count-down has ended.
        ValueAnimator fadeAnimator = ValueAnimator.ofFloat(new float[]{1.0F, 0.0F});
        fadeAnimator.setStartDelay(3920L);
        fadeAnimator.setDuration(80L);
        fadeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public final void onAnimationUpdate(ValueAnimator animator) {
                fadeOutTexts(activity, animator);
            }
        });

        fadeAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                // The done page is skipped when the activity is already finishing, for example
                // after the home item called finish while the set was running.
                if (!activity.isFinishing()) {
                    DonePageUtils.DoneParam param = new DonePageUtils.DoneParam();
                    String title = activity.getString(R.string.junk_clean_main_toolbar_title);
                    Preconditions.checkNotNull(title, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    param.withTitle(title);
                    String resultText = activity.getString(R.string.junk_clean_result_has_clean_junk);
                    param.withDescription(resultText);
                    // The cleaned size goes into the param's timestamp field. startPreActivity
                    // runs before finish, so the next screen is launched while this activity is
                    // still running.
                    param.timestamp = size;
                    DonePageUtils.INSTANCE.startPreActivity(activity, param, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    activity.finish();
                    // This event is reported only on the path that opens the done page.
                    BackgroundRunner.reportEvent(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

            }
        });

        // Floating circles
        new ArrayList<>();
        // Collects every animator for the final activity-level set: count-down and fade first,
        // then the circles, then the icons. playTogether still starts them all at once, subject to
        // each animator's own start delay.
        List<Animator> animatorList = new ArrayList<>();
        animatorList.add(animator);
        animatorList.add(fadeAnimator);
        final CircleView circleView1 = (CircleView) activity.findViewById(R.id.circle_view_1);
        // Alpha 0 is set before the view becomes visible, so it stays transparent until its
        // animator's first frame computes an alpha from the fraction.
        circleView1.setAlpha(0.0F);
        Preconditions.checkNotNull(circleView1, StringDecoder.decode(new byte[]{}, new byte[]{}));
        circleView1.setVisibility(View.VISIBLE);
        // The control point and end point are offsets from the circle's current position. The
        // circle travels dp(161) right and dp(97) up, bending through a control point dp(48) right
        // and dp(70) up. BezierPointEvaluator receives this one control point;
        // BezierTwoPointEvaluator receives two for circles 2 and 3.
        PointF controlPoint = new PointF(circleView1.getX() + ConfigReader2.dp(48), circleView1.getY() - ConfigReader2.dp(70));
        ValueAnimator circleAnimator1 = ObjectAnimator.ofObject(new BezierPointEvaluator(controlPoint), new Object[]{new PointF(circleView1.getX(), circleView1.getY()), new PointF(circleView1.getX() + ConfigReader2.dp(161), circleView1.getY() - ConfigReader2.dp(97))});
        // Runs for 1040 ms from activity.duration with the shared accelerate interpolator and no
        // start delay.
        circleAnimator1.setDuration(activity.duration);
        circleAnimator1.setInterpolator(activity.accelerateInterpolator);
        // Kotlin Ref boxes passed to the update helper, which overwrites them on every frame with
        // the current point and scale.
        Ref.FloatRef scaleHolder1 = new Ref.FloatRef();
        Ref.ObjectRef pointHolder1 = new Ref.ObjectRef<>();
        circleAnimator1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public final void onAnimationUpdate(ValueAnimator animator) {
                moveCircleOne(pointHolder1, circleView1, scaleHolder1, animator);
            }
        });
        // CircleFadeListener is attached to each of the seven circle animators and receives their
        // lifecycle callbacks.
        circleAnimator1.addListener(new CircleFadeListener(circleView1));
        Preconditions.checkNotNull(circleAnimator1, StringDecoder.decode(new byte[]{}, new byte[]{}));
        animatorList.add(circleAnimator1);

        final CircleView circleView2 = (CircleView) activity.findViewById(R.id.circle_view_2);
        circleView2.setAlpha(0.0F);
        Preconditions.checkNotNull(circleView2, StringDecoder.decode(new byte[]{}, new byte[]{}));
        circleView2.setVisibility(View.VISIBLE);
        PointF firstControl = new PointF(circleView2.getX() - ConfigReader2.dp(70), circleView2.getY() + ConfigReader2.dp(10));
        PointF secondControl = new PointF(circleView2.getX() - ConfigReader2.dp(90), circleView2.getY() + ConfigReader2.dp(30));
        // Circle 2 ends dp(130) left of and dp(55) below its start, passing through two control
        // points that lie to the left and below.
        ValueAnimator circleAnimator2 = ObjectAnimator.ofObject(new BezierTwoPointEvaluator(firstControl, secondControl), new Object[]{new PointF(circleView2.getX(), circleView2.getY()), new PointF(circleView2.getX() - ConfigReader2.dp(130), circleView2.getY() + ConfigReader2.dp(55))});
        circleAnimator2.setDuration(activity.duration);
        circleAnimator2.setInterpolator(activity.accelerateInterpolator);
        Ref.FloatRef scaleHolder2 = new Ref.FloatRef();
        Ref.ObjectRef pointHolder2 = new Ref.ObjectRef<>();
        circleAnimator2.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public final void onAnimationUpdate(ValueAnimator animator) {
                moveCircleTwo(pointHolder2, circleView2, scaleHolder2, animator);
            }
        });
        circleAnimator2.addListener(new CircleFadeListener(circleView2));
        Preconditions.checkNotNull(circleAnimator2, StringDecoder.decode(new byte[]{}, new byte[]{}));
        animatorList.add(circleAnimator2);

        final CircleView circleView3 = (CircleView) activity.findViewById(R.id.circle_view_3);
        circleView3.setAlpha(0.0F);
        Preconditions.checkNotNull(circleView3, StringDecoder.decode(new byte[]{}, new byte[]{}));
        circleView3.setVisibility(View.VISIBLE);
        firstControl = new PointF(circleView3.getX() + ConfigReader2.dp(30), circleView3.getY() + ConfigReader2.dp(30));
        secondControl = new PointF(circleView3.getX() + ConfigReader2.dp(120), circleView3.getY() + ConfigReader2.dp(30));
        ValueAnimator circleAnimator3 = ObjectAnimator.ofObject(new BezierTwoPointEvaluator(firstControl, secondControl), new Object[]{new PointF(circleView3.getX(), circleView3.getY()), new PointF(circleView3.getX() + ConfigReader2.dp(115), circleView3.getY() + ConfigReader2.dp(60))});
        circleAnimator3.setDuration(activity.duration);
        // Circle 3 moves right and down, to dp(115) and dp(60), and waits 240 ms before starting.
        circleAnimator3.setStartDelay(240L);
        circleAnimator3.setInterpolator(activity.accelerateInterpolator);
        Ref.FloatRef scaleHolder3 = new Ref.FloatRef();
        Ref.ObjectRef pointHolder3 = new Ref.ObjectRef<>();
        circleAnimator3.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public final void onAnimationUpdate(ValueAnimator animator) {
                moveCircleFive(pointHolder3, circleView3, scaleHolder3, animator);
            }
        });
        circleAnimator3.addListener(new CircleFadeListener(circleView3));
        Preconditions.checkNotNull(circleAnimator3, StringDecoder.decode(new byte[]{}, new byte[]{}));
        animatorList.add(circleAnimator3);

        final CircleView circleView4 = (CircleView) activity.findViewById(R.id.circle_view_4);
        circleView4.setAlpha(0.0F);
        Preconditions.checkNotNull(circleView4, StringDecoder.decode(new byte[]{}, new byte[]{}));
        circleView4.setVisibility(View.VISIBLE);
        // Circles 4 to 7 animate a plain float from 0 to 1. Their helpers turn the fraction into
        // translation offsets added to the layout position, instead of absolute x and y
        // coordinates.
        ValueAnimator circleAnimator4 = ValueAnimator.ofFloat(new float[]{0.0F, 1.0F});
        circleAnimator4.setDuration(activity.duration);
        // Circles 4 and 5 wait 560 ms and circles 6 and 7 wait 1000 ms, so the last circles end at
        // 1000 + 1040 = 2040 ms.
        circleAnimator4.setStartDelay(560L);
        circleAnimator4.setInterpolator(activity.accelerateInterpolator);
        Ref.FloatRef scaleHolder4 = new Ref.FloatRef();
        circleAnimator4.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public final void onAnimationUpdate(ValueAnimator animator) {
                // Circle 4 uses the middle helper, circle 5 the left one, circle 6 the far one and
                // circle 7 the right one.
                applyCircleMotionMiddle(circleView4, scaleHolder4, animator);
            }
        });
        circleAnimator4.addListener(new CircleFadeListener(circleView4));
        Preconditions.checkNotNull(circleAnimator4, StringDecoder.decode(new byte[]{}, new byte[]{}));
        animatorList.add(circleAnimator4);

        final CircleView circleView5 = (CircleView) activity.findViewById(R.id.circle_view_5);
        circleView5.setAlpha(0.0F);
        Preconditions.checkNotNull(circleView5, StringDecoder.decode(new byte[]{}, new byte[]{}));
        circleView5.setVisibility(View.VISIBLE);
        ValueAnimator circleAnimator5 = ValueAnimator.ofFloat(new float[]{0.0F, 1.0F});
        circleAnimator5.setDuration(activity.duration);
        circleAnimator5.setStartDelay(560L);
        circleAnimator5.setInterpolator(activity.accelerateInterpolator);
        Ref.FloatRef scaleHolder5 = new Ref.FloatRef();
        circleAnimator5.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public final void onAnimationUpdate(ValueAnimator animator) {
                applyCircleMotionLeft(circleView5, scaleHolder5, animator);
            }
        });
        circleAnimator5.addListener(new CircleFadeListener(circleView5));
        Preconditions.checkNotNull(circleAnimator5, StringDecoder.decode(new byte[]{}, new byte[]{}));
        animatorList.add(circleAnimator5);

        final CircleView circleView6 = (CircleView) activity.findViewById(R.id.circle_view_6);
        circleView6.setAlpha(0.0F);
        Preconditions.checkNotNull(circleView6, StringDecoder.decode(new byte[]{}, new byte[]{}));
        circleView6.setVisibility(View.VISIBLE);
        ValueAnimator circleAnimator6 = ValueAnimator.ofFloat(new float[]{0.0F, 1.0F});
        circleAnimator6.setDuration(activity.duration);
        circleAnimator6.setStartDelay(1000L);
        circleAnimator6.setInterpolator(activity.accelerateInterpolator);
        Ref.FloatRef scaleHolder6 = new Ref.FloatRef();
        circleAnimator6.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public final void onAnimationUpdate(ValueAnimator animator) {
                applyCircleMotionFar(circleView6, scaleHolder6, animator);
            }
        });
        circleAnimator6.addListener(new CircleFadeListener(circleView6));
        Preconditions.checkNotNull(circleAnimator6, StringDecoder.decode(new byte[]{}, new byte[]{}));
        animatorList.add(circleAnimator6);

        final CircleView circleView7 = (CircleView) activity.findViewById(R.id.circle_view_7);
        circleView7.setAlpha(0.0F);
        Preconditions.checkNotNull(circleView7, StringDecoder.decode(new byte[]{}, new byte[]{}));
        circleView7.setVisibility(View.VISIBLE);
        ValueAnimator circleAnimator7 = ValueAnimator.ofFloat(new float[]{0.0F, 1.0F});
        circleAnimator7.setDuration(activity.duration);
        circleAnimator7.setStartDelay(1000L);
        circleAnimator7.setInterpolator(activity.accelerateInterpolator);
        Ref.FloatRef scaleHolder7 = new Ref.FloatRef();
        circleAnimator7.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public final void onAnimationUpdate(ValueAnimator animator) {
                applyCircleMotionRight(circleView7, scaleHolder7, animator);
            }
        });
        circleAnimator7.addListener(new CircleFadeListener(circleView7));
        Preconditions.checkNotNull(circleAnimator7, StringDecoder.decode(new byte[]{}, new byte[]{}));
        animatorList.add(circleAnimator7);

        // Flying app icons
        HashSet<Drawable> icon = new HashSet<>();
        HashMap<String, Drawable> iconCache = AppSettings.instance.getIconMap();
        // Only packages from getUninstallInfos that have an entry in the icon map contribute; a
        // package with no cached icon is skipped.
        Iterator junkIterator = JunkCleanMode.INSTANCE.getUninstallInfos().iterator();

        while (junkIterator.hasNext()) {
            AppJunkInfo junkIcon = (AppJunkInfo) junkIterator.next();
            Drawable drawable = iconCache.get(junkIcon.packageName);
            if (drawable == null) {
                continue;
            }

            icon.add(drawable);
        }

        // Eight fixed image slots. times caps the icon count at 8: with 11 icons only 8 fly, and
        // with 3 icons only slots 0 to 2 are filled.
        ImageView[] imageViewArray = new ImageView[]{(ImageView) activity.findViewById(R.id.icon_image_0), (ImageView) activity.findViewById(R.id.icon_image_1), (ImageView) activity.findViewById(R.id.icon_image_2), (ImageView) activity.findViewById(R.id.icon_image_3), (ImageView) activity.findViewById(R.id.icon_image_4), (ImageView) activity.findViewById(R.id.icon_image_5), (ImageView) activity.findViewById(R.id.icon_image_6), (ImageView) activity.findViewById(R.id.icon_image_7)};
        int times;
        if (icon.size() > 8) {
            times = 8;
        } else {
            times = icon.size();
        }

        // toArray with a Drawable[0] template returns a Drawable[], which is what makes the later
        // cast valid. HashSet order is unspecified, so which icon lands in which slot can differ
        // between runs.
        Object[] iconArray = icon.toArray(new Drawable[0]);
        if (iconArray == null) {
            String message = StringDecoder.decode(new byte[]{}, new byte[]{});
            throw new NullPointerException(message);
        }
        Drawable[] drawables = (Drawable[]) iconArray;
        for (int index = 0; index < times; ++index) {
            ImageView iv;
            Drawable iconDrawable;
            PointF p1;
            PointF p2;
            PointF p3;
            long delay;
            // Each slot gets fixed geometry: p1 is the end point and p2 and p3 are the two control
            // points, all offsets from that slot's current position, plus its own start delay. The
            // default branch copies slot 0 and is never reached, because index stays below times,
            // which is at most 8.
            switch (index) {
                case 0:
                    iv = imageViewArray[0];
                    Preconditions.checkNotNull(iv, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    iconDrawable = drawables[0];
                    // Slot 0 ends dp(70) right of and dp(260) above where it starts.
                    p1 = new PointF(imageViewArray[0].getX() + ConfigReader2.dp(70), imageViewArray[0].getY() - ConfigReader2.dp(260));
                    p2 = new PointF(imageViewArray[0].getX() - ConfigReader2.dp(40), imageViewArray[0].getY() - ConfigReader2.dp(20));
                    p3 = new PointF(imageViewArray[0].getX() - ConfigReader2.dp(70), imageViewArray[0].getY() - ConfigReader2.dp(210));
                    delay = 0L;
                    break;
                case 1:
                    iv = imageViewArray[1];
                    Preconditions.checkNotNull(iv, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    iconDrawable = drawables[1];
                    p1 = new PointF(imageViewArray[1].getX() - ConfigReader2.dp(240), imageViewArray[1].getY() + ConfigReader2.dp(260));
                    p2 = new PointF(imageViewArray[1].getX() - ConfigReader2.dp(100), imageViewArray[1].getY() - ConfigReader2.dp(20));
                    p3 = new PointF(imageViewArray[1].getX() - ConfigReader2.dp(350), imageViewArray[1].getY() + ConfigReader2.dp(180));
                    delay = 0L;
                    break;
                case 2:
                    iv = imageViewArray[2];
                    Preconditions.checkNotNull(iv, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    iconDrawable = drawables[2];
                    p1 = new PointF(imageViewArray[2].getX() - ConfigReader2.dp(300), imageViewArray[2].getY() - ConfigReader2.dp(360));
                    p2 = new PointF(imageViewArray[2].getX() - ConfigReader2.dp(40), imageViewArray[2].getY() - ConfigReader2.dp(60));
                    p3 = new PointF(imageViewArray[2].getX() - ConfigReader2.dp(350), imageViewArray[2].getY() - ConfigReader2.dp(180));
                    // Slots 2 to 7 start at 400, 600, 800, 1000, 1200 and 1400 ms. Each icon runs
                    // for 1000 ms, so slot 7 ends at 2400 ms.
                    delay = 400L;
                    break;
                case 3:
                    iv = imageViewArray[3];
                    Preconditions.checkNotNull(iv, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    iconDrawable = drawables[3];
                    p1 = new PointF(imageViewArray[3].getX() + ConfigReader2.dp(200), imageViewArray[3].getY() + ConfigReader2.dp(300));
                    p2 = new PointF(imageViewArray[3].getX() + ConfigReader2.dp(140), imageViewArray[3].getY() - ConfigReader2.dp(60));
                    p3 = new PointF(imageViewArray[3].getX() + ConfigReader2.dp(350), imageViewArray[3].getY() + ConfigReader2.dp(180));
                    delay = 600L;
                    break;
                case 4:
                    iv = imageViewArray[4];
                    Preconditions.checkNotNull(iv, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    iconDrawable = drawables[4];
                    p1 = new PointF(imageViewArray[4].getX() - ConfigReader2.dp(200), imageViewArray[4].getY() - ConfigReader2.dp(400));
                    p2 = new PointF(imageViewArray[4].getX() - ConfigReader2.dp(140), imageViewArray[4].getY());
                    p3 = new PointF(imageViewArray[4].getX() - ConfigReader2.dp(90), imageViewArray[4].getY() - ConfigReader2.dp(180));
                    delay = 800L;
                    break;
                case 5:
                    iv = imageViewArray[5];
                    Preconditions.checkNotNull(iv, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    iconDrawable = drawables[5];
                    p1 = new PointF(imageViewArray[5].getX() + ConfigReader2.dp(200), imageViewArray[5].getY() - ConfigReader2.dp(400));
                    p2 = new PointF(imageViewArray[5].getX() - ConfigReader2.dp(40), imageViewArray[5].getY() - ConfigReader2.dp(60));
                    p3 = new PointF(imageViewArray[5].getX() + ConfigReader2.dp(50), imageViewArray[5].getY() - ConfigReader2.dp(320));
                    delay = 1000L;
                    break;
                case 6:
                    iv = imageViewArray[6];
                    Preconditions.checkNotNull(iv, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    iconDrawable = drawables[6];
                    p1 = new PointF(imageViewArray[6].getX() + ConfigReader2.dp(100), imageViewArray[6].getY() - ConfigReader2.dp(450));
                    p2 = new PointF(imageViewArray[6].getX() + ConfigReader2.dp(200), imageViewArray[6].getY() - ConfigReader2.dp(200));
                    p3 = new PointF(imageViewArray[6].getX() + ConfigReader2.dp(200), imageViewArray[6].getY() - ConfigReader2.dp(290));
                    delay = 1200L;
                    break;
                case 7:
                    iv = imageViewArray[7];
                    Preconditions.checkNotNull(iv, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    iconDrawable = drawables[7];
                    p1 = new PointF(imageViewArray[7].getX() - ConfigReader2.dp(300), imageViewArray[7].getY() + ConfigReader2.dp(300));
                    p2 = new PointF(imageViewArray[7].getX() - ConfigReader2.dp(150), imageViewArray[7].getY() + ConfigReader2.dp(30));
                    p3 = new PointF(imageViewArray[7].getX() - ConfigReader2.dp(370), imageViewArray[7].getY() + ConfigReader2.dp(230));
                    delay = 1400L;
                    break;
                default:
                    iv = imageViewArray[0];
                    Preconditions.checkNotNull(iv, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    iconDrawable = drawables[0];
                    p1 = new PointF(imageViewArray[0].getX() + ConfigReader2.dp(70), imageViewArray[0].getY() - ConfigReader2.dp(260));
                    p2 = new PointF(imageViewArray[0].getX() - ConfigReader2.dp(40), imageViewArray[0].getY() - ConfigReader2.dp(20));
                    p3 = new PointF(imageViewArray[0].getX() - ConfigReader2.dp(70), imageViewArray[0].getY() - ConfigReader2.dp(210));
                    delay = 0L;
            }

            // drawables[index] exists for every index below times, because times never exceeds the
            // number of collected icons.
            animatorList.add(activity.createIconAnimator(delay, iv, iconDrawable, p1, p2, p3));
        }

        AnimatorSet allAnimators = new AnimatorSet();
        // The set is stored on the activity before it starts, so onStop can cancel it.
        // playTogether honours each child's own start delay.
        activity.animatorSet = allAnimators;
        allAnimators.playTogether(animatorList);
        allAnimators.start();
    }

    /**
     * Count-down frame used when the size's number is 100 or less: the whole size is scaled and
     * reformatted every frame. With size 1000 and value 0.25, formatSize receives (long)(0.25 *
     * 1000) = 250, and both parts of its output are shown, so the unit can change as the value
     * falls. Because size is converted to float first, values above 16,777,216 are rounded before
     * scaling.
     */
    public static final void updateSizeText(long size, final JunkCleanAutoCleanActivity activity, ValueAnimator animator) {
        Preconditions.checkParameterNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        SizeFormatter formatter = SizeFormatter.INSTANCE;
        float totalSize = (float) size;
        Object animatedValue = animator.getAnimatedValue();
        if (animatedValue == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        List<String> sizeParts = StringUtils.split(formatter.formatSize((long) ((Float) animatedValue * totalSize), true), new String[]{" "}, false, 0, 6);
        TextView textView = activity.sizeText;
        if (textView == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }

        textView.setText(sizeParts.get(0));
        textView = activity.unitText;

        if (textView == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }

        textView.setText(sizeParts.get(1));
    }

    /**
     * Applies the fade value as alpha to all three texts. The value is read separately for each
     * text, but within one callback it is the same number, so the three stay in step.
     */
    public static final void fadeOutTexts(JunkCleanAutoCleanActivity activity, ValueAnimator animator) {
        Preconditions.checkParameterNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        TextView textView = activity.sizeText;
        if (textView == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }

        Object animatedValue = animator.getAnimatedValue();
        if (animatedValue == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        textView.setAlpha((Float) animatedValue);
        textView = activity.unitText;
        if (textView == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }

        animatedValue = animator.getAnimatedValue();
        if (animatedValue == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        textView.setAlpha((Float) animatedValue);
        textView = activity.cleaningText;
        if (textView == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }

        animatedValue = animator.getAnimatedValue();
        if (animatedValue == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        textView.setAlpha((Float) animatedValue);
    }


    /**
     * Makes the slot visible with its icon, then builds a 1000 ms linear path from the view's
     * current x and y to p1, passing through p2 and p3, and delays it by delay. The start position
     * is read when this method runs, so layout must already have placed the view.
     */
    public final Animator createIconAnimator(long delay, ImageView imageView, Drawable iconDrawable, PointF p1, PointF p2, PointF p3) {
        imageView.setVisibility(View.VISIBLE);
        imageView.setImageDrawable(iconDrawable);
        ValueAnimator iconAnimator = ObjectAnimator.ofObject(new BezierTwoPointEvaluator(p2, p3), new Object[]{new PointF(imageView.getX(), imageView.getY()), p1});
        iconAnimator.setInterpolator(this.linearInterpolator);
        iconAnimator.setStartDelay(delay);
        iconAnimator.setDuration(1000L);
        // ImageShowOnStartListener sets the view visible again when the animator actually starts,
        // after its delay. moveIconAndFade then sets position, alpha and scale on every frame.
        iconAnimator.addListener(new ImageShowOnStartListener(imageView));
        iconAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public final void onAnimationUpdate(ValueAnimator animator) {
                moveIconAndFade(imageView, animator);
            }
        });
        Preconditions.checkNotNull(iconAnimator, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return iconAnimator;
    }

    /**
     * Places circle 1 at the evaluator's current point and makes it shrink while it brightens:
     * scale = (1 - f) * 0.7 + 0.3 and alpha = 0.2 + 0.38 * f. So f = 0 gives scale 1 and alpha
     * 0.2, f = 0.5 gives 0.65 and 0.39, and f = 1 gives 0.3 and 0.58.
     */
    public static final void moveCircleOne(Ref.ObjectRef point, CircleView circleView, Ref.FloatRef scaleHolder, ValueAnimator animator) {
        Preconditions.checkParameterNotNull(point, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterNotNull(scaleHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object animatedValue = animator.getAnimatedValue();
        if (animatedValue == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // The animated value is the PointF produced by the Bezier evaluator. setX and setY place
        // the view absolutely, not as a translation.
        point.element = (PointF) animatedValue;
        circleView.setX(((PointF) point.element).x);
        circleView.setY(((PointF) point.element).y);
        scaleHolder.element = (float) ((1 - animator.getAnimatedFraction()) * 0.7D + 0.3D);
        circleView.setScaleX(scaleHolder.element);
        circleView.setScaleY(scaleHolder.element);
        circleView.setAlpha(animator.getAnimatedFraction() * 0.38F + 0.2F);
    }

    /**
     * Applies the same position, scale and alpha rule as moveCircleOne to circle 2.
     */
    public static final void moveCircleTwo(Ref.ObjectRef point, CircleView circleView, Ref.FloatRef scaleHolder, ValueAnimator animator) {
        Preconditions.checkParameterNotNull(point, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterNotNull(scaleHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object animatedValue = animator.getAnimatedValue();
        if (animatedValue == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        point.element = (PointF) animatedValue;
        circleView.setX(((PointF) point.element).x);
        circleView.setY(((PointF) point.element).y);
        scaleHolder.element = (float) ((1 - animator.getAnimatedFraction()) * 0.7D + 0.3D);
        circleView.setScaleX(scaleHolder.element);
        circleView.setScaleY(scaleHolder.element);
        circleView.setAlpha(animator.getAnimatedFraction() * 0.38F + 0.2F);
    }

    /**
     * Applies the same rule again to circle 3, even though circle 3's evaluator has two control
     * points.
     */
    public static final void moveCircleFive(Ref.ObjectRef point, CircleView circleView, Ref.FloatRef scaleHolder, ValueAnimator animator) {
        Preconditions.checkParameterNotNull(point, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterNotNull(scaleHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object animatedValue = animator.getAnimatedValue();
        if (animatedValue == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        point.element = (PointF) animatedValue;
        circleView.setX(((PointF) point.element).x);
        circleView.setY(((PointF) point.element).y);
        scaleHolder.element = (float) ((1 - animator.getAnimatedFraction()) * 0.7D + 0.3D);
        circleView.setScaleX(scaleHolder.element);
        circleView.setScaleY(scaleHolder.element);
        circleView.setAlpha(animator.getAnimatedFraction() * 0.38F + 0.2F);
    }

    /**
     * Circle 5: the offsets grow linearly with the fraction, reaching dp(-24) on x and dp(-67) on
     * y at f = 1, which is left and up. Scale falls from 1 to 0.3 and alpha rises from 0 to 0.8,
     * reaching 0.4 at f = 0.5.
     */
    public static final void applyCircleMotionLeft(CircleView view, Ref.FloatRef scaleHolder, ValueAnimator animator) {
        Preconditions.checkParameterNotNull(scaleHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        view.setTranslationX(animator.getAnimatedFraction() * ConfigReader2.dp(-24));
        view.setTranslationY(animator.getAnimatedFraction() * ConfigReader2.dp(-67));
        scaleHolder.element = (float) ((1 - animator.getAnimatedFraction()) * 0.7D + 0.3D);
        view.setScaleX(scaleHolder.element);
        view.setScaleY(scaleHolder.element);
        view.setAlpha(animator.getAnimatedFraction() * 0.8F);
    }

    /**
     * Circle 4 uses the same scale and alpha ramps and ends at dp(-10) on x and dp(-45) on y.
     */
    public static final void applyCircleMotionMiddle(CircleView view, Ref.FloatRef scaleHolder, ValueAnimator animator) {
        Preconditions.checkParameterNotNull(scaleHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        view.setTranslationX(animator.getAnimatedFraction() * ConfigReader2.dp(-10));
        view.setTranslationY(animator.getAnimatedFraction() * ConfigReader2.dp(-45));
        scaleHolder.element = (float) ((1 - animator.getAnimatedFraction()) * 0.7D + 0.3D);
        view.setScaleX(scaleHolder.element);
        view.setScaleY(scaleHolder.element);
        view.setAlpha(animator.getAnimatedFraction() * 0.8F);
    }

    /**
     * Circle 7 shrinks less, only to 0.4: scale = (1 - f) * 0.6 + 0.4, which gives 0.7 at f = 0.5.
     * It ends at dp(-54) on both axes.
     */
    public static final void applyCircleMotionRight(CircleView view, Ref.FloatRef scaleHolder, ValueAnimator animator) {
        Preconditions.checkParameterNotNull(scaleHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        view.setTranslationX(animator.getAnimatedFraction() * ConfigReader2.dp(-54));
        view.setTranslationY(animator.getAnimatedFraction() * ConfigReader2.dp(-54));
        scaleHolder.element = (float) ((1 - animator.getAnimatedFraction()) * 0.6D + 0.4D);
        view.setScaleX(scaleHolder.element);
        view.setScaleY(scaleHolder.element);
        view.setAlpha(animator.getAnimatedFraction() * 0.8F);
    }

    /**
     * Circle 6 is the only circle that moves right. Its x offset ends at
     * DisplayUtils.dpToPxFloat(63.7F), the only non-integer distance here, and its y offset ends
     * at dp(-36).
     */
    public static final void applyCircleMotionFar(CircleView view, Ref.FloatRef scaleHolder, ValueAnimator animator) {
        Preconditions.checkParameterNotNull(scaleHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        view.setTranslationX(animator.getAnimatedFraction() * DisplayUtils.dpToPxFloat(63.7F));
        view.setTranslationY(animator.getAnimatedFraction() * ConfigReader2.dp(-36));
        scaleHolder.element = (float) ((1 - animator.getAnimatedFraction()) * 0.7D + 0.3D);
        view.setScaleX(scaleHolder.element);
        view.setScaleY(scaleHolder.element);
        view.setAlpha(animator.getAnimatedFraction() * 0.8F);
    }

    public static final void moveIconAndFade(ImageView imageView, ValueAnimator animator) {
        Preconditions.checkParameterNotNull(imageView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object animatedValue = animator.getAnimatedValue();
        if (animatedValue == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // The position comes from the evaluator's PointF and is applied as absolute x and y.
        PointF position = (PointF) animatedValue;
        imageView.setX(position.x);
        imageView.setY(position.y);
        // Grows in over the first fifth, shrinks out over the last quarter.
        float factor;
        // Worked values: f = 0.1 gives 0.5, f = 0.5 gives 1, f = 0.875 gives 1 - 0.125 * 4 = 0.5,
        // and f = 1 gives 0, so the icon ends fully transparent at zero scale. The branches meet
        // at 1 for f = 0.2 and f = 0.75.
        if ((double) animator.getAnimatedFraction() < 0.2D) {
            factor = animator.getAnimatedFraction() * 5;
        } else if ((double) animator.getAnimatedFraction() >= 0.75D) {
            factor = 1 - (animator.getAnimatedFraction() - 0.75F) * 4;
        } else {
            factor = 1.0F;
        }

        // One factor drives alpha and both scale axes, so size and opacity change together.
        imageView.setAlpha(factor);
        imageView.setScaleX(factor);
        imageView.setScaleY(factor);
    }

    /**
     * Runs on the background executor thread. It first posts the animations to the root view's
     * thread, so they play while the deletion below runs and their 4000 ms end does not wait for
     * it. It then cleans labels through JunkCleaner, deletes paths through FileDeleter, and
     * finally records the count and the clean time.
     */
    public static final void runCleanTask(JunkCleanAutoCleanActivity activity, long size) {
        Preconditions.checkParameterNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ViewGroup root = activity.rootView;
        if (root == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }

        // Posting through rootView hands startScanAnimations to the thread the view belongs to,
        // which the animators and view calls inside it need.
        root.post(new Runnable() {
            public final void run() {
                startScanAnimations(activity, size);
            }
        });
        // labels gathers cache-info paths, uninstall-info paths and storage-info names; all of
        // them are handed to cleaner.cleanPath.
        ArrayList<String> labels = new ArrayList<>();
        if (JunkCleanMode.INSTANCE == null) {
            throw null;
        }
        // Each shared list is copied into a new ArrayList first, so the loops iterate a fixed
        // snapshot. collectionSizeOrDefault returns the size of a Collection, or 10 otherwise, and
        // is used only as the initial capacity.
        ArrayList<AppJunkInfo> appJunkInfos = new ArrayList<>(JunkCleanMode.cacheInfos);
        ArrayList<String> appJunkLabels = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(appJunkInfos, 10));
        for (AppJunkInfo info : appJunkInfos) {
            appJunkLabels.add(info.path);
        }
        labels.addAll(appJunkLabels);

        List<AppJunkInfo> junkInfos = JunkCleanMode.INSTANCE.getUninstallInfos();
        ArrayList<String> junkLabels = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(junkInfos, 10));
        for (AppJunkInfo info : junkInfos) {
            junkLabels.add(info.path);
        }
        labels.addAll(junkLabels);

        if (JunkCleanMode.INSTANCE == null) {
            throw null;
        }
        ArrayList<AppStorageInfo> storageInfos = new ArrayList<>(JunkCleanMode.storageInfos);
        ArrayList<String> storageNames = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(storageInfos, 10));
        for (AppStorageInfo info : storageInfos) {
            storageNames.add(info.name);
        }
        labels.addAll(storageNames);

        // paths gathers the uninstall-info paths again plus the ad-info paths for direct file
        // deletion, so each uninstall path goes to both cleanPath and FileDeleter.
        ArrayList<String> paths = new ArrayList<>();
        List<AppJunkInfo> pathJunkInfos = JunkCleanMode.INSTANCE.getUninstallInfos();
        ArrayList<String> junkPaths = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(pathJunkInfos, 10));
        for (AppJunkInfo info : pathJunkInfos) {
            junkPaths.add(info.path);
        }
        paths.addAll(junkPaths);

        if (JunkCleanMode.INSTANCE == null) {
            throw null;
        }
        ArrayList<AppJunkInfo> fileJunkInfos = new ArrayList<>(JunkCleanMode.adInfos);
        ArrayList<String> filePaths = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(fileJunkInfos, 10));
        for (AppJunkInfo info : fileJunkInfos) {
            filePaths.add(info.path);
        }
        paths.addAll(filePaths);

        // One cleaner handles every label. stopCleaning is called once after the loop, and only
        // when labels held at least one entry.
        JunkCleaner cleaner = new JunkCleaner(null);
        for (String label : labels) {
            Preconditions.concat(StringDecoder.decode(new byte[]{}, new byte[]{}), label);
            Preconditions.checkNotNull(label, StringDecoder.decode(new byte[]{}, new byte[]{}));
            cleaner.cleanPath(label);
        }

        if (!labels.isEmpty()) {
            cleaner.stopCleaning();
        }

        for (String path : paths) {
            Preconditions.checkNotNull(path, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Zero-length paths are skipped before a File is built from them.
            if (path.length() == 0) {
                continue;
            }
            Preconditions.concat(StringDecoder.decode(new byte[]{}, new byte[]{}), path);
            FileDeleter.INSTANCE.deleteFile(new File(path));
        }

        FeatureFlags featureFlags = FeatureFlags.INSTANCE;
        // Runs only after all deletions have returned: the value from AppConfig.getStoredValue is
        // stored under KEY_JUNK_COUNT, and the clean time is updated with the same size the
        // animations showed. The done page may already have opened by then.
        int storedValue = AppConfig.getStoredValue();
        if (featureFlags == null) {
            throw null;
        }
        ConfigFactory.Companion.get(FeatureFlags.STORE_NAME).putInt(FeatureFlags.KEY_JUNK_COUNT, storedValue);
        FeatureFlags.INSTANCE.updateCleanTime(size);
    }
}
