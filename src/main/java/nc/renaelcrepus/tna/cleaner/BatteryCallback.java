/*
 * Defines a binder interface for battery events with its two sides: Stub, which a receiver extends
 * and which turns incoming transactions into method calls, and Proxy, which turns method calls
 * into transactions on a remote binder. Every method travels as the interface token and then two
 * ints, with 0 in the second slot where a method takes one argument. The transaction code is
 * FIRST_CALL_TRANSACTION plus the method's index, 0 to 5 in declaration order, and both sides must
 * keep that numbering.
 */
package nc.renaelcrepus.tna.cleaner;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/** The battery monitor's listener, as a binder interface: {@link BatteryMonitor} tells it each change. */
public interface BatteryCallback extends IInterface {

    void onPowerConnected(int plugType) throws RemoteException;

    void onPowerDisconnected(int plugType) throws RemoteException;

    void onSourceChanged(int oldSource, int newSource) throws RemoteException;

    void onLevelChanged(int oldLevel, int newLevel) throws RemoteException;

    void onTemperatureChanged(int oldTemperature, int newTemperature) throws RemoteException;

    void onTimeLeft(int minutes) throws RemoteException;

    abstract class Stub extends Binder implements BatteryCallback {

        /**
         * Proxy writes this token and Stub checks it, so a change on one side alone makes
         * enforceInterface throw.
         */
        public static final String DESCRIPTOR = "nc.renaelcrepus.tna.cleaner.BatteryCallback";

        public Stub() {
            // Registering this object under the descriptor is what lets queryLocalInterface in
            // asInterface find it within the same process.
            attachInterface(this, DESCRIPTOR);
        }

        public static BatteryCallback asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            IInterface local = binder.queryLocalInterface(DESCRIPTOR);
            // A binder from this process comes back as the object itself, so its calls skip
            // parceling; any other binder is wrapped in a Proxy.
            return local instanceof BatteryCallback ? (BatteryCallback) local : new Proxy(binder);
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
            // Codes outside the six method codes go to Binder's own handling.
            if (code < FIRST_CALL_TRANSACTION || code > FIRST_CALL_TRANSACTION + 5) {
                return super.onTransact(code, data, reply, flags);
            }
            data.enforceInterface(DESCRIPTOR);
            // Both ints are read for every method, matching the Proxy, which always writes two;
            // one-argument methods ignore the second.
            int first = data.readInt();
            int second = data.readInt();
            // Code FIRST_CALL_TRANSACTION + 3 gives index 3, onLevelChanged; the range check above
            // leaves index 5 as the only case for default, onTimeLeft.
            switch (code - FIRST_CALL_TRANSACTION) {
                case 0: onPowerConnected(first); break;
                case 1: onPowerDisconnected(first); break;
                case 2: onSourceChanged(first, second); break;
                case 3: onLevelChanged(first, second); break;
                case 4: onTemperatureChanged(first, second); break;
                default: onTimeLeft(first); break;
            }
            // Writes the no-exception header that Proxy's readException reads.
            reply.writeNoException();
            return true;
        }

        static final class Proxy implements BatteryCallback {
            final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            private void send(int method, int first, int second) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    data.writeInt(first);
                    data.writeInt(second);
                    // Flags 0 makes the call two-way: it waits for the reply, which carries any
                    // exception back.
                    remote.transact(FIRST_CALL_TRANSACTION + method, data, reply, 0);
                    reply.readException();
                } finally {
                    // Both parcels go back to the pool even when transact or readException throws.
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void onPowerConnected(int plugType) throws RemoteException {
                // The unused second slot is sent as 0 to keep the two-int layout.
                send(0, plugType, 0);
            }

            @Override
            public void onPowerDisconnected(int plugType) throws RemoteException {
                send(1, plugType, 0);
            }

            @Override
            public void onSourceChanged(int oldSource, int newSource) throws RemoteException {
                send(2, oldSource, newSource);
            }

            @Override
            public void onLevelChanged(int oldLevel, int newLevel) throws RemoteException {
                send(3, oldLevel, newLevel);
            }

            @Override
            public void onTemperatureChanged(int oldTemperature, int newTemperature) throws RemoteException {
                send(4, oldTemperature, newTemperature);
            }

            @Override
            public void onTimeLeft(int minutes) throws RemoteException {
                send(5, minutes, 0);
            }
        }
    }
}
