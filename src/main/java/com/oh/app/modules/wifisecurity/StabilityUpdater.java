package com.oh.app.modules.wifisecurity;

import android.widget.TextView;

import com.oh.app.R;

import nc.renaelcrepus.tna.cleaner.Lambda;
import nc.renaelcrepus.tna.cleaner.StringDecoder;
import nc.renaelcrepus.tna.cleaner.Preconditions;
import nc.renaelcrepus.tna.cleaner.Transformer2;
import nc.renaelcrepus.tna.cleaner.UnitValue;

public final class StabilityUpdater extends Lambda implements Transformer2<Long, UnitValue> {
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
