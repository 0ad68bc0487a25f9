/*
 * A view whose background is a two-colour GradientDrawable running from top-right to bottom-left,
 * starting in the has-garbage colours. Two static animator callbacks blend the colours, one from
 * has-garbage to mid and one from mid to no-garbage. Each writes the blended pair into a
 * caller-supplied array, passes the dark colour to a Transformer2 listener and reapplies the
 * shared drawable. Running them in that order gives a continuous fade, because the end colours of
 * one are the start colours of the other. colorAnimator is cancelled when the view detaches.
 */
package com.oh.app.modules.junkclean.view;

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

public final class JunkScanBackgroundView extends View {

    /**
     * The six colours are read once at construction. In each pair, the dark colour goes in
     * gradient slot 0 and the light colour in slot 1.
     */
    public final int noGarbageColorLight;
    public final int noGarbageColorDark;
    public final int hasGarbageColorLight;
    public final int hasGarbageColorDark;
    public final int midGarbageColorLight;
    public final int midGarbageColorDark;
    /**
     * One drawable is kept and updated on every animation frame instead of being recreated.
     */
    public final GradientDrawable backgroundDrawable;
    public AnimatorSet colorAnimator;
    public final ArgbEvaluator argbEvaluator;

    public JunkScanBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setOrientation(GradientDrawable.Orientation.TR_BL);
        backgroundDrawable = gradientDrawable;
        noGarbageColorLight = ConfigReader2.getColor(R.color.main_no_garbage_color_light);
        noGarbageColorDark = ConfigReader2.getColor(R.color.main_no_garbage_color_dark);
        hasGarbageColorLight = ConfigReader2.getColor(R.color.main_has_garbage_color_light);
        hasGarbageColorDark = ConfigReader2.getColor(R.color.main_has_garbage_color_dark);
        midGarbageColorLight = ConfigReader2.getColor(R.color.junk_mid_garbage_color_light);
        midGarbageColorDark = ConfigReader2.getColor(R.color.junk_mid_garbage_color_dark);
        argbEvaluator = new ArgbEvaluator();
        // The array order is dark then light, so with TR_BL orientation the dark colour sits at
        // the top-right corner.
        gradientDrawable.setColors(new int[]{hasGarbageColorDark, hasGarbageColorLight});
        this.setBackground(gradientDrawable);
    }

    /**
     * At fraction 0 both slots hold the mid colours, and at 1 they hold the no-garbage colours.
     * The colors array belongs to the caller, is overwritten, and needs at least two entries.
     */
    public static final void fadeMidToNoGarbage(int[] colors, JunkScanBackgroundView view, Transformer2 listener, ValueAnimator animator) {
        Preconditions.checkNotNullParameter(colors, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(listener, StringDecoder.decode(new byte[]{}, new byte[]{}));
        colors[0] = (int) view.argbEvaluator.evaluate(animator.getAnimatedFraction(), view.midGarbageColorDark, view.noGarbageColorDark);
        colors[1] = (int) view.argbEvaluator.evaluate(animator.getAnimatedFraction(), view.midGarbageColorLight, view.noGarbageColorLight);
        // The listener receives the dark colour before the drawable is updated.
        listener.transform(colors[0]);
        view.backgroundDrawable.setColors(colors);
        // The same drawable is set again after its colours change.
        view.setBackground(view.backgroundDrawable);
    }

    public static final void fadeHasToMidGarbage(int[] colors, JunkScanBackgroundView view, Transformer2 listener, ValueAnimator animator) {
        Preconditions.checkNotNullParameter(colors, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(listener, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Same blend as fadeMidToNoGarbage, but from has-garbage to mid. For example, at fraction
        // 0.5 each slot holds the colour halfway between the two.
        colors[0] = (int) view.argbEvaluator.evaluate(animator.getAnimatedFraction(), view.hasGarbageColorDark, view.midGarbageColorDark);
        colors[1] = (int) view.argbEvaluator.evaluate(animator.getAnimatedFraction(), view.hasGarbageColorLight, view.midGarbageColorLight);
        listener.transform(colors[0]);
        view.backgroundDrawable.setColors(colors);
        view.setBackground(view.backgroundDrawable);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // colorAnimator may be null. Cancelling it stops background updates after the view is
        // detached.
        if (colorAnimator != null) {
            colorAnimator.cancel();
        }
    }
}
