/*
 * Draws a gauge as a fixed 270-degree track arc with a progress arc over it, and animates the
 * progress arc's sweep. animateToAngle starts a linear ValueAnimator from baseAngle to the target
 * angle. On each frame, updateAngle stores the value in sweepAngle, redraws the view and passes
 * the value to the listener set through setAngleProgressListener. The animator's start and end
 * callbacks keep baseAngle and the animating flag up to date. As a result, calls made without
 * force are ignored while an animation runs.
 */
package com.oh.app.modules.wifisecurity.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import java.util.concurrent.atomic.AtomicBoolean;

import nc.renaelcrepus.tna.cleaner.BitmapUtils;
import nc.renaelcrepus.tna.cleaner.Preconditions;
import nc.renaelcrepus.tna.cleaner.StringDecoder;
import nc.renaelcrepus.tna.cleaner.Transformer2;
import nc.renaelcrepus.tna.cleaner.UnitValue;

public final class ArcView extends View {
    /**
     * Degrees per millisecond. The animation duration is the angle distance divided by this, so a
     * 90-degree move at 0.3 takes 300 ms.
     */
    public float angleSpeed;
    public final Paint progressPaint;
    /**
     * Angle the next animation starts from. It begins at 0, becomes the target when an animation
     * ends, and becomes the reached sweep when an animation is cut short.
     */
    public float baseAngle;
    public Transformer2<? super Float, UnitValue> angleProgressListener;
    public final Paint trackPaint;
    public float sweepAngle;
    /**
     * True from an animation's start callback until its end callback. While it is true,
     * animateToAngle without force returns without doing anything.
     */
    public AtomicBoolean animating;
    public ValueAnimator angleAnimator;

    public ArcView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{})));
        paint.setStrokeWidth(BitmapUtils.dpToPx(18.0f));
        paint.setStyle(Paint.Style.STROKE);
        trackPaint = paint;
        Paint progress = new Paint(Paint.ANTI_ALIAS_FLAG);
        progress.setColor(Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{})));
        // At 14dp, narrower than the 18dp track, so the progress stroke lies inside the track.
        progress.setStrokeWidth(BitmapUtils.dpToPx(14.0f));
        progress.setStyle(Paint.Style.STROKE);
        progressPaint = progress;
        animating = new AtomicBoolean(false);
        angleSpeed = 0.3f;
    }

    // Applies the animated sweep angle and notifies the listener.
    public static final void updateAngle(ArcView arcView, ValueAnimator valueAnimator) {
        Preconditions.checkNotNull(arcView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object animatedValue = valueAnimator.getAnimatedValue();
        if (animatedValue == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // The animator is always built with ValueAnimator.ofFloat, so the value is a Float.
        arcView.sweepAngle = (Float) animatedValue;
        arcView.invalidate();
        Transformer2<? super Float, UnitValue> listener = arcView.angleProgressListener;
        if (listener != null) {
            listener.transform(arcView.sweepAngle);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        Preconditions.checkNotNull(canvas, StringDecoder.decode(new byte[]{}, new byte[]{}));
        super.onDraw(canvas);
        // The oval is inset 24dp on the left, top and right, while its bottom edge sits 60 pixels
        // above the view's bottom. Starting at 134 degrees (clockwise from three o'clock) and
        // sweeping 270 ends at 404, which is 44 degrees, leaving a 90-degree gap at the bottom.
        canvas.drawArc(BitmapUtils.dpToPx(24.0f), BitmapUtils.dpToPx(24.0f), ((float) getWidth()) - BitmapUtils.dpToPx(24.0f), ((float) getHeight()) - 60.0f, 134.0f, 270.0f, false, trackPaint);
        // Uses the same oval and start angle as the track, so the progress arc fills the track
        // from its start; a sweepAngle of 135 covers half of it.
        canvas.drawArc(BitmapUtils.dpToPx(24.0f), BitmapUtils.dpToPx(24.0f), ((float) getWidth()) - BitmapUtils.dpToPx(24.0f), ((float) getHeight()) - 60.0f, 134.0f, this.sweepAngle, false, progressPaint);
    }

    public final void setAngleProgressListener(Transformer2<? super Float, UnitValue> listener) {
        Preconditions.checkNotNull(listener, StringDecoder.decode(new byte[]{}, new byte[]{}));
        angleProgressListener = listener;
    }

    public final void setProgressColor(int color) {
        // This does not invalidate the view; the new colour appears on the next draw.
        progressPaint.setColor(color);
    }

    public final void animateToAngle(float angle, boolean force) {
        // force lets a caller replace an animation that is already running.
        if (force || !animating.get()) {
            // A running animation stops where the arc is, and the new one goes on from there
            if (angleAnimator != null) {
                angleAnimator.cancel();
                // cancel() runs the old animation's onAnimationEnd, which sets baseAngle to the
                // old target. This assignment comes afterwards so the base becomes the angle
                // actually reached.
                baseAngle = sweepAngle;
            }
            // When the target equals the base, no animator is created and the animating flag is
            // left unchanged.
            if (!(angle == baseAngle)) {
                ValueAnimator ofFloat = ValueAnimator.ofFloat(baseAngle, angle);
                // For example, going from base 30 to angle 120 gives 90 / 0.3 = 300 ms. The cast
                // to long drops any fraction.
                ofFloat.setDuration((long) (Math.abs(angle - baseAngle) / angleSpeed));
                // A linear interpolator keeps the arc moving at angleSpeed for the whole duration.
                ofFloat.setInterpolator(new LinearInterpolator());
                ofFloat.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animator) {
                        ArcView arcView = ArcView.this;
                        arcView.baseAngle = angle;
                        arcView.animating.set(false);
                    }

                    @Override
                    public void onAnimationStart(Animator animator) {
                        ArcView.this.animating.set(true);
                    }
                });
                ofFloat.addUpdateListener(valueAnimator -> updateAngle(this, valueAnimator));
                angleAnimator = ofFloat;
                ofFloat.start();
            }
        }
    }
}
