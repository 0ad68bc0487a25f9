/*
 * Strokes a translucent white outline of a path that is parsed once from a decoded string and
 * scaled to fit the view. The constructor parses the path, onSizeChanged fits it into a
 * transformed copy, and onDraw strokes only that copy, so nothing is drawn before the first size
 * change.
 */
package com.oh.app.modules.batterysaver.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import nc.renaelcrepus.tna.cleaner.ConfigReader2;
import nc.renaelcrepus.tna.cleaner.Preconditions;
import nc.renaelcrepus.tna.cleaner.StringDecoder;

public final class OptimizeHexagonBackgroundView extends View {
    public final Paint strokePaint;
    public final Path hexagonPath;
    public final Path transformedPath;

    public OptimizeHexagonBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        Preconditions.checkParameterIsNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));

        Preconditions.checkParameterIsNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(ConfigReader2.dp(7.3f));
        // An alpha of 46 out of 255 gives about 18% opacity.
        paint.setAlpha(46);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        strokePaint = paint;
        hexagonPath = new Path();
        transformedPath = new Path();
        ConfigReader2.parsePath(StringDecoder.decode(new byte[]{}, new byte[]{}), hexagonPath);
    }

    @Override
    public void onDraw(Canvas canvas) {
        Preconditions.checkParameterIsNotNull(canvas, StringDecoder.decode(new byte[]{}, new byte[]{}));
        canvas.drawPath(transformedPath, strokePaint);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        RectF bounds = new RectF();

        hexagonPath.computeBounds(bounds, true);

        // The target rectangle is inset by the stroke width on every side, so the stroke, which
        // reaches half its width past the path, stays inside the view.
        float left = ConfigReader2.dp(7.3f);

        float top = ConfigReader2.dp(7.3f);
        RectF target = new RectF(left, top, w - ConfigReader2.dp(7.3f), h - ConfigReader2.dp(7.3f));

        Matrix matrix = new Matrix();
        // CENTER keeps the path's aspect ratio and centers it; a square path fitted into a 200×100
        // target is scaled by the 100 height and centered horizontally.
        matrix.setRectToRect(bounds, target, Matrix.ScaleToFit.CENTER);
        hexagonPath.transform(matrix, transformedPath);
    }
}
