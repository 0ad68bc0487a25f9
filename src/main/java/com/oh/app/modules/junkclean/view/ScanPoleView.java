/*
 * Animates a burst of white hexagons that drift between the view centre and its half-diagonal,
 * shrinking and fading as their life runs out. The constructor draws one hexagon into a 160-pixel
 * bitmap, fills a fixed pool of 40 particles and starts an endless animator. Each animator update
 * ages every particle and asks for a redraw, and onDraw places the live particles from their angle
 * and remaining life. onSizeChanged supplies the centre offsets and radius that onDraw reads.
 * After stop(), the animator is cancelled and the finish listener is told once every particle is
 * dead.
 */
package com.oh.app.modules.junkclean.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

import nc.renaelcrepus.tna.cleaner.BezierInterpolator;
import nc.renaelcrepus.tna.cleaner.ScanPoleAnimatorListener;

/**
 * 扫描动画中向四周散开的六边形粒子
 */
public final class ScanPoleView extends View {

    public final BezierInterpolator interpolator = new BezierInterpolator(0.2f, 1f, 0.4f, 0f);
    /**
     * The pool size stays at 40: particles are flagged dead instead of being removed, so the same
     * objects are reused.
     */
    public final ArrayList<Particle> particles = new ArrayList<>();
    public final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    public final Paint paint = new Paint();
    public Bitmap bitmap;
    public float offsetX;
    public float offsetY;
    public float maxRadius;
    /**
     * Set only by stop(); once true, the update listener cancels the animator as soon as no
     * particle is alive.
     */
    public boolean stopping;
    public OnFinishListener finishListener;

    public ScanPoleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        Path path = new Path();

        path.moveTo(213.097f, 1.862f);
        path.lineTo(405.584f, 112.994f);
        path.cubicTo(409.666f, 115.351f, 412.181f, 119.707f, 412.181f, 124.421f);
        path.lineTo(412.181f, 346.685f);
        path.cubicTo(412.181f, 351.399f, 409.666f, 355.755f, 405.584f, 358.112f);
        path.lineTo(213.097f, 469.244f);
        path.cubicTo(209.015f, 471.601f, 203.985f, 471.601f, 199.903f, 469.244f);
        path.lineTo(7.416f, 358.112f);
        path.cubicTo(3.3340f, 355.755f, 0.8190f, 351.399f, 0.8190f, 346.685f);
        path.lineTo(0.8190f, 124.421f);
        path.cubicTo(0.8190f, 119.707f, 3.3340f, 115.351f, 7.416f, 112.994f);
        path.lineTo(199.903f, 1.862f);
        path.cubicTo(203.985f, -0.495f, 209.015f, -0.495f, 213.097f, 1.862f);
        path.close();

        Matrix matrix = new Matrix();
        // Shrinks the outline, about 412 by 472 units, to roughly 140 by 160 pixels so that it
        // fits the 160-pixel bitmap.
        matrix.setScale(0.33970276f, 0.33970276f);
        path.transform(matrix);

        bitmap = Bitmap.createBitmap(160, 160, Bitmap.Config.ARGB_8888);
        new Canvas(bitmap).drawPath(path, paint);

        for (int i = 0; i < 40; i++) {
            Particle particle = new Particle();
            particle.alive = false;
            particles.add(particle);
        }

        // Ageing happens in the update listener, so it keeps going across repeats and only
        // cancel() ends it.
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setDuration(95L);
        animator.addUpdateListener(animation -> {
            for (Particle particle : particles) {
                // A particle starting at life 1 drops to 0 or below after 25 updates and is then
                // marked dead.
                particle.life -= 0.04f;
                if (particle.life <= 0) {
                    particle.alive = false;
                }
            }
            // once stopped, it ends when the last hexagon has faded
            boolean allDead = true;
            for (Particle particle : particles) {
                allDead &= !particle.alive;
            }
            if (stopping && allDead) {
                animator.cancel();
                // Posted so that onFinish runs after this update callback and cancel() have
                // returned.
                post(() -> {
                    if (finishListener != null) {
                        finishListener.onFinish();
                    }
                });
            }
            postInvalidate();
        });
        animator.addListener(new ScanPoleAnimatorListener(this));
        animator.start();
    }

    public final void stop() {
        stopping = true;
        // Restarting lets the ageing loop run until the pool empties, even if the animator had
        // been cancelled.
        animator.start();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (canvas == null) {
            return;
        }
        for (Particle p : particles) {
            if (!p.alive) {
                continue;
            }
            // The particle's distance from the centre follows its remaining life through the
            // interpolator.
            float maxHeight = maxRadius * interpolator.getInterpolation(p.life);
            float x = offsetX + maxHeight * (float) Math.sin(p.angle);
            float y = offsetY + maxHeight * (float) Math.cos(p.angle);
            // For example, life 0.5 with maxAlpha 200 draws at alpha 100.
            paint.setAlpha((int) (p.life * p.maxAlpha));
            float scale = p.scale * p.life;
            canvas.save();
            // Scaling about the view centre shrinks the hexagon and also pulls its position toward
            // the centre as life falls.
            canvas.scale(scale, scale, getWidth() / 2.0f, getHeight() / 2.0f);
            canvas.drawBitmap(bitmap, x, y, paint);
            canvas.restore();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        animator.cancel();
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Centres the 160-pixel bitmap: for w = 1080, offsetX = 540 − 80 = 460.
        offsetX = ((w / 2.0f) - 160 * 0.5f);
        offsetY = (h / 2f) - 160 * 0.5f;
        // Half the diagonal: for 1080 by 1920, sqrt(1166400 + 3686400) / 2 ≈ 1101 pixels.
        maxRadius = (float) (Math.sqrt(w * w + h * h) / 2);
    }

    public interface OnFinishListener {

        public void onFinish();

    }

    public static final class Particle {

        public float angle;//法线方向的角度

        public float life;//寿命，0f/1f

        public float scale = 1f;//当前粒子的规模

        public int maxAlpha;//最大透明度

        public boolean alive;//活着

    }

}
