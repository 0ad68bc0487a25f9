/*
 * Receives power broadcasts on the work thread that BatteryMonitor registers it on, and writes the
 * results into BatteryMonitor's static fields. Two actions mark power connected, two mark it
 * disconnected, and a fifth carries a status update. The status update maps raw extras to a power
 * source, charging flag, level percentage, temperature and plug type. It notifies callbacks of
 * level and temperature changes, and starts, stops or clears the full-charge timer.
 */
package nc.renaelcrepus.tna.cleaner;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.HashSet;

public final class ChargeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent or a null action is ignored.
        if (intent == null) return;

        String action = intent.getAction();
        if (action == null) return;

        if (action.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))
                || action.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            BatteryMonitor.INSTANCE.onPowerConnected();
        } else if (action.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))
                || action.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            BatteryMonitor.INSTANCE.onPowerDisconnected();
        } else if (action.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            Preconditions.log(StringDecoder.decode(new byte[]{}, new byte[]{}), BatteryMonitor.listenerCount);
            // Status updates are dropped while no one is listening, so the fields keep their last
            // values until the next start.
            if (BatteryMonitor.listenerCount <= 0) {
                return;
            }

            // Raw 1 maps to source 0, raw 2 to 1, and raw 3, 4 and 5 to 2; other values leave the
            // source unchanged. powerSource is set before scheduling so the delayed dispatch sees
            // it as current.
            int newSource = intent.getIntExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), 1);
            switch (newSource) {
                case 1: {
                    if (BatteryMonitor.powerSource != 0) {
                        int oldSource = BatteryMonitor.powerSource;
                        BatteryMonitor.powerSource = 0;
                        BatteryMonitor.INSTANCE.scheduleSourceChange(oldSource, 0);
                    }
                    break;
                }
                case 2: {
                    if (BatteryMonitor.powerSource != 1) {
                        int oldSource = BatteryMonitor.powerSource;
                        BatteryMonitor.powerSource = 1;
                        BatteryMonitor.INSTANCE.scheduleSourceChange(oldSource, 1);
                    }
                    break;
                }
                case 3:
                case 4:
                case 5: {
                    if (BatteryMonitor.powerSource != 2) {
                        int oldSource = BatteryMonitor.powerSource;
                        BatteryMonitor.powerSource = 2;
                        BatteryMonitor.INSTANCE.scheduleSourceChange(oldSource, 2);
                    }
                    break;
                }
                default: {
                    break;
                }
            }

            // The same raw value also drives charging: 2 marks it connected, 3 disconnected, and
            // any other value leaves it unchanged.
            switch (newSource) {
                case 2: {
                    BatteryMonitor.INSTANCE.onPowerConnected();
                    break;
                }
                case 3: {
                    BatteryMonitor.INSTANCE.onPowerDisconnected();
                    break;
                }
                default: {
                    break;
                }
            }

            //level as a percentage of the reported scale
            int newLevel = intent.getIntExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), 0) * 100
                    / (BatteryMonitor.batteryScale = intent.getIntExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), 100));

            // For example, a raw level of 50 on a scale of 200 gives 25. Callbacks and a new
            // time-left value are pushed only when the percentage changes.
            if (BatteryMonitor.batteryLevel != newLevel) {
                int prevLevel = BatteryMonitor.batteryLevel;
                BatteryMonitor.batteryLevel = newLevel;
                if (BatteryMonitor.listenerCount > 0 && !BatteryMonitor.callbacks.isEmpty()) {
                    HashSet<BatteryCallback> notifyList = new HashSet<>(BatteryMonitor.callbacks.values());
                    BatteryMonitor.mainHandler.post(() -> BatteryMonitor.notifyLevelChanged(notifyList, prevLevel, newLevel));
                }

                BatteryMonitor.INSTANCE.pushTimeLeft(BatteryMonitor.INSTANCE.getTimeLeft());
            }

            // A missing extra falls back to 273, which yields 0 after the subtraction; callbacks
            // hear only changes.
            int newTemp = intent.getIntExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), 273) - 273;
            if (BatteryMonitor.temperature != newTemp) {
                int prevTemp = BatteryMonitor.temperature;
                BatteryMonitor.temperature = newTemp;
                if (BatteryMonitor.listenerCount > 0 && !BatteryMonitor.callbacks.isEmpty()) {
                    HashSet<BatteryCallback> notifyList = new HashSet<>(BatteryMonitor.callbacks.values());
                    BatteryMonitor.mainHandler.post(() -> BatteryMonitor.notifyTemperatureChanged(notifyList, prevTemp, newTemp));
                }
            }

            // Raw 1 maps to 0, raw 2 to 1, and raw 4 to 2; other values are stored unmapped.
            // getTimeLeft applies its 0.8 factor whenever the result is not 1.
            int newState = intent.getIntExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
            switch (newState) {
                case 1:
                    newState = 0;
                    break;

                case 2:
                    newState = 1;
                    break;

                case 4:
                    newState = 2;
                    break;

                default:
                    break;
            }
            // Plug-type changes are stored without notifying callbacks.
            if (BatteryMonitor.plugType != newState) {
                BatteryMonitor.plugType = newState;
            }

            // Clearing lastUpdateMillis and the queued ticks stops the timer while keeping
            // elapsedMs, so it resumes from there when full charging returns.
            if (BatteryMonitor.batteryLevel != BatteryMonitor.batteryScale || !BatteryMonitor.charging) {
                //stop the full-charge timer
                BatteryMonitor.lastUpdateMillis = 0;
                BatteryMonitor.timerHandler.removeMessages(BatteryMonitor.EV_UPDATE_TIMER);
            } else if (BatteryMonitor.lastUpdateMillis == 0) {
                //battery just became full while charging: start the timer
                BatteryMonitor.lastUpdateMillis = System.currentTimeMillis();
                // Removing queued ticks before sending one keeps a single chain of ticks running.
                BatteryMonitor.timerHandler.removeMessages(BatteryMonitor.EV_UPDATE_TIMER);
                BatteryMonitor.timerHandler.sendEmptyMessage(BatteryMonitor.EV_UPDATE_TIMER);
            }

            // At or above the scale, the guard is re-armed. The first update below it then clears
            // elapsed time and the saved prefs once: for example, going from 100 to 99 clears
            // them, while a later 98 does nothing.
            if (BatteryMonitor.batteryLevel >= BatteryMonitor.batteryScale) {
                BatteryMonitor.timerReset = false;
            } else if (!BatteryMonitor.timerReset) {
                BatteryMonitor.elapsedMs = 0;
                AppPrefs.INSTANCE.setStartTime(0);
                AppPrefs.INSTANCE.setEndTime(0);
                BatteryMonitor.timerReset = true;
            }

            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
            StringDecoder.decode(new byte[]{}, new byte[]{});
        }
    }
}
