/*
 * When run, it reads the controller's callback at that moment and asks it to remove the item at
 * the captured position; it does nothing if the callback is null and prints RemoteException stack
 * traces.
 */
package nc.renaelcrepus.tna.cleaner;

import android.os.RemoteException;

public class ItemStartedRunnable implements Runnable {
  public final ServiceHolder controller;
  public final int position;

  public ItemStartedRunnable(ServiceHolder controller, int position) {
    this.controller = controller;
    this.position = position;
  }

  @Override
  public void run() {
    RemoteUpdateService callback = controller.callback;
    if (callback != null) {
      try {
        callback.removeItem(position);
      } catch (RemoteException e) {
        e.printStackTrace();
      }
    }
  }
}
