/*
 * When the animation it listens to ends, starts a 250 ms count from 0 up to
 * MemoryUsage.getUsagePercent. Each frame's value goes into HomeWidgetController.animatedPercent
 * and the home widgets are redrawn. When the count ends it sets the percent to -1, clears
 * HomeWidgetController.animator and shows the optimizer feedback toast.
 */
package nc.renaelcrepus.tna.cleaner;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.widget.Toast;

import com.oh.app.R;

public final class OptimizerAnimationListener extends AnimatorListenerAdapter {
    /**
     * Update listener for the count; a null animated value raises NullPointerException before any
     * widget state changes.
     */
    public static final void applyAnimatedValue(ValueAnimator it) {
        HomeWidgetController homeWidgetController = HomeWidgetController.INSTANCE;
        Object animatedValue = it.getAnimatedValue();
        if (animatedValue == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        HomeWidgetController.animatedPercent = (Integer) animatedValue;
        HomeWidgetController.INSTANCE.redrawWidgets();
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Example: a usage of 63 makes the widgets show 0, then rising values, up to 63.
        ValueAnimator blowAnimator = ValueAnimator.ofInt(0, MemoryUsage.getUsagePercent());

        blowAnimator.setDuration(250);
        blowAnimator.addUpdateListener(OptimizerAnimationListener::applyAnimatedValue);
        blowAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                HomeWidgetController.animatedPercent = -1;
                HomeWidgetController.animator = null;
                Toast.makeText(AppContext.context, AppContext.context.getString(R.string.app_widget_optimizer_feedback), Toast.LENGTH_SHORT).show();
            }
        });
        blowAnimator.start();
    }
}
