/*
 * Binder callback through which a remote cleaning service reports file-type info and clean errors
 * to its client. Stub.onTransact receives incoming transactions and dispatches code 1 to
 * onFileTypeInfo and code 2 to onCleanError. Proxy writes the same layout into a Parcel and sends
 * it with remote.transact, so both sides must keep the same codes and field order. asInterface
 * returns the local object when the binder lives in this process and otherwise wraps it in a
 * Proxy.
 */
package nc.renaelcrepus.tna.cleaner;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.oh.clean.data.CleanError;
import com.oh.clean.data.FileTypeInfo;

public interface CleanCallback extends IInterface {
    void onCleanError(CleanError error) throws RemoteException;

    void onFileTypeInfo(FileTypeInfo info) throws RemoteException;

    abstract class Stub extends Binder implements CleanCallback {

        public static final String DESCRIPTOR = StringCipher.decode(new byte[]{}, new byte[]{});

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code,
                                  Parcel data, Parcel reply, int flags) throws RemoteException {
            String descriptor = DESCRIPTOR;
            switch (code) {
                case 1:
                    data.enforceInterface(descriptor);
                    // A nonzero int means a parcelable follows and zero delivers null; this
                    // mirrors the 1 or 0 flag Proxy writes before the object.
                    onFileTypeInfo(data.readInt() != 0 ? FileTypeInfo.CREATOR.createFromParcel(data) : null);
                    // Writes the "no exception" marker that Proxy's reply.readException expects to
                    // find.
                    reply.writeNoException();
                    return true;
                case 2:
                    data.enforceInterface(descriptor);
                    onCleanError(data.readInt() != 0 ? CleanError.CREATOR.createFromParcel(data) : null);
                    reply.writeNoException();
                    return true;
                case 1598968902:
                    // interface descriptor query
                    reply.writeString(descriptor);
                    return true;
                default:
                    // Any other code falls back to Binder's default handling, which returns false
                    // for codes it doesn't know.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        public Stub() {
            // For asInterface's queryLocalInterface to return this object, the descriptor
            // registered here must equal DESCRIPTOR.
            this.attachInterface(this, StringCipher.decode(new byte[]{}, new byte[]{}));
        }

        public static CleanCallback asInterface(IBinder b) {
            if (b == null) {
                return null;
            }
            // A non-null result means the stub is in this process, so its methods are called
            // directly and no parcels are built.
            IInterface iInterface = b.queryLocalInterface(DESCRIPTOR);
            if (iInterface != null && iInterface instanceof CleanCallback) {
                return (CleanCallback) iInterface;
            }
            return new Proxy(b);
        }

        public static class Proxy implements CleanCallback {
            public IBinder remote;

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void onFileTypeInfo(FileTypeInfo info) {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        data.writeInterfaceToken(StringCipher.decode(new byte[]{}, new byte[]{}));
                        if (info != null) {
                            data.writeInt(1);
                            info.writeToParcel(data, 0);
                        } else {
                            data.writeInt(0);
                        }

                        // Flags 0 make this a synchronous call that blocks until the stub has
                        // written its reply.
                        remote.transact(1, data, reply, 0);
                        reply.readException();
                    } finally {
                        // The finally block recycles both parcels even when transact or
                        // readException throws.
                        reply.recycle();
                        data.recycle();
                    }
                } catch (Throwable thrown) {
                    // Rethrows the checked RemoteException unchanged even though this override
                    // declares no throws clause.
                    throw sneakyThrow(thrown);
                }
            }

            @Override
            public void onCleanError(CleanError error) {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        data.writeInterfaceToken(StringCipher.decode(new byte[]{}, new byte[]{}));
                        if (error != null) {
                            data.writeInt(1);
                            error.writeToParcel(data, 0);
                        } else {
                            data.writeInt(0);
                        }

                        // Code 2 must match the case in Stub.onTransact that calls onCleanError.
                        remote.transact(2, data, reply, 0);
                        reply.readException();
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }
            }

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            // rethrows any throwable, checked or not, without declaring it
            @SuppressWarnings("unchecked")
            private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        }
    }
}
