package nc.renaelcrepus.tna.cleaner;

import com.airbnb.lottie.value.Keyframe;

import java.util.List;

/** {@link BaseKeyframeAnimation} under the name and method name that the gradient animation uses. */
public abstract class BaseKeyframeAnimation2 extends BaseKeyframeAnimation {
    public BaseKeyframeAnimation2(List<? extends Keyframe<?>> keyframes) {
        super(keyframes);
    }

    @Override
    public Object interpolate(Keyframe keyframe, float progress) {
        return interpolateValue(keyframe, progress);
    }

    public abstract Object interpolateValue(Keyframe keyframe, float progress);
}
