/*
 * Draws a Material shape corner as a circular arc: the path starts at size times interpolation
 * along the edge and sweeps angle degrees from 180 inside a square twice that offset wide, so
 * interpolation 0 shrinks the corner to a point.
 */
package nc.renaelcrepus.tna.cleaner;

import com.google.android.material.shape.CornerTreatment;
import com.google.android.material.shape.ShapePath;

public class ArcCornerTreatment extends CornerTreatment {

    public float cornerSize;

    public ArcCornerTreatment() {
        this.cornerSize = -1.0f;
    }

    @Override
    public void getCornerPath(final ShapePath shapePath, final float angle, final float interpolation, final float size) {
        shapePath.reset(0.0f, size * interpolation, 180.0f, 180.0f - angle);
        final float arcWidth = size * 2.0f * interpolation;
        final float arcHeight = arcWidth;
        shapePath.addArc(0.0f, 0.0f, arcWidth, arcHeight, 180.0f, angle);
    }

}
