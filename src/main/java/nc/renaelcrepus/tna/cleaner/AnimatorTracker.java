/*
 * Animator listener that keeps a transition's currentAnimators list in step with running
 * animators: each animator is added when it starts and, when it ends, removed from both that list
 * and the supplied map.
 */
package nc.renaelcrepus.tna.cleaner;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import androidx.collection.ArrayMap;

public class AnimatorTracker extends AnimatorListenerAdapter {
    public final ArrayMap animators;
    public final SceneTransition transition;

    public AnimatorTracker(SceneTransition transition, ArrayMap arrayMap) {
        this.transition = transition;
        this.animators = arrayMap;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        this.animators.remove(animator);
        this.transition.currentAnimators.remove(animator);
    }

    @Override
    public void onAnimationStart(Animator animator) {
        this.transition.currentAnimators.add(animator);
    }
}
