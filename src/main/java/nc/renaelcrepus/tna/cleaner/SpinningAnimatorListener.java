/*
 * When the animation it listens to ends, restarts the spinning view's rotateAnimator with no start
 * delay, a linear interpolator and infinite repeats, for a continuous spin.
 */
package nc.renaelcrepus.tna.cleaner;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

import com.oh.app.modules.antivirus.view.SpinningView;

public final class SpinningAnimatorListener extends AnimatorListenerAdapter {
    public final SpinningView spinningView;

    public SpinningAnimatorListener(SpinningView spinningView) {
        this.spinningView = spinningView;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // rotateAnimator must exist when the animation ends; each step re-checks it and throws if
        // it is null.
        ValueAnimator valueAnimator = this.spinningView.rotateAnimator;
        if (valueAnimator != null) {
            // A zero delay makes the spin resume right after the preceding animation ends.
            valueAnimator.setStartDelay(0);
            if (this.spinningView.rotateAnimator != null) {
                StringUtils2.setLinearInterpolator(this.spinningView.rotateAnimator);
                if (this.spinningView.rotateAnimator != null) {
                    // INFINITE keeps the rotation repeating until the animator is cancelled or
                    // ended.
                    this.spinningView.rotateAnimator.setRepeatCount(ValueAnimator.INFINITE);
                    if (this.spinningView.rotateAnimator != null) {
                        this.spinningView.rotateAnimator.start();
                        return;
                    }
                    Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    throw null;
                }
                Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
        throw null;
    }
}
