/*
 * Plays a short completion animation, then hands off to the done page and closes itself. onCreate
 * reads a DoneParam and a source string from the intent, puts each animated view in its start
 * state and picks one counter mode for FormatScaleView. The first window focus change then runs
 * the counter, check mark and star animations and, 280 ms later, the two hexagon pulses. The end
 * of the second hexagon pulse fades and lifts the center container, and that fade's end action
 * opens the done page with the same DoneParam and source and finishes this activity. Delayed steps
 * are posted on the shared handler, which onDestroy empties, and both exit steps do nothing once
 * the activity is finishing.
 */
package com.oh.app.modules.donepage;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;

import com.oh.app.R;
import com.oh.app.view.FormatScaleView;

import nc.renaelcrepus.tna.cleaner.BaseDialogActivity;
import nc.renaelcrepus.tna.cleaner.BezierInterpolator;
import nc.renaelcrepus.tna.cleaner.Preconditions;
import nc.renaelcrepus.tna.cleaner.ScreenUtils;
import nc.renaelcrepus.tna.cleaner.StatusBarHelper;
import nc.renaelcrepus.tna.cleaner.StringDecoder;
import nc.renaelcrepus.tna.cleaner.StringUtils2;
import nc.renaelcrepus.tna.cleaner.ViewAnimator;
import nc.renaelcrepus.tna.cleaner.ViewAnimatorFactory;

