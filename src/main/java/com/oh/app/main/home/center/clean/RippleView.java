/*
 * Draws up to three white rounded-hexagon rings that grow outward and fade in and out, one after
 * another. The constructor builds three 1200 ms integer animators with start delays of 0, 460 and
 * 920 ms, but does not start them. Each animator's update callback turns its value into an alpha
 * with computeAlpha. It turns its fraction into a ring outline with buildRingPath, then
 * invalidates. onDraw paints each ring whose alpha is above zero. onSizeChanged must run before
 * any ring is built, because it scales basePath into view pixels and sets strokeScale.
 */
package com.oh.app.main.home.center.clean;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import nc.renaelcrepus.tna.cleaner.BitmapUtils;
import nc.renaelcrepus.tna.cleaner.Preconditions;
import nc.renaelcrepus.tna.cleaner.RippleEndListener;
import nc.renaelcrepus.tna.cleaner.RippleEndListener2;
import nc.renaelcrepus.tna.cleaner.StringDecoder;
import nc.renaelcrepus.tna.cleaner.StringUtils2;

public final class RippleView extends View {

    public static final String tag = StringDecoder.decode(new byte[]{},new byte[]{});

    /**
     * The hexagon in view pixels, set by onSizeChanged. Rings are scaled copies of it around the
     * view centre.
     */
    public final Path basePath = new Path();
    public final Paint paint = new Paint();
    public final Path tempPath = new Path();
    public final Matrix matrix = new Matrix();

    /**
     * The fraction of scale removed for a ring's inner copy, so the outline has a visible
     * thickness. The 0.01 placeholder holds until the first size change.
     */
    public float strokeScale = 0.01f;

    public static final float baseStrokeWidth = BitmapUtils.dpToPx(1.7f);

    /**
     * Each ring owns a path, an animator and an alpha. Only the three alphas decide what onDraw
     * paints.
     */
    public final Path ring1Path = new Path();
    public ValueAnimator ring1Animator;
    public int ring1Alpha;

    public final Path ring2Path = new Path();
    public ValueAnimator ring2Animator;
    public int ring2Alpha;

    public final Path ring3Path = new Path();
    public ValueAnimator ring3Animator;
    public int ring3Alpha;

    public int idleAlpha;

    public  RippleView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Preconditions.checkNotNull(context,StringDecoder.decode(new byte[]{},new byte[]{}));
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        // All rings share this one paint, so onDraw sets its alpha before each ring.
        paint.setAlpha(0);
        paint.setStyle(Paint.Style.FILL);

