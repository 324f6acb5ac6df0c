/*
 * Binder interface for one callback, onReplyCallback(int), in the usual AIDL shape. Stub is the
 * receiving side: it unpacks a transaction and calls the local implementation. Proxy is the
 * sending side: it packs the int and transacts on the remote binder. asInterface chooses between
 * the two. A process-wide default can be installed once through setDefaultImpl, and Proxy uses it
 * when the remote does not handle the call; Default is a no-op implementation.
 */
package com.customer.feedback.sdk.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IGetReplyCallback extends IInterface {
    void onReplyCallback(int result) throws RemoteException;

    abstract class Stub extends Binder implements IGetReplyCallback {
        private static final String DESCRIPTOR = "com.customer.feedback.sdk.aidl.IGetReplyCallback";
        /**
         * Transaction code shared by Proxy and onTransact; both sides must use the same number for
         * the call to be dispatched.
         */
        static final int TRANSACTION_onReplyCallback = 1;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * When the binder lives in this process, queryLocalInterface returns the Stub itself and
         * calls go direct without marshalling; any other binder is wrapped in a Proxy, and a null
         * binder yields null.
         */
        public static IGetReplyCallback asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            if (queryLocalInterface == null || !(queryLocalInterface instanceof IGetReplyCallback)) {
                return new Proxy(iBinder);
            }
            return (IGetReplyCallback) queryLocalInterface;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String descriptor = DESCRIPTOR;
            switch (code) {
                case TRANSACTION_onReplyCallback:
                    // enforceInterface checks the token that Proxy writes with writeInterfaceToken
                    // and throws if the descriptor differs.
                    data.enforceInterface(descriptor);
                    onReplyCallback(data.readInt());
                    reply.writeNoException();
                    return true;
                case INTERFACE_TRANSACTION:
                    reply.writeString(descriptor);
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements IGetReplyCallback {
            public static IGetReplyCallback sDefaultImpl;
            private IBinder remote;

            Proxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            public String getInterfaceDescriptor() {
                return Stub.DESCRIPTOR;
            }

            @Override
            public void onReplyCallback(int result) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeInt(result);
                    // transact returns false when the remote did not handle the code; only then,
                    // and only if a default is installed, the call goes to the default instead of
                    // reading the reply.
                    if (this.remote.transact(Stub.TRANSACTION_onReplyCallback, _data, _reply, 0)
                            || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        return;
                    }
                    Stub.getDefaultImpl().onReplyCallback(result);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        public static IGetReplyCallback getDefaultImpl() {
            return Stub.Proxy.sDefaultImpl;
        }

        /**
         * Installs the default only once: it returns false if one is already set or the argument
         * is null.
         */
        public static boolean setDefaultImpl(IGetReplyCallback iGetReplyCallback) {
            if (Stub.Proxy.sDefaultImpl != null || iGetReplyCallback == null) {
                return false;
            }
            Stub.Proxy.sDefaultImpl = iGetReplyCallback;
            return true;
        }
    }

    class Default implements IGetReplyCallback {
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public void onReplyCallback(int replyResult) throws RemoteException {
        }
    }
}
