package com.oh.app.modules.donepage.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.oh.app.R;

import nc.renaelcrepus.tna.cleaner.ConfigReader2;
import nc.renaelcrepus.tna.cleaner.Preconditions;
import nc.renaelcrepus.tna.cleaner.StringDecoder;

/**
 * 自定义View
 */
public final class DoneHexagonSmallView extends View {

    public final Paint fillPaint;
    public final Paint maskPaint;
    public final Paint outlinePaint;
    public final Paint ringPaint;
    public final Path hexagonPath;
    public final Path scaledPath;
    public final Path checkPath;
    public Bitmap maskBitmap;
    public float scale;

    public DoneHexagonSmallView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Preconditions.checkParameterIsNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Paint paint = new Paint(1);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(-1);
        paint.setStrokeWidth(ConfigReader2.dp(3.5f));
        this.outlinePaint = paint;
        Paint paint2 = new Paint(1);
        paint2.setStyle(Paint.Style.STROKE);
        paint2.setColor(-1);
        paint2.setStrokeWidth(ConfigReader2.dp(5));
        this.ringPaint = paint2;
        Paint paint3 = new Paint(1);
        paint3.setStyle(Paint.Style.FILL_AND_STROKE);
        paint3.setColor(ConfigReader2.getColor(R.color.white_20_transparent));
        paint3.setStrokeWidth(ConfigReader2.dp(3.5f));
        this.fillPaint = paint3;
        Paint paint4 = new Paint(1);
        paint4.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        this.maskPaint = paint4;
        this.hexagonPath = new Path();
        this.scaledPath = new Path();
        this.checkPath = new Path();
        this.scale = 1.0f;
        ConfigReader2.parsePath(StringDecoder.decode(new byte[]{}, new byte[]{}), this.hexagonPath);
        this.maskBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.png_main_circle_mask);
    }

    @Override
    public void onDraw(Canvas canvas) {
        Preconditions.checkParameterIsNotNull(canvas, StringDecoder.decode(new byte[]{}, new byte[]{}));
        canvas.drawPath(this.scaledPath, this.fillPaint);
        if (this.maskBitmap != null) {
            int layerId = canvas.saveLayer(0.0f, 0.0f, getWidth(), getHeight(), this.outlinePaint, 31);
            canvas.drawPath(this.scaledPath, this.outlinePaint);
            Bitmap bitmap = this.maskBitmap;
            Preconditions.checkNotNull(bitmap);
            float width2 = (getWidth() - bitmap.getWidth()) / 2.0f;
            float height = getHeight();
            Bitmap bitmap2 = this.maskBitmap;
            Preconditions.checkNotNull(bitmap2);
            float height2 = (height - bitmap2.getHeight()) / 2.0f;
            canvas.drawBitmap(bitmap, width2, height2, this.maskPaint);
            canvas.restoreToCount(layerId);
        }
        canvas.save();
        float f = this.scale;
        float width3 = ((float) getWidth()) / 2.0f;
        float height3 = ((float) getHeight()) / 2.0f;
        canvas.scale(f, f, width3, height3);
        canvas.drawPath(this.checkPath, this.ringPaint);
        canvas.restore();
    }

    @Override
    public void onSizeChanged(int i, int i2, int i3, int i4) {
        RectF rectF = new RectF();
        this.hexagonPath.computeBounds(rectF, true);
        RectF rectF2 = new RectF(ConfigReader2.dp(10.43f), ConfigReader2.dp(10.43f), ((float) i) - ConfigReader2.dp(10.43f), ((float) i2) - ConfigReader2.dp(10.43f));
        Matrix matrix = new Matrix();
        matrix.setRectToRect(rectF, rectF2, Matrix.ScaleToFit.CENTER);
        this.hexagonPath.transform(matrix, this.scaledPath);
        this.checkPath.reset();
        this.checkPath.moveTo(((float) getWidth()) * 0.325f, ((float) getHeight()) * 0.51f);
        this.checkPath.lineTo(((float) getWidth()) * 0.45f, ((float) getHeight()) * 0.6f);
        this.checkPath.lineTo(((float) getWidth()) * 0.645f, ((float) getHeight()) * 0.38f);
    }
}
