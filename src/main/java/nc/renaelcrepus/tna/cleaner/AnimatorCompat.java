/*
 * Wraps ViewCompat's property animator for a single view. Every setter passes its value straight
 * on and returns this, so calls can be chained and then ended with start(). Several methods are
 * second names for the same call: duration, startDelay, interpolator, setAlpha, setTranslationX,
 * setTranslationY, setEndAction and onEnd. The view is held only by a weak reference, so this
 * object does not keep it alive.
 */
package nc.renaelcrepus.tna.cleaner;

import android.view.View;
import android.view.animation.Interpolator;

import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.ViewPropertyAnimatorListener;

import java.lang.ref.WeakReference;

/** A view's property animation, handed on to {@link ViewPropertyAnimatorCompat}, with the view it animates. */
public class AnimatorCompat {
    public final WeakReference<View> viewRef;

    private final ViewPropertyAnimatorCompat animator;

    public AnimatorCompat(View view) {
        this.viewRef = new WeakReference<>(view);
        // ViewCompat.animate returns the animator tied to this view, and every call below is
        // forwarded to it.
        this.animator = ViewCompat.animate(view);
    }

    public AnimatorCompat alpha(float value) {
        animator.alpha(value);
        return this;
    }

    public AnimatorCompat setInterpolator(Interpolator interpolator) {
        animator.setInterpolator(interpolator);
        return this;
    }

    public AnimatorCompat setDuration(long duration) {
        animator.setDuration(duration);
        return this;
    }

    public AnimatorCompat setListener(ViewPropertyAnimatorListener listener) {
        animator.setListener(listener);
        return this;
    }

    public void setListenerFor(View view, ViewPropertyAnimatorListener listener) {
        setListener(listener);
    }

    public AnimatorCompat duration(long duration) {
        return setDuration(duration);
    }

    public AnimatorCompat startDelay(long delay) {
        return setStartDelay(delay);
    }

    public AnimatorCompat interpolator(Interpolator interpolator) {
        return setInterpolator(interpolator);
    }

    public void start() {
        // Hands the values collected so far to the animator and starts it.
        animator.start();
    }

    public AnimatorCompat translationX(float value) {
        animator.translationX(value);
        return this;
    }

    public AnimatorCompat setStartDelay(long delay) {
        animator.setStartDelay(delay);
        return this;
    }

    public AnimatorCompat scaleX(float value) {
        animator.scaleX(value);
        return this;
    }

    public AnimatorCompat scaleY(float value) {
        animator.scaleY(value);
        return this;
    }

    public AnimatorCompat translationY(float value) {
        animator.translationY(value);
        return this;
    }

    public AnimatorCompat withEndAction(Runnable action) {
        // The action runs when the animation ends, as ViewPropertyAnimatorCompat arranges it.
        animator.withEndAction(action);
        return this;
    }

    public AnimatorCompat setAlpha(float value) {
        return alpha(value);
    }

    public AnimatorCompat setTranslationX(float value) {
        return translationX(value);
    }

    public AnimatorCompat setTranslationY(float value) {
        return translationY(value);
    }

    public AnimatorCompat setEndAction(Runnable action) {
        return withEndAction(action);
    }

    public AnimatorCompat onEnd(Runnable action) {
        return withEndAction(action);
    }
}
