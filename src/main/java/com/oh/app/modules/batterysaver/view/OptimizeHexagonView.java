/*
 * Draws a white stroke that grows along a hexagon outline, mirrored left to right so both halves
 * fill at the same time as progress rises. The constructor parses the outline into hexagonPath
 * once. onSizeChanged fits that outline into the view and builds pathMeasure over the fitted copy.
 * onDraw cuts a segment from it according to progress. setProgress stores the value and schedules
 * a redraw through postInvalidate. onSizeChanged has to run before the first onDraw, because
 * pathMeasure is only created there.
 */
package com.oh.app.modules.batterysaver.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import nc.renaelcrepus.tna.cleaner.Preconditions;
import nc.renaelcrepus.tna.cleaner.ConfigReader2;
import nc.renaelcrepus.tna.cleaner.DisplayUtils;
import nc.renaelcrepus.tna.cleaner.StringDecoder;

/**
 * ================================================
 * 省电充电的六边形流动View，左右两边都流动。
 * <p>
 * ================================================
 */
public final class OptimizeHexagonView extends View {

    /**
     * Not clamped here: at 0 the drawn segment is empty, and at 1 it runs from 49% to 99% of the
     * outline length.
     */
    public float progress;

    public final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    //主路径和缩放的路径。
    public final Path hexagonPath = new Path();
    public final Path scaledPath = new Path();
    //临时路径，用于绘制。
    public final Path segmentPath = new Path();

    public int viewWidth;
    public int viewHeight;

    public PathMeasure pathMeasure;

    public OptimizeHexagonView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));

        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(Color.WHITE);
        // The same 7.3dp is used as the inset in onSizeChanged, so the thick round-capped stroke
        // is not cut off at the view edges.
        strokePaint.setStrokeWidth(DisplayUtils.dpToPxFloat(7.3f));
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);

        ConfigReader2.parsePath(StringDecoder.decode(new byte[]{}, new byte[]{}), hexagonPath);
    }

    public final float getProgress() {
        return progress;
    }

    @Override
    public void onDraw(Canvas canvas) {
        Preconditions.checkNotNull(canvas, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (pathMeasure == null) {
            Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        PathMeasure pathMeasure1 = pathMeasure;
        if (pathMeasure1 == null) {
            Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // The segment always starts at 49% of the outline length and only its end moves with
        // progress.
        float f = pathMeasure1.getLength() * 0.49f;
        PathMeasure pathMeasure2 = pathMeasure;
        if (pathMeasure2 == null) {
            Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // With a 1000 px outline and progress 0.5, the end is 1000 × (0.49 + 0.25) = 740, so
        // 490..740 is drawn.
        float length = pathMeasure2.getLength() * (0.49f + progress * 0.5f);
        segmentPath.reset();
        // When progress is 0, start equals end and nothing is appended, so segmentPath stays empty
        // after the reset.
        pathMeasure1.getSegment(f, length, segmentPath, true);
        canvas.drawPath(segmentPath, strokePaint);

        canvas.save();
        // Mirrors around the vertical centre line, so the second draw fills the opposite side of
        // the hexagon symmetrically.
        canvas.scale(-1f, 1f, viewWidth / 2f, viewHeight / 2f);
        canvas.drawPath(segmentPath, strokePaint);
        canvas.restore();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        this.viewWidth = w;
        this.viewHeight = h;
        RectF rect = new RectF();
        // Exact bounds of the parsed outline, used as the source rectangle for fitting.
        hexagonPath.computeBounds(rect, true);
        RectF targetRect = new RectF(DisplayUtils.dpToPxFloat(7.3f),
                DisplayUtils.dpToPxFloat(7.3f),
                w - DisplayUtils.dpToPxFloat(7.3f),
                h - DisplayUtils.dpToPxFloat(7.3f));
        Matrix matrix = new Matrix();
        // CENTER keeps the outline's aspect ratio and centres it inside the inset rectangle
        // instead of stretching it.
        matrix.setRectToRect(rect, targetRect, Matrix.ScaleToFit.CENTER);
        hexagonPath.transform(matrix, scaledPath);
        // forceClosed is false, so the measured length follows the path as parsed.
        pathMeasure = new PathMeasure(scaledPath, false);
    }

    public final void setProgress(float value) {
        progress = value;
        postInvalidate();
    }
}
