/*
 * Draws a small done badge: a translucent filled shape parsed from a path string, a white outline
 * of that shape faded by a circular mask bitmap, and a white check stroke. onSizeChanged fits the
 * parsed path inside the view with a 10.43dp inset and rebuilds the check from fractions of the
 * view's size. onDraw only renders these cached paths, with the check scaled about the centre by
 * scale, which starts at 1.
 */
package com.oh.app.modules.donepage.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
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
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(ConfigReader2.dp(3.5f));
        this.outlinePaint = paint;
        Paint paint2 = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint2.setStyle(Paint.Style.STROKE);
        paint2.setColor(Color.WHITE);
        paint2.setStrokeWidth(ConfigReader2.dp(5));
        this.ringPaint = paint2;
        Paint paint3 = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint3.setStyle(Paint.Style.FILL_AND_STROKE);
        paint3.setColor(ConfigReader2.getColor(R.color.white_20_transparent));
        paint3.setStrokeWidth(ConfigReader2.dp(3.5f));
        this.fillPaint = paint3;
        Paint paint4 = new Paint(Paint.ANTI_ALIAS_FLAG);
        // DST_IN keeps the layer's existing pixels only where the mask bitmap is opaque, scaled by
        // its alpha, so the outline fades out with the mask.
        paint4.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        this.maskPaint = paint4;
        this.hexagonPath = new Path();
        this.scaledPath = new Path();
        this.checkPath = new Path();
        this.scale = 1.0f;
        ConfigReader2.parsePath(StringDecoder.decode(new byte[]{}, new byte[]{}), this.hexagonPath);
        // decodeResource can return null, and onDraw then skips the masked outline.
        this.maskBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.png_main_circle_mask);
    }

    @Override
    public void onDraw(Canvas canvas) {
        Preconditions.checkParameterIsNotNull(canvas, StringDecoder.decode(new byte[]{}, new byte[]{}));
        canvas.drawPath(this.scaledPath, this.fillPaint);
        if (this.maskBitmap != null) {
            // The offscreen layer confines the DST_IN mask to the outline drawn inside it. Without
            // the layer, the mask would also cut into the fill already drawn.
            int layerId = canvas.saveLayer(0.0f, 0.0f, getWidth(), getHeight(), this.outlinePaint, Canvas.ALL_SAVE_FLAG);
            canvas.drawPath(this.scaledPath, this.outlinePaint);
            Bitmap bitmap = this.maskBitmap;
            Preconditions.checkNotNull(bitmap);
            // Centres the mask. Example: a 100px-wide view with an 80px bitmap gives left = 10.
            float left = (getWidth() - bitmap.getWidth()) / 2.0f;
            float height = getHeight();
            Preconditions.checkNotNull(this.maskBitmap);
            float top = (height - this.maskBitmap.getHeight()) / 2.0f;
            canvas.drawBitmap(bitmap, left, top, this.maskPaint);
            canvas.restoreToCount(layerId);
        }
        canvas.save();
        float centerX = getWidth() / 2.0f;
        float centerY = getHeight() / 2.0f;
        // Scaling about the centre keeps the check centred. At scale 1 it is drawn exactly as
        // built in onSizeChanged.
        canvas.scale(this.scale, this.scale, centerX, centerY);
        canvas.drawPath(this.checkPath, this.ringPaint);
        canvas.restore();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        RectF bounds = new RectF();
        this.hexagonPath.computeBounds(bounds, true);
        // CENTER keeps the path's aspect ratio and centres it inside the inset rectangle rather
        // than stretching it to fill.
        RectF target = new RectF(ConfigReader2.dp(10.43f), ConfigReader2.dp(10.43f), w - ConfigReader2.dp(10.43f), h - ConfigReader2.dp(10.43f));
        Matrix matrix = new Matrix();
        matrix.setRectToRect(bounds, target, Matrix.ScaleToFit.CENTER);
        this.hexagonPath.transform(matrix, this.scaledPath);
        this.checkPath.reset();
        // Example for a 200×200 view: the check runs from (65,102) to (90,120) to (129,76).
        this.checkPath.moveTo(((float) getWidth()) * 0.325f, ((float) getHeight()) * 0.51f);
        this.checkPath.lineTo(((float) getWidth()) * 0.45f, ((float) getHeight()) * 0.6f);
        this.checkPath.lineTo(((float) getWidth()) * 0.645f, ((float) getHeight()) * 0.38f);
    }
}
