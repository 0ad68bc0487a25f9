package nc.renaelcrepus.tna.cleaner;

import com.airbnb.lottie.value.Keyframe;

import java.util.List;

/** An animated value: keyframes, and the value between a keyframe's start and end at a progress. */
public abstract class BaseKeyframeAnimation {
    public final List<? extends Keyframe<?>> keyframes;

    public BaseKeyframeAnimation(List<? extends Keyframe<?>> keyframes) {
        this.keyframes = keyframes;
    }

    public abstract Object interpolate(Keyframe keyframe, float progress);
}
