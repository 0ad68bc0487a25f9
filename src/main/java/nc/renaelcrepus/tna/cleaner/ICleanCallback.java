/*
 * Carries two callbacks across a Binder connection: storage info for an app (transaction code 1)
 * and a cleaning error (code 2). CallbackProxy runs on the calling side and writes each argument
 * into a Parcel. CallbackStub runs on the receiving side, reads the Parcel back and calls the
 * matching abstract method on the implementor. Both sides must keep the same layout: the interface
 * token, then an int 1 or 0 for present or null, then the parcelable itself.
 */
package nc.renaelcrepus.tna.cleaner;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.oh.clean.data.AppStorageInfo;
import com.oh.clean.data.CleanError;

public interface ICleanCallback extends IInterface {
    void onError(CleanError error) throws RemoteException;

    void onStorageInfo(AppStorageInfo info) throws RemoteException;

    /**
     * Subclass this to receive the callbacks; the constructor registers the object so that
     * queryLocalInterface can find it in the same process.
     */
    public abstract class CallbackStub extends Binder implements ICleanCallback {
        public static final String DESCRIPTOR = StringDecoder.decode(new byte[]{}, new byte[]{});

        public CallbackStub() {
            attachInterface(this, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        /**
         * Returns null for a null binder and the local stub when queryLocalInterface finds one in
         * this process. Otherwise it returns a proxy that sends every call through transact.
         */
        public static ICleanCallback asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface localInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            return (localInterface == null || !(localInterface instanceof ICleanCallback)) ? new CallbackProxy(iBinder) : (ICleanCallback) localInterface;
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            AppStorageInfo appStorageInfo;
            CleanError cleanError = null;
            if (code != 1) {
                if (code == 2) {
                    // enforceInterface throws SecurityException when the caller's token differs
                    // from DESCRIPTOR.
                    data.enforceInterface(DESCRIPTOR);
                    // A 0 flag means the sender passed null, so onError receives null.
                    if (data.readInt() != 0) {
                        cleanError = CleanError.CREATOR.createFromParcel(data);
                    }
                    onError(cleanError);
                } else if (code != 1598968902) {
                    return super.onTransact(code, data, reply, flags);
                } else {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
            } else {
                data.enforceInterface(DESCRIPTOR);
                if (data.readInt() != 0) {
                    appStorageInfo = AppStorageInfo.CREATOR.createFromParcel(data);
                } else {
                    appStorageInfo = null;
                }
                onStorageInfo(appStorageInfo);
            }
            // Tells the proxy's readException that the call finished without an exception.
            reply.writeNoException();
            return true;
        }

        public static class CallbackProxy implements ICleanCallback {
            public IBinder mRemote;

            public CallbackProxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override
            public void onStorageInfo(AppStorageInfo storageInfo) {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (storageInfo != null) {
                            data.writeInt(1);
                            storageInfo.writeToParcel(data, 0);
                        } else {
                            data.writeInt(0);
                        }
                        // Flags 0 make this a two-way call, so it waits for the reply before
                        // readException.
                        this.mRemote.transact(1, data, reply, 0);
                        reply.readException();
                    } finally {
                        // Recycled in finally so both pooled Parcels are returned even when
                        // transact or readException throws.
                        reply.recycle();
                        data.recycle();
                    }
                } catch (Throwable thrown) {
                    // Rethrown unchanged, so a RemoteException reaches the caller even though the
                    // method does not declare it.
                    throw rethrow(thrown);
                }
            }

            @Override
            public void onError(CleanError error) {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        if (error != null) {
                            data.writeInt(1);
                            error.writeToParcel(data, 0);
                        } else {
                            data.writeInt(0);
                        }
                        // Code 2 must match the onError branch in onTransact.
                        this.mRemote.transact(2, data, reply, 0);
                        reply.readException();
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
            }

            // Rethrows checked exceptions such as RemoteException without declaring them.
            private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        }
    }
}
