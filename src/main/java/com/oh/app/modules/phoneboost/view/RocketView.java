/*
 * Draws a rocket bitmap, a scaled flame bitmap hanging from its base, and a translucent trail that
 * widens from the rocket down to the view's bottom corners. The static update methods are
 * ValueAnimator callbacks: each copies the animated float into a shared field (progress, trail
 * width, flame scale or vertical offset) and requests a redraw. onDraw reads those fields on every
 * frame. Any AnimatorSet held in animatorSet is cancelled when the view is detached.
 */
package com.oh.app.modules.phoneboost.view;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.oh.app.R;

import nc.renaelcrepus.tna.cleaner.BitmapUtils;
import nc.renaelcrepus.tna.cleaner.ConfigReader2;

public final class RocketView extends View {
    public final Path rocketPath;
    public final Paint dimPaint;
    public final Paint whitePaint;
    public Bitmap rocketBitmap;
    public Bitmap fireBitmap;
    /**
     * Sets the rocket's base height: 0 puts it 350dp above the bottom, and 1 puts it 220dp above
     * the top edge, so the rocket has left the view.
     */
    public float progress;
    /**
     * Horizontal scale applied only to the trail, not to the rocket bitmap.
     */
    public float rocketScaleX;
    public float fireScaleX, fireScaleY;
    public AnimatorSet animatorSet;
    public float translationY;

    public RocketView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(ConfigReader2.getColor(R.color.white_45_transparent));
        dimPaint = paint;
        Paint whitePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        whitePaint.setStyle(Paint.Style.FILL);
        whitePaint.setColor(Color.WHITE);
        this.whitePaint = whitePaint;
        rocketPath = new Path();
        Bitmap decodedBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.png_phone_boost_rocket);
        rocketBitmap = decodedBitmap;
        Bitmap buildBitmap = BitmapUtils.getDrawableBitmap(context, R.drawable.svg_phone_boost_rocket_fire);
        fireBitmap = buildBitmap;
        rocketScaleX = 1;
        // These starting values equal what updateFireScale produces for an animated value of 0.
        fireScaleX = 0.767F;
        fireScaleY = 0.966F;
    }

    public static final void updateFireScale(RocketView rocketView, ValueAnimator animator) {
        Object animatedValue = animator.getAnimatedValue();
        // An animated value of 0 gives 0.767 by 0.966, and 1 gives 0.958 by 0.773, so the flame
        // widens while it shortens.
        rocketView.fireScaleX = ((Float) animatedValue) * 0.191F + 0.767F;
        animatedValue = animator.getAnimatedValue();
        rocketView.fireScaleY = 0.966F - ((Float) animatedValue) * 0.193F;
        // postInvalidate can be called from any thread and only schedules onDraw.
        rocketView.postInvalidate();
    }

    public static final void updateTranslation(RocketView rocketView, ValueAnimator animator) {
        Object animatedValue = animator.getAnimatedValue();
        rocketView.translationY = (Float) animatedValue;
        rocketView.postInvalidate();
    }

    public static final void updateProgress(RocketView rocketView, ValueAnimator animator) {
        Object animatedValue = animator.getAnimatedValue();
        rocketView.progress = (Float) animatedValue;
        animatedValue = animator.getAnimatedValue();
        // The trail narrows as the rocket climbs: a progress of 0.25 gives a trail width scale of
        // 0.75, and 1 collapses it to the center line.
        rocketView.rocketScaleX = 1 - (Float) animatedValue;
        rocketView.postInvalidate();
    }

    public static final void updateRise(RocketView rocketView, ValueAnimator animator) {
        Object animatedValue = animator.getAnimatedValue();
        rocketView.translationY = (Float) animatedValue;
        rocketView.postInvalidate();
    }

    public static final void updateLift(RocketView rocketView, ValueAnimator animator) {
        Object animatedValue = animator.getAnimatedValue();
        rocketView.translationY = (Float) animatedValue;
        rocketView.postInvalidate();
    }

    public static final void updateDrift(RocketView rocketView, ValueAnimator animator) {
        Object animatedValue = animator.getAnimatedValue();
        rocketView.translationY = (Float) animatedValue;
        rocketView.postInvalidate();
    }

    public static final void updateShift(RocketView rocketView, ValueAnimator animator) {
        Object animatedValue = animator.getAnimatedValue();
        rocketView.translationY = (Float) animatedValue;
        rocketView.postInvalidate();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (animatorSet != null) {
            // Stops callbacks that would otherwise keep writing fields and invalidating a view
            // that is no longer shown.
            animatorSet.cancel();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The offset applies to everything drawn after it, including the trail.
        canvas.translate(0, translationY);
        float left = getWidth() / 2F;
        float rocketTop = getHeight() - ConfigReader2.dpToPx(350) - (getHeight() - ConfigReader2.dpToPx(130)) * progress;
        float bottom = getHeight();

        // Trail shape narrowing from the bottom edges up to the rocket's base
        Path path = rocketPath;
        path.reset();
        path.moveTo(0, bottom);
        // Curves from the bottom-left corner to 5dp left of center at the rocket's base, using
        // control points near the center line.
        path.cubicTo(left - ConfigReader2.dpToPx(10), getHeight() - ConfigReader2.dpToPx(30), left - ConfigReader2.dpToPx(5), bottom - ConfigReader2.dpToPx(250), left - ConfigReader2.dpToPx(5), rocketTop);
        path.lineTo(getWidth() / 2 + ConfigReader2.dpToPx(5), rocketTop);
        path.cubicTo(left + ConfigReader2.dpToPx(5), bottom - ConfigReader2.dpToPx(250), left + ConfigReader2.dpToPx(10), bottom - ConfigReader2.dpToPx(30), getWidth(), bottom);
        path.close();

        // Centers the rocket horizontally and puts its bottom edge at rocketTop.
        canvas.drawBitmap(rocketBitmap, left - rocketBitmap.getWidth() / 2, rocketTop - rocketBitmap.getHeight(), whitePaint);
        canvas.save();
        float v = rocketTop - ConfigReader2.dpToPx(5);
        // The pivot is the flame's top edge, 5dp above the rocket base, so scaling keeps the flame
        // attached to the nozzle.
        canvas.scale(fireScaleX, fireScaleY, left, v);
        canvas.drawBitmap(fireBitmap, left - fireBitmap.getWidth() / 2, rocketTop - ConfigReader2.dpToPx(5), whitePaint);
        // restore drops the flame scale so it does not affect the trail.
        canvas.restore();
        // Pivots on the center x at y 0, so the trail shrinks toward the middle. It is drawn last,
        // on top of the flame.
        canvas.scale(rocketScaleX, 1, left, 0F);
        canvas.drawPath(rocketPath, dimPaint);
    }


}
