package nc.renaelcrepus.tna.cleaner;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.oh.app.modules.junkclean.view.FanScanView;

/** Shows the fan as it starts to spin, its cover shut. */
public final class FanStartListener extends AnimatorListenerAdapter {
    public final FanScanView view;

    public FanStartListener(FanScanView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        view.setVisibility(View.VISIBLE);
    }
}
