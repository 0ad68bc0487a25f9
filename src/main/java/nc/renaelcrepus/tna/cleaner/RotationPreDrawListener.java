package nc.renaelcrepus.tna.cleaner;

import android.view.ViewTreeObserver;

/**
 * A {@link ViewTreeObserver.OnPreDrawListener} that tracks the view's rotation and refreshes the host when it changes.
 */
public class RotationPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    public final FabImpl host;

    public RotationPreDrawListener(FabImpl host) {
        this.host = host;
    }

    @Override
    public boolean onPreDraw() {
        float currentRotation = host.fab.getRotation();
        if (host.rotation != currentRotation) {
            host.rotation = currentRotation;
            host.updateShadowState();
        }
        return true;
    }
}
