/*
 * Runnable that delivers one stored item update (code, flag, message) to the RemoteUpdateService
 * held by a ServiceHolder.
 */
package nc.renaelcrepus.tna.cleaner;

import android.os.RemoteException;

public class ItemFinishedRunnable implements Runnable {
    public final ServiceHolder owner;
    public final int code;
    public final boolean notifyFlag;
    public final String message;

    @Override
    public void run() {
        // The callback is read when run, not when constructed; if it is null by then the update is
        // dropped, and a RemoteException is only printed.
        RemoteUpdateService callback = owner.callback;
        if (callback != null) {
            try {
                callback.updateItem(code, notifyFlag, message);
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    public ItemFinishedRunnable(ServiceHolder serviceHolder, int code, boolean notifyFlag, String message) {
        owner = serviceHolder;
        this.code = code;
        this.notifyFlag = notifyFlag;
        this.message = message;
    }
}
