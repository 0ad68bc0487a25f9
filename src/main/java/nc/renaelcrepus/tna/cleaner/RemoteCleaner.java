/*
 * Defines a Binder interface of fourteen void calls and both of its ends. A caller gets a
 * RemoteCleaner from asInterface, which hands back the local object when the binder lives in the
 * same process and a Proxy otherwise. Each Proxy method writes an interface token and its
 * arguments into a Parcel and sends it with transact under a fixed code. On the receiving side,
 * Stub.onTransact reads the same values in the same order and calls the matching abstract method.
 * The numeric codes at the bottom of Stub are the only link between the two ends, so a proxy
 * method and its onTransact case must always use the same constant and the same argument order.
 */
package nc.renaelcrepus.tna.cleaner;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface RemoteCleaner extends IInterface {

    /**
     * Receiving side: subclasses implement the fourteen interface methods, and Binder routes
     * incoming calls to onTransact, which unpacks them.
     */
    abstract class Stub extends Binder implements RemoteCleaner {

        /**
         * Descriptor that asInterface looks up, that onTransact checks each incoming token
         * against, and that INTERFACE_TRANSACTION returns.
         */
        public static final String DESCRIPTOR = StringDecoder.decode(new byte[]{}, new byte[]{});

        public Stub() {
            // Registers this object under a descriptor so that queryLocalInterface on the same
            // binder can return it directly, with no parceling.
            this.attachInterface(this, StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        /**
         * Turns a raw binder into a RemoteCleaner; the result may be this process's own Stub or a
         * Proxy that forwards each call.
         */
        public static RemoteCleaner asInterface(IBinder obj) {
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // A local object registered under DESCRIPTOR is returned as is, so calls stay in
            // process and its methods run directly on the caller's thread.
            if (((iin != null) && (iin instanceof RemoteCleaner))) {
                return ((RemoteCleaner) iin);
            }
            // No local match means the object lives elsewhere, so every call on the result goes
            // through transact.
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        /**
         * Dispatches one incoming call by code. Each known case checks the token, reads arguments
         * in the exact order Proxy wrote them, calls the implementation, and marks the reply as
         * having no exception before returning true.
         */
        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String descriptor = DESCRIPTOR;
            switch (code) {
                // Answers the framework's descriptor query without checking a token, since this
                // request is sent without one.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(descriptor);
                    return true;
                }
                // The string comes before the binder here, because the proxy's registerCallback
                // writes the string first.
                case TRANSACTION_registerCallback: {
                    // enforceInterface throws SecurityException when the caller's token differs
                    // from DESCRIPTOR, so the call never reaches the implementation.
                    data.enforceInterface(descriptor);
                    String _arg0 = data.readString();
                    IBinder _arg1 = data.readStrongBinder();
                    this.registerCallback(_arg0, _arg1);
                    // Writes the no-exception marker that the proxy's readException looks for;
                    // without it the caller would misread the reply.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_unregisterCallback: {
                    data.enforceInterface(descriptor);
                    IBinder _arg0 = data.readStrongBinder();
                    this.unregisterCallback(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_addListener: {
                    data.enforceInterface(descriptor);
                    IBinder _arg0 = data.readStrongBinder();
                    this.addListener(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_removeListener: {
                    data.enforceInterface(descriptor);
                    IBinder _arg0 = data.readStrongBinder();
                    this.removeListener(_arg0);
                    reply.writeNoException();
                    return true;
                }
                // Takes no arguments, so only the token is checked before the call.
                case TRANSACTION_stopService: {
                    data.enforceInterface(descriptor);
                    this.stopService();
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_bindClient: {
                    data.enforceInterface(descriptor);
                    IBinder _arg0 = data.readStrongBinder();
                    this.bindClient(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_unbindClient: {
                    data.enforceInterface(descriptor);
                    IBinder _arg0 = data.readStrongBinder();
                    this.unbindClient(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_attachObserver: {
                    data.enforceInterface(descriptor);
                    IBinder _arg0 = data.readStrongBinder();
                    this.attachObserver(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_detachObserver: {
                    data.enforceInterface(descriptor);
                    IBinder _arg0 = data.readStrongBinder();
                    this.detachObserver(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_setDelegate: {
                    data.enforceInterface(descriptor);
                    IBinder _arg0 = data.readStrongBinder();
                    this.setDelegate(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_clearDelegate: {
                    data.enforceInterface(descriptor);
                    IBinder _arg0 = data.readStrongBinder();
                    this.clearDelegate(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_notifyStart: {
                    data.enforceInterface(descriptor);
                    IBinder _arg0 = data.readStrongBinder();
                    this.notifyStart(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_notifyFinish: {
                    data.enforceInterface(descriptor);
                    IBinder _arg0 = data.readStrongBinder();
                    this.notifyFinish(_arg0);
                    reply.writeNoException();
                    return true;
                }
                // Takes only a string, matching the proxy's single writeString.
                case TRANSACTION_startClean: {
                    data.enforceInterface(descriptor);
                    String _arg0 = data.readString();
                    this.startClean(_arg0);
                    reply.writeNoException();
                    return true;
                }
            }
            // Any code not listed falls back to Binder's default handling, which returns false for
            // codes it does not know.
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Sending side: it wraps a binder from another process, and each method becomes one
         * synchronous transact with the matching code.
         */
        public static class Proxy implements RemoteCleaner {

            /**
             * The binder all calls go through; asBinder returns it, so the proxy and the remote
             * object share one identity.
             */
            public IBinder remote;

            public Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            /**
             * Writes the token, then the string, then the binder; Stub reads them back in that
             * same order.
             */
            @Override
            public void registerCallback(String delegate, IBinder client) {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        data.writeString(delegate);
                        data.writeStrongBinder(client);
                        // Flag 0 makes the call blocking, so the caller waits until the remote
                        // side has written its reply.
                        remote.transact(TRANSACTION_registerCallback, data, reply, 0);
                        // Rethrows on this side any exception the remote side recorded in the
                        // reply.
                        reply.readException();
                    } finally {
                        // Both parcels go back to the pool even when transact or readException
                        // throws.
                        reply.recycle();
                        data.recycle();
                    }
                } catch (Throwable thrown) {
                    // Rethrows any failure, including a checked RemoteException, although this
                    // method does not declare it.
                    throw sneakyThrow(thrown);
                }
            }

            @Override
            public void unregisterCallback(IBinder client) {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        data.writeStrongBinder(client);
                        remote.transact(TRANSACTION_unregisterCallback, data, reply, 0);
                        reply.readException();
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }
            }

            @Override
            public void addListener(IBinder listener) {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        data.writeStrongBinder(listener);
                        remote.transact(TRANSACTION_addListener, data, reply, 0);
                        reply.readException();
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }
            }

            @Override
            public void removeListener(IBinder listener) {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        data.writeStrongBinder(listener);
                        remote.transact(TRANSACTION_removeListener, data, reply, 0);
                        reply.readException();
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }
            }

            /**
             * Declares RemoteException, so a transport failure reaches the caller unchanged, with
             * no catch block to rethrow it.
             */
            @Override
            public void stopService() throws RemoteException {

                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    remote.transact(TRANSACTION_stopService, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void bindClient(IBinder binder) {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        data.writeStrongBinder(binder);
                        remote.transact(TRANSACTION_bindClient, data, reply, 0);
                        reply.readException();
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }
            }

            @Override
            public void unbindClient(IBinder binder) throws RemoteException {

                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    data.writeStrongBinder(binder);
                    remote.transact(TRANSACTION_unbindClient, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void attachObserver(IBinder observer) throws RemoteException {

                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    data.writeStrongBinder(observer);
                    remote.transact(TRANSACTION_attachObserver, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void detachObserver(IBinder observer) throws RemoteException {

                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    data.writeStrongBinder(observer);
                    remote.transact(TRANSACTION_detachObserver, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            @Override
            public void setDelegate(IBinder client) {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        data.writeStrongBinder(client);
                        remote.transact(TRANSACTION_setDelegate, data, reply, 0);
                        reply.readException();
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }
            }

            @Override
            public void clearDelegate(IBinder client) {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        data.writeStrongBinder(client);
                        remote.transact(TRANSACTION_clearDelegate, data, reply, 0);
                        reply.readException();
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }
            }

            @Override
            public void notifyStart(IBinder client) {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        data.writeStrongBinder(client);
                        remote.transact(TRANSACTION_notifyStart, data, reply, 0);
                        reply.readException();
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }
            }

            @Override
            public void notifyFinish(IBinder client) {
                try {
                    Parcel data = Parcel.obtain();
                    Parcel reply = Parcel.obtain();
                    try {
                        data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
                        data.writeStrongBinder(client);
                        remote.transact(TRANSACTION_notifyFinish, data, reply, 0);
                        reply.readException();
                    } finally {
                        reply.recycle();
                        data.recycle();
                    }
                } catch (Throwable thrown) {
                    throw sneakyThrow(thrown);
                }
            }

            /**
             * Sends only the mode string after the token; any exception comes back through
             * readException or transact as a declared RemoteException.
             */
            @Override
            public void startClean(String mode) throws RemoteException {

                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    data.writeString(mode);
                    remote.transact(TRANSACTION_startClean, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }

            }

            // Rethrows a checked exception without declaring it.
            @SuppressWarnings("unchecked")
            private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                // Erasure makes this cast a no-op at run time, so the original exception escapes
                // unchanged; the RuntimeException return type lets call sites write throw
                // sneakyThrow(e) and satisfy the compiler.
                throw (T) thrown;
            }
        }

        /**
         * Each constant is the code one Proxy method sends and one onTransact case matches; a
         * number changed on only one side would send calls into the default branch or the wrong
         * method.
         */
        static final int TRANSACTION_registerCallback = 1;
        static final int TRANSACTION_unregisterCallback = 2;
        static final int TRANSACTION_addListener = 3;
        static final int TRANSACTION_removeListener = 4;
        static final int TRANSACTION_stopService = 5;
        static final int TRANSACTION_bindClient = 6;
        static final int TRANSACTION_unbindClient = 7;
        static final int TRANSACTION_attachObserver = 8;
        static final int TRANSACTION_detachObserver = 9;
        static final int TRANSACTION_setDelegate = 10;
        static final int TRANSACTION_clearDelegate = 11;
        static final int TRANSACTION_notifyStart = 12;
        static final int TRANSACTION_notifyFinish = 13;
        static final int TRANSACTION_startClean = 14;

    }

    /**
     * Code 1; the string and binder travel in declaration order.
     */
    void registerCallback(String delegate,

    IBinder client);

    /**
     * Code 2.
     */
    void unregisterCallback(

    IBinder client);

    /**
     * Code 3.
     */
    void addListener(IBinder listener);

    /**
     * Code 4.
     */
    void removeListener(IBinder listener);

    /**
     * Code 5; no arguments.
     */
    void stopService() throws RemoteException;

    /**
     * Code 6.
     */
    void bindClient(IBinder binder);

    /**
     * Code 7.
     */
    void unbindClient(IBinder binder) throws RemoteException;

    /**
     * Code 8.
     */
    void attachObserver(IBinder observer) throws RemoteException;

    /**
     * Code 9.
     */
    void detachObserver(IBinder observer) throws RemoteException;

    /**
     * Code 10.
     */
    void setDelegate(IBinder binder);

    /**
     * Code 11.
     */
    void clearDelegate(IBinder binder);

    /**
     * Code 12.
     */
    void notifyStart(IBinder binder);

    /**
     * Code 13.
     */
    void notifyFinish(IBinder binder);

    /**
     * Code 14; the only call besides registerCallback that carries a string.
     */
    void startClean(String mode) throws RemoteException;
}
