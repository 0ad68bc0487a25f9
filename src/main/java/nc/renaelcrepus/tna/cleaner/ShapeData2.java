/*
 * Describes a path shape as a start point, a closed flag and a list of cubic curves.
 */
package nc.renaelcrepus.tna.cleaner;

import android.graphics.PointF;

import java.util.ArrayList;
import java.util.List;

public class ShapeData2 {
    public PointF origin;
    public boolean closed;
    public final List<CubicCurve> curves;

    public ShapeData2() {
        curves = new ArrayList<>();
    }

    public ShapeData2(PointF origin, boolean closed, List<CubicCurve> curves) {
        this.origin = origin;
        this.closed = closed;
        // The list is copied, so later changes to the caller's list do not change this shape,
        // although the curve objects themselves are shared.
        this.curves = new ArrayList<>(curves);
    }
    @Override
    public String toString() {
        // Only the curve count and the closed flag are shown, for example
        // "ShapeData{numCurves=3closed=true}".
        return StringUtils2.newBuilder("ShapeData{numCurves=").append(curves.size())
                .append("closed=").append(closed).append('}').toString();
    }
}
