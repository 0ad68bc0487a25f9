/*
 * Paints the view's background as a two-color gradient running from top right to bottom left and
 * moves it through three color stops. The constructor reads a dark and a light variant of a start,
 * middle and end color and shows the start pair first. The two static update callbacks are meant
 * to be driven by a ValueAnimator: one blends start toward middle, the other middle toward end,
 * and both write into a caller-supplied array whose index 0 holds the dark color and index 1 the
 * light one. Any AnimatorSet held in the field is cancelled when the view leaves the window.
 */
package com.oh.app.modules.antivirus.view;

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

public final class BackgroundTransView extends View {
    /**
     * Null until assigned from outside this class; onDetachedFromWindow cancels it only when it
     * has been set.
     */
    public AnimatorSet animatorSet;
    public final GradientDrawable backgroundDrawable;
    public final int startColorLight;
    public final int endColorLight;
    public final ArgbEvaluator argbEvaluator;
    public final int middleColorLight;
    public final int middleColorDark;
    public final int startColorDark;
    public final int endColorDark;

    public BackgroundTransView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setOrientation(GradientDrawable.Orientation.TR_BL);
        this.backgroundDrawable = gradientDrawable;
        this.startColorLight = ConfigReader2.readColor(R.color.anti_virus_start_color_light);
        this.startColorDark = ConfigReader2.readColor(R.color.anti_virus_start_color_dark);
        this.middleColorLight = ConfigReader2.readColor(R.color.anti_virus_middle_color_light);
        this.middleColorDark = ConfigReader2.readColor(R.color.anti_virus_middle_color_dark);
        this.endColorLight = ConfigReader2.readColor(R.color.anti_virus_end_color_light);
        this.endColorDark = ConfigReader2.readColor(R.color.anti_virus_end_color_dark);
        this.argbEvaluator = new ArgbEvaluator();
        // Index 0 is the dark color and index 1 the light color, the same order both update
        // callbacks write into their array.
        gradientDrawable.setColors(new int[]{this.startColorDark, this.startColorLight});
        setBackground(gradientDrawable);
    }

    // Blends the middle colors toward the end colors, writing them into the shared array.
    public static final void onListenerAfterComplete(int[] colors, BackgroundTransView view, Transformer2 light, ValueAnimator valueAnimator) {
        Preconditions.checkNotNull(colors, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(light, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // At fraction 0 the result equals the middle colors, which is exactly where
        // onListenerBeforeComplete ends at fraction 1, so running the two callbacks one after the
        // other gives a single continuous change from start through middle to end.
        float animatedFraction = valueAnimator.getAnimatedFraction();
        Object firstColor = view.argbEvaluator.evaluate(animatedFraction, Integer.valueOf(view.middleColorDark), Integer.valueOf(view.endColorDark));
        if (firstColor != null) {
            colors[0] = ((Integer) firstColor).intValue();
            Object secondColor = view.argbEvaluator.evaluate(animatedFraction, Integer.valueOf(view.middleColorLight), Integer.valueOf(view.endColorLight));
            if (secondColor != null) {
                colors[1] = ((Integer) secondColor).intValue();
                // Each frame's blended dark color is handed to the caller's Transformer2 before
                // the drawable is updated.
                light.transform(colors[0]);
                // The colors array must hold at least two entries; the drawable is set as the
                // background again after its colors change.
                view.backgroundDrawable.setColors(colors);
                view.setBackground(view.backgroundDrawable);
                return;
            }
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    // Blends the start colors toward the middle colors, writing them into the shared array.
    public static final void onListenerBeforeComplete(int[] colors, BackgroundTransView view, Transformer2 light, ValueAnimator valueAnimator) {
        Preconditions.checkNotNull(colors, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(light, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // At fraction 0 this reproduces the constructor's start colors, so the first frame does
        // not jump, and at fraction 1 it reaches the middle colors.
        float animatedFraction = valueAnimator.getAnimatedFraction();
        Object firstColor = view.argbEvaluator.evaluate(animatedFraction, Integer.valueOf(view.startColorDark), Integer.valueOf(view.middleColorDark));
        if (firstColor != null) {
            colors[0] = ((Integer) firstColor).intValue();
            Object secondColor = view.argbEvaluator.evaluate(animatedFraction, Integer.valueOf(view.startColorLight), Integer.valueOf(view.middleColorLight));
            if (secondColor != null) {
                colors[1] = ((Integer) secondColor).intValue();
                light.transform(colors[0]);
                view.backgroundDrawable.setColors(colors);
                view.setBackground(view.backgroundDrawable);
                return;
            }
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        AnimatorSet animatorSet = this.animatorSet;
        if (animatorSet != null) {
            // Cancelling on detach stops the animators from pushing further color updates into a
            // view that is no longer shown.
            animatorSet.cancel();
        }
    }
}
