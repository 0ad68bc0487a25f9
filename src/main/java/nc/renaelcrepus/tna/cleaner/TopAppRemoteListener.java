package nc.renaelcrepus.tna.cleaner;

import android.os.IInterface;

/** A listener in another process that {@link TopAppManager} keeps in its remote callback list. */
public interface TopAppRemoteListener extends IInterface {
}
