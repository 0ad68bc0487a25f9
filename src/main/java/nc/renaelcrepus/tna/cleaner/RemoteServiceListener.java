/*
 * A listener on the ServiceConnector singleton. On connect it calls release on the remote service
 * and prints any RemoteException. On either connect or disconnect it removes itself from the
 * singleton's listeners.
 */
package nc.renaelcrepus.tna.cleaner;

import android.os.RemoteException;

public class RemoteServiceListener implements ServiceConnector.Listener {
    @Override
    public void onConnected(IRemoteService remoteService) {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        try {
            remoteService.release();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        // Removal still runs when release failed, because the exception is caught above.
        ServiceConnector.SingletonHolder.INSTANCE.removeListener(this);
    }

    @Override
    public void onDisconnected() {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        ServiceConnector.SingletonHolder.INSTANCE.removeListener(this);
    }

    public RemoteServiceListener(RemoteServiceOwner owner) {
    }
}
