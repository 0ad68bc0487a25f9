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
        int num = antiVirusScanActivity.progressValue = (Integer) valueObj;
        TextView text = antiVirusScanActivity.percentTextView;
        text.setText(String.valueOf(num));
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
      if (activity.isStarted) {
          if (activity.scanCompleted.get()) {
              AntiVirusScanActivity.flushPendingResults(activity);
          } else {
              ValueAnimator animator2;

              final AntiVirusScanActivity antiVirusScanActivity = activity;
              animator2 = ValueAnimator.ofInt(antiVirusScanActivity.progressValue, 100);
              animator2.setInterpolator(antiVirusScanActivity.linearInterpolator);
              animator2.setDuration(25000L);
              animator2.addUpdateListener(animation2 -> ScanProgressListener.updateProgress(antiVirusScanActivity, animation2));
              animator2.addListener(new ScanCompleteListener(antiVirusScanActivity));

              antiVirusScanActivity.scanAnimator = animator2;
              ValueAnimator animator5;
              if ((animator5 = activity.scanAnimator) != null) {
                  animator5.start();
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
