/*
 * Draws a head-and-shoulders glyph into both the fill and the outline path, first in a 72-by-72
 * design box, then scales it uniformly and centres it in the view.
 */
package nc.renaelcrepus.tna.cleaner;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Path;
import android.util.AttributeSet;

/** The profile tab's icon: a head over shoulders, filled as the tab is selected. */
public final class ProfileIconView extends PathOverlayView {

    public ProfileIconView(Context context, AttributeSet attrs, int defStyleAttr, int defaultMask) {
        // The attribute set is always passed on as null, and setting bit 0x4 in defaultMask swaps
        // defStyleAttr for 0.
        super(context, null, (defaultMask & 0x4) != 0 ? 0 : defStyleAttr);
    }

    @Override
    public void layoutPaths(Path fillPath, Path outlinePath, int w, int h) {
        // Both paths get the same shape: a head circle of radius 13 centred at (36, 24), over
        // shoulders curving from (10, 64) up to (36, 40) and back down to (62, 64).
        for (Path path : new Path[]{fillPath, outlinePath}) {
            path.reset();
            path.addCircle(36f, 24f, 13f, Path.Direction.CW);
            path.moveTo(10f, 64f);
            path.cubicTo(10f, 48f, 22f, 40f, 36f, 40f);
            path.cubicTo(50f, 40f, 62f, 48f, 62f, 64f);
            path.close();
        }
        // Fits the 72-unit box to the smaller side and centres it: for w=144 and h=96 the scale is
        // 1.333, giving offsets of 24 across and 0 down.
        float scale = Math.min(w / 72f, h / 72f);
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate(w / 2f - 36f * scale, h / 2f - 36f * scale);
        fillPath.transform(matrix);
        outlinePath.transform(matrix);
    }
}
