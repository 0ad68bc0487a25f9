/*
 * Provides one shared instance of each of five interpolators, plus helpers that blend two values
 * by a fraction: an int version that rounds its result and a float version that delegates to
 * StringUtils2.compute.
 */
package nc.renaelcrepus.tna.cleaner;

import android.animation.TimeInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

import androidx.interpolator.view.animation.FastOutLinearInInterpolator;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

public class AnimUtils {
    public static final TimeInterpolator LINEAR = new LinearInterpolator();
    public static final TimeInterpolator EASE_IN = new FastOutSlowInInterpolator();
    public static final TimeInterpolator EASE_OUT = new FastOutLinearInInterpolator();
    public static final TimeInterpolator EASE_IN_OUT = new LinearOutSlowInInterpolator();
    public static final TimeInterpolator DECELERATE = new DecelerateInterpolator();

    /**
     * Scales the difference by the fraction, rounds, then adds the start. For example, lerp(10,
     * 20, 0.25f) gives round(2.5f) = 3, plus 10, so 13; fractions outside 0..1 extrapolate, so
     * 1.5f gives 25.
     */
    public static int lerp(int v0, int v1, float fraction) {
        return Math.round(fraction * ((float) (v1 - v0))) + v0;
    }

    public static float lerpFloat(float v0, float v1, float fraction) {
        return StringUtils2.compute(v1, v0, fraction, v0);
    }
}
