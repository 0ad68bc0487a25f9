package nc.renaelcrepus.tna.cleaner;

import android.graphics.PointF;

/** One cubic segment of an animated shape: its two control points and the vertex it ends on. */
public class CubicCurve {
    public final PointF inTangent = new PointF();
    public final PointF outTangent = new PointF();
    public final PointF vertex = new PointF();
}
