/*
 * Defines a binder interface of ten calls and both of its ends. Stub is the service side: it turns
 * each incoming transaction code into one call on the implementing object. Proxy is the client
 * side: it packs a call into a parcel and sends it through the remote binder. asInterface picks
 * between them, so a caller in the same process talks to the object directly and one in another
 * process goes through a Proxy. Both ends agree that call n is code FIRST_CALL_TRANSACTION + n, in
 * declaration order, and that each reply holds an exception marker followed by one int.
 */
package nc.renaelcrepus.tna.cleaner;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * The battery monitor as a binder interface, which {@code MonitorProvider} hands out: start and stop
 * listening, register {@link BatteryCallback} binders and read the battery state.
 */
public interface IPlaybackService extends IInterface {

    void start() throws RemoteException;

    void stop() throws RemoteException;

    boolean isRunning() throws RemoteException;

    void registerCallback(IBinder callback) throws RemoteException;

    void unregisterCallback(IBinder callback) throws RemoteException;

    /** The power source. */
    int getPriority() throws RemoteException;

    /** The battery level in percent. */
    int getProgress() throws RemoteException;

    /** Minutes left until full. */
    int getMode() throws RemoteException;

    /** The plug type. */
    int getState() throws RemoteException;

    /** The temperature. */
    int getLevel() throws RemoteException;

    abstract class Stub extends Binder implements IPlaybackService {

        /**
         * The token written at the head of each call and checked on arrival; both ends must use
         * the same string.
         */
        public static final String DESCRIPTOR = "nc.renaelcrepus.tna.cleaner.IPlaybackService";

        public Stub() {
            // Registers this object under the descriptor, so queryLocalInterface finds it within
            // its own process.
            attachInterface(this, DESCRIPTOR);
        }

        public static IPlaybackService asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            return local instanceof IPlaybackService ? (IPlaybackService) local : new Proxy(binder);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            // Codes outside the ten calls go to Binder's own handling, which leaves the default
            // case below standing only for call 9.
            if (code < FIRST_CALL_TRANSACTION || code > FIRST_CALL_TRANSACTION + 9) {
                return super.onTransact(code, data, reply, flags);
            }
            // Throws SecurityException when the caller's token does not match the descriptor.
            data.enforceInterface(DESCRIPTOR);
            int result = 0;
            switch (code - FIRST_CALL_TRANSACTION) {
                case 0: start(); break;
                case 1: stop(); break;
                // A boolean travels as 1 or 0, and Proxy.isRunning turns any non-zero int back
                // into true.
                case 2: result = isRunning() ? 1 : 0; break;
                case 3: registerCallback(data.readStrongBinder()); break;
                case 4: unregisterCallback(data.readStrongBinder()); break;
                case 5: result = getPriority(); break;
                case 6: result = getProgress(); break;
                case 7: result = getMode(); break;
                case 8: result = getState(); break;
                default: result = getLevel(); break;
            }
            reply.writeNoException();
            // Void calls also answer with an int, 0, because Proxy.call always reads one.
            reply.writeInt(result);
            return true;
        }

        static final class Proxy implements IPlaybackService {
            final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            /**
             * Sends one call: the token, then the binder argument (null for every call but
             * register and unregister). It waits for the reply because the flags are 0, rethrows
             * any exception the other side reported, and returns the reply's int. The stub reads
             * the binder only for codes 3 and 4.
             */
            private int call(int method, IBinder callback) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeStrongBinder(callback);
                    remote.transact(FIRST_CALL_TRANSACTION + method, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    // Both parcels go back to the pool even when transact or readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void start() throws RemoteException {
                call(0, null);
            }

            @Override
            public void stop() throws RemoteException {
                call(1, null);
            }

            @Override
            public boolean isRunning() throws RemoteException {
                return call(2, null) != 0;
            }

            @Override
            public void registerCallback(IBinder callback) throws RemoteException {
                call(3, callback);
            }

            @Override
            public void unregisterCallback(IBinder callback) throws RemoteException {
                call(4, callback);
            }

            @Override
            public int getPriority() throws RemoteException {
                return call(5, null);
            }

            @Override
            public int getProgress() throws RemoteException {
                return call(6, null);
            }

            @Override
            public int getMode() throws RemoteException {
                return call(7, null);
            }

            @Override
            public int getState() throws RemoteException {
                return call(8, null);
            }

            @Override
            public int getLevel() throws RemoteException {
                return call(9, null);
            }
        }
    }
}
