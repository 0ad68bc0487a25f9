/*
 * Holds 25 bubble particles with a random radius and alpha and draws each visible one as a filled
 * circle. updateParticle takes one particle and a ValueAnimator, moves the particle down by the
 * animated fraction, sets its visibility and asks for a redraw. onDraw then paints from the
 * particle fields. height comes from onSizeChanged, so it stays 0 until layout. animatorSet is
 * cancelled on detach when it has been set.
 */
package com.oh.app.modules.phoneboost.view;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Random;

import nc.renaelcrepus.tna.cleaner.Preconditions;
import nc.renaelcrepus.tna.cleaner.StringDecoder;

public final class BubbleDownView extends View {
    public final ArrayList<BubbleParticle> particles = new ArrayList<>();
    public final Random random = new Random();
    public final int maxRadius;
    public final int minRadius;
    public final int particleCount;
    public Paint paint;
    public int width;
    public int height;
    public float pivotX;
    public float pivotY;
    public AnimatorSet animatorSet;

    public static final class BubbleParticle {
        /**
         * 不透明度
         */

        public int alpha = 255;
        /**
         * -1 is 0xFFFFFFFF, opaque white; onDraw replaces its alpha with the alpha field.
         */
        public int color = -1;
        public float centerX;
        public float centerY;
        public float startOffset;
        public int radius;

        public long startTime;
        /**
         * 为 true 时才绘制
         */
        public boolean visible;

        public BubbleParticle() {
            super();
        }
    }

    public static final void updateParticle(BubbleParticle particle, BubbleDownView view, ValueAnimator valueAnimator) {

        // centerY sweeps from startOffset to startOffset + 2 × height over the animation; with
        // height 800 and fraction 0.5 it is startOffset + 800.
        Preconditions.requireNonNull(particle, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNonNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));

        // 根据动画进度计算粒子的纵向位置
        particle.centerY = particle.startOffset + (view.height * 2 * valueAnimator.getAnimatedFraction());

        int radius = particle.radius;
        float centerY = particle.centerY;

        // visible becomes false only when centerY is both under radius and over height - radius,
        // which needs height below 2 × radius. For example, with height 800 and radius 12, centerY
        // 5 passes the second test because 5 ≤ 788, so the bubble stays visible.
        particle.visible = !(centerY < radius) || !(centerY > (view.height - radius));

        // postInvalidate can be called off the UI thread and schedules onDraw.
        view.postInvalidate();
    }

    public BubbleDownView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        Preconditions.requireNonNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));

        Preconditions.requireNonNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.maxRadius = 17;
        this.minRadius = 10;
        this.particleCount = 25;
        int i = 0;
        while (i < 25) {
            BubbleParticle bubbleParticle = new BubbleParticle();


            bubbleParticle.alpha = this.random.nextInt(255);
            // nextInt(7) + 10 gives radii from 10 to 16, so maxRadius itself is never reached; the
            // alpha above runs from 0 to 254.
            bubbleParticle.radius = this.random.nextInt(this.maxRadius - this.minRadius) + this.minRadius;
            this.particles.add(bubbleParticle);
            i++;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        Preconditions.requireNonNull(canvas, StringDecoder.decode(new byte[]{}, new byte[]{}));
        super.onDraw(canvas);

        for (Object item : this.particles) {
            BubbleParticle particle = (BubbleParticle) item;
            if (particle.visible) {
                // The Paint is shared, so the colour must be set before the alpha; setColor would
                // otherwise overwrite the particle's alpha.
                this.paint.setColor(particle.color);
                this.paint.setAlpha(particle.alpha);

                canvas.drawCircle(particle.centerX, particle.centerY, (float) particle.radius, this.paint);
            }
        }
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
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Stored for updateParticle, which reads height on every frame.
        this.width = w;
        this.height = h;
    }
}
