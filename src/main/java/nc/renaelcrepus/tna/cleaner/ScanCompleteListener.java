/*
 * Ends the antivirus scan screen's progress phase by fading the spinner ring and moving to the
 * results once the progress animation finishes.
 */
package nc.renaelcrepus.tna.cleaner;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.oh.app.modules.antivirus.AntiVirusScanActivity;
import com.oh.app.modules.antivirus.view.SpinningView;

public final class ScanCompleteListener extends AnimatorListenerAdapter {

    public final AntiVirusScanActivity activity;

    @Override
    public void onAnimationEnd(Animator animation) {
        // If the animation ended before reaching 100, or the activity is no longer started,
        // nothing happens.
        if (activity.isStarted && activity.progressValue == 100) {
            SpinningView spinningView = activity.virusSpinningView;
            spinningView.fadeOutRing();
            activity.navigateToResult();
        }
    }

    public ScanCompleteListener(AntiVirusScanActivity antiVirusScanActivity) {
        super();
        this.activity = antiVirusScanActivity;
    }
}
