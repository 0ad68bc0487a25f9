/*
 * Pushes one speed reading to a speed-test screen. It sets the screen's two meters and moves its
 * arc to the angle from calculateAngle. A finishing activity is skipped so that no views are
 * touched while it closes.
 */
package nc.renaelcrepus.tna.cleaner;

import com.oh.app.modules.wifisecurity.WifiSecurityTestSpeedActivity;
import com.oh.app.modules.wifisecurity.view.ArcView;

import kotlin.jvm.internal.Lambda;

public final class SpeedUpdateFunction extends Lambda {

    protected SpeedUpdateFunction() {
        super(0);
    }

    public static final void updateSpeed(final WifiSecurityTestSpeedActivity activity, final long speed) {
        if (activity.isFinishing()) {
            return;
        }
        activity.dashSpeedMeter.setSpeed(speed, false);
        activity.uploadSpeedMeter.setSpeed(speed, false);
        ArcView arcView = activity.arcView;
        arcView.animateToAngle(WifiSecurityTestSpeedActivity.calculateAngle(activity, speed), false);
    }
}
