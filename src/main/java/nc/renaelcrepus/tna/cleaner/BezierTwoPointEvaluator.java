/*
 * Computes a point on a cubic Bezier curve for an animator. Each frame's fraction weights the
 * start, the two fixed control points and the end, and a new point is returned.
 */
package nc.renaelcrepus.tna.cleaner;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

/** A cubic Bezier curve from start to end through two control points; the quadratic one is BezierPointEvaluator. */
public final class BezierTwoPointEvaluator implements TypeEvaluator {

    public final PointF firstControl;
    public final PointF secondControl;

    public BezierTwoPointEvaluator(PointF firstControl, PointF secondControl) {
        this.firstControl = firstControl;
        this.secondControl = secondControl;
    }

    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        PointF start = (PointF) startValue;
        PointF end = (PointF) endValue;
        // These are Bernstein weights that always sum to 1. At fraction 0.5 they are 0.125, 0.375,
        // 0.375 and 0.125, and at 0 or 1 the result is exactly the start or the end.
        float inverse = 1.0f - fraction;
        float startWeight = inverse * inverse * inverse;
        float firstWeight = 3 * inverse * inverse * fraction;
        float secondWeight = 3 * inverse * fraction * fraction;
        float endWeight = fraction * fraction * fraction;
        return new PointF(
                start.x * startWeight + firstControl.x * firstWeight + secondControl.x * secondWeight + end.x * endWeight,
                start.y * startWeight + firstControl.y * firstWeight + secondControl.y * secondWeight + end.y * endWeight);
    }
}
