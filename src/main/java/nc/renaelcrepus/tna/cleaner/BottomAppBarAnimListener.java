/*
 * Animator listener bound to one BottomAppBar. When an animation starts, it forwards the event to
 * the bar's ᰃ member, then sets the X translation of the FloatingActionButton returned by ן to the
 * value BottomAppBar.ፖ yields for the bar.
 */
package nc.renaelcrepus.tna.cleaner;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public class BottomAppBarAnimListener extends AnimatorListenerAdapter {
    public final BottomAppBar bottomAppBar;

    public BottomAppBarAnimListener(BottomAppBar bottomAppBar) {
        this.bottomAppBar = bottomAppBar;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        bottomAppBar.ᰃ.onAnimationStart(animation);
        FloatingActionButton firstFab = bottomAppBar.ן();
        // With no button present, only the forwarding happens.
        if (firstFab != null) {
            firstFab.setTranslationX(BottomAppBar.ፖ(bottomAppBar));
        }
    }
}
