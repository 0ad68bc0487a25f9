package nc.renaelcrepus.tna.cleaner;

import android.animation.TimeInterpolator;

/** The delay, duration, interpolator and repetition of one animated property of a {@link MotionSpec}. */
public class MotionTiming {
    public final long delay;
    public final long duration;
    public final TimeInterpolator interpolator;
    public int repeatCount;
    public int repeatMode;

    public MotionTiming(long delay, long duration, TimeInterpolator interpolator) {
        this.delay = delay;
        this.duration = duration;
        this.interpolator = interpolator;
    }
}
