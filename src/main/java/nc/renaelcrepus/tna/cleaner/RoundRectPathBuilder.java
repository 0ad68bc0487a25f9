/*
 * Builds a shape's outline from the four corners and four edges of a ShapeAppearanceModel. For
 * each corner, the first loop in buildPath computes the corner's ShapePath and two matrices.
 * edgeTransforms places the corner at its bounds corner, and edgeOffsetTransforms anchors the
 * following edge at the corner's mapped end. The second loop walks top-right, bottom-right,
 * bottom-left, top-left, joining corners with lines and adding each edge. Edges that overlap a
 * corner go into cornerPath, which is unioned in at the end. Every scratch path, point and matrix
 * is an instance field reused per call, so calls on one instance must not overlap.
 */
package nc.renaelcrepus.tna.cleaner;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import java.util.ArrayList;

/* Builds the outline path of a shape from the corner and edge treatments of its
 * appearance model.
 */
public class RoundRectPathBuilder {
    /**
     * Holder-class idiom: the shared instance is created when InstanceHolder is first touched.
     */
    public static class InstanceHolder {
        public static final RoundRectPathBuilder instance = new RoundRectPathBuilder();
    }

    /**
     * Pixel threshold compared against the width and height of the intersection bounds in
     * hasIntersection.
     */
    private static final int INTERSECTION_TEST_DELTA = 1;
    /**
     * Subtracted from each edge length before the edge treatment draws it.
     */
    private static final float BOUNDS_EPS = 0.001f;

    /**
     * Indexed 0 to 3 as top-right, bottom-right, bottom-left, top-left, matching the switches in
     * buildPath.
     */
    public final ShapePath[] edges = new ShapePath[4];
    public final Matrix[] edgeTransforms = new Matrix[4];
    public final Matrix[] edgeOffsetTransforms = new Matrix[4];

    public final PointF tempPoint = new PointF();
    public final Path cornerPath = new Path();
    public final Path rectPath = new Path();
    public final ShapePath tempEdge = new ShapePath();
    public final float[] tempPoints = new float[2];
    public final float[] tempPoints2 = new float[2];
    public final Path edgePath = new Path();
    public final Path tempEdgePath = new Path();
    /**
     * When false, every edge is appended straight to the output path and cornerPath stays empty.
     */
    public boolean clipEnabled = true;

    /**
     * Fills all three arrays so buildPath never meets a null slot.
     */
    public RoundRectPathBuilder() {
        for (int i = 0; i < 4; i++) {
            edges[i] = new ShapePath();
            edgeTransforms[i] = new Matrix();
            edgeOffsetTransforms[i] = new Matrix();
        }
    }

    /** Marker for listeners that collect the shadow operations of each corner and edge. */
    public interface PathListener {}

