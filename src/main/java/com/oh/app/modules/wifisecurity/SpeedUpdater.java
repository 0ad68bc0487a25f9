/*
 * Applies one download-rate sample on the UI thread. It records the sample as the activity's
 * currentSpeed, shows it on both the dash and download meters, and animates the arc to the angle
 * calculateAngle gives for it. It does nothing once the activity is finishing, and fails if the
 * meters or arc are still unassigned.
 */
package com.oh.app.modules.wifisecurity;

import com.oh.app.modules.wifisecurity.view.ArcView;

import nc.renaelcrepus.tna.cleaner.SpeedViews;
import nc.renaelcrepus.tna.cleaner.StringDecoder;
import nc.renaelcrepus.tna.cleaner.Preconditions;

import kotlin.jvm.internal.Lambda;

public final class SpeedUpdater extends Lambda {
    protected SpeedUpdater() {
        super(0);
    }
    public static final void updateSpeed(WifiSecurityTestSpeedActivity activity, long speed) {
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    if(activity.isFinishing()) {
            return;
        }
        activity.currentSpeed = speed;
SpeedViews speedViews = activity.dashSpeedMeter;
        if(speedViews == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // Every sample passes false here, while the reset to zero before the upload phase passes
        // true.
        speedViews.setSpeed(speed, false);
SpeedViews downloadMeter = activity.downloadSpeedMeter;
        if(downloadMeter == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        downloadMeter.setSpeed(speed, false);
ArcView arcView = activity.arcView;
        if(arcView == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        arcView.animateToAngle(WifiSecurityTestSpeedActivity.calculateAngle(activity, speed), false);   }
}
