/*
 * Defines a Binder callback interface for scan progress, crashes, threat reports and scanned app
 * lists, with both ends of the channel. Stub runs in the receiving process: it decodes each
 * incoming transaction code, checks the interface token and calls the matching abstract method.
 * Proxy runs in the sending process and turns each call into a Parcel transaction with the same
 * code and argument order. Both sides must agree on DESCRIPTOR and on codes 1 to 5.
 */
package nc.renaelcrepus.tna.cleaner;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.example.libsecurity.OHAVLAppInfo;

import java.util.ArrayList;
import java.util.List;

public interface ScanListener extends IInterface {
    void onAppsScanned(List<OHAVLAppInfo> list) throws RemoteException;

    void onCrash() throws RemoteException;

    void onScanFinished() throws RemoteException;

    void onScanStarted() throws RemoteException;

    void onThreatReport(String str, String str2, String str3) throws RemoteException;

    public static abstract class Stub extends Binder implements ScanListener {
        /**
         * Proxy writes this as the interface token and onTransact checks it with enforceInterface,
         * so a mismatch makes the call fail on the receiving side.
         */
        private static final String DESCRIPTOR = "com.example.libsecurity.IAVLScanListener";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns the local object itself when the binder lives in this process, so calls skip
         * marshalling; otherwise it wraps the binder in a Proxy, and a null binder gives null.
         */
        public static ScanListener asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            if (queryLocalInterface == null || !(queryLocalInterface instanceof ScanListener)) {
                return new Proxy(iBinder);
            }
            return (ScanListener) queryLocalInterface;
        }

        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        @Override // android.os.Binder
        public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
            String str = DESCRIPTOR;
            // 1598968902 is IBinder.INTERFACE_TRANSACTION; the reply carries the descriptor so a
            // caller can ask which interface this binder implements.
            if (i == 1598968902) {
                parcel2.writeString(str);
                return true;
            } else if (i == 1) {
                parcel.enforceInterface(str);
                onScanStarted();
                parcel2.writeNoException();
                return true;
            } else if (i == 2) {
                parcel.enforceInterface(str);
                onScanFinished();
                parcel2.writeNoException();
                return true;
            } else if (i == 3) {
                parcel.enforceInterface(str);
                onCrash();
                parcel2.writeNoException();
                return true;
            } else if (i == 4) {
                parcel.enforceInterface(str);
                // The three strings are read in the order Proxy.onThreatReport writes them;
                // reordering either side would swap the arguments.
                onThreatReport(parcel.readString(), parcel.readString(), parcel.readString());
                parcel2.writeNoException();
                return true;
            } else if (i != 5) {
                // Unknown codes go to Binder's default handling, which answers the standard system
                // transactions.
                return super.onTransact(i, parcel, parcel2, i2);
            } else {
                parcel.enforceInterface(str);
                // The list is rebuilt with OHAVLAppInfo.CREATOR, handed to the callback, then
                // written back to the reply so any changes the callback makes reach the caller.
                ArrayList createTypedArrayList = parcel.createTypedArrayList(OHAVLAppInfo.CREATOR);
                onAppsScanned(createTypedArrayList);
                parcel2.writeNoException();
                parcel2.writeTypedList(createTypedArrayList);
                return true;
            }
        }

        public static class Proxy implements ScanListener {
            public IBinder mRemote;

            public Proxy(IBinder iBinder) {
                this.mRemote = iBinder;
            }

            @Override // android.os.IInterface
            public IBinder asBinder() {
                return this.mRemote;
            }

            @Override // nc.renaelcrepus.tna.cleaner.ScanListener
            public void onScanStarted() throws RemoteException {
                // Each call takes two pooled parcels, one for arguments and one for the reply; the
                // finally block recycles both even when transact or readException throws.
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(Stub.DESCRIPTOR);
                    // Flags 0 make the call synchronous: transact waits for the reply, and
                    // readException rethrows any exception the remote side recorded.
                    this.mRemote.transact(1, obtain, obtain2, 0);
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override // nc.renaelcrepus.tna.cleaner.ScanListener
            public void onScanFinished() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(Stub.DESCRIPTOR);
                    this.mRemote.transact(2, obtain, obtain2, 0);
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override // nc.renaelcrepus.tna.cleaner.ScanListener
            public void onCrash() throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(Stub.DESCRIPTOR);
                    this.mRemote.transact(3, obtain, obtain2, 0);
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override // nc.renaelcrepus.tna.cleaner.ScanListener
            public void onThreatReport(String str, String str2, String str3) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(Stub.DESCRIPTOR);
                    obtain.writeString(str);
                    obtain.writeString(str2);
                    obtain.writeString(str3);
                    this.mRemote.transact(4, obtain, obtain2, 0);
                    obtain2.readException();
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }

            @Override // nc.renaelcrepus.tna.cleaner.ScanListener
            public void onAppsScanned(List<OHAVLAppInfo> list) throws RemoteException {
                Parcel obtain = Parcel.obtain();
                Parcel obtain2 = Parcel.obtain();
                try {
                    obtain.writeInterfaceToken(Stub.DESCRIPTOR);
                    obtain.writeTypedList(list);
                    this.mRemote.transact(5, obtain, obtain2, 0);
                    obtain2.readException();
                    // The reply's list is read back into the caller's list, completing the
                    // in-and-out exchange with Stub's writeTypedList.
                    obtain2.readTypedList(list, OHAVLAppInfo.CREATOR);
                } finally {
                    obtain2.recycle();
                    obtain.recycle();
                }
            }
        }
    }
}
