/*
 * Runs a looping animation over a list of images: each bitmap slides and fades in, then
 * desaturates, fades and slides out, while the bubbles are recolored from a matching palette and a
 * label tracks progress. startOptimizeAnimation builds an enter set and an exit set that restart
 * each other through listeners. A CheckInCounter shared with LoopEndListener holds the current
 * index, and the optional callback hears each cycle end and the final finish.
 */
package com.oh.app.modules.batterysaver.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oh.app.R;

import java.util.List;
import java.util.concurrent.atomic.AtomicReferenceArray;

import nc.renaelcrepus.tna.cleaner.CheckInCounter;
import nc.renaelcrepus.tna.cleaner.Preconditions;
import nc.renaelcrepus.tna.cleaner.StringDecoder;

public final class OptimizeBottomView extends RelativeLayout {

    public ImageView iconImageView;
    public BubbleView bubbleView;
    public TextView numLabel;

    /**
     * Optional; while it is null, cycle and finish events are not reported. It is read when each
     * event happens, so setting it after the animation starts still takes effect.
     */
    public OptimizeAnimationCallback animatorListener;

    public interface OptimizeAnimationCallback {
        void onCycleEnd();

        void onAnimationsFinished();
    }

    public OptimizeBottomView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        Preconditions.checkParameterIsNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));

        Preconditions.checkParameterIsNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));

        // Inflated with attach set to true, so the layout's children become children of this view
        // and the findViewById calls below can find them.
        LayoutInflater.from(context).inflate(R.layout.layout_battery_saver_optimize_bottom_content, this, true);

        View iconView = findViewById(R.id.optimize_icon_image_view);
        Preconditions.checkNotNull(iconView, StringDecoder.decode(new byte[]{}, new byte[]{}));

        iconImageView = (ImageView) iconView;

        View bubble = findViewById(R.id.optimize_bubble_view);
        Preconditions.checkNotNull(bubble, StringDecoder.decode(new byte[]{}, new byte[]{}));

        bubbleView = (BubbleView) bubble;

        View label = findViewById(R.id.optimize_num_label);
        Preconditions.checkNotNull(label, StringDecoder.decode(new byte[]{}, new byte[]{}));

        numLabel = (TextView) label;
    }

    public final void setAnimatorListener(final OptimizeAnimationCallback listener) {

        Preconditions.checkParameterIsNotNull(listener, StringDecoder.decode(new byte[]{}, new byte[]{}));

        animatorListener = listener;
    }

    /**
     * Bitmaps and palettes must line up by index: image i uses palettes.get(i), which must be
     * non-null when its cycle starts or the null check throws. An empty bitmap list throws on the
     * first get. total only chooses how the label counts.
     */
    @SuppressLint("")
    public final void startOptimizeAnimation(final List<Bitmap> bitmaps, final AtomicReferenceArray<int[]> palettes, final int total) {

        Preconditions.checkParameterIsNotNull(bitmaps, StringDecoder.decode(new byte[]{}, new byte[]{}));

        Preconditions.checkParameterIsNotNull(palettes, StringDecoder.decode(new byte[]{}, new byte[]{}));

        final ObjectAnimator fadeInAnimator = ObjectAnimator.ofFloat(iconImageView, View.ALPHA, 0.0f, 1.0f);
        fadeInAnimator.setDuration(160);

        // The offsets use the icon's width at call time, so the view must already be laid out;
        // with a width of 0 the slides move nothing and only the fades show.
        final ObjectAnimator slideInAnimator = ObjectAnimator.ofFloat(iconImageView, View.TRANSLATION_X, -iconImageView.getWidth() * 1.0f, 0.0f);
        slideInAnimator.setDuration(160);
        slideInAnimator.setInterpolator(new DecelerateInterpolator());

        final AnimatorSet enterAnimatorSet = new AnimatorSet();
        enterAnimatorSet.playTogether(fadeInAnimator, slideInAnimator);

        final ObjectAnimator fadeOutAnimator = ObjectAnimator.ofFloat(iconImageView, View.ALPHA, 1.0f, 0.0f);
        // Exit timeline: saturation runs from 0 to 1140 ms, the fade-out from 1140 to 1920 ms and
        // the slide-out from 1760 to 1920 ms. Each cycle therefore lasts about 2080 ms, counting
        // the 160 ms enter.
        fadeOutAnimator.setStartDelay(1140);
        fadeOutAnimator.setDuration(780);

        final ObjectAnimator slideOutAnimator = ObjectAnimator.ofFloat(iconImageView, View.TRANSLATION_X, 0.0f, iconImageView.getWidth() * 1.0f);
        slideOutAnimator.setStartDelay(1760);
        slideOutAnimator.setDuration(160);
        slideOutAnimator.setInterpolator(new AccelerateInterpolator());

        final ValueAnimator saturationAnimator = ValueAnimator.ofFloat(1.0f, 0.0f);
        saturationAnimator.setDuration(1140);
        saturationAnimator.addUpdateListener(animation -> updateSaturation(this, animation));

        final AnimatorSet exitAnimatorSet = new AnimatorSet();
        exitAnimatorSet.playTogether(saturationAnimator, fadeOutAnimator, slideOutAnimator);

        // Index of the current image; the enter listener reads it and only LoopEndListener
        // advances it, after each exit.
        final CheckInCounter checkInCounter = new CheckInCounter();

        enterAnimatorSet.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationStart(final Animator animation) {

                // Runs on every restart of the enter set, so the image for the current index is
                // loaded before the fade-in shows it.
                iconImageView.setImageBitmap(bitmaps.get(checkInCounter.count));

                final BubbleView bubbleView = OptimizeBottomView.this.bubbleView;
                Object palette = palettes.get(checkInCounter.count);
                Preconditions.checkNotNull(palette, StringDecoder.decode(new byte[]{}, new byte[]{}));
                final int[] array = (int[]) palette;
                if (bubbleView == null) {
                    throw null;
                }
                Preconditions.checkParameterIsNotNull(array, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // recolour the bubbles from the current palette and scatter them across the view
                final int bubbleCount = bubbleView.bubbleCount;
                // Bubble 0 is left as it is; the others take palette colors by index modulo the
                // palette length, so with three colors bubble 4 gets array[1].
                for (int i = 1; i < bubbleCount; i++) {

                    ((BubbleView.Bubble) bubbleView.bubbles.get(i)).color = array[i % array.length];

                    ((BubbleView.Bubble) bubbleView.bubbles.get(i)).x = ((BubbleView.Bubble) bubbleView.bubbles.get(i)).radius + (bubbleView.offset + bubbleView.viewWidth / 4 + bubbleView.random.nextFloat() * bubbleView.viewWidth / 4.0f) % (bubbleView.viewWidth - 2 * ((BubbleView.Bubble) bubbleView.bubbles.get(i)).radius);

                    // Each x is placed from the previous one through offset, as radius + (prev +
                    // width/4 + random·width/4) mod (width − 2·radius), which keeps it within
                    // [radius, width − radius). With width 400, radius 20, prev 300 and random
                    // 0.5: 300 + 100 + 50 = 450, 450 mod 360 = 90, so x = 110.
                    bubbleView.offset = ((BubbleView.Bubble) bubbleView.bubbles.get(i)).x;

                    ((BubbleView.Bubble) bubbleView.bubbles.get(i)).y = bubbleView.viewHeight + (bubbleView.startY + bubbleView.viewHeight / 4 + bubbleView.random.nextFloat() * bubbleView.viewHeight / 4.0f) % bubbleView.viewHeight;

                    ((BubbleView.Bubble) bubbleView.bubbles.get(i)).baseY = bubbleView.viewHeight + (bubbleView.startY + bubbleView.viewHeight / 4 + bubbleView.random.nextFloat() * bubbleView.viewHeight / 4.0f) % bubbleView.viewHeight;

                    // y and baseY come from separate random draws and both land in [viewHeight,
                    // 2·viewHeight), below the bottom edge; startY chains from baseY the way
                    // offset does for x.
                    bubbleView.startY = ((BubbleView.Bubble) bubbleView.bubbles.get(i)).baseY;
                }

                ValueAnimator valueAnimator = bubbleView.bubbleUpAnimator;
                valueAnimator.start();

                // Up to a total of 10 the label shows the 1-based index over bitmaps.size(), so
                // index 1 of 5 shows 2/5; above 10 the count animator drives the label instead.
                if (total <= 10) {
                    numLabel.setText(new StringBuilder().append(checkInCounter.count + 1).append('/').append(bitmaps.size()).toString());
                }
            }

            @Override
            public void onAnimationEnd(final Animator animation) {

                final OptimizeAnimationCallback callback = animatorListener;
                if (callback != null) {
                    callback.onCycleEnd();
                }

                exitAnimatorSet.start();
            }
        });

        // Closes the loop: each exit end advances the counter and restarts the enter set until
        // every bitmap has been shown.
        exitAnimatorSet.addListener(new LoopEndListener(checkInCounter, bitmaps, enterAnimatorSet, this));

        enterAnimatorSet.start();

        // This count runs on its own linear 19200 ms timer and is not tied to the image cycles, so
        // it can reach total before or after the last image.
        if (total > 10) {
            final ValueAnimator countAnimator = ValueAnimator.ofInt(0, total);
            countAnimator.setDuration(19200);
            countAnimator.setInterpolator(new LinearInterpolator());
            countAnimator.addUpdateListener(animation -> updateCountLabel(this, total, animation));
            countAnimator.start();
        }
    }

    /**
     * Called on each saturation frame; 1 keeps the icon's colors and 0 makes it grayscale. The
     * filter stays on the icon afterwards, so the next image fades in grayscale until this
     * animator's next frame.
     */
    public static final void updateSaturation(final OptimizeBottomView view, final ValueAnimator it) {

        Preconditions.checkParameterIsNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));

        final ColorMatrix colorMatrix = new ColorMatrix();
        Object animatedValue = it.getAnimatedValue();
        if (animatedValue == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        float saturation = (float) animatedValue;
        colorMatrix.setSaturation(saturation);
        final ColorMatrixColorFilter colorMatrixColorFilter = new ColorMatrixColorFilter(colorMatrix);
        view.iconImageView.setColorFilter(colorMatrixColorFilter);
    }

    /**
     * Shows the animated count over total; with a total of 40, halfway through the linear run the
     * label reads 20/40.
     */
    public static final void updateCountLabel(final OptimizeBottomView view, final int total, final ValueAnimator it) {

        Preconditions.checkParameterIsNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));

        TextView textView = view.numLabel;
        StringBuilder builder = new StringBuilder();
        Object animatedValue = it.getAnimatedValue();
        if (animatedValue == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        int count = (int) animatedValue;
        (textView).setText(builder.append(count).append('/').append(total).toString());
    }
}
