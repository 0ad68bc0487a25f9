/*
 * Fills one icon outline with a single color and lets an animator blend that color toward a
 * target. onSizeChanged rebuilds the outline from fixed coordinates in a 96-unit square and scales
 * it to the view's width. onDraw fills it with the shared paint. updateColor is a static per-frame
 * callback that mixes the current color toward endColor and stores the result. The stored result
 * becomes the next frame's starting color and the paint's color.
 */
package com.oh.app.main.home.center.clean;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.oh.app.R;

import nc.renaelcrepus.tna.cleaner.AppContext;
import nc.renaelcrepus.tna.cleaner.Preconditions;
import nc.renaelcrepus.tna.cleaner.PermissionChecker3;
import nc.renaelcrepus.tna.cleaner.StringDecoder;

public final class ColorIconView extends View {

    /**
     * Holds the outline in view pixels. It is empty until the first onSizeChanged, so earlier
     * draws paint nothing.
     */
    public final Path path = new Path();
    public final Paint paint = new Paint();
    public final ArgbEvaluator argbEvaluator = new ArgbEvaluator();

    public int topRedColor = PermissionChecker3.getColor(AppContext.context, R.color.main_scan_view_background_top_red);
    public final int greenColor = PermissionChecker3.getColor(AppContext.context, R.color.main_scan_view_background_top_green);
    /**
     * The color most recently applied to paint. It starts as greenColor and is overwritten by
     * every updateColor frame.
     */
    public int currentColor = greenColor;

    public ColorIconView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Preconditions.checkNotNull(context,StringDecoder.decode(new byte[]{},new byte[]{}));
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(currentColor);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // The path is cleared first; otherwise each size change would append another scaled copy
        // of both outlines.
        path.reset();
        // Coordinates lie in a 96-by-96 design square. A second subpath starts at the later
        // moveTo, and both are filled together.
        path.moveTo(80.9f, 41.9f);
        path.cubicTo(82.3f, 41.9f, 83.3f, 42.1f, 83.9f, 42.5f);
        path.cubicTo(84.5f, 42.9f, 84.9f, 43.7f, 85.2f, 44.8f);
        path.cubicTo(83.1f, 55.5f, 82.7f, 63.1f, 83.9f, 67.9f);
        path.cubicTo(85.2f, 72.6f, 89.2f, 78.2f, 96f, 84.8f);
        path.cubicTo(95.5f, 86.3f, 94.5f, 87.7f, 92.9f, 88.9f);
        path.cubicTo(90.6f, 90.7f, 89.3f, 91.7f, 86.7f, 92f);
        path.cubicTo(85f, 92.2f, 80.8f, 92.2f, 74.2f, 92f);
        path.cubicTo(72.5f, 90.1f, 71.4f, 88.2f, 70.8f, 86.2f);
        path.cubicTo(70.2f, 84.2f, 69.8f, 81f, 69.6f, 76.6f);
        path.cubicTo(68.9f, 79.6f, 68.7f, 82.5f, 69f, 85.5f);
        path.cubicTo(69.2f, 88.5f, 69.8f, 90.7f, 70.8f, 92.1f);
        path.lineTo(70.8f, 92.1f);
        path.lineTo(21f, 92.1f);
        path.cubicTo(18.5f, 88.2f, 17f, 84.3f, 16.4f, 80.4f);
        path.cubicTo(15.8f, 76.5f, 16f, 72f, 17.1f, 67.1f);
        path.cubicTo(15.2f, 70.9f, 14.2f, 74.8f, 14.1f, 78.6f);
        path.cubicTo(14f, 82.4f, 14.8f, 86.9f, 16.4f, 92.1f);
        path.lineTo(16.4f, 92.1f);
        path.lineTo(0.9f, 92.1f);
        path.cubicTo(-0.8f, 86.6f, -0.1f, 79.1f, 3.1f, 69.7f);
        path.cubicTo(5.9f, 61.3f, 10.6f, 53.1f, 17.1f, 45.1f);
        path.cubicTo(18.6f, 43.2f, 20.9f, 42.2f, 23.3f, 42.2f);
        path.lineTo(23.3f, 42.2f);
        path.moveTo(76.7f, 4.6f);
        path.cubicTo(79.6f, 6.6f, 78.7f, 11.1f, 77.9f, 13.4f);
        path.cubicTo(77.8f, 13.8f, 75f, 18f, 69.5f, 26f);
        path.cubicTo(69.2f, 26.4f, 69.1f, 26.8f, 69.1f, 27.3f);
        path.lineTo(85.6f, 27.2f);
        path.cubicTo(87.3f, 27.2f, 88.8f, 27.6f, 89.9f, 28.4f);
        path.cubicTo(91f, 29.2f, 91.6f, 30.2f, 91.7f, 31.5f);
        path.lineTo(91.7f, 31.7f);
        path.cubicTo(88.1f, 38.7f, 86.3f, 42.3f, 86.1f, 42.6f);
        path.cubicTo(85.9f, 42.9f, 85.8f, 43.2f, 85.6f, 43.6f);
        path.cubicTo(85.8f, 42.4f, 85.6f, 41.5f, 85f, 40.9f);
        path.cubicTo(84.1f, 40.1f, 82.7f, 39.4f, 80.8f, 39.4f);
        path.lineTo(20.8f, 39.4f);
        path.lineTo(20.8f, 39.4f);
        path.cubicTo(20.2f, 39.4f, 19.8f, 39f, 19.8f, 38.4f);
        path.cubicTo(19.8f, 38.2f, 19.9f, 38f, 20f, 37.8f);
        path.lineTo(24.7f, 31.4f);
        path.cubicTo(26.6f, 28.9f, 29.5f, 27.3f, 32.7f, 27.3f);
        path.lineTo(52.5f, 27.2f);
        path.cubicTo(52.9f, 26.7f, 53.3f, 26.1f, 53.7f, 25.5f);
        path.cubicTo(60.3f, 15.1f, 64.2f, 8.9f, 65.3f, 7.4f);
        path.cubicTo(66.8f, 5.3f, 70.9f, 0.5f, 76.7f, 4.6f);
        path.close();

