/*
 * Interpolates Lottie gradient keyframes into one reused GradientColor, sized from the first
 * keyframe's start value. Each call overwrites its colours with gamma-correct blends and its
 * positions with linear blends, then returns that same object. A caller that keeps a result must
 * copy it before the next call.
 */
package nc.renaelcrepus.tna.cleaner;

import com.airbnb.lottie.utils.GammaEvaluator;
import com.airbnb.lottie.value.Keyframe;

import java.util.List;

public class GradientKeyframeAnimation extends BaseKeyframeAnimation2 {
    public final GradientColor colorCache;

    public GradientKeyframeAnimation(List list) {
        super(list);
        // The list must be non-empty; a null start value on the first keyframe gives a size of 0.
        int size = ((Keyframe) list.get(0)).startValue != null ? ((GradientColor) ((Keyframe) list.get(0)).startValue).positions.length : 0;
        this.colorCache = new GradientColor(new float[size], new int[size]);
    }

    @Override
    public Object interpolateValue(Keyframe keyframe, float f) {
        GradientColor result = this.colorCache;
        GradientColor start = (GradientColor) keyframe.startValue;
        GradientColor end = (GradientColor) keyframe.endValue;
        if (result == null) {
            throw null;
        } else if (start.positions.length == end.positions.length) {
            for (int i = 0; i < start.positions.length; i++) {
                result.colors[i] = GammaEvaluator.evaluate(f, start.colors[i], end.colors[i]);
                // Example: at f = 0.5, positions 0.2 and 0.6 give 0.4.
                result.positions[i] = MathUtils2.lerp(start.positions[i], end.positions[i], f);
            }
            return this.colorCache;
        } else {
            StringBuilder builder = StringUtils2.newBuilder("Cannot interpolate between gradients. Lengths vary (");
            builder.append(start.positions.length);
            builder.append("");
            builder.append(end.positions.length);
            builder.append(")");
            throw new IllegalArgumentException(builder.toString());
        }
    }
}
