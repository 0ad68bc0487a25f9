/*
 * Drives a central button-like panel: it plays a looping "breath" scale animation, shrinks on
 * press and springs back on release, and recolours its icon, labels and hexagon backgrounds for a
 * warning or normal scan state. The constructor inflates the layout, caches the child views and
 * builds the breath animator, but breathing only begins once startBreath is called. Every breath
 * frame goes through updateBreathScale, which turns the animated integer into a scale.
 * onTouchEvent stops breathing on press, restores the resting scale on release and schedules
 * resumeBreath after a pause. A debounced tap that ends inside the bounds reaches the
 * ActionListener through dispatchAction.
 */
package com.oh.app.main.home.center.clean;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.oh.app.R;

import nc.renaelcrepus.tna.cleaner.AnimatorCompat;
import nc.renaelcrepus.tna.cleaner.CenterAnimatorListener;
import nc.renaelcrepus.tna.cleaner.Preconditions;
import nc.renaelcrepus.tna.cleaner.PermissionChecker3;
import nc.renaelcrepus.tna.cleaner.StringDecoder;
import nc.renaelcrepus.tna.cleaner.StringUtils2;
import nc.renaelcrepus.tna.cleaner.ViewAnimatorFactory;

public final class CenterView extends ConstraintLayout {

    /**
     * Created on the looper of the thread that builds the view and used only for the delayed
     * breath resume, so removeCallbacksAndMessages(null) clears a pending resume without touching
     * anything posted through the view itself.
     */
    public final Handler handler = new Handler();
    /**
     * When false, updateBreathScale ignores animator frames and leaves the current scale in place.
     */
    public boolean breathing = true;
    /**
     * True from ACTION_DOWN until ACTION_UP or ACTION_CANCEL; resumeBreath reads it so breathing
     * never restarts while a finger is still down.
     */
    public boolean pressed;
    public ValueAnimator breathAnimator;
    /**
     * Wall-clock time of the latest press, used on release to find how much of the 100 ms press
     * shrink is still running.
     */
    public long pressDownTime;
    /**
     * Wall-clock time of the last accepted tap; taps within 1000 ms of it are dropped.
     */
    public long lastClickTime;
    public boolean scanning;
    /**
     * When true, breath frames pin the scale at the resting 1.116 instead of following the curve.
     */
    public boolean quietBreath;
    public AppCompatImageView backgroundUpImageView;
    public AppCompatImageView backgroundImageView;
    public ColorIconView littleIconView;
    public TextView titleLabel;
    public TextView subtitleLabel;

    public ActionListener actionListener;
    public BreathListener breathListener;

    public final void setActionListener(ActionListener listener) {
        actionListener = listener;
    }

    public final void setBreathListener(BreathListener listener) {
        breathListener = listener;
    }

    public final void setScanning(boolean scanning) {
        this.scanning = scanning;
    }

    public final void setQuietBreath(boolean quiet) {
        quietBreath = quiet;
    }

    /**
     * Picks red for warning and green otherwise, then applies it to the icon, both labels and both
     * hexagon images; only the icon colour can be animated, while text and images switch at once.
     */
    public final void applyScanState(boolean warning, boolean animate) {
        int color = warning ? littleIconView.topRedColor : littleIconView.greenColor;
        if (animate) {
            // A 0 to 1 linear run over 160 ms; each frame hands the target colour and the
            // animation to ColorIconView.updateColor.
            ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
            animator.setDuration(160);
            animator.setInterpolator(new LinearInterpolator());
            animator.addUpdateListener(animation -> ColorIconView.updateColor(littleIconView, color, animation));
            animator.start();
        } else {
            // Without animation the colour is stored and set on the paint directly; postInvalidate
            // requests a redraw and may be called off the UI thread.
            littleIconView.currentColor = color;
            littleIconView.paint.setColor(color);
            littleIconView.postInvalidate();
        }

        if (warning) {
            titleLabel.setTextColor(PermissionChecker3.getColor(getContext(), R.color.main_scan_view_title_red));
            subtitleLabel.setTextColor(PermissionChecker3.getColor(getContext(), R.color.main_scan_view_subtitle_red));
        } else {
            titleLabel.setTextColor(PermissionChecker3.getColor(getContext(), R.color.main_scan_view_title_green));
            subtitleLabel.setTextColor(PermissionChecker3.getColor(getContext(), R.color.main_scan_view_subtitle_green));
        }

        if (warning) {
            backgroundUpImageView.setImageResource(R.drawable.main_center_hexagon_red);
            backgroundImageView.setImageResource(R.drawable.main_center_hexagon_red_up);
        } else {
            backgroundUpImageView.setImageResource(R.drawable.main_center_hexagon_green);
            backgroundImageView.setImageResource(R.drawable.main_center_hexagon_green_up);
        }
    }

