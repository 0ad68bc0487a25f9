package nc.renaelcrepus.tna.cleaner;

import android.animation.TypeEvaluator;

import androidx.core.graphics.PathParser;
import androidx.core.graphics.PathParser.PathDataNode;

public class PathDataEvaluator implements TypeEvaluator<PathDataNode[]> {

    public PathDataNode[] nodes;

    @Override
    public PathDataNode[] evaluate(float f, PathDataNode[] startNodes, PathDataNode[] endNodes) {
        if (PathParser.canMorph(startNodes, endNodes)) {
            if (!PathParser.canMorph(this.nodes, startNodes)) {
                this.nodes = PathParser.deepCopyNodes(startNodes);
            }
            for (int i = 0; i < startNodes.length; i++) {
                PathDataNode node = this.nodes[i];
                PathDataNode startNode = startNodes[i];
                PathDataNode endNode = endNodes[i];
                node.mType = startNode.mType;
                int i2 = 0;
                while (true) {
                    float[] fArr = startNode.mParams;
                    if (i2 >= fArr.length) {
                        break;
                    }
                    node.mParams[i2] = (fArr[i2] * (1.0f - f)) + (endNode.mParams[i2] * f);
                    i2++;
                }
            }
            return this.nodes;
        }
        throw new IllegalArgumentException("Can't interpolate between two incompatible pathData");
    }
}
