/*
 * Morphs between two path-data arrays by linearly interpolating each node's parameters, reusing
 * one cached node array across calls. The cache is replaced by a deep copy of the start nodes
 * whenever it cannot morph with them. Start and end arrays that cannot morph with each other throw
 * IllegalArgumentException.
 */
package nc.renaelcrepus.tna.cleaner;

import android.animation.TypeEvaluator;

import androidx.core.graphics.PathParser;
import androidx.core.graphics.PathParser.PathDataNode;

public class PathDataEvaluator implements TypeEvaluator<PathDataNode[]> {

    public PathDataNode[] nodes;

    @Override
    public PathDataNode[] evaluate(float fraction, PathDataNode[] startNodes, PathDataNode[] endNodes) {
        if (PathParser.canMorph(startNodes, endNodes)) {
            // Reuses the cache while its structure matches the start nodes, so steady animation
            // frames do not allocate.
            if (!PathParser.canMorph(this.nodes, startNodes)) {
                this.nodes = PathParser.deepCopyNodes(startNodes);
            }
            for (int i = 0; i < startNodes.length; i++) {
                PathDataNode node = this.nodes[i];
                PathDataNode startNode = startNodes[i];
                PathDataNode endNode = endNodes[i];
                node.mType = startNode.mType;
                int j = 0;
                while (true) {
                    float[] startParams = startNode.mParams;
                    if (j >= startParams.length) {
                        break;
                    }
                    // Linear mix: with start 10, end 20 and fraction 0.25, the parameter becomes
                    // 10 * 0.75 + 20 * 0.25 = 12.5.
                    node.mParams[j] = (startParams[j] * (1.0f - fraction)) + (endNode.mParams[j] * fraction);
                    j++;
                }
            }
            // The same array is returned on every call and is overwritten by the next evaluation.
            return this.nodes;
        }
        throw new IllegalArgumentException("Can't interpolate between two incompatible pathData");
    }
}
