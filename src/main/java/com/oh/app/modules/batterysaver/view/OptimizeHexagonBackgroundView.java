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
        Paint paint1 = paint;
        paint1.setStyle(Paint.Style.STROKE);
        int white = Color.WHITE;
        paint1.setColor(white);
        float f = ConfigReader2.dp(7.3f);
        paint1.setStrokeWidth(f);
        paint1.setAlpha(46);
        paint1.setStrokeCap(Paint.Cap.ROUND);
        paint1.setStrokeJoin(Paint.Join.ROUND);
        strokePaint = paint1;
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
        RectF rect = new RectF();

        hexagonPath.computeBounds(rect, true);

        float dp5 = ConfigReader2.dp(7.3f);

        float dp52 = ConfigReader2.dp(7.3f);
        RectF rectF = new RectF(dp5, dp52, w - ConfigReader2.dp(7.3f), h - ConfigReader2.dp(7.3f));

        Matrix matrix = new Matrix();
        matrix.setRectToRect(rect, rectF, Matrix.ScaleToFit.CENTER);
        hexagonPath.transform(matrix, transformedPath);
    }
}
