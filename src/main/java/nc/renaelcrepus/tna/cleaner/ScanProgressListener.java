/*
 * Drives the scan screen's progress after an earlier animation ends. It either flushes results
 * that are already in, or starts a slow fill to 100; that fill's updates write the percent text,
 * and its end hands over to ScanCompleteListener.
 */
package nc.renaelcrepus.tna.cleaner;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.widget.TextView;

import com.oh.app.modules.antivirus.AntiVirusScanActivity;

public final class ScanProgressListener extends AnimatorListenerAdapter {

    public final AntiVirusScanActivity activity;

    public static final void updateProgress(AntiVirusScanActivity antiVirusScanActivity, ValueAnimator animation) {
        Object valueObj = animation.getAnimatedValue();
        // Also stores the value in progressValue, which ScanCompleteListener later checks against
        // 100.
        int num = antiVirusScanActivity.progressValue = (Integer) valueObj;
        TextView text = antiVirusScanActivity.percentTextView;
        text.setText(String.valueOf(num));
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
      if (activity.isStarted) {
          // If the scan has already finished, the slow fill is skipped entirely.
          if (activity.scanCompleted.get()) {
              AntiVirusScanActivity.flushPendingResults(activity);
          } else {
              ValueAnimator progressAnimator;

              final AntiVirusScanActivity antiVirusScanActivity = activity;
              // The fill starts from wherever progress stopped, and the fixed 25-second duration
              // covers only the remaining range. From 40 it fills 60 points in 25 s; from 90 it
              // fills only 10 points in the same 25 s.
              progressAnimator = ValueAnimator.ofInt(antiVirusScanActivity.progressValue, 100);
              progressAnimator.setInterpolator(antiVirusScanActivity.linearInterpolator);
              progressAnimator.setDuration(25000L);
              progressAnimator.addUpdateListener(update -> ScanProgressListener.updateProgress(antiVirusScanActivity, update));
              progressAnimator.addListener(new ScanCompleteListener(antiVirusScanActivity));

              antiVirusScanActivity.scanAnimator = progressAnimator;
              if (activity.scanAnimator != null) {
                  activity.scanAnimator.start();
              }

              activity.pendingFinish.set(true);
          }
      }
  }

    public ScanProgressListener(AntiVirusScanActivity antiVirusScanActivity) {
        super();
        this.activity = antiVirusScanActivity;
    }
}
