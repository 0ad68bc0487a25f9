/*
 * Defines a Binder IPC contract with three calls: interrupt, deliver an AccessibilityEvent, and
 * report an int type with a package name. Stub is the receiving side: onTransact checks the
 * interface token, reads the arguments in the order the Proxy wrote them, and dispatches to the
 * abstract methods. Proxy is the sending side: each method fills a Parcel with the token and
 * arguments, makes a blocking transact with the matching code, and rethrows any exception sent
 * back. asInterface returns the local object when the binder lives in this process and wraps it in
 * a Proxy otherwise.
 */
package nc.renaelcrepus.tna.cleaner;

import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;
import android.view.accessibility.AccessibilityEvent;

public interface AccessibilityCallback2 extends IInterface {

    public void interrupt();

    public void sendEvent(AccessibilityEvent event);

    public void report(int type, String pkg);

    static public abstract class Stub extends android.os.Binder implements AccessibilityCallback2 {

        /**
         * Names this interface on both sides; enforceInterface in onTransact rejects parcels whose
         * token differs, so the token the Proxy writes must match this value.
         */
        public static final String DESCRIPTOR = StringDecoder.decode(new byte[]{}, new byte[]{});

        public Stub() {
            // Registering this object under the descriptor is what lets queryLocalInterface in
            // asInterface return it directly when caller and Stub share a process.
            this.attachInterface(this, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        /**
         * Cast an IBinder object into an AccessibilityCallback2 interface,
         * generating a proxy if needed.
         */
        public static AccessibilityCallback2 asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // Non-null only for a binder in this process that attached an interface under
            // DESCRIPTOR; a remote binder yields null and gets a Proxy instead.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof AccessibilityCallback2))) {
                return ((AccessibilityCallback2) iin);
            }
            return new AccessibilityCallback2.Stub.Proxy(obj);
        }

        @Override
        public android.os.IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException {
            // Codes are the TRANSACTION_ constants at the end of Stub; any other code goes to
            // Binder's default handling.
            switch (code) {
            // Lets a client ask which interface this binder implements; it is answered with the
            // descriptor and needs no token check.
            case INTERFACE_TRANSACTION: {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            case TRANSACTION_interrupt: {
                data.enforceInterface(DESCRIPTOR);
                this.interrupt();
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_sendEvent: {
                data.enforceInterface(DESCRIPTOR);
                AccessibilityEvent event;
                // The leading int is a presence flag: 0 means the sender passed null, any other
                // value means a parceled AccessibilityEvent follows.
                if ((0 != data.readInt())) {
                    event = AccessibilityEvent.CREATOR.createFromParcel(data);
                } else {
                    event = null;
                }
                this.sendEvent(event);
                reply.writeNoException();
                return true;
            }
            case TRANSACTION_report: {
                data.enforceInterface(DESCRIPTOR);
                int type;
                // Arguments are read in the exact order Proxy.report writes them, int then string;
                // changing the order on one side only would misread the call.
                type = data.readInt();
                String pkg;
                pkg = data.readString();
                this.report(type, pkg);
                reply.writeNoException();
                return true;
            }
            }
            return super.onTransact(code, data, reply, flags);
        }

        public static class Proxy implements AccessibilityCallback2 {

            /**
             * The binder every call is sent through; asBinder also returns it.
             */
            public android.os.IBinder mRemote;

            public Proxy(android.os.IBinder remote) {
                mRemote = remote;
            }

            @Override
            public android.os.IBinder asBinder() {
                return mRemote;
            }

            /**
             * Interruption.
             */
            @Override
            public void interrupt() {
                try {
                    android.os.Parcel _data = android.os.Parcel.obtain();
                    // Both parcels come from the pool and are recycled in the finally block even
                    // when transact or readException throws.
                    android.os.Parcel _reply = android.os.Parcel.obtain();
                    try {
                        _data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        // Flag 0 makes this a synchronous call that waits for the reply parcel.
                        mRemote.transact(Stub.TRANSACTION_interrupt, _data, _reply, 0);
                        // Rethrows an exception the Stub side wrote into the reply; after
                        // writeNoException there it returns normally.
                        _reply.readException();
                    } finally {
                        _reply.recycle();
                        _data.recycle();
                    }
                } catch (RemoteException e) {
                    throw sneakyThrow(e);
                }
            }

            /**
             * Send an {@link android.view.accessibility.AccessibilityEvent}.
             */
            @Override
            public void sendEvent(AccessibilityEvent event) {
                try {
                    android.os.Parcel _data = android.os.Parcel.obtain();
                    android.os.Parcel _reply = android.os.Parcel.obtain();
                    try {
                        _data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        // Presence flag 1 tells Stub.onTransact that an event parcel follows.
                        _data.writeInt(1);
                        event.writeToParcel(_data, 0);
                        mRemote.transact(Stub.TRANSACTION_sendEvent, _data, _reply, 0);
                        _reply.readException();
                    } finally {
                        _reply.recycle();
                        _data.recycle();
                    }
                } catch (RemoteException e) {
                    throw sneakyThrow(e);
                }
            }

            @Override
            public void report(int type, String packageName) {
                try {
                    android.os.Parcel _data = android.os.Parcel.obtain();
                    android.os.Parcel _reply = android.os.Parcel.obtain();
                    try {
                        _data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        _data.writeInt(type);
                        _data.writeString(packageName);
                        mRemote.transact(Stub.TRANSACTION_report, _data, _reply, 0);
                        _reply.readException();
                    } finally {
                        _reply.recycle();
                        _data.recycle();
                    }
                } catch (RemoteException e) {
                    throw sneakyThrow(e);
                }
            }

            // Rethrows a checked exception without declaring it.
            @SuppressWarnings("unchecked")
            private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                // The cast to T is unchecked at runtime, so a checked RemoteException leaves
                // methods that don't declare it; the RuntimeException return type lets callers
                // write throw sneakyThrow(e).
                throw (T) thrown;
            }
        }

        /**
         * Codes are offsets from FIRST_CALL_TRANSACTION; Stub and Proxy must agree on them, so a
         * new method needs a new offset rather than a renumbering.
         */
        static final int TRANSACTION_interrupt = android.os.IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_sendEvent = android.os.IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_report = android.os.IBinder.FIRST_CALL_TRANSACTION + 2;
    }
}