    /**
     * Writes the outline for the given bounds into {@code path}. A non-null listener also
     * receives the shadow operations of every corner and edge.
     */
    public void buildPath(
            ShapeAppearanceModel shapeAppearanceModel,
            float interpolation,
            RectF bounds,
            PathListener pathListener,
            Path path) {
        // Rewinding clears the output and scratch paths from any earlier call. rectPath holds the
        // bounds as a clockwise rectangle for the clipping step.
        path.rewind();
        cornerPath.rewind();
        rectPath.rewind();
        rectPath.addRect(bounds, Path.Direction.CW);

        for (int index = 0; index < 4; index++) {
            // Both lookups stay null only in the default case, which indices 0 to 3 never reach. A
            // null size or treatment in the model throws at the getCornerPath call.
            CornerSize cornerSize = null;
            switch (index) {
                case 0:
                    cornerSize = shapeAppearanceModel.topRightCornerSize;
                    break;
                case 1:
                    cornerSize = shapeAppearanceModel.bottomRightCornerSize;
                    break;
                case 2:
                    cornerSize = shapeAppearanceModel.bottomLeftCornerSize;
                    break;
                case 3:
                    cornerSize = shapeAppearanceModel.topLeftCornerSize;
                    break;
                default:
                    break;
            }

            CornerTreatment treatment = null;
            switch (index) {
                case 0:
                    treatment = shapeAppearanceModel.topRightCorner;
                    break;

                case 1:
                    treatment = shapeAppearanceModel.bottomRightCorner;
                    break;

                case 2:
                    treatment = shapeAppearanceModel.bottomLeftCorner;
                    break;

                case 3:
                    treatment = shapeAppearanceModel.topLeftCorner;
                    break;

                default:
                    break;
            }

            // Each corner is drawn in its own local frame as a 90 degree sweep, sized against the
            // current bounds.
            treatment.getCornerPath(edges[index], 90.0f, interpolation, cornerSize.getCornerSize(bounds));

            // Index 0 gives 90, 1 gives 180, 2 gives 270, 3 gives 360.
            float edgeAngle = 90 * (index + 1);

            edgeTransforms[index].reset();
            switch (index) {
                case 1:
                    tempPoint.set(bounds.right, bounds.bottom);
                    break;

                case 2:
                    tempPoint.set(bounds.left, bounds.bottom);
                    break;

                case 3:
                    tempPoint.set(bounds.left, bounds.top);
                    break;

                case 0:
                default:
                    tempPoint.set(bounds.right, bounds.top);
                    break;
            }

            edgeTransforms[index].setTranslate(tempPoint.x, tempPoint.y);
            // Since the rotation is pre-applied, a local point is rotated first and then moved to
            // the corner. With 90 degrees at index 0, a local (x, y) becomes (right - y, top + x).
            edgeTransforms[index].preRotate(edgeAngle);

            // Map the corner's end point and anchor the following edge there.
            tempPoints[0] = edges[index].endX;
            tempPoints[1] = edges[index].endY;
            // The corner's end, in bounds space, is where the following edge begins.
            edgeTransforms[index].mapPoints(tempPoints);

            edgeOffsetTransforms[index].reset();
            edgeOffsetTransforms[index].setTranslate(tempPoints[0], tempPoints[1]);
            // Same rotation as the corner, but translated to the corner's end, so an edge drawn
            // along its local x axis runs toward the next corner.
            edgeOffsetTransforms[index].preRotate(edgeAngle);
        }

        for (int index = 0; index < 4; index++) {
            tempPoints[0] = edges[index].startX;
            tempPoints[1] = edges[index].startY;
            edgeTransforms[index].mapPoints(tempPoints);

            // The first corner starts the subpath; each later corner is joined by a straight line
            // from where the previous edge ended.
            if (index == 0) {
                path.moveTo(tempPoints[0], tempPoints[1]);
            } else {
                path.lineTo(tempPoints[0], tempPoints[1]);
            }

            edges[index].applyToPath(edgeTransforms[index], path);

            // The listener must be a ShapeAppearanceDrawable.ShadowPathListener, or the cast
            // throws. Corners fill slots 0 to 3 of incompatibleShadowOps.
            if (pathListener != null) {
                ShapePath cornerShape = edges[index];
                Matrix cornerTransform = edgeTransforms[index];
                ShapeAppearanceDrawable.ShadowPathListener listener =
                        (ShapeAppearanceDrawable.ShadowPathListener) pathListener;
                listener.drawable.incompatibleShadowOps.set(index, cornerShape.containsIncompatibleShadowOp);
                ShapePath.ShadowCompatOperation[] cornerOperations = listener.drawable.cornerShadowOperations;
                cornerShape.addConnectingShadowIfNecessary(cornerShape.endShadowAngle);
                // Both the matrix and the operation list are copied, because edges[index] and
                // edgeTransforms[index] are overwritten on the next buildPath call.
                Matrix transformCopy = new Matrix(cornerTransform);
                ArrayList operations = new ArrayList<>(cornerShape.shadowCompatOperations);
                cornerOperations[index] = new ShapePathShadowOperation(cornerShape, operations, transformCopy);
            }

            // Wraps 3 to 0, so the last edge runs from top-left back to top-right.
            int nextIndex = (index + 1) % 4;

            tempPoints[0] = edges[index].endX;
            tempPoints[1] = edges[index].endY;
            edgeTransforms[index].mapPoints(tempPoints);

            tempPoints2[0] = edges[nextIndex].startX;
            tempPoints2[1] = edges[nextIndex].startY;
            edgeTransforms[nextIndex].mapPoints(tempPoints2);
            // The edge spans from this corner's mapped end to the next corner's mapped start. With
            // 100 by 50 bounds and zero-size corners, edge 0 runs from (right, top) to (right,
            // bottom), so it is 50 long, and 49.999 after the subtraction below.
            float edgeLength = (float)
                    Math.hypot(tempPoints[0] - tempPoints2[0], tempPoints[1] - tempPoints2[1]);
            // Shorten slightly and never go below zero.
            edgeLength = Math.max(edgeLength - BOUNDS_EPS, 0f);

            tempPoints[0] = edges[index].endX;
            tempPoints[1] = edges[index].endY;
            edgeTransforms[index].mapPoints(tempPoints);
            // Distance from the edge's start to the center line of the bounds.
            float dist;
            // Indices 1 and 3 are the bottom and top edges, so they compare x; the side edges
            // compare y. With a width of 100 and zero-size corners, the bottom edge starts at x =
            // right, giving a dist of 50.
            if (index == 1 || index == 3) {
                dist = Math.abs(bounds.centerX() - tempPoints[0]);
            } else {
                dist = Math.abs(bounds.centerY() - tempPoints[1]);
            }

            // tempEdge is shared by all four edges, so it is reset to start at the origin before
            // each treatment writes into it.
            tempEdge.reset(0, 0, 270.0f, 0.0f);
            switch (index) {
                case 0:
                    shapeAppearanceModel.rightEdge.getEdgePath(edgeLength, dist, interpolation, tempEdge);
                    break;

                case 1:
                    shapeAppearanceModel.bottomEdge.getEdgePath(edgeLength, dist, interpolation, tempEdge);
                    break;

                case 2:
                    shapeAppearanceModel.leftEdge.getEdgePath(edgeLength, dist, interpolation, tempEdge);
                    break;

                case 3:
                    shapeAppearanceModel.topEdge.getEdgePath(edgeLength, dist, interpolation, tempEdge);
                    break;

                default:
                    break;
            }

            edgePath.reset();
            // edgePath holds this edge in bounds space, only for the intersection tests below.
            tempEdge.applyToPath(edgeOffsetTransforms[index], edgePath);

            ShapePath edgeShape;
            Matrix transform;
            Path dstPath;
            // An edge that overlaps the current or the next corner is drawn into cornerPath
            // instead of continuing the main path. Because of ||, the next corner is tested only
            // when the current one shows no overlap.
            if (clipEnabled
                    && (hasIntersection(edgePath, index) || hasIntersection(edgePath, nextIndex))) {
                edgePath.op(edgePath, rectPath, Path.Op.DIFFERENCE);

                tempPoints[0] = tempEdge.startX;
                tempPoints[1] = tempEdge.startY;
                edgeOffsetTransforms[index].mapPoints(tempPoints);
                // Starts a separate subpath at the edge's own mapped start, so the edge is not
                // joined by a line to an earlier segment in cornerPath.
                cornerPath.moveTo(tempPoints[0], tempPoints[1]);

                edgeShape = tempEdge;
                transform = edgeOffsetTransforms[index];
                dstPath = cornerPath;
            } else {
                edgeShape = tempEdge;
                transform = edgeOffsetTransforms[index];
                dstPath = path;
            }
            // Both branches draw the same shape with the same matrix; they differ only in the
            // destination path.
            edgeShape.applyToPath(transform, dstPath);
            // Edges fill slots 4 to 7 of incompatibleShadowOps, after the four corners, and get
            // copied operations for the same reuse reason as the corners.
            if (pathListener != null) {
                ShapePath edgeShapePath = tempEdge;
                Matrix edgeTransform = edgeOffsetTransforms[index];
                ShapeAppearanceDrawable.ShadowPathListener listener =
                        (ShapeAppearanceDrawable.ShadowPathListener) pathListener;
                listener.drawable.incompatibleShadowOps.set(index + 4, edgeShapePath.containsIncompatibleShadowOp);
                ShapePath.ShadowCompatOperation[] edgeOperations = listener.drawable.edgeShadowOperations;
                edgeShapePath.addConnectingShadowIfNecessary(edgeShapePath.endShadowAngle);
                Matrix transformCopy = new Matrix(edgeTransform);
                ArrayList operations = new ArrayList<>(edgeShapePath.shadowCompatOperations);
                edgeOperations[index] = new ShapePathShadowOperation(edgeShapePath, operations, transformCopy);
            }
        }
        path.close();
        cornerPath.close();
        // Unioning adds the separately drawn edges to the outline; when nothing was diverted, the
        // path operation is skipped.
        if (!cornerPath.isEmpty()) {
            path.op(cornerPath, Path.Op.UNION);
        }
    }

    /**
     * Draws the given corner into tempEdgePath in bounds space and intersects edgePath with it, so
     * edgePath is left holding that intersection. Returns true when the bounds of the intersection
     * are non-empty.
     */
    public final boolean hasIntersection(Path edgePath, int cornerIndex) {
        tempEdgePath.reset();
        edges[cornerIndex].applyToPath(edgeTransforms[cornerIndex], tempEdgePath);
        RectF bounds = new RectF();
        edgePath.computeBounds(bounds, true);
        tempEdgePath.computeBounds(bounds, true);
        edgePath.op(tempEdgePath, Path.Op.INTERSECT);
        edgePath.computeBounds(bounds, true);
        return !bounds.isEmpty() || bounds.width() > INTERSECTION_TEST_DELTA
                && bounds.height() > INTERSECTION_TEST_DELTA;
    }
}
