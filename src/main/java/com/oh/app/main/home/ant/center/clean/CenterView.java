/*
 * Animates a round button's scale and reports taps on it. A 660 ms ValueAnimator over 0..3300
 * drives a piecewise breath scale through applyBreathScale. Touches on the inner ll_button layout
 * cancel that animator, shrink the view while it is pressed, grow it back on release and schedule
 * restartBreath 3100 ms later. A qualifying release also posts notifyAction. The breathing flag,
 * lastDownTime and lastClickTime are shared between these steps, and every step runs through
 * callbacks posted to this view or to its Handler.
 */
package com.oh.app.main.home.ant.center.clean;

import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.oh.app.R;

import nc.renaelcrepus.tna.cleaner.AnimatorCompat;
import nc.renaelcrepus.tna.cleaner.BreathAnimatorListener;
import nc.renaelcrepus.tna.cleaner.Preconditions;
import nc.renaelcrepus.tna.cleaner.StringDecoder;
import nc.renaelcrepus.tna.cleaner.StringUtils2;
import nc.renaelcrepus.tna.cleaner.ViewAnimatorFactory;

public final class CenterView extends ConstraintLayout {

    public static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});
    /**
     * Carries only the delayed breath restart, so removeCallbacksAndMessages(null) cancels a
     * pending restart without touching the scale-up and action posted through the view. Created
     * with no looper argument, it binds to the thread that constructs the view.
     */
    public final Handler handler;
    public LinearLayout touchLayout;
    /**
     * Time of the last accepted ACTION_DOWN, in ms, used to make a press last at least 100 ms.
     */
    public long lastDownTime;
    /**
     * Time of the last accepted click, in ms; limits actions to one per 1000 ms.
     */
    public long lastClickTime;
    /**
     * True from an accepted down until the next up or cancel; it also stops restartBreath during a
     * press.
     */
    public boolean breathing;
    /**
     * Only stored through setScanning; nothing shown here reads it.
     */
    public boolean scanning;
    public ValueAnimator breathAnimator;
    public BreathListener breathListener;
    public CenterView.ActionListener actionListener;
    /**
     * When true, every breath frame pins the scale at 1.116 and the curve is not used.
     */
    public boolean quietBreath;
    /**
     * Starts as true; when false, breath frames leave the scale as it is.
     */
    public boolean animateScale;

    public CenterView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Handler handler = new Handler();
        this.handler = handler;
        this.animateScale = true;
        Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        LayoutInflater.from(context).inflate(R.layout.ant_main_home_clean_center_view, this, true);
        View findViewById = findViewById(R.id.ll_button);
        Preconditions.checkNotNullExpressionValue(findViewById, StringDecoder.decode(new byte[]{}, new byte[]{}));
        LinearLayout linearLayout = (LinearLayout) findViewById;
        this.touchLayout = linearLayout;
        // Listens on the inner layout, not on this view. onTouch returns true for every event, so
        // the layout consumes the whole gesture.
        linearLayout.setOnTouchListener((view, motionEvent) -> onTouch(this, view, motionEvent));
        // Starting scale until the first breath frame or press animation changes it.
        float f = 0.6672f;
        setScaleX(f);
        setScaleY(f);
        // The three curve segments in applyBreathScale are 1100, 700 and 1500 units wide and
        // together cover this range. Over 660 ms, one unit is 0.2 ms.
        ValueAnimator ofInt = ValueAnimator.ofInt(0, 3300);
        Preconditions.checkNotNullExpressionValue(ofInt, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.breathAnimator = ofInt;
        ofInt.addUpdateListener(animation -> applyBreathScale(this, animation));
        if (this.breathAnimator != null) {
            this.breathAnimator.setDuration(660L);
            if (this.breathAnimator != null) {
                StringUtils2.configure(this.breathAnimator);
                if (this.breathAnimator != null) {
                    this.breathAnimator.addListener(new BreathAnimatorListener(this));
                    return;
                }
                Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
        throw null;
    }

    /**
     * Handles DOWN and UP/CANCEL; any other action, such as a move, is consumed without effect.
     */
    public static boolean onTouch(CenterView centerView, View view, MotionEvent motionEvent) {
        Preconditions.checkNotNullParameter(centerView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // A null event is consumed and ignored.
        if (motionEvent == null) {
            return true;
        }
        Preconditions.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), motionEvent);
        int action = motionEvent.getAction();
        if (action != MotionEvent.ACTION_DOWN) {
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                StringDecoder.decode(new byte[]{}, new byte[]{});
                // Release work runs only if a press was recorded, so a stray UP does not scale up
                // or restart.
                if (centerView.breathing) {
                    centerView.breathing = false;
                    long currentTimeMillis = System.currentTimeMillis();
                    long minPressMs = 100;
                    // Let the press-down scale run for at least 100 ms before scaling back up
                    long remaining = minPressMs - (currentTimeMillis - centerView.lastDownTime);
                    // For example, a release 40 ms after the down gives remaining 60, so scaleUp
                    // waits 60 ms. A release after 150 ms gives -50, and a release in the same ms
                    // as the down gives 100; both fall outside 1..99, so the delay is 0.
                    centerView.postDelayed(() -> scaleUp(centerView), 1 <= remaining && remaining < minPressMs ? remaining : 0);
                    // Drops a restart left pending by an earlier release, so only the newest 3100
                    // ms timer runs.
                    centerView.handler.removeCallbacksAndMessages(null);
                    // If a new press comes within 3100 ms, restartBreath sees breathing as true
                    // and does nothing.
                    centerView.handler.postDelayed(() -> restartBreath(centerView), 3100);
                }
                // An action needs all of these: more than 1000 ms since the last click, ACTION_UP
                // rather than cancel, and event coordinates inside 0..width and 0..height of this
                // view. The coordinates come from the inner layout's event.
                if (System.currentTimeMillis() - centerView.lastClickTime > 1000 && motionEvent.getAction() == MotionEvent.ACTION_UP && motionEvent.getX() >= 0.0f && motionEvent.getX() <= ((float) centerView.getWidth()) && motionEvent.getY() >= 0.0f && motionEvent.getY() <= ((float) centerView.getHeight())) {
                    centerView.lastClickTime = System.currentTimeMillis();
                    // lastClickTime is set before the post, so a second release inside the 1000 ms
                    // window is ignored even before the first action runs.
                    centerView.postDelayed(() -> notifyAction(centerView), 120);
                }
            }
        } else {
            centerView.lastDownTime = System.currentTimeMillis();
            // A repeated down without a release neither restarts the shrink nor cancels anything.
            if (!centerView.breathing) {
                centerView.breathing = true;
                ValueAnimator valueAnimator = centerView.breathAnimator;
                if (valueAnimator != null) {
                    // Stops the breath animator so its update listener no longer overwrites the
                    // press scale.
                    valueAnimator.cancel();
                    float f = 1.0680001f;
                    Preconditions.debug(StringDecoder.decode(new byte[]{}, new byte[]{}), Float.valueOf(f));
                    // X and Y are scaled by two separate animators, each lasting 100 ms.
                    AnimatorCompat animate = ViewAnimatorFactory.create(centerView);
                    animate.setDuration(100L);
                    animate.scaleX(f);
                    animate.start();
                    AnimatorCompat animate2 = ViewAnimatorFactory.create(centerView);
                    animate2.setDuration(100L);
                    animate2.scaleY(f);
                    animate2.start();
                } else {
                    Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
            }
        }
        return true;
    }

    /**
     * Grows the view to 1.116 over 100 ms. That is the curve's value at both 0 and 3300, so a
     * later restart begins without a jump.
     */
    public static void scaleUp(CenterView centerView) {
        Preconditions.checkNotNullParameter(centerView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        AnimatorCompat animate = ViewAnimatorFactory.create(centerView);
        animate.setDuration(100L);
        float f = 1.116f;
        animate.scaleX(f);
        animate.start();
        AnimatorCompat animate2 = ViewAnimatorFactory.create(centerView);
        animate2.setDuration(100L);
        animate2.scaleY(f);
        animate2.start();
    }

    /**
     * Starts the breath again only if no press began while the restart was pending.
     */
    public static void restartBreath(CenterView centerView) {
        Preconditions.checkNotNullParameter(centerView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (!centerView.breathing) {
            centerView.startBreath();
        }
    }

    /**
     * The animated value must be an Integer. A null value throws NullPointerException, and the
     * quiet and disabled cases return before reading it.
     */
    public static void applyBreathScale(CenterView centerView, ValueAnimator valueAnimator) {
        float f;
        Preconditions.checkNotNullParameter(centerView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (!centerView.animateScale) {
            return;
        }
        if (centerView.quietBreath) {
            float fullScale = 1.116f;
            centerView.setScaleX(fullScale);
            centerView.setScaleY(fullScale);
            return;
        }
        Object animatedValue = valueAnimator.getAnimatedValue();
        if (animatedValue != null) {
            int intValue = ((Integer) animatedValue).intValue();
            // Piecewise breathing curve: shrink slightly, grow, then settle back
            if (intValue <= 1100) {
                // The curve goes 1.116, then 1.092 at 1100, then 1.212 at 1800, then 1.116 at
                // 3300, and stays continuous at each boundary. For example, 550 gives 1.116 -
                // 0.012 = 1.104.
                f = (intValue * -0.02399993f) / 1100.0f + 1.116f;
            } else if (intValue <= 1800) {
                // At 1450, halfway through, the scale is 1.092 + 0.06 = 1.152.
                f = ((intValue - 1100.0f) * 0.119999886f) / 700.0f + 1.0920001f;
            } else {
                f = ((intValue - 1800.0f) * -0.095999956f) / 1500.0f + 1.212f;
            }
            centerView.setScaleX(f);
            centerView.setScaleY(f);
            return;
        }
        throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Does nothing when no listener is set; otherwise it runs 120 ms after a qualifying release.
     */
    public static void notifyAction(CenterView centerView) {
        CenterView.ActionListener actionListener;
        Preconditions.checkNotNullParameter(centerView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if ((actionListener = centerView.actionListener) != null) {
            actionListener.onAction();
        }
    }

    public final void setActionListener(CenterView.ActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public final void setBreathListener(BreathListener breathListener){
        this.breathListener = breathListener;
    }

    public final void setQuietBreath(boolean quietBreath) {
        this.quietBreath = quietBreath;
    }

    public final void setScanning(boolean scanning) {
        this.scanning = scanning;
    }

    /**
     * Starts only when the animator is not already started, so a repeated call does not reset the
     * cycle's progress.
     */
    public final void startBreath() {
        ValueAnimator valueAnimator = this.breathAnimator;
        if (valueAnimator == null) {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        } else if (!valueAnimator.isStarted()) {
            if (this.breathAnimator != null) {
                this.breathAnimator.start();
            } else {
                Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
        }
    }

    /**
     * Only stored through setBreathListener; nothing shown here calls it.
     */
    public interface BreathListener {
        void onBreath();
    }
    /**
     * Called once for each qualifying release, through notifyAction.
     */
    public interface ActionListener {
        void onAction();
    }
}
