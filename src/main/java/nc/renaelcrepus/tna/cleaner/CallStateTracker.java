package nc.renaelcrepus.tna.cleaner;

import com.oh.app.modules.callassistant.data.BlackListData;

/**
 * Follows the phone's call state and decides, while a call rings, whether the call assistant ends it: a
 * listed number or one that the block strategy catches. When a call that was not ended is over, the call
 * report opens, unless the user turned it off.
 */
public final class CallStateTracker {
    public static final CallStateTracker INSTANCE = new CallStateTracker();

    private int lastState;
    private String lastNumber = "";
    private long callTime;
    private boolean ended;

    private CallStateTracker() {
    }

    /** The state is 0 when idle, 1 while ringing and 2 off the hook. */
    public void onCallStateChanged(int state, String number) {
        if (state == lastState) {
            return;
        }
        if (state != 0 && lastState == 0) {
            lastNumber = number;
            callTime = System.currentTimeMillis();
            ended = false;
        }
        if (state == 1 && BatteryState.INSTANCE.isEnabled()) {
            if (BatteryState.INSTANCE.shouldBlock(number)) {
                ended = CallBlockHelper.INSTANCE.endCall2(number);
            } else if (ConfigFactory.Companion.get(BatteryState.storeName).getBoolean(BatteryState.notContactKey, false)) {
                ended = CallBlockHelper.rejectUnknownCall(number);
            }
        }
        if (state == 0 && !ended && BatteryState.INSTANCE.isEnabled()
                && ConfigFactory.Companion.get(BatteryState.PREF_NAME).getBoolean(BatteryState.KEY_CALL_REPORT_ENABLED, true)) {
            boolean listed = false;
            for (BlackListData.Item item : BatteryState.INSTANCE.getItems()) {
                listed |= item.number.equals(lastNumber);
            }
            CallBlockHelper.postOpenCallReport(lastNumber, listed, callTime);
        }
        lastState = state;
    }
}
