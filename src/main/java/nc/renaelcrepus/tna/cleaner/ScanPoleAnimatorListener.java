/*
 * Drives the scan view's particles: the start and every repeat of the animation revive the first
 * dead particle, if any, with full life and a random angle, size and peak alpha; once the view is
 * stopping, none is revived.
 */
package nc.renaelcrepus.tna.cleaner;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.oh.app.modules.junkclean.view.ScanPoleView;

import java.util.Random;

/** Sends out a new hexagon from the scan view's centre at each round of its animation, until it stops. */
public final class ScanPoleAnimatorListener extends AnimatorListenerAdapter {
    public final ScanPoleView view;
    public final Random random = new Random();

    public ScanPoleAnimatorListener(ScanPoleView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // Treating the start as a repeat makes the first particle appear at once.
        onAnimationRepeat(animation);
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
        if (view.stopping) {
            return;
        }
        for (ScanPoleView.Particle particle : view.particles) {
            if (!particle.alive) {
                particle.alive = true;
                particle.life = 1f;
                particle.angle = (float) (random.nextFloat() * 2 * Math.PI);
                // The scale lies from 0.4 up to, not including, 1.0.
                particle.scale = 0.4f + random.nextFloat() * 0.6f;
                // nextInt(156) gives 0 to 155, so maxAlpha falls in 100 to 255.
                particle.maxAlpha = 100 + random.nextInt(156);
                return;
            }
        }
    }
}
