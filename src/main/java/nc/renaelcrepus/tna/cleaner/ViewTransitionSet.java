/*
 * Wraps one animation so a container keeps drawing a departing child until that animation has
 * ended and been drawn one last time, and then calls endViewTransition. Each draw calls
 * getTransformation, which sets needsPost. run, posted on the container, keeps re-posting itself
 * while a draw has happened since its last pass, and it ends the transition after a pass with no
 * draw or once the animation has ended.
 */
package nc.renaelcrepus.tna.cleaner;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.Transformation;

import androidx.core.view.OneShotPreDrawListener;

public class ViewTransitionSet extends AnimationSet implements Runnable {
    public final ViewGroup container;
    public final View target;
    public boolean ended;
    public boolean finished;
    public boolean needsPost = true;

    public ViewTransitionSet(Animation animation, ViewGroup container, View target) {
        // false lets the added animation keep its own interpolator.
        super(false);
        this.container = container;
        this.target = target;
        addAnimation(animation);
        // Starts the polling loop; if no frame is drawn before the first run, the transition ends
        // at once.
        container.post(this);
    }

    @Override
    public boolean getTransformation(long currentTime, Transformation outTransformation) {
        needsPost = true;
        // After the end, this reports still running until run has finished the transition, so the
        // last frame stays applied.
        if (ended) return !finished;
        if (!super.getTransformation(currentTime, outTransformation)) {
            ended = true;
            // Runs run once before the container's next draw, which ends the transition right
            // after the final frame.
            OneShotPreDrawListener.add(container, this);
        }
        return true;
    }

    @Override
    public boolean getTransformation(long currentTime, Transformation outTransformation, float scale) {
        needsPost = true;
        if (ended) return !finished;
        if (!super.getTransformation(currentTime, outTransformation, scale)) {
            ended = true;
            OneShotPreDrawListener.add(container, this);
        }
        return true;
    }

    // Keeps re-posting while the animation is still being drawn; otherwise ends the view transition.
    @Override
    public void run() {
        if (!ended && needsPost) {
            needsPost = false;
            container.post(this);
        } else {
            // Releases the child the container was keeping for this transition; finished then
            // makes getTransformation report the animation as done.
            container.endViewTransition(target);
            finished = true;
        }
    }
}