public final class DonePagePreActivity extends BaseDialogActivity {

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
    }

    /**
     * The block that fades and rises at exit; assigned in onCreate and read only by
     * startExitAnimation.
     */
    public View centerContainer;
    /**
     * Carries the 280 ms hexagon start and the 500 ms second-pulse delay; onDestroy clears it so
     * neither runs after destruction.
     */
    public final Handler handler = new Handler();

    public AppCompatImageView checkMarkIcon;
    /**
     * onWindowFocusChanged fires on every focus change, so this flag limits the animation sequence
     * to the first call.
     */
    public boolean animationStarted;
    /**
     * onCreate never leaves this null, because a missing intent extra becomes a default DoneParam.
     * Its timestamp, type and sourceId choose the counter mode and its target.
     */
    public DonePageUtils.DoneParam doneParam;
    public AppCompatImageView hexagonView1;
    public AppCompatImageView hexagonView2;
    /**
     * Run once by onResume and then cleared.
     */
    public Runnable pendingAction;

    // Formatted size view
    public FormatScaleView formatScaleView;
    public AppCompatImageView starView1;
    public AppCompatImageView starView2;
    /**
     * Passed unchanged to the done page; an absent extra becomes the empty string.
     */
    public String source = "";

    // Event Handlers
    public static final void updateSaveTime(DonePagePreActivity activity, ValueAnimator valueAnimator) {
        // Save-time counter listener: the 0-to-1 animated value scales doneParam.sourceId and is
        // truncated to long. With sourceId 120 and value 0.5 the view shows 60, and the last frame
        // shows 120.
        FormatScaleView scaleView = activity.formatScaleView;
        if (scaleView == null) {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        Object animatedValue = valueAnimator.getAnimatedValue();
        if (animatedValue == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        float savedHours = ((Float) animatedValue).floatValue();
        DonePageUtils.DoneParam param = activity.doneParam;
        if (param == null) {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        scaleView.setSaveTime((long) (savedHours * param.sourceId));
    }

    // Animation Logic
    public final void playFinishAnimations(int exitCode) {
        // Two 1080 ms animators drive hexagonView1 and hexagonView2 with the same 1-to-0 value.
        // The second starts 500 ms after the first, so the pulses overlap and the run lasts about
        // 1580 ms. Only the second carries the listener that starts the exit, so the exit waits
        // for the later pulse.
        ValueAnimator hexagonAlphaAnimator = ValueAnimator.ofFloat(1.0F, 0.0F);
        hexagonAlphaAnimator.addUpdateListener(animation -> updateHexagonView1(this, animation));
        hexagonAlphaAnimator.setDuration(1080L);

        ValueAnimator hexagonScaleAnimator = ValueAnimator.ofFloat(1.0F, 0.0F);
        hexagonScaleAnimator.addUpdateListener(animation -> updateHexagonView2(this, animation));
        hexagonScaleAnimator.setDuration(1080L);
        hexagonScaleAnimator.addListener(new HexagonAnimationListener(exitCode, this));

        hexagonAlphaAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animator) {
                // The 500 ms delay is measured from the first animator's start, not from this
                // method's call.
                DonePagePreActivity.this.handler.postDelayed(() -> restartAnimator(hexagonScaleAnimator), 500L);
            }

            public static final void restartAnimator(ValueAnimator animator) {
                // Cancel before start, so the pulse always begins from its first frame.
                animator.cancel();
                animator.start();
            }
        });

        // Only the first animator is started here; the second is started by the delayed runnable.
        hexagonAlphaAnimator.start();
    }

    // Event Handlers
    public static final void startExitAnimation(DonePagePreActivity activity) {
        // Does nothing if the activity is already finishing, for example after the Up button, so
        // no done page opens.
        if (!activity.isFinishing()) {
            View container = activity.centerContainer;
            if (container == null) {
                Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }

            // Fades to transparent and moves up 44 dp over 160 ms; the end action then opens the
            // done page, so the hand-off waits for the fade.
            ViewAnimator setup = ViewAnimatorFactory.create(container);
            setup.alpha(0.0F);
            setup.translationY(-ScreenUtils.dpToPx(44.0F));
            setup.setDuration(160L);
            setup.setInterpolator(new BezierInterpolator(0.4F, 0.0F, 0.0F, 1.0F));
            setup.withEndAction(() -> finishWithResult(activity));
            setup.start();
        }
    }

    // Event Handlers
    public static final void updateSize(DonePagePreActivity activity, ValueAnimator valueAnimator) {
        // Size counter listener: multiplies the 0-to-1 animated value by doneParam.timestamp and
        // truncates to long. With timestamp 2,000,000 and value 0.25 the view shows 500,000.
        FormatScaleView scaleView = activity.formatScaleView;
        if (scaleView == null) {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        DonePageUtils.DoneParam param = activity.doneParam;
        if (param == null) {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        float totalBytes = (float) param.timestamp;
        Object animatedValue = valueAnimator.getAnimatedValue();
        if (animatedValue == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        scaleView.setSize((long) (((Float) animatedValue).floatValue() * totalBytes));
    }

    // Event Handlers
    public static final void finishWithResult(DonePagePreActivity activity) {
        // Checked again because 160 ms pass between the exit animation's start and this call, and
        // the activity may have been finished in that time.
        if (!activity.isFinishing()) {
            DonePageUtils.DoneParam param = activity.doneParam;
            if (param == null) {
                Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            // Passes on the DoneParam and source read in onCreate; finishing right after means
            // going back from the done page does not return here.
            DonePageUtils.INSTANCE.startDonePage(activity, param, activity.source);
            activity.finish();
        }
    }

    // Lifecycle Methods
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_done_page_pre);

        StatusBarHelper statusBarHelper = StatusBarHelper.Companion.from(this);
        statusBarHelper.makeStatusBarTransparent();
        statusBarHelper.addDimOverlay();
        View rootView = findViewById(R.id.root_view);
        StatusBarHelper.Companion companion = StatusBarHelper.Companion;
        // Top padding equals the status bar height, so content starts below the transparent bar
        // set up just above.
        rootView.setPadding(0, StatusBarHelper.statusBarHeight, 0, 0);
        View toolbarView = findViewById(R.id.toolbar);
        Preconditions.checkNotNull(toolbarView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Toolbar toolbar = (Toolbar) toolbarView;
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // Shows the Up arrow, which onOptionsItemSelected handles.
            actionBar.setDisplayHomeAsUpEnabled(true);
        }

        // Extract intent parameters
        DonePageUtils.DoneParam param = getIntent().getParcelableExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // A missing extra falls back to a default DoneParam, so the doneParam null checks below do
        // not throw.
        this.doneParam = param != null ? param : new DonePageUtils.DoneParam();
        String sourceExtra = getIntent().getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.source = sourceExtra != null ? sourceExtra : "";

        // Setup toolbar title
        if (doneParam == null) {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        toolbar.setTitle(doneParam.title);

        // Setup description
        View descLabelView = findViewById(R.id.desc_label);
        Preconditions.checkNotNull(descLabelView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        TextView descLabel = (TextView) descLabelView;
        if (doneParam == null) {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        descLabel.setText(doneParam.description);
        if (doneParam == null) {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // The larger 24 sp text is used only when timestamp and type are both -1; sourceId plays
        // no part in this choice.
        if (doneParam.timestamp == -1L) {
            if (doneParam == null) {
                Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            if (doneParam.type == -1) {
                descLabel.setTextSize(24.0F);
            }
        }

        // Setup center container
        View centerContainerView = findViewById(R.id.center_container);
        Preconditions.checkNotNull(centerContainerView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.centerContainer = centerContainerView;

        // Initialize check mark icon
        View checkMarkView = findViewById(R.id.check_mark_icon_view);
        Preconditions.checkNotNull(checkMarkView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.checkMarkIcon = (AppCompatImageView) checkMarkView;
        // Starts invisible at 30% scale; the focus animation pops it to 1.03 and settleCheckMark
        // brings it back to 1.0.
        this.checkMarkIcon.setAlpha(0.0F);
        if (checkMarkIcon == null) {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        checkMarkIcon.setScaleX(0.3F);
        if (checkMarkIcon == null) {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        checkMarkIcon.setScaleY(0.3F);

        // Initialize hexagon views
        View hexagon1View = findViewById(R.id.hexagon_view_1);
        Preconditions.checkNotNull(hexagon1View, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.hexagonView1 = (AppCompatImageView) hexagon1View;
        // Both hexagons stay invisible until the first update of the finish animators sets their
        // alpha to 0.5.
        this.hexagonView1.setAlpha(0.0F);
        View hexagon2View = findViewById(R.id.hexagon_view_2);
        Preconditions.checkNotNull(hexagon2View, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.hexagonView2 = (AppCompatImageView) hexagon2View;
        this.hexagonView2.setAlpha(0.0F);

        // Initialize star views
        View star1View = findViewById(R.id.star_view_1);
        Preconditions.checkNotNull(star1View, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.starView1 = (AppCompatImageView) star1View;
        // Stars start at zero scale and grow to full size during the focus animation.
        starView1.setScaleX(0.0F);
        if (starView1 == null) {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        starView1.setScaleY(0.0F);

        View star2View = findViewById(R.id.star_view_2);
        Preconditions.checkNotNull(star2View, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.starView2 = (AppCompatImageView) star2View;
        starView2.setScaleX(0.0F);
        if (starView2 == null) {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        starView2.setScaleY(0.0F);

        // Setup format scale view
        View formatScaleView = findViewById(R.id.format_size_view);
        Preconditions.checkNotNull(formatScaleView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.formatScaleView = (FormatScaleView) formatScaleView;

        // Configure format scale view based on doneParam
        if (doneParam == null) {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // Mode priority: timestamp >= 0 shows size, else type >= 0 shows degree, else sourceId >=
        // 0 shows save time, else the view is hidden. Each shown mode starts at zero. With
        // timestamp -1 and type 90 the view shows degree 0 and later counts to 90.
        // onWindowFocusChanged tests the same order, so both chains must change together.
        if (doneParam.timestamp >= 0L) {
            if (this.formatScaleView == null) {
                Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            this.formatScaleView.setSize(0L);
        } else if (doneParam == null) {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        } else if (doneParam.type >= 0) {
            if (this.formatScaleView == null) {
                Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            this.formatScaleView.setDegree(0);
        } else if (doneParam == null) {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        } else if (doneParam.sourceId >= 0L) {
            if (this.formatScaleView == null) {
                Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            this.formatScaleView.setSaveTime(0L);
        } else {
            if (this.formatScaleView == null) {
                Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            // Hidden mode: onWindowFocusChanged then starts no counter animator, but the check
            // mark, stars and hexagons still run.
            this.formatScaleView.setVisibility(View.GONE);
        }

        if (DonePageUtils.INSTANCE == null) {
            throw null;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs once, on the first focus change; the flag blocks replays on later focus changes.
        if (!animationStarted) {
            animationStarted = true;

            // Animate size/degree/time based on doneParam
            if (doneParam == null) {
                Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            // Same priority as in onCreate; each counter runs 1000 ms from zero to its target, and
            // in hidden mode none starts.
            if (doneParam.timestamp >= 0L) {
                ValueAnimator sizeAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
                sizeAnimator.setDuration(1000L);
                sizeAnimator.addUpdateListener(animation -> updateSize(this, animation));
                sizeAnimator.start();
            } else if (doneParam.type >= 0) {
                // ofInt yields whole numbers, so updateDegree reads Integer values; a type of 0
                // gives only zeros.
                ValueAnimator degreeAnimator = ValueAnimator.ofInt(0, doneParam.type);
                degreeAnimator.setDuration(1000L);
                degreeAnimator.addUpdateListener(animation -> updateDegree(this, animation));
                degreeAnimator.start();
            } else if (doneParam.sourceId >= 0L) {
                ValueAnimator timeAnimator = ValueAnimator.ofFloat(0.0F, 1.0F);
                timeAnimator.setDuration(1000L);
                timeAnimator.addUpdateListener(animation -> updateSaveTime(this, animation));
                timeAnimator.start();
            }

            // Animate check mark icon
            if (checkMarkIcon == null) {
                Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            // Overshoots to 1.03 in 340 ms, then settleCheckMark eases back to 1.0 in 140 ms, 480
            // ms in all.
            ViewAnimator checkMarkAnimator = ViewAnimatorFactory.create(checkMarkIcon);
            checkMarkAnimator.scaleX(1.03F);
            checkMarkAnimator.scaleY(1.03F);
            checkMarkAnimator.alpha(1.0F);
            checkMarkAnimator.setDuration(340L);
            checkMarkAnimator.withEndAction(() -> settleCheckMark(this));
            checkMarkAnimator.start();

            // Animate star views
            if (starView1 == null) {
                Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            // Star 1 grows from 160 ms to 400 ms after this point and star 2 from 360 ms to 520
            // ms, so they appear one after the other.
            ViewAnimator star1Animator = ViewAnimatorFactory.create(starView1);
            star1Animator.scaleX(1.0F);
            star1Animator.scaleY(1.0F);
            star1Animator.setDuration(240L);
            star1Animator.setStartDelay(160L);
            star1Animator.start();

            if (starView2 == null) {
                Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            ViewAnimator star2Animator = ViewAnimatorFactory.create(starView2);
            star2Animator.scaleX(1.0F);
            star2Animator.scaleY(1.0F);
            star2Animator.setDuration(160L);
            star2Animator.setStartDelay(360L);
            star2Animator.start();

            // Start the hexagon animations after a short delay
            handler.postDelayed(() -> startDefaultFinish(this), 280L);
        }
    }

    // Event Handlers
    public static final void updateHexagonView2(DonePagePreActivity activity, ValueAnimator valueAnimator) {
        // Scale grows from 1.0 to 1.6 with the animated fraction while alpha falls from 0.5 to 0.
        // At fraction 0.5 the value is 0.5, giving scale 1.3 and alpha 0.25.
        if (activity.hexagonView2 == null) {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        activity.hexagonView2.setScaleX(valueAnimator.getAnimatedFraction() * 0.6F + 1.0F);
        if (activity.hexagonView2 == null) {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        activity.hexagonView2.setScaleY(valueAnimator.getAnimatedFraction() * 0.6F + 1.0F);
        if (activity.hexagonView2 == null) {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        Object animatedValue = valueAnimator.getAnimatedValue();
        if (animatedValue == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        activity.hexagonView2.setAlpha(((Float) animatedValue).floatValue() * 0.5F);
    }

    // Event Handlers
    public static final void updateHexagonView1(DonePagePreActivity activity, ValueAnimator valueAnimator) {
        // Same curve as updateHexagonView2, applied to the first hexagon.
        if (activity.hexagonView1 == null) {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        activity.hexagonView1.setScaleX(valueAnimator.getAnimatedFraction() * 0.6F + 1.0F);
        if (activity.hexagonView1 == null) {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        activity.hexagonView1.setScaleY(valueAnimator.getAnimatedFraction() * 0.6F + 1.0F);
        if (activity.hexagonView1 == null) {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        Object animatedValue = valueAnimator.getAnimatedValue();
        if (animatedValue == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        activity.hexagonView1.setAlpha(((Float) animatedValue).floatValue() * 0.5F);
    }

    // Event Handlers
    public static final void updateDegree(DonePagePreActivity activity, ValueAnimator valueAnimator) {
        // Passes the animator's Integer value straight through; with type 90 the view steps
        // through whole degrees up to 90.
        FormatScaleView scaleView = activity.formatScaleView;
        if (scaleView == null) {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        Object animatedValue = valueAnimator.getAnimatedValue();
        if (animatedValue == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        scaleView.setDegree((Integer) animatedValue);
    }

    // Event Handlers
    public static final void startFinishSequence(DonePagePreActivity activity, int exitCode) {
        // Lets a caller choose exitCode; the focus-time sequence goes through startDefaultFinish,
        // which fixes it at 1.
        activity.playFinishAnimations(exitCode);
    }

    // Event Handlers
    public static final void startDefaultFinish(DonePagePreActivity activity) {
        activity.playFinishAnimations(1);
    }

    // Event Handlers
    public static final void settleCheckMark(DonePagePreActivity activity) {
        // End action of the check mark pop: brings the 1.03 overshoot back to 1.0 over 140 ms and
        // leaves alpha at 1.
        if (activity.checkMarkIcon == null) {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        ViewAnimator settleAnimator = ViewAnimatorFactory.create(activity.checkMarkIcon);
        settleAnimator.scaleX(1.0F);
        settleAnimator.scaleY(1.0F);
        settleAnimator.setDuration(140L);
        settleAnimator.start();
    }

    /** When the hexagons have faded, the page fades out and the done page comes. */
    public static final class HexagonAnimationListener extends AnimatorListenerAdapter {
        public final int exitCode;
        public final DonePagePreActivity activity;

        public HexagonAnimationListener(int exitCode, DonePagePreActivity activity) {
            this.exitCode = exitCode;
            this.activity = activity;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // Fires when the second hexagon animator ends, starting the fade-out and, after it,
            // the hand-off.
            startExitAnimation(activity);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A null token removes every callback and message on this handler, so the delayed hexagon
        // start and second pulse cannot touch views of a destroyed activity.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // Up finishes directly, without the exit animation or the done page; if the hexagon
        // sequence is still running, startExitAnimation and finishWithResult then see isFinishing
        // and do nothing.
        if (StringUtils2.getMenuItemId(new byte[]{}, new byte[]{}, menuItem) == android.R.id.home) {
            finish();
        }
        return super.onOptionsItemSelected(menuItem);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs any stored action once and clears it, so a later resume does not repeat it.
        Runnable action = pendingAction;
        if (action != null) {
            action.run();
        }
        pendingAction = null;
    }
}
