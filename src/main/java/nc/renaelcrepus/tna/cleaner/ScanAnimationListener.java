/*
 * Keeps the scan view's animator looping while the view reports it is running: each time the
 * animation ends, it is started again. Once running is false, the animator is cancelled, the
 * view's rotation is reset to zero and redrawn, and the view's scan listener, if set, is told the
 * scan ended.
 */
package nc.renaelcrepus.tna.cleaner;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;

import com.oh.app.main.home.center.clean.ScanView;

public final class ScanAnimationListener extends AnimatorListenerAdapter {

    public final ScanView scanView;

    public ScanAnimationListener(ScanView view) {
        super();
        this.scanView = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        byte[] key = new byte[]{};
        byte[] data = new byte[]{};
        String message = StringDecoder.decode(key, data);
        key = new byte[]{};
        data = new byte[]{};
        String detail = StringDecoder.decode(key, data);
        // A null animator is treated as an error in both branches. The following throw null raises
        // a NullPointerException if Preconditions.fail returns.
        if (scanView.running) {
            ValueAnimator animator = scanView.animator;
            if (animator == null) {
                key = new byte[]{};
                data = new byte[]{};
                String fault = StringDecoder.decode(key, data);
                Preconditions.fail(fault);
                throw null;
            }
            animator.start();
            return;
        }
        ValueAnimator stopAnimator = scanView.animator;
        if (stopAnimator == null) {
            key = new byte[]{};
            data = new byte[]{};
            String fault = StringDecoder.decode(key, data);
            Preconditions.fail(fault);
            throw null;
        }
        stopAnimator.cancel();
        // Resetting the rotation before invalidate makes the next draw show the view at rest.
        scanView.rotation = 0f;
        scanView.invalidate();
        ScanView.ScanListener callback = scanView.scanListener;
        if (callback != null) {
            callback.onScanEnd();
        }
    }
}
