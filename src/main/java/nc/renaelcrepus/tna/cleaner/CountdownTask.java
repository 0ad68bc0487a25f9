package nc.renaelcrepus.tna.cleaner;

import android.os.Handler;
import android.os.Looper;

import java.util.TimerTask;

/**
 * Looks once a second whether the permission of a pending item is granted; then, or after a minute, it stops,
 * and a grant is told to the item's callback on the main thread.
 */
public final class CountdownTask extends TimerTask {
    public static final int LIMIT = 60;
    public final PendingItem item;

    public CountdownTask(PendingItem item) {
        this.item = item;
    }

    @Override
    public void run() {
        item.count++;
        PermissionManager.INSTANCE.refresh();
        boolean granted = PermissionManager.getPermissionState$default(PermissionManager.INSTANCE, AppContext.context,
                item.type, null, 4) != PermissionManager.PermissionState.DENIED;
        if (granted || item.count >= LIMIT) {
            cancel();
            if (granted && item.callback != null) {
                new Handler(Looper.getMainLooper()).post(() -> item.callback.onResult(item.type));
            }
        }
    }
}
