/*
 * Runnable that passes its two stored ints to swapItems on the owner's RemoteUpdateService, then
 * clears the owner's callback.
 */
package nc.renaelcrepus.tna.cleaner;

import android.os.RemoteException;

public class RemoteCallRunnable
implements Runnable {

  public final PermissionGrantor owner;

  public final int firstArg;

  public final int secondArg;

  @Override
  public void run() {
    RemoteUpdateService service = owner.callback;
    if (service != null) {
      try {
        service.swapItems(firstArg, secondArg);
        // Cleared only after a successful call, so after a RemoteException the callback stays set
        // and a later run can try again.
        owner.callback = null;
      } catch (RemoteException e) {
        e.printStackTrace();
      }
    }
  }

  public RemoteCallRunnable (PermissionGrantor owner, int i, int j) {
    this.owner = owner;
    firstArg = i;
    secondArg = j;
  }
}
