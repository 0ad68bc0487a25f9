package nc.renaelcrepus.tna.cleaner;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.oh.app.modules.junkclean.view.TwoHexagonBorderView;

/** Clips the hexagon border to the shrinking circle as its exit starts. */
public final class HexagonEndListener extends AnimatorListenerAdapter {
    public final TwoHexagonBorderView view;

    public HexagonEndListener(TwoHexagonBorderView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        view.clipToCircle = true;
    }
}
