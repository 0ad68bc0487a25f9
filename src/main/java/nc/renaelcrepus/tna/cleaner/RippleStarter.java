/*
 * Starts the host's ripple animation on each breath signal from the center view. It starts the two
 * ripple animators only when neither of them is running, so a breath that arrives during a ripple
 * is ignored. A missing ripple view or animator is treated as an error and fails the call.
 */
package nc.renaelcrepus.tna.cleaner;

import android.animation.ValueAnimator;

import com.oh.app.main.home.ant.center.clean.CenterView;
import com.oh.app.main.home.ant.center.clean.RippleView;

public final class RippleStarter implements CenterView.BreathListener {
    public final CleanHomeView host;

    public RippleStarter(final CleanHomeView host) {
        super();
        this.host = host;
    }

    @Override
    public void onBreath() {
        // The ripple view is read from the host on every breath, so a view attached later is
        // picked up.
        final RippleView rippleView = this.host.rippleView;
        if (rippleView == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        StringDecoder.decode(new byte[]{}, new byte[]{});
        final ValueAnimator firstAnimator = rippleView.firstAnimator;
        if (firstAnimator == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // If either animator is still running the call returns early, so a running ripple is never
        // restarted partway through.
        if (firstAnimator.isRunning()) {
            return;
        }
        final ValueAnimator secondAnimator = rippleView.secondAnimator;
        if (secondAnimator == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            throw null;
        }
        if (secondAnimator.isRunning()) {
            return;
        }
        // The fields are read again rather than using the locals above, so each one is checked
        // once more before start is called.
        if (rippleView.firstAnimator == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            throw null;
        }
        // The first animator is started before the second, so when both fields are set the two
        // begin on the same breath, one straight after the other.
        rippleView.firstAnimator.start();
        if (rippleView.secondAnimator == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            throw null;
        }
        rippleView.secondAnimator.start();
    }
}
