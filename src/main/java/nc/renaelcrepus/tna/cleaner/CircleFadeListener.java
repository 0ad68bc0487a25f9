/*
 * Leaves the CircleView fully transparent once the animation it listens to finishes.
 */
package nc.renaelcrepus.tna.cleaner;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.oh.app.modules.junkclean.view.CircleView;

/**
 * 渐隐动画监听器
 */
public final class CircleFadeListener extends AnimatorListenerAdapter {

    public final CircleView circleView;

    public CircleFadeListener(CircleView circleView) {
        this.circleView = circleView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Setting alpha here fixes the end state, whatever value the animation last applied.
        circleView.setAlpha(0);
    }
}
