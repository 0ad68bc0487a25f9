/*
 * Animator listener that, when its animation ends, posts to the ripple view a task that lowers the
 * view's idleAlpha field by one.
 */
package nc.renaelcrepus.tna.cleaner;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.oh.app.main.home.center.clean.RippleView;

public final class RippleEndListener2 extends AnimatorListenerAdapter {
    public final RippleView rippleView;

    public static final void decrementIdleAlpha(RippleView view) {
        Preconditions.checkParameterIsNotNull(view, StringFog.decrypt(new byte[]{}, new byte[]{}));
        // Each call subtracts exactly one, so three finished animations lower the value by three.
        view.idleAlpha--;
    }

    public RippleEndListener2(RippleView rippleView) {
        this.rippleView = rippleView;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        StringFog.decrypt(new byte[]{}, new byte[]{});
        StringFog.decrypt(new byte[]{}, new byte[]{});
        RippleView view = this.rippleView;
        // The change runs in a later pass of the view's message queue, not inside the end
        // callback.
        view.post(() -> decrementIdleAlpha(view));
    }
}
