package nc.renaelcrepus.tna.cleaner;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.oh.app.modules.junkclean.view.FanScanView;

/** Shows the fan's cover as it closes over the fan. */
public final class FanEndListener extends AnimatorListenerAdapter {
    public final FanScanView view;

    public FanEndListener(FanScanView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        view.coverVisible = true;
    }
}
