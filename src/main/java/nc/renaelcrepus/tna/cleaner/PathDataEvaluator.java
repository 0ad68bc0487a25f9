package nc.renaelcrepus.tna.cleaner;

import android.animation.TypeEvaluator;

public class PathDataEvaluator implements TypeEvaluator<PathNode[]> {

    public PathNode[] nodes;

    @Override
    public PathNode[] evaluate(float f, PathNode[] startNodes, PathNode[] endNodes) {
        if (FontProvider.FontRequestLoader.canMorph(startNodes, endNodes)) {
            if (!FontProvider.FontRequestLoader.canMorph(this.nodes, startNodes)) {
                this.nodes = FontProvider.FontRequestLoader.deepCopyNodes(startNodes);
            }
            for (int i = 0; i < startNodes.length; i++) {
                PathNode node = this.nodes[i];
                PathNode startNode = startNodes[i];
                PathNode endNode = endNodes[i];
                node.type = startNode.type;
                int i2 = 0;
                while (true) {
                    float[] fArr = startNode.params;
                    if (i2 >= fArr.length) {
                        break;
                    }
                    node.params[i2] = (fArr[i2] * (1.0f - f)) + (endNode.params[i2] * f);
                    i2++;
                }
            }
            return this.nodes;
        }
        throw new IllegalArgumentException("Can't interpolate between two incompatible pathData");
    }
}
