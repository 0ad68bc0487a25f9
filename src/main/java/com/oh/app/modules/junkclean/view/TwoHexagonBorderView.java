/*
 * Draws two stroked, resized copies of one outline, each masked by a circle-mask bitmap that spins
 * in the opposite direction to the other. The larger copy is drawn with the fainter paint and the
 * smaller copy with the stronger one. onSizeChanged fits both copies to the view, and onDraw
 * composites each copy in its own layer. The static update helpers are meant as animator
 * callbacks: they set the spin angle, the view alpha, and the radius of an optional circular clip,
 * then request a redraw.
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
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.oh.app.R;

import nc.renaelcrepus.tna.cleaner.ConfigReader2;
import nc.renaelcrepus.tna.cleaner.DisplayUtils;
import nc.renaelcrepus.tna.cleaner.StringCodec;

public final class TwoHexagonBorderView extends View {

    public final Paint primaryPaint;
    public final Paint secondaryPaint;
    public final Paint maskPaint;
    public final Path basePath;
    public final Path clipPath;
    public final Path outerPath;
    public final Path innerPath;
    public final Bitmap maskBitmap;
    /**
     * Radius of the circular clip, read only when clipToCircle is true.
     */
    public float circleRadius;
    public boolean clipToCircle;
    public float rotationAngle;
    public AnimatorSet animatorSet;

    public TwoHexagonBorderView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        Paint primaryPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        primaryPaint.setStyle(Paint.Style.STROKE);
        primaryPaint.setColor(ConfigReader2.getColor(R.color.white_60_transparent));
        primaryPaint.setStrokeWidth(DisplayUtils.dpToPxFloat(4.15f));
        this.primaryPaint = primaryPaint;

        Paint secondaryPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        secondaryPaint.setStyle(Paint.Style.STROKE);
        secondaryPaint.setColor(ConfigReader2.getColor(R.color.white_40_transparent));
        secondaryPaint.setStrokeWidth(DisplayUtils.dpToPxFloat(4.15f));
        this.secondaryPaint = secondaryPaint;

        Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // DST_IN keeps the layer's pixels only where the mask bitmap is opaque, so the mask cuts
        // away parts of the stroke.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        this.maskPaint = maskPaint;

        basePath = new Path();
        clipPath = new Path();
        outerPath = new Path();
        innerPath = new Path();
        maskBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.png_main_circle_mask);
        circleRadius = ConfigReader2.dp(180);
        // basePath is the untransformed source outline; onSizeChanged derives both drawn paths
        // from it and leaves it unchanged.
        ConfigReader2.parsePath(StringCodec.decode(new byte[]{}, new byte[]{}), basePath);
    }

    public static final void updateAlpha(TwoHexagonBorderView view, ValueAnimator animation) {
        Object animatedValue = animation.getAnimatedValue();
        view.setAlpha((float) animatedValue);
    }

    public static final void updateRotation(TwoHexagonBorderView view, ValueAnimator animation) {
        // The fraction is scaled to four full turns: fraction 0.25 gives 360 degrees.
        view.rotationAngle = animation.getAnimatedFraction() * 360 * 4;
        view.postInvalidate();
    }

    public static final void updateRadiusAndFade(TwoHexagonBorderView view, final ValueAnimator animation) {
        Object animatedValue = animation.getAnimatedValue();
        view.circleRadius = (float) animatedValue;
        // The view fades as the clip radius changes: fraction 0.75 leaves alpha 0.25.
        view.setAlpha(1 - animation.getAnimatedFraction());
        view.postInvalidate();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        AnimatorSet animatorSet = this.animatorSet;
        if (animatorSet != null) {
            animatorSet.cancel();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (clipToCircle) {
            clipPath.reset();
            // Rebuilt on every draw so that the clip follows the current circleRadius and view
            // size.
            clipPath.addCircle(getWidth() / 2f, getHeight() / 2f, circleRadius, Path.Direction.CCW);
            canvas.clipPath(clipPath);
        }
        // The separate layer makes the DST_IN mask act only on this stroke, not on whatever the
        // view is drawn over.
        int count = canvas.saveLayer(0f, 0f, getWidth(), getHeight(), secondaryPaint, Canvas.ALL_SAVE_FLAG);
        canvas.drawPath(outerPath, secondaryPaint);
        canvas.save();
        canvas.scale(1.5f, 1.5f, getWidth() / 2.0f, getHeight() / 2.0f);
        canvas.rotate(rotationAngle, getWidth() / 2f, getHeight() / 2f);
        // The mask is enlarged 1.5 times about the centre and turned by rotationAngle before it
        // cuts the stroke.
        canvas.drawBitmap(maskBitmap, (getWidth() - maskBitmap.getWidth()) / 2f, (getHeight() - maskBitmap.getHeight()) / 2f, maskPaint);
        canvas.restore();
        canvas.restoreToCount(count);
        count = canvas.saveLayer(0f, 0f, getWidth(), getHeight(), primaryPaint, Canvas.ALL_SAVE_FLAG);
        canvas.drawPath(innerPath, primaryPaint);
        canvas.save();
        canvas.scale(1.5f, 1.5f, getWidth() / 2.0f, getHeight() / 2.0f);
        // Same mask, turned the other way, so the two strokes show cut-outs that spin in opposite
        // directions.
        canvas.rotate(-rotationAngle, getWidth() / 2f, getHeight() / 2f);
        canvas.drawBitmap(maskBitmap, (getWidth() - maskBitmap.getWidth()) / 2f, (getHeight() - maskBitmap.getHeight()) / 2f, maskPaint);
        canvas.restore();
        canvas.restoreToCount(count);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        RectF baseBounds = new RectF();
        // Bounds of the source outline; Matrix.ScaleToFit.CENTER maps them into each target
        // rectangle while keeping the aspect ratio.
        basePath.computeBounds(baseBounds, true);
        final float INNER_RADIUS = 10.43f;
        final float OUTER_RADIUS = 42.9f;
        // With a 1000-pixel square view at density 3, the 10.43 dp inset is about 31 pixels, so
        // this rectangle spans about 31 to 969.
        RectF innerBounds = new RectF(DisplayUtils.dpToPxFloat(INNER_RADIUS), DisplayUtils.dpToPxFloat(INNER_RADIUS), w - DisplayUtils.dpToPxFloat(INNER_RADIUS), h - DisplayUtils.dpToPxFloat(INNER_RADIUS));
        RectF outerBounds = new RectF(DisplayUtils.dpToPxFloat(OUTER_RADIUS), DisplayUtils.dpToPxFloat(OUTER_RADIUS), w - DisplayUtils.dpToPxFloat(OUTER_RADIUS), h - DisplayUtils.dpToPxFloat(OUTER_RADIUS));
        Matrix innerMatrix = new Matrix();
        innerMatrix.setRectToRect(baseBounds, innerBounds, Matrix.ScaleToFit.CENTER);
        // Writing into a separate destination path keeps basePath intact, so later size changes
        // start again from the source outline.
        basePath.transform(innerMatrix, outerPath);
        Matrix outerMatrix = new Matrix();
        outerMatrix.setRectToRect(baseBounds, outerBounds, Matrix.ScaleToFit.CENTER);
        // The 42.9 dp inset (about 129 pixels at density 3) gives the smaller copy, which is drawn
        // with primaryPaint.
        basePath.transform(outerMatrix, innerPath);
    }

}
