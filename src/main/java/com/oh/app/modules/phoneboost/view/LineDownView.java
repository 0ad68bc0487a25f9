/*
 * Animates 20 white vertical lines that slide down the view while growing longer and fading.
 * startLines gives each line a random peak alpha, a horizontal band, a vertical offset and a
 * staggered start delay. It then starts one 800 ms linear ValueAnimator per line, all inside one
 * AnimatorSet. Each animator's listeners show its line when it starts and hide it when it ends.
 * Its update callback runs updateLine, which sets position, length and alpha from the fraction and
 * requests a redraw. onDraw paints only the visible lines.
 */
package com.oh.app.modules.phoneboost.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.Random;

import nc.renaelcrepus.tna.cleaner.ConfigReader2;
import nc.renaelcrepus.tna.cleaner.Preconditions;
import nc.renaelcrepus.tna.cleaner.StringDecoder;

public final class LineDownView extends View {

    public final ArrayList<LineParticle> lines = new ArrayList<>();
    public final Random random = new Random();
    public final int lineCount;
    public Paint paint;
    public int width;
    public int height;
    public float lastX;
    public AnimatorSet animatorSet;


    public static final class LineParticle {
        public float startY;
        public float length;

        /**
         * Per-frame alpha; updateLine lowers it from maxAlpha, which startLines sets between 100
         * and 126.
         */
        public int alpha = 127;
        public int maxAlpha = 127;

        public float maxLength = ConfigReader2.dp(450);

        public long startDelay;

        /**
         * 为 true 时才绘制
         */
        public boolean visible;

        public float lineX;
        public float yOffset;
    }

    public static final void updateLine(LineParticle particle, LineDownView view, ValueAnimator it) {

        Preconditions.requireNonNull(particle, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNonNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));

        // startY moves from yOffset to yOffset + height while length grows to maxLength and alpha
        // falls to 0. For example, with height 1000, fraction 0.25, yOffset -100 and maxAlpha 120,
        // this gives startY 150, alpha 90 and a quarter of maxLength.
        float animatedFraction = it.getAnimatedFraction();
        float height = view.height;

        particle.startY = (animatedFraction * height) + particle.yOffset;
        particle.alpha = (int) ((1.0f - it.getAnimatedFraction()) * particle.maxAlpha);
        particle.length = particle.maxLength * it.getAnimatedFraction();

        view.postInvalidate();

    }

    /**
     * Call after layout, because this reads width from onSizeChanged and also getHeight(); with
     * width 0 every line gets x = 0. Each call builds and starts a new set, and animatorSet keeps
     * only the latest one for onDetachedFromWindow to cancel.
     */
    public final void startLines() {
        {

            // 初始化每条线的随机参数
            for (int i = 0; i < lineCount; i++) {
                lines.get(i).maxAlpha = (int) (random.nextFloat() * 27 + 100);
                lines.get(i).lineX = (random.nextFloat() * (float) width / 6 + (lastX + width / 6)) % ((float) width - lines.get(i).lineX * 2) + lines.get(i).lineX;
                lastX = lines.get(i).lineX;
                lines.get(i).yOffset = (float) random.nextFloat() * (float) ConfigReader2.dp(-150);

                // i % 4 picks one fifth of the width: 0 gives [0, w/5), 1 gives [w/5, 2w/5), 2
                // gives [3w/5, 4w/5) and 3 gives [4w/5, w). The fifth from 2w/5 to 3w/5 gets no
                // line. For example, width 1000 and i = 6 place the line between 600 and 800.
                switch (i % 4) {
                    case 0:
                        lines.get(i).lineX = random.nextFloat() * (((float) width) / 5.0f);
                        break;
                    case 1:
                        lines.get(i).lineX = (((float) width) / 5.0f) + ((((float) width) / 5.0f) * random.nextFloat());
                        break;
                    case 2:
                        lines.get(i).lineX = ((((float) width) * 3.0f) / 5.0f) + ((((float) width) / 5.0f) * random.nextFloat());
                        break;
                    case 3:
                        lines.get(i).lineX = ((((float) width) * 4.0f) / 5.0f) + ((((float) width) / 5.0f) * random.nextFloat());
                        break;

                }

                if (0 <= i && i < 4) {
                    lines.get(i).startDelay = ((long) (750.0f * random.nextFloat()));
                }

                if (4 <= i && i < 8) {
                    lines.get(i).startDelay = ((long) 750.0f) + ((long) (((float) 750) * random.nextFloat()));
                }
                if (8 <= i && i < 12) {
                    lines.get(i).startDelay = ((long) 750.0f) + ((long) (((float) 1500) * random.nextFloat()));
                }
                if (12 <= i && i < 16) {
                    lines.get(i).startDelay = ((long) 750.0f) + ((long) (((float) 2250) * random.nextFloat()));
                }
                if (16 <= i && i < 20) {
                    lines.get(i).startDelay = ((long) 750.0f) + ((long) (((float) 3000) * random.nextFloat()));
                }
            }


            ArrayList<Animator> animators = new ArrayList<>();
            for (LineParticle line : lines) {
                // updateLine works from the animated fraction, which the LinearInterpolator makes
                // grow evenly over the 800 ms.
                ValueAnimator animator = ValueAnimator.ofInt(0, getHeight());
                animator.setDuration(800L);
                animator.setStartDelay(line.startDelay);
                animator.setInterpolator(new LinearInterpolator());
                Preconditions.requireNonNullWithMessage(animator, "");
                // The start listener makes the line visible and the end listener hides it, so
                // onDraw skips lines that are still waiting or already done.
                animator.addListener(new LineStartListener(line));
                animator.addListener(new LineEndListener(line));
                animator.addUpdateListener(animation -> updateLine(line, this, animation));
                animators.add(animator);

            }

            AnimatorSet set = new AnimatorSet();
            // Stored so onDetachedFromWindow can cancel the running set.
            animatorSet = set;
            set.playTogether(animators);
            set.start();

        }
    }

    public LineDownView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        Preconditions.requireNonNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNonNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        linePaint.setStrokeWidth(ConfigReader2.dpToPxFloat(1.5f));
        linePaint.setColor(Color.WHITE);
        this.paint = linePaint;

        this.lineCount = 20;
        int i = 0;
        while (i < 20) {
            this.lines.add(new LineParticle());
            i++;
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        Preconditions.requireNonNull(canvas, StringDecoder.decode(new byte[]{}, new byte[]{}));
        super.onDraw(canvas);
        for (LineParticle line : this.lines) {
            if (line.visible) {
                // Only the alpha changes, so the white set in the constructor stays; each line
                // runs from startY downward by length.
                this.paint.setAlpha(line.alpha);

                canvas.drawLine(line.lineX, line.startY, line.lineX, line.startY + line.length, this.paint);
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
        this.width = w;
        this.height = h;
    }
}
