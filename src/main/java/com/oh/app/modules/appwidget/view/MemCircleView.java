/*
 * Draws a small ring gauge. onMeasure sizes the view and computes the arc bounds, onDraw paints a
 * full track circle and then the progress arc over it, and setPercent turns a value from 0 to 100
 * into the sweep angle and asks for a redraw. Sizes scale with screen density, and the two stroke
 * colors are parsed once when the class loads.
 */
package com.oh.app.modules.appwidget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import nc.renaelcrepus.tna.cleaner.Preconditions;
import nc.renaelcrepus.tna.cleaner.StringDecoder;

/**
 * Draws a circular track with a progress arc on top, starting at the top.
 */
public final class MemCircleView extends View {

    /**
     * Length of the progress arc in degrees, from 0 to 360; only setPercent changes it after
     * construction.
     */
    public float sweepAngle;
    /**
     * Arc rectangle, recomputed on every measure pass and reused by onDraw so drawing allocates
     * nothing.
     */
    public final RectF bounds;
    public final Paint trackPaint;
    public final Paint progressPaint;
    public float strokeWidth;
    public int defaultHeight, defaultWidth;
    public int padding;

    public static final int trackColor = Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{}));
    public static final int progressColor = Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{}));

    public MemCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        float density = getResources().getDisplayMetrics().density;
        bounds = new RectF();
        // At density 2 this gives a 2.6 px stroke, 2 px of padding and a 64 px default square.
        strokeWidth = 1.3f * density;
        padding = (int) (density * 1f);
        defaultHeight = defaultWidth = (int) (density * 32f);

        sweepAngle = 0;

        trackPaint = new Paint();
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(strokeWidth);
        trackPaint.setColor(trackColor);
        trackPaint.setAntiAlias(true);

        progressPaint = new Paint();
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setColor(progressColor);
        progressPaint.setAntiAlias(true);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // getDefaultSize uses the default only for UNSPECIFIED specs; AT_MOST and EXACTLY take the
        // size from the spec.
        int width = getDefaultSize(defaultWidth, widthMeasureSpec);
        int height = getDefaultSize(defaultHeight, heightMeasureSpec);
        float halfLine = strokeWidth / 2;
        // Insetting by half the stroke keeps the line, which is centered on the path, inside the
        // view. With the density-2 numbers and a 64 px view, the rectangle runs from 3.3 to 60.7
        // on both axes.
        bounds.set(halfLine + padding, halfLine + padding, width - padding - halfLine, height - padding - halfLine);
        setMeasuredDimension(width, height);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (canvas == null) {
            return;
        }
        canvas.drawArc(bounds, 0, 360, true, trackPaint);
        // Starts at -90 degrees, which is the top of the ring, and sweeps clockwise over the
        // track.
        canvas.drawArc(bounds, -90, sweepAngle, false, progressPaint);
    }

    // Set the progress as percentage
    public final void setPercent(int percent) {
        // Out-of-range input is clamped, so 150 draws a full ring and -5 draws an empty one.
        if (percent < 0) {
            percent = 0;
        } else if (percent > 100) {
            percent = 100;
        }

        // For example, 25 gives 360 × 0.25 = 90 degrees, a quarter ring.
        sweepAngle = 360 * ((float) percent / (float) 100);
        invalidate();
    }
}
