/*
 * Draws a shield as a filled body plus a border shape, both built from fixed outlines in a 512 by
 * 568 design space that are scaled and centered to the view's size. Each is painted with a
 * vertical linear gradient that onDraw rebuilds from the current color fields. Three color
 * animators share a 280 ms duration and a 440 ms start delay, but only the shield end animator has
 * an update listener. On each of its frames it copies all three animators' current values into the
 * fields and invalidates, so the other two show their changes only while that animator is running.
 */
package com.oh.app.modules.antivirus.view;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import nc.renaelcrepus.tna.cleaner.Preconditions;
import nc.renaelcrepus.tna.cleaner.StringDecoder;

public final class ShieldView extends View {
    public final Paint shieldPaint;
    /**
     * Animated through borderEndColorAnimator; the border gradient starts at borderStartColor,
     * which the constructor sets to white.
     */
    public int borderEndColor;
    public final Paint borderPaint;
    public int borderStartColor;
    public int shieldStartColor;
    public int shieldEndColor;
    public final ValueAnimator borderEndColorAnimator;
    public final ValueAnimator shieldStartColorAnimator;
    public final ValueAnimator shieldEndColorAnimator;
    /**
     * shieldPath and borderPath are what onDraw paints, while shieldShape and borderShape keep the
     * untransformed design-space copies, so each resize starts from the original outline instead
     * of rescaling an already scaled one.
     */
    public final Path shieldPath;
    public final Path borderPath;
    public final Path shieldShape;
    public final Path borderShape;

