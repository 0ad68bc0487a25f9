/*
 * A custom view that shows a scan indicator: a centred bitmap, a counter drawn as text, and either
 * a full white ring or two rotating white arcs over a tinted disc. The constructor loads the
 * bitmap, sets up the paints and builds the animators. Each animator's update listener writes one
 * shared field (rotation, scale or an alpha) and invalidates, and onDraw reads those fields on the
 * next frame. startScan switches from the ring to the arcs and cross-fades the bitmap into the
 * counter, pulse bumps the counter, and fadeOutRing fades the strokes.
 */
package com.oh.app.modules.antivirus.view;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;

import com.oh.app.R;

import nc.renaelcrepus.tna.cleaner.AppContext;
import nc.renaelcrepus.tna.cleaner.SpinningAnimatorListener;
import nc.renaelcrepus.tna.cleaner.StringDecoder;
import nc.renaelcrepus.tna.cleaner.Preconditions;
import nc.renaelcrepus.tna.cleaner.StringUtils2;

public final class SpinningView extends View {
    public final Paint bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    public Bitmap bitmap;
    public RectF arcBounds;
    public float baseTextSize;

    /**
     * While true, onDraw draws the full ring; startScan clears it and nothing in the class sets it
     * back.
     */
    public boolean idle = true;
    public int count;
    public float scale = 1F;
    public int textAlpha;
    public int strokeAlpha = 255;
    public int bitmapAlpha = 255;
    public int rotation;

    public ValueAnimator scaleAnimator;
    public ValueAnimator fadeOutAnimator;
    public ValueAnimator fadeInAnimator;
    public AnimatorSet animatorSet;
    public ValueAnimator rotateAnimator;
    public ValueAnimator ringFadeAnimator;

