/*
 * Draws a rotating fan bitmap clipped to a vector outline, with an optional cover bitmap on top.
 * The constructor loads both bitmaps and parses the outline into fanPath. onSizeChanged fits that
 * outline into the view and stores the result in scaledFanPath. onDraw clips to scaledFanPath and
 * draws the fan rotated about the centre. When coverVisible is set, it clips further to the
 * outline scaled by coverScale and draws the cover with the same rotation. The static helpers are
 * animator update callbacks that write rotation, coverScale, alphas and view scale. scanAnimator
 * is cancelled on detach.
 */
package com.oh.app.modules.junkclean.view;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.oh.app.R;

import nc.renaelcrepus.tna.cleaner.ConfigReader2;
import nc.renaelcrepus.tna.cleaner.Preconditions;
import nc.renaelcrepus.tna.cleaner.StringDecoder;

public final class FanScanView extends View {

    public Paint fanPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public Paint coverPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Bitmap fanBitmap;
    public Bitmap coverBitmap;

    public final Path fanPath = new Path();
    public final Path scaledFanPath = new Path();
    public final Path clipPath = new Path();

    /**
     * Rotation in degrees. updateRotation sets it in the range 0 to 720.
     */
    public float rotation;
    /**
     * Scale factor applied about the view centre to the clip outline before the cover is drawn. It
     * starts at 0, which leaves an empty clip until a value is set.
     */
    public float coverScale;

    /**
     * When false, onDraw draws only the fan.
     */
    public boolean coverVisible;

    public AnimatorSet scanAnimator;

    public final Matrix rotateMatrix = new Matrix();
    public final Matrix scaleMatrix = new Matrix();

    public FanScanView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Bitmap fan = BitmapFactory.decodeResource(getResources(), R.drawable.png_junk_clean_fan);
        // decodeResource returns null when the image cannot be decoded. This check makes that
        // failure show up here instead of at draw time.
        Preconditions.checkNotNull(fan);
        fanBitmap = fan;
        Bitmap cover = BitmapFactory.decodeResource(getResources(), R.drawable.png_junk_clean_fan_cover);
        Preconditions.checkNotNull(cover);
        coverBitmap = cover;
        String decode = StringDecoder.decode(new byte[]{}, new byte[]{});
        // fills fanPath from the decoded path data
        ConfigReader2.parsePath(decode, fanPath);
    }

    /**
     * Uses the animated value both as view scale and as an alpha fraction capped at 204 of 255.
     * For example, a value of 0.5 gives scale 0.5 and alpha 102.
     */
    public static final void applyScaleAnimValue(FanScanView fanScanView, ValueAnimator valueAnimator) {
        Preconditions.checkNotNullParameter(fanScanView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        fanScanView.setScaleX((float) valueAnimator.getAnimatedValue());
        fanScanView.setScaleY((float) valueAnimator.getAnimatedValue());
        fanScanView.fanPaint.setAlpha((int) ((float) valueAnimator.getAnimatedValue() * 204));
        fanScanView.postInvalidate();
    }

    public static final void applyCoverScale(FanScanView fanScanView, ValueAnimator valueAnimator) {
        Preconditions.checkNotNullParameter(fanScanView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        fanScanView.coverScale = (float) valueAnimator.getAnimatedValue();
        fanScanView.postInvalidate();
    }

    /**
     * Does the same as applyScaleAnimValue but uses the animated fraction, and it does not call
     * postInvalidate.
     */
    public static final void applyFanScale(FanScanView fanScanView, ValueAnimator valueAnimator) {
        Preconditions.checkNotNullParameter(fanScanView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        fanScanView.setScaleX(valueAnimator.getAnimatedFraction());
        fanScanView.setScaleY(valueAnimator.getAnimatedFraction());
        fanScanView.fanPaint.setAlpha((int) (valueAnimator.getAnimatedFraction() * 204));
    }

    /**
     * Maps the fraction 0..1 to alpha 0..255. For example, 0.4 gives alpha 102.
     */
    public static final void updateCoverAlpha(FanScanView fanScanView, ValueAnimator valueAnimator) {
        Preconditions.checkNotNullParameter(fanScanView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        fanScanView.coverPaint.setAlpha((int) (valueAnimator.getAnimatedFraction() * 255));
        fanScanView.postInvalidate();
    }

    /**
     * The fraction times 720 gives two full turns over the animation. For example, 0.25 gives 180
     * degrees.
     */
    public static final void updateRotation(FanScanView fanScanView, ValueAnimator valueAnimator) {
        Preconditions.checkNotNullParameter(fanScanView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        fanScanView.rotation = valueAnimator.getAnimatedFraction() * 720;
        fanScanView.postInvalidate();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The animator may never have been set. Cancelling it stops the callbacks from updating a
        // detached view.
        if (scanAnimator != null) {
            scanAnimator.cancel();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        Preconditions.checkNotNullParameter(canvas, StringDecoder.decode(new byte[]{}, new byte[]{}));
        super.onDraw(canvas);
        // clipPath is rebuilt every frame because the cover branch transforms it in place. Without
        // the reset, the cover scale would compound from frame to frame.
        clipPath.reset();
        clipPath.addPath(scaledFanPath);
        // Until onSizeChanged has run, scaledFanPath is empty, so this clip hides everything.
        canvas.clipPath(clipPath);
        // Rotates about the view centre. The same matrix is reused for the cover so that both
        // bitmaps turn together.
        rotateMatrix.setRotate(rotation - 1.5f, getWidth() / 2.0f, getHeight() / 2.0f);
        canvas.drawBitmap(fanBitmap, rotateMatrix, fanPaint);
        if (coverVisible) {
            // Scales about the view centre. Because canvas clips intersect, the cover area is the
            // scaled outline cut down to the fan outline drawn above.
            scaleMatrix.setScale(coverScale, coverScale, getWidth() / 2.0f, getHeight() / 2.0f);
            clipPath.transform(scaleMatrix);
            canvas.clipPath(clipPath);
            canvas.drawBitmap(coverBitmap, rotateMatrix, coverPaint);
        }
    }

    @Override
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        RectF pathBounds = new RectF();
        fanPath.computeBounds(pathBounds, true);
        // The target rectangle is the view inset by ConfigReader2.dp(55) on every side. For
        // example, if that call returns 110, a 400x400 view gets a box from 110 to 290 on each
        // axis.
        RectF targetBounds = new RectF(ConfigReader2.dp(55), ConfigReader2.dp(55), width - ConfigReader2.dp(55), height - ConfigReader2.dp(55));
        Matrix matrix = new Matrix();
        // CENTER keeps the outline's aspect ratio and centres it inside the target box.
        matrix.setRectToRect(pathBounds, targetBounds, Matrix.ScaleToFit.CENTER);
        // The output goes to scaledFanPath, leaving fanPath unchanged so that every later size
        // change starts from the original outline.
        fanPath.transform(matrix, scaledFanPath);
    }
}
