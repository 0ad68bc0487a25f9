/*
 * Paints the view's background as a two-colour diagonal gradient and moves it between three colour
 * pairs as a ValueAnimator advances. The constructor loads six colours, a dark and a light one for
 * each state, and starts on the has-garbage pair. Each static method reads an animator's fraction,
 * blends one pair toward the next, writes the result into the caller's array, passes the dark
 * colour to a Transformer2 and installs the shared gradient again. colorAnimator is cancelled when
 * the view leaves the window.
 */
package com.oh.app.modules.phoneboost.view;

import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.oh.app.R;

import nc.renaelcrepus.tna.cleaner.ConfigReader2;
import nc.renaelcrepus.tna.cleaner.Preconditions;
import nc.renaelcrepus.tna.cleaner.StringDecoder;
import nc.renaelcrepus.tna.cleaner.Transformer2;

public final class BoostEmitBackgroundView extends View {
    /**
     * The one drawable used for every update; the static methods change its colours in place and
     * set it as the background again.
     */
    public final GradientDrawable gradient = new GradientDrawable();
    public final int noGarbageColorDark;
    public final int noGarbageColorLight;
    public final int hasGarbageColorDark;
    public final int hasGarbageColorLight;
    public final int midGarbageColorDark;
    public final int midGarbageColorLight;

    public AnimatorSet colorAnimator;

    /**
     * Shared by both blend methods; evaluate returns a boxed Integer, hence the null checks and
     * casts below.
     */
    public final ArgbEvaluator argbEvaluator = new ArgbEvaluator();

    public BoostEmitBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        Preconditions.requireNonNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));

        Preconditions.requireNonNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // TR_BL puts the first array colour at the top-right and the last at the bottom-left, so
        // the dark colour sits top-right.
        gradient.setOrientation(GradientDrawable.Orientation.TR_BL);
        noGarbageColorLight = ConfigReader2.getColor((R.color.main_no_garbage_color_light));
        noGarbageColorDark = ConfigReader2.getColor((R.color.main_no_garbage_color_dark));
        hasGarbageColorLight = ConfigReader2.getColor((R.color.main_has_garbage_color_light));
        hasGarbageColorDark = ConfigReader2.getColor((R.color.main_has_garbage_color_dark));
        midGarbageColorLight = ConfigReader2.getColor((R.color.junk_mid_garbage_color_light));
        midGarbageColorDark = ConfigReader2.getColor((R.color.junk_mid_garbage_color_dark));
        // This is the same pair applyHasGarbageGradient produces at fraction 0, so the first frame
        // matches the still background.
        gradient.setColors(new int[]{hasGarbageColorDark, hasGarbageColorLight});
        setBackground(gradient);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Reading into a local lets the null check and the cancel act on the same reference.
        AnimatorSet animatorSet = this.colorAnimator;
        if (animatorSet != null) {
            animatorSet.cancel();
        }
    }

    /**
     * 从 中等垃圾 到 无垃圾
     */
    public static final void applyNoGarbageGradient(int[] startColors, BoostEmitBackgroundView boostEmitBackgroundView, Transformer2 transformer, ValueAnimator valueAnimator) {
        // Blends mid-garbage toward no-garbage: fraction 0 gives the mid pair exactly and 1 gives
        // the no-garbage pair. startColors needs a length of at least 2 and is overwritten in
        // place. Its start pair is the end pair of applyHasGarbageGradient, so calling that method
        // first and this one after gives one unbroken has, mid, no sweep.
        Preconditions.requireNonNull(startColors, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNonNull(boostEmitBackgroundView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNonNull(transformer, StringDecoder.decode(new byte[]{}, new byte[]{}));

        {
            Object firstColor = boostEmitBackgroundView.argbEvaluator.evaluate(valueAnimator.getAnimatedFraction(), boostEmitBackgroundView.midGarbageColorDark, boostEmitBackgroundView.noGarbageColorDark);
            if (firstColor == null) {
                throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            startColors[0] = (Integer) firstColor;
        }


        {
            Object secondColor = boostEmitBackgroundView.argbEvaluator.evaluate(valueAnimator.getAnimatedFraction(), boostEmitBackgroundView.midGarbageColorLight, boostEmitBackgroundView.noGarbageColorLight);
            if (secondColor == null) {
                throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            startColors[1] = (Integer) secondColor;
        }
        // Only the dark colour at index 0 goes to the transformer.
        transformer.transform(startColors[0]);
        // The gradient receives the caller's own array, so both slots must be written before this
        // call.
        boostEmitBackgroundView.gradient.setColors(startColors);
        boostEmitBackgroundView.setBackground(boostEmitBackgroundView.gradient);
    }

    /**
     * 从 有垃圾 到 中等垃圾
     */
    public static final void applyHasGarbageGradient(int[] startColors, BoostEmitBackgroundView boostEmitBackgroundView, Transformer2 transformer, ValueAnimator valueAnimator) {
        // Same steps as applyNoGarbageGradient over the has and mid pairs: at fraction 0.5 each
        // slot lies midway between the two colours, and at 1 it is exactly the mid pair.
        Preconditions.requireNonNull(startColors, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNonNull(boostEmitBackgroundView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.requireNonNull(transformer, StringDecoder.decode(new byte[]{}, new byte[]{}));

        {
            Object firstColor = boostEmitBackgroundView.argbEvaluator.evaluate(valueAnimator.getAnimatedFraction(), boostEmitBackgroundView.hasGarbageColorDark, boostEmitBackgroundView.midGarbageColorDark);
            if (firstColor == null) {
                throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            startColors[0] = (Integer) firstColor;

        }


        {
            Object secondColor = boostEmitBackgroundView.argbEvaluator.evaluate(valueAnimator.getAnimatedFraction(), boostEmitBackgroundView.hasGarbageColorLight, boostEmitBackgroundView.midGarbageColorLight);
            if (secondColor == null) {
                throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            startColors[1] = (Integer) secondColor;
        }
        transformer.transform(startColors[0]);
        boostEmitBackgroundView.gradient.setColors(startColors);
        boostEmitBackgroundView.setBackground(boostEmitBackgroundView.gradient);
    }

}
