/*
 * Makes the hexagon border view visible at the start of the animator it is added to; nothing
 * happens on end, cancel or repeat.
 */
package nc.renaelcrepus.tna.cleaner;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.oh.app.modules.junkclean.view.TwoHexagonBorderView;

/** Shows the hexagon border as its animation starts. */
public final class HexagonStartListener extends AnimatorListenerAdapter {
    public final TwoHexagonBorderView view;

    public HexagonStartListener(TwoHexagonBorderView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        view.setVisibility(View.VISIBLE);
    }
}
