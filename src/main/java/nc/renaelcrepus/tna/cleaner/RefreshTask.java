package nc.renaelcrepus.tna.cleaner;

import java.util.TimerTask;

import kotlin.jvm.functions.Function0;

/** Checks on each tick whether usage access is granted; once it is, stops and runs the callback (which reopens the app manager). */
public final class RefreshTask extends TimerTask {
    public final RefreshTimerHolder holder;
    public final Function0<?> callback;

    public RefreshTask(RefreshTimerHolder holder, Function0<?> callback) {
        this.holder = holder;
        this.callback = callback;
    }

    @Override
    public void run() {
        if (PermissionUtils.isAppOpAllowed()) {
            cancel();
            callback.invoke();
        }
    }
}
