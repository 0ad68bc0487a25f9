/*
 * Interpolates between the start and end shapes of a keyframe and returns the result as an Android
 * Path. Each call reuses one ShapeData2 and one Path. The call resizes the reused curve list,
 * blends the origin and every curve's three points by progress, then redraws the path from that
 * data. Because the same Path object is returned on every call, a caller must finish with it
 * before calling interpolate again.
 */
package nc.renaelcrepus.tna.cleaner;

import android.graphics.Path;
import android.graphics.PointF;

import com.airbnb.lottie.utils.Logger;
import com.airbnb.lottie.value.Keyframe;

import java.util.List;

public class ShapeInterpolator extends BaseKeyframeAnimation {

    public final ShapeData2 shapeData = new ShapeData2();
    public final Path path = new Path();

    public ShapeInterpolator(List keyframes) {
        super(keyframes);
    }

    @Override
    public Object interpolate(Keyframe keyframe, float progress) {
        ShapeData2 shapeStart = (ShapeData2) keyframe.startValue;
        ShapeData2 shapeEnd = (ShapeData2) keyframe.endValue;

        ShapeData2 result = shapeData;
        if (result.origin == null) {
            result.origin = new PointF();
        }
        // The result is closed if either keyframe's shape is closed.
        result.closed = shapeStart.closed || shapeEnd.closed;

        if (shapeStart.curves.size() != shapeEnd.curves.size()) {
            // A mismatch is only logged; interpolation goes on over the shorter curve list.
            Logger.warning(StringUtils2.newBuilder("Curves must have the same number of control points. Shape 1: ").append(shapeStart.curves.size()).append("\tShape 2: ").append(shapeEnd.curves.size()).toString());
        }

        // For example, 5 curves in the start shape and 3 in the end shape give 3 result curves.
        // The cached list is grown by appending CubicCurves or trimmed from its end to match.
        int pointCount = Math.min(shapeStart.curves.size(), shapeEnd.curves.size());
        if (result.curves.size() < pointCount) {
            for (int i = result.curves.size(); i < pointCount; i++) {
                result.curves.add(new CubicCurve());
            }
        } else if (result.curves.size() > pointCount) {
            for (int i = result.curves.size() - 1; i >= pointCount; i--) {

                List<CubicCurve> curvesList = result.curves;
                curvesList.remove(curvesList.size() - 1);
            }
        }

        PointF startPoint = shapeStart.origin;
        PointF endPoint = shapeEnd.origin;

        float xOrig = MathUtils2.lerp(startPoint.x, endPoint.x, progress);
        float yOrig = MathUtils2.lerp(startPoint.y, endPoint.y, progress);

        if (result.origin == null) {
            result.origin = new PointF();
        }
        result.origin.set(xOrig, yOrig);

        // Indices run over the result size, which is at most each keyframe's count, so both get(i)
        // calls stay in range.
        for (int i = result.curves.size() - 1; i >= 0; i--) {

            CubicCurve curveStart = shapeStart.curves.get(i);
            CubicCurve curveEnd = shapeEnd.curves.get(i);

            PointF cp1 = curveStart.inTangent;
            PointF vertex1 = curveStart.vertex;
            PointF cp2 = curveStart.outTangent;
            PointF cp3 = curveEnd.inTangent;
            PointF vertex2 = curveEnd.vertex;
            PointF cp4 = curveEnd.outTangent;

            CubicCurve currentCurve = result.curves.get(i);
            float xInTangent = MathUtils2.lerp(cp1.x, cp3.x, progress);
            float yInTangent = MathUtils2.lerp(cp1.y, cp3.y, progress);
            currentCurve.inTangent.set(xInTangent, yInTangent);

            currentCurve = result.curves.get(i);
            float x = MathUtils2.lerp(vertex1.x, vertex2.x, progress);
            float y = MathUtils2.lerp(vertex1.y, vertex2.y, progress);
            currentCurve.vertex.set(x, y);

            currentCurve = result.curves.get(i);
            float xOutTangent = MathUtils2.lerp(cp2.x, cp4.x, progress);
            float yOutTangent = MathUtils2.lerp(cp2.y, cp4.y, progress);
            currentCurve.outTangent.set(xOutTangent, yOutTangent);
        }

        // This local refers to the same object as result above.
        ShapeData2 shapeData = this.shapeData;

        // Clears the previous call's contours before the path is rebuilt.
        path.reset();

        PointF initialPoint = shapeData.origin;
        path.moveTo(initialPoint.x, initialPoint.y);
        // MathUtils2.currentPoint is static state, shared with any other code that uses
        // MathUtils2. It tracks the pen position, starting here at the origin.
        MathUtils2.currentPoint.set(initialPoint.x, initialPoint.y);

        for (int i = 0; i < shapeData.curves.size(); i++) {
            CubicCurve curve = shapeData.curves.get(i);
            PointF cp1 = curve.inTangent;
            PointF vertex1 = curve.vertex;
            PointF cp2 = curve.outTangent;
            // A curve whose inTangent sits on the pen and whose vertex equals its outTangent is
            // drawn as a straight line. Otherwise inTangent and vertex are the cubic's control
            // points, and outTangent is its end point.
            if (cp1.equals(MathUtils2.currentPoint) && vertex1.equals(cp2)) {
                path.lineTo(cp2.x, cp2.y);
            } else {
                path.cubicTo(cp1.x, cp1.y, vertex1.x, vertex1.y, cp2.x, cp2.y);
            }
            MathUtils2.currentPoint.set(cp2.x, cp2.y);
        }

        // close draws a line from the last end point back to the origin.
        if (shapeData.closed) {
            path.close();
        }

        return path;
    }
}