        Matrix matrix = new Matrix();
        // Only the width sets the scale, and the height only centres. For w = 192 and h = 240:
        // scale = 2, translate = 96, x offset = 0, y offset = 120 - 96 = 24. The 96-unit square
        // becomes 192 by 192, centred vertically.
        float scale = w / 96f;
        matrix.setScale(scale, scale);
        float translate = (scale * 96f) / 2;
        matrix.postTranslate(w / 2f - translate, h / 2f - translate);
        path.transform(matrix);
    }

    /**
     * Called once per animation frame. It mixes from the stored currentColor rather than a fixed
     * start color, then saves the mix.
     */
    public static final void updateColor(ColorIconView colorIconView, int endColor, ValueAnimator valueAnimator) {
        Preconditions.checkNotNull(colorIconView,StringDecoder.decode(new byte[]{},new byte[]{}));
        Object animatedValue = valueAnimator.getAnimatedValue();
        if (animatedValue == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // The animated value must be a Float, as from ValueAnimator.ofFloat; an Integer would
        // throw ClassCastException here.
        float fraction = (float) animatedValue;
        // Because currentColor is replaced each frame, blends compound. At fraction 0.5 twice in a
        // row, the color ends three quarters of the way to endColor.
        Object evaluate = colorIconView.argbEvaluator.evaluate(fraction, colorIconView.currentColor, endColor);
        if (evaluate == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        int color = (int) evaluate;
        colorIconView.currentColor = color;
        colorIconView.paint.setColor(color);
        // postInvalidate only schedules a redraw, and it may be called from a thread other than
        // the UI thread.
        colorIconView.postInvalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (canvas != null) {
            canvas.drawPath(path, paint);
        }
    }
}