        // The value range 0 to 5900 is the unit computeAlpha expects. It is independent of the
        // 1200 ms duration.
        ValueAnimator ofInt = ValueAnimator.ofInt(0, 5900);
        Preconditions.checkAnimator(ofInt,StringDecoder.decode(new byte[]{},new byte[]{}));
        ring1Animator = ofInt;
        ofInt.setDuration(1200);
        ValueAnimator valueAnimator = ring1Animator;
        if (valueAnimator == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{},new byte[]{}));
            throw null;
        }
        valueAnimator.setStartDelay(0);
        ValueAnimator valueAnimator2 = ring1Animator;
        if (valueAnimator2 == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{},new byte[]{}));
            throw null;
        }
        StringUtils2.configureAnimator(valueAnimator2);
        ValueAnimator valueAnimator3 = ring1Animator;
        if (valueAnimator3 == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{},new byte[]{}));
            throw null;
        }
        valueAnimator3.addUpdateListener(animation -> updateRing1(RippleView.this, animation));
        ValueAnimator valueAnimator4 = ring1Animator;
        if (valueAnimator4 == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{},new byte[]{}));
            throw null;
        }
        valueAnimator4.addListener(new RippleEndListener(this));

        ValueAnimator ofInt2 = ValueAnimator.ofInt(0, 5900);
        Preconditions.checkAnimator(ofInt2,StringDecoder.decode(new byte[]{},new byte[]{}));
        ring2Animator = ofInt2;
        ofInt2.setDuration(1200);
        ValueAnimator valueAnimator5 = ring2Animator;
        if (valueAnimator5 == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{},new byte[]{}));
            throw null;
        }
        // A 460 ms delay starts this ring after the first.
        valueAnimator5.setStartDelay(460);
        ValueAnimator valueAnimator6 = ring2Animator;
        if (valueAnimator6 == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{},new byte[]{}));
            throw null;
        }
        StringUtils2.configureAnimator(valueAnimator6);

        ValueAnimator valueAnimator7 = ring2Animator;
        if (valueAnimator7 == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{},new byte[]{}));
            throw null;
        }
        valueAnimator7.addUpdateListener(animation -> updateRing2(RippleView.this, animation));
        ValueAnimator valueAnimator8 = ring2Animator;
        if (valueAnimator8 == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{},new byte[]{}));
            throw null;
        }
        valueAnimator8.addListener(new RippleEndListener2(this));

        ValueAnimator ofInt3 = ValueAnimator.ofInt(0, 5900);
        Preconditions.checkAnimator(ofInt3,StringDecoder.decode(new byte[]{},new byte[]{}));
        ring3Animator = ofInt3;
        ofInt3.setDuration(1200);
        ValueAnimator valueAnimator9 = ring3Animator;
        if (valueAnimator9 == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{},new byte[]{}));
            throw null;
        }
        // A 920 ms delay makes this the last of the three rings.
        valueAnimator9.setStartDelay(920);
        ValueAnimator valueAnimator10 = ring3Animator;
        if (valueAnimator10 == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{},new byte[]{}));
            throw null;
        }
        StringUtils2.configureAnimator(valueAnimator10);

        ValueAnimator valueAnimator11 = ring3Animator;
        if (valueAnimator11 == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{},new byte[]{}));
            throw null;
        }
        valueAnimator11.addUpdateListener(animation -> updateRing3(RippleView.this, animation));
        ValueAnimator valueAnimator12 = ring3Animator;
        if (valueAnimator12 == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{},new byte[]{}));
            throw null;
        }
        valueAnimator12.addListener(new RippleEndListener(this));
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // The outline lies in a 609 by 691 box, with six rounded corners: top, upper right, lower
        // right, bottom, lower left, upper left.
        Path path = basePath;
        Preconditions.checkNotNull(path,StringDecoder.decode(new byte[]{},new byte[]{}));
        path.reset();
        path.moveTo(324.8f, 7.7f);
        path.lineTo(586.7f, 158.9f);
        path.cubicTo(599.4f, 166.2f, 607.2f, 179.8f, 607.2f, 194.4f);
        path.lineTo(607.2f, 496.5f);
        path.cubicTo(607.2f, 511.2f, 599.4f, 524.7f, 586.7f, 532f);
        path.lineTo(324.8f, 683.3f);
        path.cubicTo(312.3f, 690.5f, 296.8f, 690.5f, 284.3f, 683.3f);
        path.lineTo(22.3f, 532.1f);
        path.cubicTo(9.6f, 524.8f, 1.8f, 511.2f, 1.8f, 496.6f);
        path.lineTo(1.8f, 194.4f);
        path.cubicTo(1.8f, 179.7f, 9.6f, 166.2f, 22.3f, 158.9f);
        path.lineTo(284.2f, 7.7f);
        path.cubicTo(296.8f, 0.5f, 312.2f, 0.5f, 324.8f, 7.7f);
        path.close();

        // For w = 609: scale = 0.8436 × 0.7 ≈ 0.5905. The shape becomes about 359.6 by 408.0 px.
        // The x offset is 304.5 − 179.8 = 124.7, centring it horizontally.
        float scale = w / 609f * 0.84360003f * 0.7f;
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate(w / 2f - (609f * scale) / 2, h / 2f - (691f * scale) / 2);
        path.transform(matrix);

        // At a point w/2 from the centre, the gap between a ring's outer and inner copies equals
        // baseStrokeWidth. For example, 5.1 px with w = 600 gives 5.1 / 300 = 0.017.
        strokeScale = baseStrokeWidth / (w / 2f);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (canvas == null) {
            return;
        }
        // A ring at alpha 0 is skipped, so rings not yet animated or fully faded cost no drawing.
        if (ring1Alpha > 0) {
            paint.setAlpha(ring1Alpha);
            canvas.drawPath(ring1Path, paint);
        }
        if (ring2Alpha > 0) {
            paint.setAlpha(ring2Alpha);
            canvas.drawPath(ring2Path, paint);
        }
        if (ring3Alpha > 0) {
            paint.setAlpha(ring3Alpha);
            canvas.drawPath(ring3Path, paint);
        }
    }

    /**
     * Update callback for ring 1. Alpha follows the animated value, and size follows the animated
     * fraction of the same animator, so the two stay in step.
     */
    public static final void updateRing1(RippleView rippleView, ValueAnimator valueAnimator) {
        Preconditions.checkNotNull(rippleView,StringDecoder.decode(new byte[]{},new byte[]{}));
        Object animatedValue = valueAnimator.getAnimatedValue();
        if (animatedValue == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        // The value must be an Integer, which ValueAnimator.ofInt provides; another type would
        // throw ClassCastException.
        rippleView.ring1Alpha = rippleView.computeAlpha((int) animatedValue);
        rippleView.buildRingPath(valueAnimator.getAnimatedFraction(), rippleView.ring1Path);
        rippleView.invalidate();
    }

    /**
     * Same steps as updateRing1, applied to ring 2's alpha and path.
     */
    public static final void updateRing2(RippleView rippleView, ValueAnimator valueAnimator) {
        Preconditions.checkNotNull(rippleView,StringDecoder.decode(new byte[]{},new byte[]{}));
        Object animatedValue = valueAnimator.getAnimatedValue();
        if (animatedValue == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        rippleView.ring2Alpha = rippleView.computeAlpha((int) animatedValue);
        rippleView.buildRingPath(valueAnimator.getAnimatedFraction(), rippleView.ring2Path);
        rippleView.invalidate();
    }

    /**
     * Same steps as updateRing1, applied to ring 3's alpha and path.
     */
    public static final void updateRing3(RippleView rippleView, ValueAnimator valueAnimator) {
        Preconditions.checkNotNull(rippleView,StringDecoder.decode(new byte[]{},new byte[]{}));
        Object animatedValue = valueAnimator.getAnimatedValue();
        if (animatedValue == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{},new byte[]{}));
        }
        rippleView.ring3Alpha = rippleView.computeAlpha((int) animatedValue);
        rippleView.buildRingPath(valueAnimator.getAnimatedFraction(), rippleView.ring3Path);
        rippleView.invalidate();
    }

    // Rises to 89 over the first 2400 units, then falls back to 0 at 5900.
    public final int computeAlpha(int dur) {
        // Examples: dur 1200 gives (0.5 × 89) = 44; dur 2400 gives 89; dur 4150 gives (1 −
        // 1750/3500) × 89 = 44; dur 5900 gives 0. The peak falls about 41% of the way through the
        // range.
        if (dur > 2400) {
            return (int) ((1f - ((dur - 2400f)) / 3500f) * 89);
        } else {
            return (int) ((dur / 2400f) * 89);
        }
    }

    // The ring is the scaled base shape with a slightly smaller copy cut out of it.
    public final void buildRingPath(float fraction, Path ringPath) {
        // The scale runs from 0.934 at fraction 0 to 1.869 at fraction 1, so a ring roughly
        // doubles in size over its run.
        float scale = fraction * 0.9342859f + 0.9342859f;
        matrix.setScale(scale, scale, getWidth() / 2f, getHeight() / 2f);
        // Transforming into a destination replaces ringPath's contents, so the addPath below does
        // not pile up across frames. The shared matrix is reset by setScale on each call.
        basePath.transform(matrix, ringPath);

        // The inner copy is scaled strokeScale less about the same centre, so it sits just inside
        // the outer outline.
        matrix.setScale(scale - strokeScale, scale - strokeScale, getWidth() / 2f, getHeight() / 2f);
        basePath.transform(matrix, tempPath);

        // With EVEN_ODD filling, the area inside both copies is left unfilled, which leaves only
        // the band between them visible as the ring.
        ringPath.setFillType(Path.FillType.EVEN_ODD);
        ringPath.addPath(tempPath);
    }
}
