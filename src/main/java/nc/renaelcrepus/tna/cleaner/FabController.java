package nc.renaelcrepus.tna.cleaner;

import android.animation.Animator;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;

/** The steps of an extended button's animation that {@link FabAnimatorListener} reports. */
public interface FabController {
    void onAnimationStart(Animator animation);

    void onAnimationCancel();

    void onAnimationEnd();

    void onAnimationComplete(ExtendedFloatingActionButton.OnChangedCallback callback);
}
