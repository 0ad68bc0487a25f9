/*
 * Builds a table of per-property animation timings and value holders from an animator resource.
 * fromTypedArray resolves a resource id and hands it to fromResource. fromResource inflates the
 * animator and passes either the direct children of an AnimatorSet or the single animator to
 * fromAnimators. fromAnimators stores, under each ObjectAnimator's property name, its
 * PropertyValuesHolder array and a MotionTiming built from its delay, duration, interpolator and
 * repeat settings. Callers then read timings by property name through getTiming.
 */
package nc.renaelcrepus.tna.cleaner;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.TimeInterpolator;
import android.content.Context;
import android.content.res.TypedArray;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import androidx.collection.SimpleArrayMap;

import java.util.ArrayList;
import java.util.List;

public class MotionSpec {

    /**
     * Every entry must be an ObjectAnimator, and the first one that is not aborts the whole build.
     * Two animators for the same property name leave only the later one's values and timing,
     * because put replaces the earlier entry in both maps.
     */
    public static MotionSpec fromAnimators(List<Animator> animators) {
        final MotionSpec motionSpec = new MotionSpec();
        for (int i = 0, count = animators.size(); i < count; i++) {
            Animator animator = animators.get(i);
            if (!(animator instanceof ObjectAnimator)) {
                throw new IllegalArgumentException("Animator must be an ObjectAnimator: " + animator);
            }
            ObjectAnimator objectAnimator = (ObjectAnimator) animator;
            motionSpec.propertyValues.put(objectAnimator.getPropertyName(), objectAnimator.getValues());
            String propertyName = objectAnimator.getPropertyName();
            long startDelay = objectAnimator.getStartDelay();
            long duration = objectAnimator.getDuration();
            TimeInterpolator interpolator = objectAnimator.getInterpolator();
            // Platform interpolator types are swapped for AnimUtils constants, and a missing
            // interpolator is handled like AccelerateDecelerate. Any other interpolator is kept as
            // it is.
            if (interpolator instanceof AccelerateDecelerateInterpolator || interpolator == null) {
                interpolator = AnimUtils.EASE_IN;
            } else if (interpolator instanceof AccelerateInterpolator) {
                interpolator = AnimUtils.EASE_OUT;
            } else if (interpolator instanceof DecelerateInterpolator) {
                interpolator = AnimUtils.EASE_IN_OUT;
            }
            MotionTiming timing = new MotionTiming(startDelay, duration, interpolator);
            // Repeat settings are assigned after construction because the MotionTiming constructor
            // takes only delay, duration and interpolator.
            timing.repeatCount = objectAnimator.getRepeatCount();
            timing.repeatMode = objectAnimator.getRepeatMode();
            motionSpec.timings.put(propertyName, timing);
        }
        return motionSpec;
    }

    public final SimpleArrayMap<String, MotionTiming> timings = new SimpleArrayMap<>();
    public final SimpleArrayMap<String, PropertyValuesHolder[]> propertyValues = new SimpleArrayMap<>();

    /**
     * Throws an IllegalArgumentException with no message when the name has no entry. Otherwise it
     * returns the stored timing.
     */
    public MotionTiming getTiming(String timingName) {
        if (timings.getOrDefault(timingName, null) != null ? false : true) {
            throw new IllegalArgumentException();
        }
        return timings.getOrDefault(timingName, null);
    }

    /**
     * Any failure, including inflation errors, returns null. A nested AnimatorSet among the
     * children fails the ObjectAnimator check in fromAnimators, and that exception is caught here
     * too.
     */
    public static MotionSpec fromResource(Context context, int id) {
        try {
            Animator animator = AnimatorInflater.loadAnimator(context, id);
            if (animator instanceof AnimatorSet) {
                List<Animator> animatorSetList = ((AnimatorSet) animator).getChildAnimations();
                return fromAnimators(animatorSetList);
            } else {
                if (animator != null) {
                    List<Animator> animatorList = new ArrayList<>();
                    animatorList.add(animator);
                    return fromAnimators(animatorList);
                } else {
                    return null;
                }
            }
        } catch (Exception e) {
            Integer.toHexString(id);
            return null;
        }
    }

    public static MotionSpec fromTypedArray(Context context, TypedArray array, int index) {
        // Returns null when the attribute is absent or resolves to resource id 0, so fromResource
        // is never called with 0.
        if (array.hasValue(index)) {
            int resId = array.getResourceId(index, 0);
            if (resId != 0) {
                return MotionSpec.fromResource(context, resId);
            }
        }
        return null;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof MotionSpec)) return false;

        MotionSpec that = (MotionSpec) o;
        // Only timings take part in equality, so specs that differ only in propertyValues compare
        // equal. hashCode follows the same rule.
        return this.timings.equals(that.timings);
    }

    @Override
    public int hashCode() {
        return timings.hashCode();
    }

    @Override
    public String toString() {
        // The identity hash lets specs that are equal by timings still be told apart in logs.
        return "\n" + MotionSpec.class.getName() + "{"
                + Integer.toHexString(System.identityHashCode(this))
                + " timings: " + timings + "}\n";
    }
}