    public static final String logTag = StringDecoder.decode(new byte[]{},
            new byte[]{});

    /**
     * The isStarted check stops a repeated call from restarting a breath that is already under
     * way.
     */
    public final void startBreath() {
        ValueAnimator valueAnimator = this.breathAnimator;
        if (valueAnimator == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            throw null;
        } else if (!valueAnimator.isStarted()) {
            if (this.breathAnimator == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{},
                        new byte[]{}));
                throw null;
            }
            this.breathAnimator.start();
        }
    }

    /**
     * Listener for every breath frame; the animated value is an integer from 0 to 3300, not
     * milliseconds, and it is split into three linear pieces.
     */
    public static final void updateBreathScale(CenterView this$0, ValueAnimator it) {
        Preconditions.checkParameter(this$0,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (this$0.breathing) {
            if (this$0.quietBreath) {
                this$0.setScaleX(1.116f);
                this$0.setScaleY(1.116f);
                return;
            }
            Object animatedValue = it.getAnimatedValue();
            if (animatedValue != null) {
                int rawScale = ((Integer) animatedValue).intValue();
                float actualScale;
                // Three linear segments: shrink, swell, then settle back to the resting scale
                if (rawScale <= 1100) {
                    // The pieces join without jumps: 0 gives 1.116, 1100 gives 1.116 - 0.024 =
                    // 1.092, 1800 gives 1.092 + 0.12 = 1.212, and 3300 gives 1.212 - 0.096 =
                    // 1.116, so each cycle starts and ends at the same resting scale used by
                    // animateScaleUp and quiet breathing.
                    actualScale = rawScale * -0.02399993f / 1100.0f + 1.116f;
                } else if (rawScale <= 1800) {
                    actualScale = 1.0920001f + ((((float) rawScale) - 1100.0f) * 0.119999886f) / ((float) 700);
                } else {
                    actualScale = 1.212f + ((((float) rawScale) - 1800.0f) * -0.095999956f) / ((float) 1500);
                }
                this$0.setScaleX(actualScale);
                this$0.setScaleY(actualScale);
                return;
            }
            throw new NullPointerException(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
        }
    }

    /**
     * Runs 3100 ms after a release; if a new press began in the meantime, breathing stays off.
     */
    public static final void resumeBreath(CenterView this$0) {
        Preconditions.checkParameter(this$0,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (!this$0.pressed) {
            this$0.startBreath();
        }
    }

    /**
     * Inflates with attachToRoot set to true, so the returned view is this layout and the child
     * lookups search its own tree.
     */
    public CenterView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Preconditions.checkParameter(context,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        View view = LayoutInflater.from(context).inflate(R.layout.main_home_clean_center_view, this, true);
        View foundView = view.findViewById(R.id.background_up_image_view);
        Preconditions.checkView(foundView,
                StringDecoder.decode(new byte[]{},
                new byte[]{}));
        this.backgroundUpImageView = (AppCompatImageView) foundView;
        foundView = view.findViewById(R.id.background_image_view);
        Preconditions.checkView(foundView,
                StringDecoder.decode(new byte[]{},
                new byte[]{}));
        this.backgroundImageView = (AppCompatImageView) foundView;
        foundView = view.findViewById(R.id.little_icon_view);
        Preconditions.checkView(foundView,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.littleIconView = (ColorIconView) foundView;
        foundView = view.findViewById(R.id.title_label);
        Preconditions.checkView(foundView,
                StringDecoder.decode(new byte[]{},
                new byte[]{}));
        this.titleLabel = (TextView) foundView;
        foundView = view.findViewById(R.id.subtitle_label);
        Preconditions.checkView(foundView,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.subtitleLabel = (TextView) foundView;
        // The view starts well below the resting scale of 1.116 and stays there until something
        // animates it.
        setScaleX(0.6672f);
        setScaleY(0.6672f);
        // The range 0 to 3300 matches the breakpoints in updateBreathScale; it is a value range,
        // while the 660 ms duration set below controls the timing.
        ValueAnimator ofInt = ValueAnimator.ofInt(0,
                3300);
        Preconditions.checkView(ofInt,
                StringDecoder.decode(new byte[]{},
                new byte[]{}));
        this.breathAnimator = ofInt;
        // Frames are routed through updateBreathScale, so the breathing, quietBreath and pressed
        // flags take effect on the next frame without rebuilding the animator.
        ofInt.addUpdateListener((v) -> updateBreathScale(CenterView.this, (ValueAnimator) v));
        ValueAnimator valueAnimator = this.breathAnimator;
        if (valueAnimator == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            throw null;
        }
        valueAnimator.setDuration(660);
        if (this.breathAnimator == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        StringUtils2.configure(this.breathAnimator);
        if (this.breathAnimator == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            throw null;
        }
        this.breathAnimator.addListener(new CenterAnimatorListener(this));
    }

    /**
     * Every event is consumed, including a null one, so parents never see this view's touches.
     */
    @Override
    @SuppressLint({"ClickableViewAccessibility"})
    public boolean onTouchEvent(MotionEvent event) {
        if (event == null) {
            return true;
        }
        Preconditions.checkArgument(StringDecoder.decode(new byte[]{}, new byte[]{}),
                event);
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // The time is stored even when pressed is already true, so the release timing
                // counts from the most recent down.
                this.pressDownTime = System.currentTimeMillis();
                if (!this.pressed) {
                    this.pressed = true;
                    ValueAnimator animator = this.breathAnimator;
                    if (animator == null) {
                        Preconditions.fail(StringDecoder.decode(new byte[]{},
                                new byte[]{}));
                        throw null;
                    }
                    // Breathing is cancelled before the shrink to 1.068 so that breath frames do
                    // not fight the press animation.
                    animator.cancel();
                    float scale = 1.0680001f;
                    Preconditions.checkArgument(
                            StringDecoder.decode(new byte[]{},
                            new byte[]{}),
                            scale);
                    AnimatorCompat aa1 = ViewAnimatorFactory.create(this);
                    aa1.setDuration(100);
                    aa1.scaleX(scale);
                    aa1.start();
                    AnimatorCompat aa4 = ViewAnimatorFactory.create(this);
                    aa4.setDuration(100);
                    aa4.scaleY(scale);
                    aa4.start();
                    break;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                StringDecoder.decode(new byte[]{}, new byte[]{});
                if (this.pressed) {
                    this.pressed = false;
                    // Whatever is left of the 100 ms shrink delays the scale-up. A release 30 ms
                    // after the press gives 70, so the scale-up waits 70 ms. A release after 150
                    // ms gives -50, which becomes 0, so it runs at once.
                    long duration = 100 - (System.currentTimeMillis() - this.pressDownTime);
                    this.postDelayed(() -> animateScaleUp(this), (1L <= duration && duration < 100)?duration:0L);
                    // Dropping earlier callbacks means only the latest release schedules a resume,
                    // 3100 ms from now.
                    handler.removeCallbacksAndMessages(null);
                    handler.postDelayed(() -> resumeBreath(this), 3100);
                }
                // A tap counts only on ACTION_UP and only if over 1000 ms have passed since the
                // last accepted tap; this check runs even when pressed was false.
                if (System.currentTimeMillis() - lastClickTime <= 1000L || event.getAction() != MotionEvent.ACTION_UP) {
                    return true;
                }
                // The release point must lie within the view's own bounds, edges included, in both
                // x and y; a finger dragged outside cancels the tap but still gets the release
                // animation above.
                if (!(event.getX() >= 0 && event.getX() <= getWidth())) {
                    return true;
                }
                if (event.getY() >= 0 && event.getY() <= getHeight()) {
                    lastClickTime = System.currentTimeMillis();
                    // The listener is called 120 ms later, after the 100 ms scale-up has had time
                    // to run.
                    postDelayed(() -> dispatchAction(CenterView.this), 120);
                    return true;
                }
                break;
        }
        return true;
    }

    /**
     * Returns the view to the resting scale of 1.116 over 100 ms, the value the breath curve also
     * starts and ends on, so a later resume joins smoothly.
     */
    public static final void animateScaleUp(CenterView this$0) {
        Preconditions.checkParameter(this$0,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        AnimatorCompat aa1 = ViewAnimatorFactory.create(this$0);
        aa1.setDuration(100);
        aa1.scaleX(1.116f);
        aa1.start();
        AnimatorCompat aa4 = ViewAnimatorFactory.create(this$0);
        aa4.setDuration(100);
        aa4.scaleY(1.116f);
        aa4.start();
    }

    /**
     * With no listener set, a tap does nothing beyond its animations.
     */
    public static final void dispatchAction(CenterView this$0) {
        Preconditions.checkParameter(this$0,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        ActionListener actionListener = this$0.actionListener;
        if (actionListener != null) {
            actionListener.onAction();
        }
    }

    public interface BreathListener {
        void onBreath();
    }

    public interface ActionListener {
        void onAction();
    }
}
