/*
 * Shows one stability value on the UI thread by storing it in the activity and formatting it into
 * the label through the stability string resource. The value arrives already parsed by
 * monitorStability, and the update is skipped once the activity is finishing.
 */
package com.oh.app.modules.wifisecurity;

import android.widget.TextView;

import com.oh.app.R;

import nc.renaelcrepus.tna.cleaner.StringDecoder;
import nc.renaelcrepus.tna.cleaner.Preconditions;

import kotlin.jvm.internal.Lambda;

public final class StabilityUpdater extends Lambda {
    protected StabilityUpdater() {
        super(0);
    }
    public static final void updateStability(WifiSecurityTestSpeedActivity activity, long speed, TextView stabilityView) {
        Preconditions.checkNotNullParameter(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if(activity.isFinishing()) {
            return;
        }
        activity.stability = speed;
        stabilityView.setText(activity.getResources().getString(R.string.wifi_security_speed_test_stability_text, speed));   }
}
