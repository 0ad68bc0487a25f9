package nc.renaelcrepus.tna.cleaner;

import android.animation.TimeInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;

public class AnimUtils {
    public static final TimeInterpolator LINEAR = new LinearInterpolator();
    public static final TimeInterpolator EASE_IN = new CubicEaseInterpolator();
    public static final TimeInterpolator EASE_OUT = new EaseOutInterpolator();
    public static final TimeInterpolator EASE_IN_OUT = new EaseInOutInterpolator();
    public static final TimeInterpolator DECELERATE = new DecelerateInterpolator();

    public static int lerp(int v0, int v1, float fraction) {
        return Math.round(fraction * ((float) (v1 - v0))) + v0;
    }

    public static float lerpFloat(float v0, float v1, float fraction) {
        return StringUtils2.lerp(v1, v0, fraction, v0);
    }
}
