package nc.renaelcrepus.tna.cleaner;

import android.graphics.PointF;
import android.view.animation.Interpolator;

/**
 * Interpolator following a cubic Bezier curve from (0, 0) to (1, 1). The curve is sampled in
 * 4096 steps; the index of the last matching sample is cached and reset once the output
 * reaches the end of the curve.
 */
public final class BezierInterpolator implements Interpolator {
    public final PointF controlPoint1;
    public final PointF controlPoint2;
    public int lastIndex;

    public final static Companion Companion = new Companion(null);

    public BezierInterpolator(float x1, float y1, float x2, float y2) {
        this.controlPoint1 = new PointF();
        this.controlPoint2 = new PointF();
        this.controlPoint1.x = x1;
        this.controlPoint1.y = y1;
        this.controlPoint2.x = x2;
        this.controlPoint2.y = y2;
    }

    public final static class Companion {
        public Companion(ConstructorMarker constructorMarker) {
        }
    }

    @Override
    public float getInterpolation(float input) {
        int i = this.lastIndex;
        float sample = input;
        int next;
        // Find the first sample whose x value reaches the input, starting at the cached index
        for (; i < 4096; i = next) {
            next = i + 1;
            sample = i * 1.0F / 4096;
            double time = sample;
            double firstControlPointX = this.controlPoint1.x;
            double secondControlPointX = this.controlPoint2.x;
            double inverse = 1 - time;
            double timeSquared = time * time;
            double inverseSquared = inverse * inverse;
            double three = 3;
            if (timeSquared * time * 1.0 + (three * inverse * timeSquared * secondControlPointX + (inverseSquared * three * time * firstControlPointX + inverseSquared * inverse * 0.0)) >= input) {
                this.lastIndex = i;
                break;
            }
        }
        double time = sample;
        double firstControlPointY = this.controlPoint1.y;
        double secondControlPointY = this.controlPoint2.y;
        double inverse = 1 - time;
        double timeSquared = time * time;
        double inverseSquared = inverse * inverse;
        double three = 3;
        double value = timeSquared * time * 1.0 + (three * inverse * timeSquared * secondControlPointY + (inverseSquared * three * time * firstControlPointY + inverseSquared * inverse * 0.0));
        if (value > 0.999) {
            lastIndex = 0;
            value = 1.0;
        }
        return (float) value;
    }
}
