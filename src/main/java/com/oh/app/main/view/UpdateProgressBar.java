/*
 * Draws a spinning loading ring: a faint full circle with a brighter arc that moves around it.
 * Each size change sets the shared bounds, cancels any running animation and starts two infinite
 * one-second animators together. One animator writes sweepAngle and the other writes startAngle
 * and asks for a redraw, and onDraw paints both arcs from those fields. The animation is also
 * cancelled when the view leaves its window.
 */
package com.oh.app.main.view;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.oh.app.R;

import nc.renaelcrepus.tna.cleaner.ConfigReader2;
import nc.renaelcrepus.tna.cleaner.Preconditions;
import nc.renaelcrepus.tna.cleaner.StringDecoder;

public final class UpdateProgressBar extends View {

    /**
     * Paints the faint full-circle track under the moving arc, with a 1 dp stroke.
     */
    public final Paint backgroundPaint;

    /**
     * Paints the moving arc with the same stroke width as the track, so the two lines overlap
     * exactly.
     */
    public final Paint progressPaint;

    /**
     * Box shared by both arcs; it stays all zeros until onSizeChanged fills it.
     */
    public final RectF arcBounds;

    /**
     * Degrees clockwise from the 3 o'clock direction, as Canvas.drawArc measures them; it runs
     * from -90 (top) to 270 in each cycle.
     */
    public float startAngle;

    /**
     * Arc length in degrees, rising from 0 to 180 and back to 0 in each cycle.
     */
    public float sweepAngle;

    /**
     * The running pair of animators, null until the first size change.
     */
    public AnimatorSet animatorSet;

    public UpdateProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        final String decode = StringDecoder.decode(new byte[]{}, new byte[]{});
        Preconditions.checkParameterIsNotNull(context, decode);
        Preconditions.checkParameterIsNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setColor(getResources().getColor(R.color.primary_green_16_transparent));
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeWidth(ConfigReader2.dp(1.0f));
        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setColor(getResources().getColor(R.color.primary_green));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(ConfigReader2.dp(1.0f));
        arcBounds = new RectF();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The stroke is centred on the box edge, so the box is pulled in from every side to keep
        // the line inside the view: left and top by 1 px, right and bottom by
        // ConfigReader2.dpInt(1).
        arcBounds.set(1.0f, 1.0f, getWidth() - ConfigReader2.dpInt(1), getHeight() - ConfigReader2.dpInt(1));
        // A new size starts the turn anew, in place of the last one.
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        // The sweep grows and shrinks while the start angle turns a full circle.
        ValueAnimator sweepAnimator = ValueAnimator.ofFloat(0.0f, 180.0f, 0.0f);
        // Both animators last 1000 ms and repeat forever, so they stay in step: at 500 ms the
        // sweep peaks at 180 while the start angle has reached 90.
        sweepAnimator.setDuration(1000);
        sweepAnimator.setRepeatCount(ValueAnimator.INFINITE);
        // This listener only stores the value; the redraw comes from the start-angle listener on
        // the same frame.
        sweepAnimator.addUpdateListener(animation -> updateSweepAngle(this, animation));
        ValueAnimator startAnimator = ValueAnimator.ofFloat(-90.0f, 270.0f);
        startAnimator.setDuration(1000);
        startAnimator.setRepeatCount(ValueAnimator.INFINITE);
        startAnimator.addUpdateListener(animation -> updateStartAngle(this, animation));
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(sweepAnimator, startAnimator);
        animatorSet.start();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the infinite animators so they do not keep updating a view that is no longer
        // shown.
        if (animatorSet != null) {
            animatorSet.cancel();
        }
    }

    /**
     * Stores the sweep animator's current value without redrawing. The cast to Float holds because
     * the animator was built with ofFloat, and a null value throws.
     */
    public static final void updateSweepAngle(UpdateProgressBar updateProgressBar,
            ValueAnimator animation) {
        final String decode = StringDecoder.decode(new byte[]{}, new byte[]{});
        Preconditions.checkParameterIsNotNull(updateProgressBar, decode);
        Object animatedValue = animation.getAnimatedValue();
        if (animatedValue == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        updateProgressBar.sweepAngle = ((Float) animatedValue).floatValue();
    }

    public static final void updateStartAngle(UpdateProgressBar updateProgressBar,
            ValueAnimator animation) {
        final String decode = StringDecoder.decode(new byte[]{}, new byte[]{});
        Preconditions.checkParameterIsNotNull(updateProgressBar, decode);
        Object animatedValue = animation.getAnimatedValue();
        if (animatedValue == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // postInvalidate may be called from any thread and schedules onDraw to paint the new
        // angles.
        updateProgressBar.startAngle = ((Float) animatedValue).floatValue();
        updateProgressBar.postInvalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        final String decode = StringDecoder.decode(new byte[]{}, new byte[]{});
        Preconditions.checkParameterIsNotNull(canvas, decode);
        super.onDraw(canvas);
        // The full track is drawn first so the arc paints over it.
        canvas.drawArc(arcBounds, 0.0f, 360.0f, false, backgroundPaint);
        // For example, a start of 90 and a sweep of 180 draws from 6 o'clock clockwise through 9
        // o'clock to 12.
        canvas.drawArc(arcBounds, startAngle, sweepAngle, false, progressPaint);
    }
}
