/*
 * Defines a Binder interface for message-box operations and both of its sides: Stub, which a
 * service extends to receive calls, and Proxy, which a client gets from asInterface to send them.
 * Each call carries one string, plus an int and a boolean for insertByVersion, and returns one
 * string. Proxy writes the interface descriptor and then the arguments in a fixed order. Stub's
 * onTransact checks the descriptor, reads the arguments in that same order, runs the local method
 * and writes the result back. Both sides must agree on the descriptor and the transaction codes.
 */
package com.platform.usercenter.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.platform.usercenter.basic.provider.UCCommonXor8Provider;

public interface IMessageBox extends IInterface {
    String insert(String message) throws RemoteException;

    String update(String message) throws RemoteException;

    String delete(String message) throws RemoteException;

    String insertByVersion(String message, int messageCode, boolean needAllExistMessage) throws RemoteException;

    abstract class Stub extends Binder implements IMessageBox {
        /**
         * Token checked by enforceInterface on each incoming call. Stub and Proxy share this one
         * value, so it must be identical in the client and service processes.
         */
        private static final String DESCRIPTOR = "com." + UCCommonXor8Provider.getBrandGreen() +
                ".usercenter.messagebox.aidl.IMessageBox";
        /**
         * Codes run consecutively from FIRST_CALL_TRANSACTION: insert, update, delete, then
         * insertByVersion at offset 3. Reordering them would route calls to the wrong method
         * across processes.
         */
        static final int TRANSACTION_insert = IBinder.FIRST_CALL_TRANSACTION;

        static final int TRANSACTION_update = IBinder.FIRST_CALL_TRANSACTION + 1;

        static final int TRANSACTION_delete = IBinder.FIRST_CALL_TRANSACTION + 2;

        static final int TRANSACTION_insertByVersion = IBinder.FIRST_CALL_TRANSACTION + 3;

        public Stub() {
            // Registering this object under the descriptor lets queryLocalInterface find it when
            // the binder is used inside its own process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null. A binder from the same process returns the Stub itself, so
         * calls skip marshalling; any other binder is wrapped in a Proxy.
         */
        public static IMessageBox asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IMessageBox))) {
                return ((IMessageBox) iin);
            }
            return new IMessageBox.Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            java.lang.String descriptor = DESCRIPTOR;
            switch (code) {
                // Framework query for the interface name, answered with the descriptor without
                // enforcing a token.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(descriptor);
                    return true;
                }
                case TRANSACTION_insert: {
                    // Rejects a parcel that does not start with the same descriptor token before
                    // any argument is read.
                    data.enforceInterface(descriptor);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    java.lang.String _result = this.insert(_arg0);
                    // The no-exception status is written before the result because the Proxy's
                    // readException consumes the status first.
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_update: {
                    data.enforceInterface(descriptor);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    java.lang.String _result = this.update(_arg0);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_delete: {
                    data.enforceInterface(descriptor);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    java.lang.String _result = this.delete(_arg0);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                case TRANSACTION_insertByVersion: {
                    data.enforceInterface(descriptor);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    int _arg1;
                    _arg1 = data.readInt();
                    boolean _arg2;
                    // Booleans travel as ints: the Proxy writes 1 or 0, and any nonzero value
                    // reads back as true.
                    _arg2 = (0 != data.readInt());
                    java.lang.String _result = this.insertByVersion(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeString(_result);
                    return true;
                }
                default: {
                    // Unknown codes fall through to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        private static class Proxy implements IMessageBox {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public java.lang.String insert(java.lang.String message) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                java.lang.String _result;
                try {
                    // Parcels come from the pool and are recycled in finally, even when transact
                    // or readException throws. readException rethrows an exception that the
                    // service reported.
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(message);
                    mRemote.transact(Stub.TRANSACTION_insert, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public java.lang.String update(java.lang.String message) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                java.lang.String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(message);
                    mRemote.transact(Stub.TRANSACTION_update, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public java.lang.String delete(java.lang.String message) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                java.lang.String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(message);
                    mRemote.transact(Stub.TRANSACTION_delete, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public java.lang.String insertByVersion(java.lang.String jsonArray, int version, boolean overdueToDb) throws RemoteException {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                java.lang.String _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(jsonArray);
                    _data.writeInt(version);
                    _data.writeInt(((overdueToDb) ? (1) : (0)));
                    // Flags of 0 make this a blocking two-way call that waits for the reply
                    // parcel.
                    mRemote.transact(Stub.TRANSACTION_insertByVersion, _data, _reply, 0);
                    _reply.readException();
                    _result = _reply.readString();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }
    }
}
