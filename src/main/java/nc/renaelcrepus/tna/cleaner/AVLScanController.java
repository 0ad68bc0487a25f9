/*
 * Defines a binder interface with two calls: register a ScanListener and start a scan. On the
 * caller's side, Proxy writes the interface token and any arguments into a Parcel, sends it under
 * a numeric code, and rethrows any exception written into the reply. On the receiving side,
 * Stub.onTransact checks the token, decodes the arguments, and calls the matching abstract method
 * on the implementation. asInterface decides which side a caller talks to: the local object in the
 * same process, or a Proxy across processes.
 */
package nc.renaelcrepus.tna.cleaner;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface AVLScanController extends IInterface {

    public static abstract class Stub extends Binder implements AVLScanController {
        /**
         * Proxy writes this as the interface token and onTransact enforces it, so both ends must
         * use the same string or enforceInterface rejects the call. asInterface and the
         * INTERFACE_TRANSACTION reply also use it.
         */
        private static final String DESCRIPTOR = "com.example.libsecurity.IAVLScanController";

        public Stub() {
            // Registering under DESCRIPTOR lets asInterface, in the same process, hand back this
            // object directly instead of wrapping it in a Proxy.
            attachInterface(this, DESCRIPTOR);
        }

        public static class Proxy implements AVLScanController {
            public IBinder mRemote;

            public Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override
            public void registerCallback(ScanListener listener) {
                try {
                    Parcel _data = Parcel.obtain();
                    Parcel _reply = Parcel.obtain();
                    try {
                        _data.writeInterfaceToken(Stub.DESCRIPTOR);
                        // A null listener travels as a null binder.
                        _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                        // Code 1 must match case 1 in onTransact. Flags 0 make the call wait for
                        // the reply.
                        this.mRemote.transact(1, _data, _reply, 0);
                        // Raises here any exception the remote side recorded with its reply.
                        _reply.readException();
                    } finally {
                        // The finally block recycles both parcels even when transact or
                        // readException throws.
                        _reply.recycle();
                        _data.recycle();
                    }
                } catch (Throwable thrown) {
                    // rethrowUnchecked never returns. It throws the caught throwable unchanged,
                    // RemoteException included, so this throw is never reached.
                    throw rethrowUnchecked(thrown);
                }
            }

            @Override
            public void startScan() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // Code 2 selects the startScan case in onTransact.
                    this.mRemote.transact(2, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            // Lets a checked exception such as RemoteException pass out of a method that does not declare it
            private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
                // The cast to T is unchecked under erasure, so it never fails, and the original
                // exception type reaches the caller.
                throw (T) thrown;
            }
        }

        public static AVLScanController asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            // This returns the object registered by attachInterface when the binder lives in this
            // process.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin == null || !(iin instanceof AVLScanController)) {
                return new Proxy(obj);
            }
            return (AVLScanController) iin;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case 1:
                    data.enforceInterface(DESCRIPTOR);
                    // The received binder is turned back into a ScanListener before being passed
                    // to the implementation.
                    registerCallback(ScanListener.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case 2:
                    data.enforceInterface(DESCRIPTOR);
                    startScan();
                    reply.writeNoException();
                    return true;
                // Answers a descriptor query without enforcing a token, since the caller is asking
                // which interface this is.
                case IBinder.INTERFACE_TRANSACTION /*1598968902*/:
                    reply.writeString(DESCRIPTOR);
                    return true;
                default:
                    // Codes other than 1, 2 and the descriptor query fall through to Binder's
                    // default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }
    }

    void registerCallback(ScanListener scanListener);

    void startScan() throws RemoteException;
}
