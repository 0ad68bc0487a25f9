/*
 * Chains the scan view's animations: when the animator this listener is attached to starts, the
 * scan view's end animator starts with it. A missing end animator is reported through
 * Preconditions.
 */
package nc.renaelcrepus.tna.cleaner;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

import com.oh.app.main.home.ant.center.clean.ScanView;

public final class ScanAnimatorListener extends AnimatorListenerAdapter {

    public final ScanView scanView;

    @Override
    public void onAnimationStart(Animator animator) {
        super.onAnimationStart(animator);
        ValueAnimator itemAnimator = scanView.endAnimator;
        if (itemAnimator == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        itemAnimator.start();
    }

    public ScanAnimatorListener(ScanView scanView) {
        super();
        this.scanView = scanView;
    }
}
