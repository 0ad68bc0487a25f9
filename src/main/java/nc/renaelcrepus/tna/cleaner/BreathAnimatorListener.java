package nc.renaelcrepus.tna.cleaner;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.oh.app.main.home.ant.center.clean.CenterView;

/** Each breath of the home button sends out the ripple and, once over, schedules the next one. */
public final class BreathAnimatorListener extends AnimatorListenerAdapter {
    public final CenterView view;

    public BreathAnimatorListener(CenterView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        CenterView.BreathListener breathListener = view.breathListener;
        if (breathListener != null) {
            breathListener.onBreath();
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.handler.removeCallbacksAndMessages(null);
        view.handler.postDelayed(() -> CenterView.restartBreath(view), 3100);
    }
}
