/*
 * Defines a Binder IPC contract with four calls: query an enabled flag, register an
 * AccessibilityCallback2, set an integer mode, and test an integer feature. ServiceStub is the
 * receiving side, turning each transaction code into a call on the implementing object and writing
 * the reply. ServiceProxy is the calling side, packing arguments into a Parcel, transacting with
 * the remote binder and reading the reply. asInterface picks between the two, so a caller in the
 * same process gets the object directly. Both sides must agree on transaction codes 1 to 4 and on
 * the interface token.
 */
package nc.renaelcrepus.tna.cleaner;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface RemoteService extends IInterface {

    /**
     * This is the only method without a RemoteException clause. The proxy passes binder failures
     * up unchecked instead.
     */
    int registerCallback(AccessibilityCallback2 callback);

    void setMode(int mode) throws RemoteException;

    boolean isEnabled() throws RemoteException;

    boolean hasFeature(int feature) throws RemoteException;

    abstract class ServiceStub extends Binder implements RemoteService {

        public static final String descriptor = StringDecoder.decode(new byte[]{}, new byte[]{});

        public ServiceStub() {
            // attachInterface registers this object under the decoded token. queryLocalInterface
            // in the same process then returns the object itself rather than a proxy.
            this.attachInterface(this, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        public static RemoteService asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            } else {
                IInterface iIn = iBinder.queryLocalInterface(descriptor);
                // A local binder yields the object itself with no parceling. Any other binder,
                // such as one from another process, is wrapped in a new ServiceProxy.
                return iIn != null && iIn instanceof RemoteService ? (RemoteService) iIn : new ServiceProxy(iBinder);
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel parcelIn, Parcel parcelOut, int flag) throws RemoteException {
            String descriptor = ServiceStub.descriptor;
            switch (code) {
                default:
                    return super.onTransact(code, parcelIn, parcelOut, flag);
                // This code gets a reply holding only the descriptor string, with no exception
                // header and no interface check.
                case 1598968902:
                    parcelOut.writeString(descriptor);
                    return true;
                case 1:
                    // enforceInterface throws SecurityException when the incoming token differs
                    // from descriptor, before the method runs.
                    parcelIn.enforceInterface(descriptor);
                    boolean result = this.isEnabled();
                    parcelOut.writeNoException();
                    // Booleans travel as int 1 or 0, and the proxy treats any nonzero value as
                    // true.
                    parcelOut.writeInt(result ? 1 : 0);
                    return true;
                case 2:
                    parcelIn.enforceInterface(descriptor);
                    // The strong binder read from the parcel is turned back into a callback object
                    // before registration.
                    int callbackResult = this.registerCallback(AccessibilityCallback2.Stub.asInterface(parcelIn
                            .readStrongBinder()));
                    parcelOut.writeNoException();
                    parcelOut.writeInt(callbackResult);
                    return true;
                case 3:
                    parcelIn.enforceInterface(descriptor);
                    // setMode has no return value, so the reply holds only the exception header.
                    this.setMode(parcelIn.readInt());
                    parcelOut.writeNoException();
                    return true;
                case 4:
                    parcelIn.enforceInterface(descriptor);
                    boolean result2 = this.hasFeature(parcelIn.readInt());
                    parcelOut.writeNoException();
                    parcelOut.writeInt(result2 ? 1 : 0);
                    return true;
            }
        }

        public static class ServiceProxy implements RemoteService {
            public IBinder remote;

            public ServiceProxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            @Override
            public boolean isEnabled() throws RemoteException {
                // Both parcels come from the pool and are recycled in finally, so they return to
                // it even if transact or readException throws.
                Parcel parcelIn = Parcel.obtain();
                Parcel parcelOut = Parcel.obtain();
                try {
                    String token = StringDecoder.decode(new byte[]{
                            7, -51, 9, -116, 11, -54, 74, -61, 7, -63, 1, -47, 23, -53, 6, -53, 8, -53, 16, -37, 74, -21, 37, -63, 7, -15, 1, -48, 18, -53, 7, -57
                    }, new byte[]{});
                    // This token must equal the stub's descriptor, or the stub's enforceInterface
                    // rejects the call.
                    parcelIn.writeInterfaceToken(token);
                    // Flag 0 makes the call synchronous, so it blocks until the reply arrives.
                    remote.transact(1, parcelIn, parcelOut, 0);
                    // readException rethrows any exception the remote side reported before the
                    // result is read.
                    parcelOut.readException();
                    return parcelOut.readInt() != 0;
                } finally {
                    parcelOut.recycle();
                    parcelIn.recycle();
                }
            }

            @Override
            public boolean hasFeature(int feature) throws RemoteException {
                Parcel parcelIn = Parcel.obtain();
                Parcel parcelOut = Parcel.obtain();
                try {
                    String token = StringDecoder.decode(new byte[]{
                            89, 22, 87, 87, 85, 17, 20, 24, 89, 26, 95, 10, 73, 16, 88, 16, 86, 16, 78, 0, 20, 48, 123, 26, 89, 42, 95, 11, 76, 16, 89, 28
                    }, new byte[]{});
                    parcelIn.writeInterfaceToken(token);
                    // The write order must match the stub's read order: token first, then the int
                    // argument.
                    parcelIn.writeInt(feature);
                    remote.transact(4, parcelIn, parcelOut, 0);
                    parcelOut.readException();
                    return parcelOut.readInt() != 0;
                } finally {
                    parcelOut.recycle();
                    parcelIn.recycle();
                }
            }

            @Override
            public void setMode(int mode) throws RemoteException {
                Parcel parcelIn = Parcel.obtain();
                Parcel parcelOut = Parcel.obtain();
                try {
                    String token = StringDecoder.decode(new byte[]{}, new byte[]{});
                    parcelIn.writeInterfaceToken(token);
                    parcelIn.writeInt(mode);
                    // Transaction code 3 matches the stub's setMode case, which reads one int.
                    remote.transact(3, parcelIn, parcelOut, 0);
                    parcelOut.readException();
                } finally {
                    parcelOut.recycle();
                    parcelIn.recycle();
                }
            }

            @Override
            public int registerCallback(AccessibilityCallback2 callback) {
                try {
                    Parcel parcelIn = Parcel.obtain();
                    Parcel parcelOut = Parcel.obtain();
                    try {
                        String token = StringDecoder.decode(new byte[]{}, new byte[]{});
                        parcelIn.writeInterfaceToken(token);
                        // callback must be non-null, since asBinder is called on it before
                        // transacting.
                        parcelIn.writeStrongBinder(callback.asBinder());
                        remote.transact(2, parcelIn, parcelOut, 0);
                        parcelOut.readException();
                        return parcelOut.readInt();
                    } finally {
                        parcelOut.recycle();
                        parcelIn.recycle();
                    }
                } catch (Throwable thrown) {
                    throw rethrowUnchecked(thrown);
                }
            }

            // Rethrows any throwable without having to declare it.
            @SuppressWarnings("unchecked")
            private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
                // The cast to T is erased at runtime, so the original throwable is thrown as is.
                // The RuntimeException return type only lets callers write throw in front of the
                // call.
                throw (T) thrown;
            }
        }
    }
}