    public ShieldView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Shield outline in a 512 x 568 coordinate space.
        Path path = new Path();
        path.moveTo(503.8f, 86.0f);
        path.cubicTo(409.9f, 85.8f, 323.7f, 53.7f, 255.1f, 0.0f);
        path.cubicTo(186.6f, 53.6f, 100.5f, 85.8f, 6.7f, 86.0f);
        path.cubicTo(-24.3f, 313.5f, 51.8f, 494.0f, 255.3f, 568.0f);
        path.cubicTo(458.8f, 494.0f, 539.5f, 314.0f, 503.8f, 86.0f);
        path.close();
        this.shieldPath = path;
        this.shieldShape = new Path(path);
        Path ringPath = new Path();
        ringPath.moveTo(503.8f, 86.0f);
        ringPath.cubicTo(409.9f, 85.8f, 323.7f, 53.7f, 255.1f, 0.0f);
        ringPath.cubicTo(186.6f, 53.6f, 100.5f, 85.8f, 6.7f, 86.0f);
        ringPath.cubicTo(-24.3f, 313.5f, 51.8f, 494.0f, 255.3f, 568.0f);
        ringPath.cubicTo(458.8f, 494.0f, 539.5f, 314.0f, 503.8f, 86.0f);
        ringPath.close();
        // This second contour traces a slightly smaller copy of the outline in the opposite
        // direction, clockwise on screen against the first one's counterclockwise, so under the
        // default winding fill its inside cancels out and only the thin band between the two
        // contours is filled.
        ringPath.moveTo(255.2f, 22.0f);
        ringPath.cubicTo(318.4f, 71.6f, 397.9f, 101.3f, 484.5f, 101.5f);
        ringPath.cubicTo(517.4f, 312.1f, 443.0f, 477.7f, 255.3f, 546.0f);
        ringPath.cubicTo(67.7f, 477.7f, -2.4f, 311.6f, 26.1f, 101.5f);
        ringPath.cubicTo(112.6f, 101.3f, 192.0f, 71.5f, 255.2f, 22.0f);
        ringPath.close();
        // The third contour runs counterclockwise like the first, so its inside is filled again,
        // leaving an inner shape separated from the outer band by an unfilled gap.
        ringPath.moveTo(255.2f, 52.9f);
        ringPath.lineTo(253.5f, 54.1f);
        ringPath.cubicTo(193.8f, 95.9f, 124.0f, 120.8f, 50.3f, 125.4f);
        ringPath.lineTo(48.2f, 125.5f);
        ringPath.lineTo(48.1f, 126.0f);
        ringPath.cubicTo(38.5f, 218.2f, 49.5f, 298.7f, 80.8f, 363.9f);
        ringPath.lineTo(81.8f, 366.0f);
        ringPath.cubicTo(115.9f, 435.5f, 173.1f, 487.2f, 253.5f, 518.9f);
        ringPath.lineTo(255.2f, 519.6f);
        ringPath.lineTo(256.9f, 519.0f);
        ringPath.cubicTo(413.9f, 457.2f, 485.5f, 318.9f, 463.3f, 129.8f);
        ringPath.lineTo(462.8f, 125.7f);
        ringPath.lineTo(460.2f, 125.5f);
        ringPath.cubicTo(386.4f, 120.9f, 316.4f, 96.0f, 256.8f, 54.1f);
        ringPath.lineTo(255.2f, 52.9f);
        ringPath.close();
        this.borderPath = ringPath;
        this.borderShape = new Path(ringPath);
        this.shieldPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        this.borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        this.borderStartColor = Color.WHITE;
        this.borderEndColor = Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.shieldStartColor = Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.shieldEndColor = Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // ofObject with an ArgbEvaluator interpolates packed color integers, so getAnimatedValue
        // returns an Integer color that the update listener unboxes.
        ValueAnimator borderAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), new Object[]{Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{})), Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{}))});
        borderAnimator.setDuration(280);
        borderAnimator.setStartDelay(440);
        this.borderEndColorAnimator = borderAnimator;
        ValueAnimator shieldStartAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), new Object[]{Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{})), Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{}))});
        shieldStartAnimator.setDuration(280);
        shieldStartAnimator.setStartDelay(440);
        this.shieldStartColorAnimator = shieldStartAnimator;
        ValueAnimator shieldEndAnimator = ValueAnimator.ofObject(new ArgbEvaluator(), new Object[]{Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{})), Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{}))});
        shieldEndAnimator.setDuration(280);
        shieldEndAnimator.setStartDelay(440);
        this.shieldEndColorAnimator = shieldEndAnimator;
        // Only this animator gets a listener, and that listener pulls the other two animators'
        // values itself, relying on all three having the same duration and delay so they stay in
        // step.
        this.shieldEndColorAnimator.addUpdateListener(animator -> onColorAnimationUpdate(this, animator));
    }

    // Copies the current values of all three color animators and redraws.
    public static final void onColorAnimationUpdate(ShieldView view, ValueAnimator valueAnimator) {
        Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object borderEndValue = view.borderEndColorAnimator.getAnimatedValue();
        if (borderEndValue != null) {
            int borderEndColor = ((Integer) borderEndValue).intValue();
            Object shieldStartValue = view.shieldStartColorAnimator.getAnimatedValue();
            if (shieldStartValue != null) {
                int shieldStartColor = ((Integer) shieldStartValue).intValue();
                Object shieldEndValue = view.shieldEndColorAnimator.getAnimatedValue();
                if (shieldEndValue != null) {
                    int shieldEndColor = ((Integer) shieldEndValue).intValue();
                    // All three values are read before any field is written, so a null value
                    // throws before any of the colors change.
                    view.borderEndColor = borderEndColor;
                    view.shieldStartColor = shieldStartColor;
                    view.shieldEndColor = shieldEndColor;
                    view.invalidate();
                    return;
                }
                throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Matrix matrix = new Matrix();
        float shapeWidth = 512f;
        float shapeHeight = 568f;
        // Scale is the smaller of the width and height ratios so the whole shape fits; for w =
        // 1024 and h = 568, scale = min(2, 1) = 1 and the translation is (512 - 256, 284 - 284) =
        // (256, 0), which centers the shape horizontally.
        float scale = Math.min(w / shapeWidth, h / shapeHeight);
        matrix.setScale(scale, scale);
        matrix.postTranslate((w / 2.0f) - (((shapeWidth * scale) / 2.0f)), (h / 2.0f) - (((shapeHeight * scale) / 2.0f)));
        // transform writes the scaled outline into the drawn path and leaves the design-space copy
        // untouched.
        this.shieldShape.transform(matrix, this.shieldPath);
        this.borderShape.transform(matrix, this.borderPath);
    }

    @Override
    public void onDraw(Canvas canvas) {
        Preconditions.checkNotNull(canvas, StringDecoder.decode(new byte[]{}, new byte[]{}));
        super.onDraw(canvas);
        // New shaders are created on every draw so the latest animated colors take effect; both
        // gradients span the view's full height rather than the shape's scaled bounds.
        this.shieldPaint.setShader(new LinearGradient(0.0f, 0.0f, 0.0f, (float) getHeight(), this.shieldStartColor, this.shieldEndColor, Shader.TileMode.CLAMP));
        this.borderPaint.setShader(new LinearGradient(0.0f, 0.0f, 0.0f, (float) getHeight(), this.borderStartColor, this.borderEndColor, Shader.TileMode.CLAMP));
        // The body is drawn first so the border, including its inner shape, paints over it.
        canvas.drawPath(this.shieldPath, this.shieldPaint);
        canvas.drawPath(this.borderPath, this.borderPaint);
    }
}
