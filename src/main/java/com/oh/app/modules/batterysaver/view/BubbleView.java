/*
 * Draws 25 circles that rise up through the view while bubbleUpAnimator runs. The constructor
 * gives each bubble a random alpha and radius, and onSizeChanged records the view size. On every
 * animator frame updateBubbles moves each bubble up from its baseY by up to twice the view height,
 * decides whether it is visible and posts a redraw; onDraw then paints only the visible bubbles.
 * The view never starts the animator itself: callers get it through getBubbleUpAnimator and start
 * it.
 */
package com.oh.app.modules.batterysaver.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import java.util.ArrayList;
import java.util.Random;

import nc.renaelcrepus.tna.cleaner.ConfigReader2;
import nc.renaelcrepus.tna.cleaner.Preconditions;
import nc.renaelcrepus.tna.cleaner.StringDecoder;

public final class BubbleView extends View {
    public final Random random;
    public final ArrayList<Bubble> bubbles;
    public int viewWidth;
    public float startY;
    /**
     * These bounds set the radius range for new bubbles; maxRadius is exclusive.
     */
    public final int maxRadius;
    public final int minRadius;
    public final int bubbleCount;
    public final ValueAnimator bubbleUpAnimator;
    public int viewHeight;
    public float offset;
    public Paint paint;

    public BubbleView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        Preconditions.checkParameterIsNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterIsNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.bubbles = new ArrayList<>();
        this.random = new Random();
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.maxRadius = 17;
        this.minRadius = 10;
        this.bubbleCount = 25;
        ValueAnimator ofFloat = ValueAnimator.ofFloat(0.0f, 1.0f);
        Preconditions.checkNotNull(ofFloat, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.bubbleUpAnimator = ofFloat;
        for (int i = 0; i < this.bubbleCount; i++) {
            Bubble bubble = new Bubble();
            // nextInt(255) gives an alpha from 0 to 254.
            bubble.alpha = this.random.nextInt(255);
            // nextInt(7) + 10 gives a radius from 10 to 16, so 17 never occurs.
            bubble.radius = this.random.nextInt(this.maxRadius - this.minRadius) + this.minRadius;
            this.bubbles.add(bubble);
        }
        // Runs for 1400 ms after a 360 ms delay, decelerating toward the end.
        this.bubbleUpAnimator.setDuration(1400);
        this.bubbleUpAnimator.setStartDelay(360);
        this.bubbleUpAnimator.setInterpolator(new DecelerateInterpolator());
        this.bubbleUpAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public final void onAnimationUpdate(ValueAnimator valueAnimator) {
                BubbleView.updateBubbles(BubbleView.this, valueAnimator);
            }
        });
    }

    public static final void updateBubbles(BubbleView view, ValueAnimator valueAnimator) {
        Preconditions.checkParameterIsNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        for (Bubble bubble : view.bubbles) {
            float baseY = bubble.baseY;
            // With a height of 800 the travel is 1600, so at fraction 1 a bubble has moved 1600 px
            // up from baseY.
            float travel = (float) (view.viewHeight * 2);
            // Example: baseY 900, height 800, fraction 0.25 gives y = 900 - 0.25 * 1600 = 500.
            float y = baseY - valueAnimator.getAnimatedFraction() * travel;
            bubble.y = y;
            int radius = bubble.radius;
            boolean visible;
            // The bubble is hidden here only when y is both below radius and above viewHeight -
            // radius, which can hold only in a view shorter than about two radii; for example,
            // height 20, radius 12 and y 10.
            if (!(y < radius) || !(y > view.viewHeight - radius)) {
                // This is the band within dp(16) plus the radius of the top edge. With a width of
                // 600, sixth is 100, so bubbles with x between 100 and 500 are hidden there.
                if (bubble.y < ConfigReader2.dp(16) + bubble.radius) {
                    float x = bubble.x;
                    float sixth = view.viewWidth / 6.0f;
                    // Hidden while still near the top inside the middle band
                    visible = !(x > sixth && x < sixth * 5);
                } else {
                    visible = true;
                }
            } else {
                visible = false;
            }
            bubble.visible = visible;
        }
        // Requests a redraw so that onDraw uses the new y and visible values.
        view.postInvalidate();
    }

    public final ValueAnimator getBubbleUpAnimator() {
        return this.bubbleUpAnimator;
    }

    @Override // android.view.View
    public void onDraw(Canvas canvas) {
        Preconditions.checkParameterIsNotNull(canvas, StringDecoder.decode(new byte[]{}, new byte[]{}));
        super.onDraw(canvas);
        for (Bubble bubble : this.bubbles) {
            if (bubble.visible) {
                this.paint.setColor(bubble.color);
                // Alpha is set after the color because setColor also replaces the paint's alpha
                // with the color's own alpha.
                this.paint.setAlpha(bubble.alpha);
                canvas.drawCircle(bubble.x, bubble.y, (float) bubble.radius, this.paint);
            }
        }
    }

    @Override // android.view.View
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // updateBubbles reads the size; before the first layout both values are zero, so bubbles
        // do not move.
        this.viewWidth = w;
        this.viewHeight = h;
    }

    /**
     * Holds the state of a single circle; x and baseY default to 0, and color defaults to -1.
     */
    public static final class Bubble {
        public float baseY;
        public float x;
        public float y;
        public int radius;
        public boolean visible;
        public int color = -1;
        public int alpha = 255;
    }
}
