/*
 * Draws two concentric stroked rings, centred at half the view width on both axes, that pulse
 * outward under their own ValueAnimators. Each animator runs a scale factor from 1 to 1.3 over
 * 1200 ms with ease-in-out. On each frame its update callback, updateFirstRing or
 * updateSecondRing, writes that ring's radius, stroke width and alpha into the shared fields and
 * then calls invalidate, so onDraw only reads them. The second animator waits 200 ms, so the rings
 * are staggered. The constructor configures both animators but does not start them.
 */
package com.oh.app.main.home.ant.center.clean;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

import nc.renaelcrepus.tna.cleaner.Preconditions;
import nc.renaelcrepus.tna.cleaner.StringDecoder;

public final class RippleView extends View {

    /**
     * Current radius of the second ring, written by updateSecondRing and read by onDraw; it stays
     * 0 until that callback first runs.
     */
    public float secondRadius;

    /**
     * Current radius of the first ring, written by updateFirstRing and read by onDraw; it stays 0
     * until that callback first runs.
     */
    public float firstRadius;

    /**
     * Stroke paint for the first ring; its alpha and width change on every animation frame, and
     * the width starts at 0.
     */
    public Paint firstPaint = new Paint();

    public ValueAnimator firstAnimator;

    public Paint secondPaint = new Paint();

    public ValueAnimator secondAnimator;
    public static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});

    public RippleView(Context context, AttributeSet attrs) {
        super(context, attrs);

        Preconditions.checkParameterNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));


        firstPaint.setAntiAlias(true);
        firstPaint.setStyle(Paint.Style.STROKE);
        firstPaint.setColor(Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{})));
        firstPaint.setStrokeWidth(0);

        secondPaint.setAntiAlias(true);
        secondPaint.setStyle(Paint.Style.STROKE);
        secondPaint.setColor(Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{})));
        secondPaint.setStrokeWidth(0);
        // Scale factor range shared by both rings: 1 is the base radius and 1.3 the largest, with
        // 1.15 as the midpoint where fade-in turns to fade-out.
        ValueAnimator newAnimator = ValueAnimator.ofFloat(1f, 1.3f);
        Preconditions.checkNotNull(newAnimator, StringDecoder.decode(new byte[]{}, new byte[]{}));

        firstAnimator = newAnimator;

        firstAnimator.setInterpolator(new AccelerateDecelerateInterpolator());

        {
            ValueAnimator animator = firstAnimator;
            if (firstAnimator == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            animator.addUpdateListener(animation -> updateFirstRing(this, animation));
        }

        {
            ValueAnimator animator = firstAnimator;
            if (firstAnimator == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            animator.setDuration(1200L);
        }

        newAnimator = ValueAnimator.ofFloat(1f, 1.3f);
        Preconditions.checkNotNull(newAnimator, StringDecoder.decode(new byte[]{}, new byte[]{}));

        secondAnimator = newAnimator;

        secondAnimator.setInterpolator(new AccelerateDecelerateInterpolator());

        {
            ValueAnimator animator = secondAnimator;
            if (secondAnimator == null) {
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            animator.addUpdateListener(animation -> updateSecondRing(this, animation));
        }

        newAnimator = secondAnimator;
        if (secondAnimator == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        newAnimator.setDuration(1200L);
        // Only the second ring is delayed, so it trails the first by 200 ms when both are started
        // together.
        secondAnimator.setStartDelay(200L);
    }

    /**
     * Maps the animated scale factor to the second ring's look with the same formulas as
     * updateFirstRing, but writes secondPaint and secondRadius.
     */
    public static final void updateSecondRing(RippleView view, ValueAnimator animation) {
        Preconditions.checkParameterNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object animatedValue = animation.getAnimatedValue();
        if (animatedValue == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        float value = (Float) animatedValue;

        // The ring fades in up to the middle of the range and fades out after it
        if (value < 1.15f) {
            // Alpha rises from 0 to 153 and stroke from 0 to 18 as value goes from 1 to 1.15; for
            // example, 1.1 gives alpha 102 and stroke 12.
            int aplha = (int) (4 * (value - 1) * 255);
            float stroke = (value - 1) * 120;
            view.secondPaint.setAlpha(aplha);
            view.secondPaint.setStrokeWidth(stroke);
        } else {
            // Mirror of the rising branch measured from 1.3, so 1.3 gives alpha 0 and stroke 0 and
            // the ring vanishes at its largest size.
            int aplha = (int) (4 * (1.3f - value) * 255);
            float stroke = (1.3f - value) * 120;
            view.secondPaint.setAlpha(aplha);
            view.secondPaint.setStrokeWidth(stroke);
        }

        // Base radius is half the width less 200 px, scaled by value: a 1000 px wide view gives
        // 300 at the start and 390 at the end.
        view.secondRadius = (view.getWidth() / 2f - 200) * value;
        view.invalidate();
    }

    public static final void updateFirstRing(RippleView view, ValueAnimator animation) {
        Preconditions.checkParameterNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object animatedValue = animation.getAnimatedValue();
        if (animatedValue == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            float value = (Float) animatedValue;

            // The ring fades in up to the middle of the range and fades out after it
            if (value < 1.15f) {
                int aplha = (int) (4 * (value - 1) * 255);
                float stroke = (value - 1) * 120;
                view.firstPaint.setAlpha(aplha);
                view.firstPaint.setStrokeWidth(stroke);
            } else {
                int aplha = (int) (4 * (1.3f - value) * 255);
                float stroke = (1.3f - value) * 120;
                view.firstPaint.setAlpha(aplha);
                view.firstPaint.setStrokeWidth(stroke);
            }

            view.firstRadius = (view.getWidth() / 2f - 200) * value;
            view.invalidate();

        }


    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (canvas != null) {
            // Both circles use half the width for the y coordinate as well as for x, so they sit
            // in the view's centre only when the view is square; the first ring is painted before
            // the second.
            canvas.drawCircle(getWidth() / 2f, getWidth() / 2f, firstRadius, firstPaint);
        }


        if (canvas != null) {
            canvas.drawCircle(getWidth() / 2f, getWidth() / 2f, secondRadius, secondPaint);
        }


    }



}
