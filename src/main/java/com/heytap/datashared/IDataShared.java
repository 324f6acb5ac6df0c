/*
 * Defines the binder contract between the app and the data-sharing service. Stub is the
 * service-side base, and Proxy is the client-side wrapper that DataSharedWrapper receives from
 * asInterface. For each method, Proxy writes the interface token and arguments into a Parcel and
 * sends them under a numeric transaction code. Stub.onTransact matches that code, checks the
 * token, reads the arguments in the same order, calls the implementation and writes the reply.
 * Proxy then reads the reply back. Parcel field order and codes must match on both sides; changing
 * one side alone corrupts every call.
 */
package com.heytap.datashared;

import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IDataShared extends IInterface {
    /**
     * A service subclasses Stub and implements the six methods; the constructor registers the
     * object so same-process lookups find it.
     */
    abstract class Stub extends Binder implements IDataShared {
        private static final String DESCRIPTOR = "com.heytap.datashared.IDataShared";
        /**
         * onTransact and Proxy use the literal codes 1 to 6, so renumbering these constants alone
         * changes nothing on the wire.
         */
        static final int TRANSACTION_deleteAllFiles = 4;
        static final int TRANSACTION_deleteFile = 3;
        static final int TRANSACTION_getDeviceMessage = 6;
        static final int TRANSACTION_getFilePath = 2;
        static final int TRANSACTION_isFileExists = 1;
        static final int TRANSACTION_setDebug = 5;

        public Stub() {
            // attachInterface lets queryLocalInterface on this binder return the Stub itself when
            // caller and service share a process.
            this.attachInterface(this, "com.heytap.datashared.IDataShared");
        }

        /**
         * A null binder gives null. A binder that resolves locally is used directly, with no
         * parceling; any other binder is wrapped in a Proxy.
         */
        public static IDataShared asInterface(IBinder localService) {
            if (localService == null) {
                return null;
            } else {
                IInterface iin = localService.queryLocalInterface("com.heytap.datashared.IDataShared");
                return (IDataShared) (iin != null && iin instanceof IDataShared ? (IDataShared) iin : new Stub.Proxy(localService));
            }
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * Every case writes writeNoException before its result, so Proxy's readException consumes
         * that marker. Each case returns true once handled.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            boolean _result;
            String _arg0;
            switch(code) {
                case 1:
                    data.enforceInterface("com.heytap.datashared.IDataShared");

                    _arg0 = data.readString();
                    // The first string is the package name and the second the path, matching the
                    // order Proxy writes them.
                    _result = this.isFileExists(_arg0, data.readString());
                    reply.writeNoException();
                    // Booleans travel as int 1 or 0, and the reader treats any nonzero value as
                    // true.
                    reply.writeInt(_result?1:0);
                    return true;
                case 2:
                    data.enforceInterface("com.heytap.datashared.IDataShared");
                    _arg0 = data.readString();
                    Uri _result1 = this.getFilePath(_arg0, data.readString());
                    reply.writeNoException();
                    // A nullable Uri is sent as a presence flag (1 followed by the Uri, or 0
                    // alone). Flag 1 passed to writeToParcel is PARCELABLE_WRITE_RETURN_VALUE.
                    if(_result1 != null) {
                        reply.writeInt(1);
                        _result1.writeToParcel(reply, 1);
                    } else {
                        reply.writeInt(0);
                    }

                    return true;
                case 3:
                    data.enforceInterface("com.heytap.datashared.IDataShared");
                    _arg0 = data.readString();
                    _result = this.deleteFile(_arg0, data.readString());
                    reply.writeNoException();
                    reply.writeInt(_result?1:0);
                    return true;
                case 4:
                    data.enforceInterface("com.heytap.datashared.IDataShared");

                    _arg0 = data.readString();
                    _result = this.deleteAllFiles(_arg0);

                    reply.writeNoException();
                    reply.writeInt(_result?1:0);
                    return true;
                case 5:
                    data.enforceInterface("com.heytap.datashared.IDataShared");
                    _arg0 = data.readString();
                    // Any nonzero int reads as true, mirroring the 1 or 0 that Proxy.setDebug
                    // writes.
                    boolean _arg1 = 0 != data.readInt();
                    this.setDebug(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                case 6:
                    data.enforceInterface("com.heytap.datashared.IDataShared");
                    _arg0 = data.readString();
                    int _arg1_1 = data.readInt();
                    String _result_1 = this.getDeviceMessage(_arg0, _arg1_1);
                    reply.writeNoException();
                    // The string is written unchanged; Base64 decoding happens in
                    // DataSharedWrapper.
                    reply.writeString(_result_1);
                    return true;
                // This is Binder's INTERFACE_TRANSACTION code; it replies with the descriptor
                // without enforcing the interface token.
                case 1598968902:
                    reply.writeString("com.heytap.datashared.IDataShared");
                    return true;
                default:
                    // Unknown codes fall through to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Each call obtains two parcels and transacts with flags 0, so it blocks until the reply
         * arrives. The parcels are recycled in finally, even when transact or readException
         * throws.
         */
        private static class Proxy implements IDataShared {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return "com.heytap.datashared.IDataShared";
            }

            public boolean isFileExists(String packageName, String uriString) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                boolean _result;
                try {
                    _data.writeInterfaceToken("com.heytap.datashared.IDataShared");
                    _data.writeString(packageName);
                    _data.writeString(uriString);
                    this.mRemote.transact(1, _data, _reply, 0);
                    // Rethrows an exception that the service wrote into the reply; on success it
                    // just consumes the no-exception marker.
                    _reply.readException();
                    _result = 0 != _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            public Uri getFilePath(String packageName, String path) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                Uri _result;
                try {
                    _data.writeInterfaceToken("com.heytap.datashared.IDataShared");
                    _data.writeString(packageName);
                    _data.writeString(path);
                    this.mRemote.transact(2, _data, _reply, 0);
                    _reply.readException();
                    // Reads the presence flag first and builds a Uri only when it is nonzero,
                    // matching case 2 of onTransact.
                    _result = 0 != _reply.readInt() ? android.net.Uri.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            public boolean deleteFile(String packageName, String path) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                boolean _result;
                try {
                    _data.writeInterfaceToken("com.heytap.datashared.IDataShared");
                    _data.writeString(packageName);
                    _data.writeString(path);
                    this.mRemote.transact(3, _data, _reply, 0);
                    _reply.readException();
                    _result = 0 != _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            public boolean deleteAllFiles(String packageName) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                boolean _result;
                try {
                    _data.writeInterfaceToken("com.heytap.datashared.IDataShared");
                    _data.writeString(packageName);

                    this.mRemote.transact(4, _data, _reply, 0);
                    _reply.readException();
                    _result = 0 != _reply.readInt();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            public void setDebug(String packageName, boolean debug) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.heytap.datashared.IDataShared");
                    _data.writeString(packageName);


                    _data.writeInt(debug?1:0);
                    this.mRemote.transact(5, _data, _reply, 0);
                    // setDebug has no return value but still waits for the reply, so errors thrown
                    // by the service reach the caller.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }

            public String getDeviceMessage(String packageName, int what) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                String _result;
                try {
                    _data.writeInterfaceToken("com.heytap.datashared.IDataShared");
                    _data.writeString(packageName);

                    _data.writeInt(what);
                    this.mRemote.transact(6, _data, _reply, 0);
                    _reply.readException();
                    // The result may be null if the service returned null; DataSharedWrapper
                    // checks it with TextUtils.isEmpty before decoding.
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }
        }
    }

    /**
     * Every method takes the caller's package name first; the service implements them through
     * Stub, and clients call them through Proxy.
     */
    boolean isFileExists(String packageName, String path) throws RemoteException;

    Uri getFilePath(String packageName, String path) throws RemoteException;

    boolean deleteFile(String packageName, String path) throws RemoteException;

    boolean deleteAllFiles(String packageName) throws RemoteException;

    void setDebug(String packageName, boolean debug) throws RemoteException;

    String getDeviceMessage(String packageName, int what) throws RemoteException;
}
