/*
 * When a scan animation ends, sets the ScanView's endAngle back to -90 and redraws it. If the view
 * is still scanning, the start animator is started again; otherwise the scan listener is told the
 * scan has finished.
 */
package nc.renaelcrepus.tna.cleaner;

import android.animation.ValueAnimator;

import com.oh.app.main.home.ant.center.clean.ScanView;

public final class ScanAnimatorListener2 extends android.animation.AnimatorListenerAdapter {

    public final ScanView scanView;

    public ScanAnimatorListener2(ScanView scanView) {
        this.scanView = scanView;
    }

    @Override
    public void onAnimationEnd(android.animation.Animator animator) {
        super.onAnimationEnd(animator);
        // Resetting the angle before any restart means each new sweep begins from the same angle.
        this.scanView.endAngle = -90.0f;
        this.scanView.invalidate();

        if (this.scanView.scanning) {
            ValueAnimator valueAnimator = this.scanView.startAnimator;
            if (valueAnimator != null) {
                valueAnimator.start();
            } else {
                Preconditions.checkState(StringDecoder.decode(new byte[]{}, new byte[]{}));
                throw null;
            }

        } else {
            ScanView.ScanListener scanListener = this.scanView.listener;
            // With no listener set, the end of the scan goes unreported.
            if (scanListener != null) {
                scanListener.onScanFinished();
            }
        }
    }
}
