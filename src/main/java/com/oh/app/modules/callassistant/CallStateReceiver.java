/*
 * Turns a phone-state broadcast into an integer call state and passes it, together with the number
 * extra, to the shared CallStateTracker. Broadcasts with any other action are ignored.
 */
package com.oh.app.modules.callassistant;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import nc.renaelcrepus.tna.cleaner.CallStateTracker;
import nc.renaelcrepus.tna.cleaner.Preconditions;
import nc.renaelcrepus.tna.cleaner.StringDecoder;

/**
 * ================================================
 * 电话状态的广播接收器。
 * <p>
 * ================================================
 */
public final class CallStateReceiver extends BroadcastReceiver {
    /**
     * Computed once when the class loads and exposed for code that registers this receiver.
     */
    public static final String phoneStateAction = StringDecoder.decode(new byte[]{}, new byte[]{});

    @Override
    @SuppressLint("UnsafeProtectedBroadcastReceiver")
    public void onReceive(Context context, Intent intent) {
        Preconditions.checkValue(StringDecoder.decode(new byte[]{}, new byte[]{}), intent == null ? null : intent.getAction());
        // A null intent ends handling here, before any extra is read.
        if (intent == null) return;
        if (TextUtils.equals(intent.getAction(), StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            String phoneState = intent.getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
            int state;
            // Mapping: idle is 0, ringing is 1 and off-hook is 2. A missing or unrecognised state
            // extra also becomes 0, the same as idle.
            if (Preconditions.isEqual(phoneState, TelephonyManager.EXTRA_STATE_IDLE)) {
                state = 0;
            } else if (Preconditions.isEqual(phoneState, TelephonyManager.EXTRA_STATE_RINGING)) {
                state = 1;
            } else if (Preconditions.isEqual(phoneState, TelephonyManager.EXTRA_STATE_OFFHOOK)) {
                state = 2;
            } else {
                state = 0;
            }

            String phoneNumber = intent.getStringExtra(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // If the number extra is absent, an empty string is used instead, so the tracker never
            // receives null.
            if (phoneNumber == null) {
                phoneNumber = "";
            }
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            // Reported on every matching broadcast, including repeated ones with the same state.
            CallStateTracker.INSTANCE.onCallStateChanged(state, phoneNumber);
        }
    }
}
