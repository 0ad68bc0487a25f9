/*
 * Binder IPC contract with four calls: registering a callback for a list of package names,
 * querying a list of strings, checking a process id and releasing. RemoteServiceStub is the
 * receiving side. Its onTransact reads each incoming parcel in the order the Proxy wrote it and
 * calls the subclass's implementation. Proxy is the calling side, turning each method into a
 * blocking transact with the same transaction code. asInterface picks between the two, so callers
 * use one type whether the service is local or remote.
 */
package nc.renaelcrepus.tna.cleaner;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

public interface IRemoteService extends IInterface {
    void registerCallback(List<String> packageNames, RemoteUpdateService callback) throws RemoteException;

    List<String> queryItems(List<String> queryList) throws RemoteException;

    boolean checkPermission(int pid) throws RemoteException;

    void release() throws RemoteException;

/**
 * Abstract because the four service methods come from a subclass; the stub only routes
 * transactions to them.
 */
abstract class RemoteServiceStub extends Binder implements IRemoteService {

        /**
         * Sent back for INTERFACE_TRANSACTION and checked by enforceInterface on every other call.
         */
        public static final String DESCRIPTOR = StringDecoder.decode(new byte[]{}, new byte[]{});
        /**
         * Proxy and onTransact share these codes, so both sides must be built with the same
         * numbering or calls reach the wrong method.
         */
        static final int TRANSACTION_queryItems = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_checkPermission = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_registerCallback = IBinder.FIRST_CALL_TRANSACTION + 2;
        static final int TRANSACTION_release = IBinder.FIRST_CALL_TRANSACTION + 3;

        public RemoteServiceStub() {
            // Registers this object so that queryLocalInterface with the matching descriptor
            // returns it in the same process.
            this.attachInterface(this, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        /**
         * A null binder gives null; a binder from the same process gives the stub itself with no
         * parceling; anything else is wrapped in a Proxy.
         */
        public static IRemoteService asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IRemoteService))) {
                return ((IRemoteService) iin);
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Each case checks the token, reads arguments in the exact order Proxy wrote them, and
            // writes the no-exception marker before any result, because Proxy calls readException
            // before reading the result.
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_queryItems: {
                    data.enforceInterface(DESCRIPTOR);
                    List<String> queryList = data.createStringArrayList();
                    List<String> _result = this.queryItems(queryList);
                    reply.writeNoException();
                    reply.writeStringList(_result);
                    return true;
                }
                case TRANSACTION_checkPermission: {
                    data.enforceInterface(DESCRIPTOR);
                    int pid = data.readInt();
                    boolean _result = this.checkPermission(pid);
                    reply.writeNoException();
                    // The boolean travels as 1 or 0; Proxy treats any nonzero value as true.
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
                case TRANSACTION_registerCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    List<String> _arg0;
                    _arg0 = data.createStringArrayList();
                    RemoteUpdateService _arg1;
                    // Turns the received binder back into a callback interface, local or proxied,
                    // before it reaches registerCallback.
                    _arg1 = RemoteUpdateService.Stub.asInterface(data.readStrongBinder());
                    this.registerCallback(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_release: {
                    data.enforceInterface(DESCRIPTOR);
                    this.release();
                    reply.writeNoException();
                    return true;
                }
            }
            // Codes not listed here fall back to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Holds the remote binder and marshals each call into a parcel for it.
         */
        public static class Proxy implements IRemoteService {

            public IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public void registerCallback(List<String> packageNames, RemoteUpdateService callback) throws RemoteException {
                // Both parcels come from the pool and are recycled in finally, so they go back
                // even when transact or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    _data.writeStringList(packageNames);
                    // Dereferences callback, so a null callback throws before any transaction is
                    // sent.
                    _data.writeStrongBinder(callback.asBinder());
                    // Flags 0 make the call synchronous: it blocks until the other side has filled
                    // the reply.
                    remote.transact(TRANSACTION_registerCallback, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public List<String> queryItems(List<String> queryList) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                List<String> _result;
                try {
                    _data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    _data.writeStringList(queryList);
                    remote.transact(TRANSACTION_queryItems, _data, _reply, 0);
                    // Rethrows any exception the remote side wrote; the result is read only if
                    // none was written.
                    _reply.readException();
                    _result = _reply.createStringArrayList();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean checkPermission(int pid) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(StringDecoder.decode(new byte[]{18, 25, 28, 88, 30, 30, 95, 6, 20, 4,
                            28, 31, 2, 5, 24, 25, 31, 88, 16, 21, 0, 3, 24, 4, 20, 88, 56, 38, 20, 4, 28, 31, 2, 5,
                            24, 25, 31, 37, 20, 4, 7, 31, 18, 19}, new byte[]{}));
                    _data.writeInt(pid);
                    remote.transact(TRANSACTION_checkPermission, _data, _reply, 0);
                    _reply.readException();
                    // Any nonzero int is read as true, matching the 1/0 written by onTransact.
                    _result = ((0 != _reply.readInt()));
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void release() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    remote.transact(TRANSACTION_release, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
