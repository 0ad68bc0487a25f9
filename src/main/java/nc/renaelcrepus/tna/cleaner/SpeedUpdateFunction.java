package nc.renaelcrepus.tna.cleaner;

import com.oh.app.modules.wifisecurity.WifiSecurityTestSpeedActivity;
import com.oh.app.modules.wifisecurity.view.ArcView;

public final class SpeedUpdateFunction extends Lambda implements Transformer2<Long, UnitValue> {

    protected SpeedUpdateFunction() {
        super(0);
    }

    public static final void updateSpeed(final WifiSecurityTestSpeedActivity activity, final long speed) {
        if (activity.isFinishing()) {
            return;
        }
        SpeedMeter speedMeter = activity.dashSpeedMeter;
        speedMeter.setSpeed(speed, false);
        SpeedMeter speedMeter2 = activity.uploadSpeedMeter;
        speedMeter2.setSpeed(speed, false);
        ArcView arcView = activity.arcView;
        arcView.animateToAngle(WifiSecurityTestSpeedActivity.calculateAngle(activity, speed), false);
    }
}