    public SpinningView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // The paints, bitmap and animators are only set up when a real attribute set is given
        // outside edit mode; startScan, pulse and fadeOutRing depend on those animators.
        if (this.isInEditMode() || attrs == null) {
            return;
        }
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SpinningView);
        // Reads the first attribute of the styleable as a drawable resource id, falling back to
        // -1.
        int resId = typedArray.getResourceId(0, -1);
        typedArray.recycle();
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resId);
        this.bitmap = bitmap;
        strokePaint.setColor(Color.WHITE);
        strokePaint.setStrokeWidth(4F);
        strokePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setColor(Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{})));
        // 6 << 2 is 24, scaled by density into pixels, so at density 2 the base text size is 48
        // px.
        int paddingValue = 6 << 2;
        baseTextSize = paddingValue * getResources().getDisplayMetrics().density;
        textPaint.setColor(Color.WHITE);
        textPaint.setTextSize(baseTextSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        Context varContext = AppContext.getContext();
        Preconditions.checkNotNull(varContext);
        textPaint.setTypeface(Typeface.createFromAsset(varContext.getAssets(), StringDecoder.decode(new byte[]{}, new byte[]{})));
        ValueAnimator animator = ValueAnimator.ofInt(0, 180);
        rotateAnimator = animator;
        animator.setInterpolator(new AccelerateInterpolator());
        int animationDuration = 700;
        rotateAnimator.setDuration(animationDuration);
        // The rotation waits 800 ms after start, then runs 700 ms, so it ends 1.5 s after
        // startScan.
        rotateAnimator.setStartDelay(5 * 160);
        final SpinningView thiz = this;
        rotateAnimator.addUpdateListener(animation -> updateRotation(thiz, animation));
        rotateAnimator.addListener(new SpinningAnimatorListener(this));
        // Goes 1.0 to 1.2 and back over 200 ms, giving the counter a short swell on each pulse.
        scaleAnimator = ValueAnimator.ofFloat(1.0F, 1.2F, 1.0F);
        scaleAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        scaleAnimator.setDuration(200L);
        scaleAnimator.addUpdateListener(animation -> updateScale(thiz, animation));
        fadeOutAnimator = ValueAnimator.ofInt(255, 0);
        StringUtils2.setupAnimator(fadeOutAnimator);
        fadeOutAnimator.setDuration(16 * 5L);
        fadeOutAnimator.addUpdateListener(animation -> updateBitmapAlpha(thiz, animation));
        fadeInAnimator = ValueAnimator.ofInt(0, 255);
        StringUtils2.setupAnimator(fadeInAnimator);
        fadeInAnimator.setDuration(16 * 5L);
        fadeInAnimator.addUpdateListener(animation -> updateTextAlpha(thiz, animation));
        animatorSet = new AnimatorSet();
        // Running both 80 ms fades together cross-fades the bitmap out while the counter text
        // fades in.
        animatorSet.playTogether(fadeOutAnimator, fadeInAnimator);
        ringFadeAnimator = ValueAnimator.ofInt(255, 0);
        StringUtils2.setupAnimator(ringFadeAnimator);
        ringFadeAnimator.setDuration(14 * 10);
        ringFadeAnimator.addUpdateListener(animation -> updateStrokeAlpha(thiz, animation));
    }

    /**
     * Each update method casts the animated value to the type its animator was built with (ofInt
     * gives Integer, ofFloat gives Float), so changing an animator's factory requires changing the
     * matching cast.
     */
    public static final void updateTextAlpha(SpinningView thiz, ValueAnimator animation) {
        Object obj = animation.getAnimatedValue();
        thiz.textAlpha = (Integer) obj;
        thiz.invalidate();
    }

    public static final void updateScale(SpinningView thiz, ValueAnimator animation) {
        Object obj = animation.getAnimatedValue();
        thiz.scale = (Float) obj;
        thiz.invalidate();
    }

    public static final void updateBitmapAlpha(SpinningView thiz, ValueAnimator animation) {
        Object obj = animation.getAnimatedValue();
        thiz.bitmapAlpha = (Integer) obj;
        thiz.invalidate();
    }

    public static final void updateRotation(SpinningView thiz, ValueAnimator animation) {
        Object obj = animation.getAnimatedValue();
        thiz.rotation = (Integer) obj;
        thiz.invalidate();
    }

    public static final void updateStrokeAlpha(SpinningView thiz, ValueAnimator animation) {
        Object obj = animation.getAnimatedValue();
        thiz.strokeAlpha = (Integer) obj;
        thiz.invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The arc bounds are built on the first draw and then kept, inset 4 px so the arcs match
        // the disc radius drawn below.
        if (arcBounds == null) {
            arcBounds = new RectF(4.0F, 4.0F, getWidth() - 4, getHeight() - 4);
        }
        // The disc follows the text fade at 24 percent, so text alpha 255 gives (int) 61.2 = 61.
        int cAlpha = (int) (textAlpha * 0.24F);
        circlePaint.setAlpha(cAlpha);
        bitmapPaint.setAlpha(bitmapAlpha);
        textPaint.setTextSize(baseTextSize * scale);
        textPaint.setAlpha(textAlpha);
        strokePaint.setAlpha(strokeAlpha);
        // Skips the bitmap once fadeOutAnimator has reached alpha 0.
        if (bitmapAlpha != 0) {
            canvas.drawBitmap(bitmap,
                    (getWidth() - bitmap.getWidth()) / 2F,
                    (getHeight() - bitmap.getHeight()) / 2F, bitmapPaint);
        }
        if (textAlpha != 0) {
            String text = String.valueOf(count);
            // Moving the baseline by half of (descent + ascent) centres the glyphs vertically;
            // with ascent -40 and descent 10 the baseline sits 15 px below centre.
            canvas.drawText(text, getWidth() / 2F, getHeight() / 2F
                    - (textPaint.descent() + textPaint.ascent()) / 2F, textPaint);
        }
        if (idle) {
            // Idle: a full ring.
            canvas.drawCircle(getWidth() / 2F, getHeight() / 2F,
                    (getWidth() - 4) / 2F, strokePaint);
        } else {
            // Scanning: a tinted disc with two opposite arcs turned by the rotation.
            canvas.drawCircle(getWidth() / 2F, getHeight() / 2F,
                    (getWidth() - 8) / 2F, circlePaint);
            RectF arcBounds = this.arcBounds;
            Preconditions.checkNotNull(arcBounds);
            // Two 90 degree arcs half a turn apart, so after the full 0 to 180 rotation the pair
            // looks as it did at the start.
            canvas.drawArc(arcBounds, rotation, 90F, false, strokePaint);
            arcBounds = this.arcBounds;
            Preconditions.checkNotNull(arcBounds);
            canvas.drawArc(arcBounds, rotation + 180F, 90F, false, strokePaint);
        }
    }

    /**
     * Resets the counter before the text fades in, so each scan counts from zero.
     */
    public final void startScan() {
        count = 0;
        idle = false;
        rotateAnimator.start();
        animatorSet.start();
    }

    public final void fadeOutRing() {
        ringFadeAnimator.start();
    }

    /**
     * Calling this while the swell is running restarts it from 1.0.
     */
    public final void pulse() {
        count++;
        scaleAnimator.start();
    }
}
