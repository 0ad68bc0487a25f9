/*
 * A Binder interface for four item operations, possibly served from another process. Callers get
 * an object from Stub.asInterface: the local implementation when one is attached in this process,
 * otherwise a Proxy that writes the arguments into a Parcel and transacts. The serving side
 * extends Stub, whose onTransact reads the arguments back and calls the abstract methods. Both
 * sides must agree on the codes (1 remove, 2 update, 3 swap, 4 move) and on the argument order.
 */
package nc.renaelcrepus.tna.cleaner;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface RemoteUpdateService extends IInterface {
    /**
     * Uses transaction code 2; the boolean travels as an int, 1 for true and 0 for false.
     */
    void updateItem(int i, boolean z, String str) throws RemoteException;

    void removeItem(int i) throws RemoteException;

    /**
     * Uses transaction code 4; from is written before to, and the stub reads them in that order.
     */
    void moveItem(int from, int to) throws RemoteException;

    /**
     * Uses transaction code 3, with the two ids sent in argument order.
     */
    void swapItems(int id1, int id2) throws RemoteException;

    /**
     * Local-side IPC implementation stub class.
     */
    abstract class Stub extends Binder implements RemoteUpdateService {
        /**
         * Used by asInterface for the local lookup and checked against each incoming call's
         * interface token in onTransact.
         */
        public static final String DESCRIPTOR = StringDecoder.decode(new byte[]{}, new byte[]{});

        /**
         * Construct the stub at attach it to the interface.
         */
        public Stub() {
            // attachInterface stores this object with a descriptor, so that queryLocalInterface on
            // this binder can return it directly instead of a proxy.
            this.attachInterface(this, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        /**
         * Cast an IBinder object into a RemoteUpdateService interface,
         * generating a proxy if needed.
         */
        public static RemoteUpdateService asInterface(IBinder obj) {
            // A null binder gives a null result rather than a proxy.
            if ((obj == null)) {
                return null;
            }
            // Returns non-null only when an implementation was attached to this binder in this
            // process; calls on it then skip parceling entirely.
            final IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof RemoteUpdateService))) {
                return ((RemoteUpdateService) iin);
            }
            return new RemoteUpdateService.Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String descriptor = DESCRIPTOR;
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    // Answers the descriptor query directly; this case enforces no token.
                    reply.writeString(descriptor);
                    return true;
                }
                case 1: {
                    // enforceInterface throws SecurityException when the caller's token does not
                    // match, so a mismatched client fails before any argument is read.
                    data.enforceInterface(descriptor);
                    int id0 = data.readInt();
                    removeItem(id0);
                    // Marks success in the reply, which the Proxy's readException reads before
                    // returning.
                    reply.writeNoException();
                    return true;
                }
                case 2: {
                    data.enforceInterface(descriptor);
                    int _arg0;
                    _arg0 = data.readInt();
                    boolean _arg1;
                    // Any nonzero int reads as true; the Proxy writes 1 or 0.
                    _arg1 = (0 != data.readInt());
                    java.lang.String _arg2;
                    _arg2 = data.readString();
                    // For example, a Proxy call updateItem(7, true, "a") arrives here as _arg0 7,
                    // _arg1 true (from the int 1) and _arg2 "a".
                    updateItem(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    return true;
                }
                case 3: {
                    data.enforceInterface(descriptor);
                    int _arg0;
                    _arg0 = data.readInt();
                    int _arg1;
                    _arg1 = data.readInt();
                    swapItems(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case 4: {
                    data.enforceInterface(descriptor);
                    int _arg0;
                    _arg0 = data.readInt();
                    int _arg1;
                    _arg1 = data.readInt();
                    moveItem(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        public static class Proxy implements RemoteUpdateService {
            /**
             * The binder that every call is transacted on, and the one asBinder returns.
             */
            public IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void updateItem(int id, boolean itemValue, String name) throws RemoteException {
                // Parcels come from a pool and go back through recycle in the finally block, even
                // when transact or readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    // The token is written first because the serving onTransact checks it before
                    // reading the id, flag and name in this same order.
                    data.writeInterfaceToken(StringDecoder.decode(new byte[]{(byte) 34, (byte) 83, (byte) 44, (byte) 18, (byte) 46, (byte) 84, (byte) 111, (byte) 76, (byte) 36, (byte) 78, (byte) 44, (byte) 85, (byte) 50, (byte) 79, (byte) 40, (byte) 83, (byte) 47, (byte) 18, (byte) 32, (byte) 95, (byte) 48, (byte) 73, (byte) 40, (byte) 78, (byte) 36, (byte) 18, (byte) 8, (byte) 108, (byte) 36, (byte) 78, (byte) 44, (byte) 85, (byte) 50, (byte) 79, (byte) 40, (byte) 83, (byte) 47, (byte) 110, (byte) 36, (byte) 77, (byte) 52, (byte) 89, (byte) 50, (byte) 72, (byte) 13, (byte) 85, (byte) 50, (byte) 72, (byte) 36, (byte) 82, (byte) 36, (byte) 78}, new byte[]{}));
                    data.writeInt(id);
                    data.writeInt(((itemValue) ? (1) : (0)));
                    data.writeString(name);
                    // Flags 0 makes this a two-way call that blocks until the reply arrives.
                    remote.transact(2, data, reply, 0);
                    // Rethrows an exception recorded in the reply by the serving side, and returns
                    // normally after writeNoException.
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void removeItem(int id) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    data.writeInt(id);
                    remote.transact(1, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void moveItem(int from, int to) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    data.writeInt(from);
                    data.writeInt(to);
                    // Code 4 selects moveItem; from and to must stay in this order to match the
                    // reads.
                    remote.transact(4, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void swapItems(int id1, int id2) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    data.writeInt(id1);
                    data.writeInt(id2);
                    remote.transact(3, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
