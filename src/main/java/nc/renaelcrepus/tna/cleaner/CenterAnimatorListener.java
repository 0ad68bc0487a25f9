/*
 * Drives the CenterView breathing loop. At each animation start and end it sets breathing to the
 * opposite of scanning, and on start it notifies the optional BreathListener. After each end it
 * queues a restart of the breath animation 3100 ms later, unless the view is pressed at that time.
 */
package nc.renaelcrepus.tna.cleaner;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.oh.app.main.home.center.clean.CenterView;

public final class CenterAnimatorListener extends AnimatorListenerAdapter {

    @Override
    public void onAnimationEnd(Animator animation) {
        view.breathing = !view.scanning;
        // Drops every queued message on the view's handler first, so repeated ends leave a single
        // pending restart.
        view.handler.removeCallbacksAndMessages(null);
        view.handler.postDelayed(() -> restartIfVisible(view), 3100);
    }

    @Override
    public void onAnimationStart(Animator animation) {
        view.breathing = !view.scanning;
        CenterView.BreathListener breathListener = view.breathListener;
        if (breathListener != null) {
            breathListener.onBreath();
        }
    }

    public CenterAnimatorListener(CenterView centerView) {
        super();
        this.view = centerView;
    }

    public static final void restartIfVisible(CenterView view) {
        Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // While the view is pressed, this restart is skipped and no further one is queued from
        // here.
        if (!view.pressed) {
            view.startBreath();
        }
    }

    public final CenterView view;

}
