/*
 * Binder interface through which a junk scan reports each scanned app's junk and any error,
 * possibly across processes. Stub is the receiving side: onTransact reads a call by its code (1
 * for onJunkScanned, 2 for onError) and invokes the implementation. Proxy is the sending side: it
 * writes the interface token, then a presence int followed by the object, or 0 for null, and
 * transacts and waits for the reply. asInterface chooses between a local Stub and a Proxy for a
 * given IBinder.
 */
package nc.renaelcrepus.tna.cleaner;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.oh.clean.data.AppJunkInfo;
import com.oh.clean.data.CleanError;

public interface JunkCleanCallback extends IInterface {
    void onError(CleanError cleanError) throws RemoteException;

    void onJunkScanned(AppJunkInfo appJunkInfo) throws RemoteException;


    abstract class Stub extends Binder implements JunkCleanCallback {
        /**
         * Descriptor checked by enforceInterface, looked up by queryLocalInterface and returned
         * for INTERFACE_TRANSACTION.
         */
        public static final String DESCRIPTOR = StringDecoder.decode(new byte[]{}, new byte[]{});

        public static class Proxy implements JunkCleanCallback {
            /**
             * Binder of the receiving Stub, possibly in another process.
             */
            public IBinder remote;

            public Proxy(IBinder iBinder) {
                remote = iBinder;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onJunkScanned(AppJunkInfo appJunkInfo) {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        // Presence marker: 1 followed by the object's parcel data, or 0 for null.
                        // onTransact reads the same int to decide whether to create an object.
                        if (appJunkInfo != null) {
                            data.writeInt(1);
                            appJunkInfo.writeToParcel(data, 0);
                        } else {
                            data.writeInt(0);
                        }
                        // Code 1 matches onTransact's branch for onJunkScanned. Flags 0 make the
                        // call synchronous, so the caller blocks until the reply arrives.
                        remote.transact(1, data, reply, 0);
                        // Rethrows an exception that the receiving side wrote into the reply.
                        reply.readException();
                    } finally {
                        // Both parcels are recycled even when transact throws, so they always go
                        // back to the pool.
                        reply.recycle();
                        data.recycle();
                    }
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            }

            @Override
            public void onError(CleanError cleanError) {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (cleanError != null) {
                            data.writeInt(1);
                            cleanError.writeToParcel(data, 0);
                        } else {
                            data.writeInt(0);
                        }
                        // Code 2 routes to onError on the receiving side.
                        remote.transact(2, data, reply, 0);
                        reply.readException();
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            }

            // Passes checked exceptions on without declaring them.
            private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                // T is inferred as RuntimeException at the call sites, so the cast is not checked
                // at run time and the original throwable propagates unchanged. The return type
                // only lets callers write throw.
                throw (T) thrown;
            }
        }

        public Stub() {
            // Registers this object as its own local interface, so asInterface in the same process
            // gets it back without a Proxy.
            attachInterface(this, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        public static JunkCleanCallback asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            // A binder from another process yields null here, and a local object of another type
            // is not a JunkCleanCallback; both are wrapped in a Proxy.
            if (queryLocalInterface == null || !(queryLocalInterface instanceof JunkCleanCallback)) {
                return new Proxy(iBinder);
            }
            return (JunkCleanCallback) queryLocalInterface;
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel parcel, Parcel reply, int flags) throws RemoteException {
            if (code != 1) {
                if (code == 2) {
                    // enforceInterface throws a SecurityException if the token written by the
                    // sender differs from DESCRIPTOR.
                    parcel.enforceInterface(DESCRIPTOR);
                    onError(parcel.readInt() != 0 ? CleanError.CREATOR.createFromParcel(parcel) : null);
                    reply.writeNoException();
                    return true;
                } else if (code != INTERFACE_TRANSACTION) {
                    return super.onTransact(code, parcel, reply, flags);
                } else {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
            } else {
                parcel.enforceInterface(DESCRIPTOR);
                onJunkScanned(parcel.readInt() != 0 ? AppJunkInfo.CREATOR.createFromParcel(parcel) : null);
                reply.writeNoException();
                return true;
            }
        }
    }
}
