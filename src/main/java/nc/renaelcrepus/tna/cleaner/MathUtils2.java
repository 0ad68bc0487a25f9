package nc.renaelcrepus.tna.cleaner;

import android.graphics.PointF;

/** Interpolation for the shape animations, and the pen position while a shape's path is drawn. */
public final class MathUtils2 {
    public static final PointF currentPoint = new PointF();

    private MathUtils2() {
    }

    public static float lerp(float a, float b, float fraction) {
        return a + fraction * (b - a);
    }
}
