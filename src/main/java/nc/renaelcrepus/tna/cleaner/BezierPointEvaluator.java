/*
 * Interpolates a PointF for property animations along a quadratic curve, so the motion bends from
 * the start point toward one fixed control point and on to the end point.
 */
package nc.renaelcrepus.tna.cleaner;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

public final class BezierPointEvaluator implements TypeEvaluator {

    /**
     * Stored as given, so moving this point during an animation bends the later frames.
     */
    public final PointF controlPoint;

    public BezierPointEvaluator(PointF pointF) {
        Preconditions.checkNotNull(pointF, StringCodec.decode(new byte[]{}, new byte[]{}));
        this.controlPoint = pointF;
    }

    // Quadratic Bezier curve from start to end through the control point.
    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        PointF start = (PointF) startValue;
        PointF end = (PointF) endValue;
        Preconditions.checkNotNull(start, StringCodec.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(end, StringCodec.decode(new byte[]{}, new byte[]{}));
        PointF control = this.controlPoint;
        // A new point each frame, so the start and end values are left untouched.
        PointF result = new PointF();
        float inverse = 1.0f - fraction;
        // The three weights always sum to 1; at fraction 0.5 they are 0.25, 0.5 and 0.25, which
        // puts the point halfway between the start-end midpoint and the control point.
        float startWeight = inverse * inverse;
        float endWeight = fraction * fraction;
        float controlWeight = 2 * inverse * fraction;
        result.x = (start.x * startWeight) + (control.x * controlWeight) + (end.x * endWeight);
        result.y = (start.y * startWeight) + (controlWeight * control.y) + (endWeight * end.y);
        return result;
    }
}
