/*
 * Binder interface to a feedback query service keyed by a package name: a client can fetch the
 * count of new replies, enable notifications, and register or unregister an IGetReplyCallback for
 * its package. Stub receives transactions and routes each code to the matching abstract method.
 * Proxy marshals each call into a Parcel and transacts on the remote binder. asInterface returns
 * either a direct local object or a Proxy. As in IGetReplyCallback, a default implementation set
 * once through setDefaultImpl takes over calls the remote does not handle.
 */
package com.customer.feedback.sdk.aidl;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IQueryService extends IInterface {
    void enableNotify(String packageName) throws RemoteException;

    int getNewReplyCount(String packageName) throws RemoteException;

    void registerGetReplyCallback(IGetReplyCallback iGetReplyCallback, String packageName) throws RemoteException;

    void unregisterGetReplyCallback(String packageName) throws RemoteException;

    abstract class Stub extends Binder implements IQueryService {
        private static final String DESCRIPTOR = "com.customer.feedback.sdk.aidl.IQueryService";
        /**
         * The codes are fixed numbers shared with the other process; getNewReplyCount is 1 and
         * enableNotify is 2 even though they are declared in the other order. Changing any of them
         * breaks dispatch unless both sides change together.
         */
        static final int TRANSACTION_enableNotify = 2;
        static final int TRANSACTION_getNewReplyCount = 1;
        static final int TRANSACTION_registerGetReplyCallback = 3;
        static final int TRANSACTION_unregisterGetReplyCallback = 4;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null; a binder from this process returns the local Stub, so calls
         * skip marshalling; any other binder is wrapped in a new Proxy.
         */
        public static IQueryService asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            IInterface queryLocalInterface = iBinder.queryLocalInterface(DESCRIPTOR);
            if (queryLocalInterface == null || !(queryLocalInterface instanceof IQueryService)) {
                return new Stub.Proxy(iBinder);
            }
            return (IQueryService) queryLocalInterface;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String descriptor = "com.customer.feedback.sdk.aidl.IQueryService";
            switch (code) {
                // INTERFACE_TRANSACTION answers a descriptor query with the interface name and
                // needs no token check.
                case INTERFACE_TRANSACTION:
                    reply.writeString(descriptor);
                    return true;
                case TRANSACTION_getNewReplyCount:
                    data.enforceInterface(descriptor);
                    // The reply carries the no-exception marker before the int, matching
                    // Proxy.getNewReplyCount, which calls readException and then readInt.
                    int newReplyCount = getNewReplyCount(data.readString());
                    reply.writeNoException();
                    reply.writeInt(newReplyCount);
                    return true;
                case TRANSACTION_enableNotify:
                    data.enforceInterface(descriptor);
                    enableNotify(data.readString());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_registerGetReplyCallback:
                    data.enforceInterface(descriptor);
                    // The callback arrives as a strong binder and is turned back into an
                    // IGetReplyCallback, which is a Proxy unless the caller is in this process.
                    // The reads follow the Proxy's write order: binder first, then package name.
                    registerGetReplyCallback(IGetReplyCallback.Stub.asInterface(data.readStrongBinder()), data.readString());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_unregisterGetReplyCallback:
                    data.enforceInterface(descriptor);
                    unregisterGetReplyCallback(data.readString());
                    reply.writeNoException();
                    return true;
                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements IQueryService {
            public static IQueryService sDefaultImpl;
            private IBinder remote;

            Proxy(IBinder iBinder) {
                remote = iBinder;
            }

            @Override
            public IBinder asBinder() {
                return this.remote;
            }

            public String getInterfaceDescriptor() {
                return Stub.DESCRIPTOR;
            }

            @Override
            public int getNewReplyCount(String packageName) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeString(packageName);
                    // If the remote handles the code, or no default is installed, the reply is
                    // read: readException rethrows a remote exception and readInt gives the count.
                    // Only a false return with a default installed sends the call to the default.
                    if (this.remote.transact(Stub.TRANSACTION_getNewReplyCount, _data, _reply, 0)
                            || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        return _reply.readInt();
                    }
                    return Stub.getDefaultImpl().getNewReplyCount(packageName);
                } finally {
                    // Both parcels go back to the pool on every path, including a thrown
                    // exception.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void enableNotify(String packageName) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeString(packageName);
                    if (this.remote.transact(Stub.TRANSACTION_enableNotify, _data, _reply, 0)
                            || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        return;
                    }
                    Stub.getDefaultImpl().enableNotify(packageName);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void registerGetReplyCallback(IGetReplyCallback callback, String packageName) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                IBinder iBinder = null;
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    // A null callback is sent as a null binder, which the Stub's asInterface turns
                    // back into a null IGetReplyCallback.
                    if (null != callback) {
                        iBinder = callback.asBinder();
                    }
                    _data.writeStrongBinder(iBinder);
                    _data.writeString(packageName);
                    if (this.remote.transact(Stub.TRANSACTION_registerGetReplyCallback, _data, _reply, 0)
                            || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        return;
                    }
                    Stub.getDefaultImpl().registerGetReplyCallback(callback, packageName);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void unregisterGetReplyCallback(String packageName) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(Stub.DESCRIPTOR);
                    _data.writeString(packageName);
                    if (this.remote.transact(Stub.TRANSACTION_unregisterGetReplyCallback, _data, _reply, 0)
                            || Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        return;
                    }
                    Stub.getDefaultImpl().unregisterGetReplyCallback(packageName);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }

        /**
         * One default serves every Proxy, through the static field in Proxy.
         */
        public static IQueryService getDefaultImpl() {
            return Stub.Proxy.sDefaultImpl;
        }

        /**
         * Returns false and keeps the current default if one is already set or the argument is
         * null, so the first successful caller wins.
         */
        public static boolean setDefaultImpl(IQueryService iQueryService) {
            if (Stub.Proxy.sDefaultImpl != null || iQueryService == null) {
                return false;
            }
            Stub.Proxy.sDefaultImpl = iQueryService;
            return true;
        }
    }

    /**
     * No-op implementation: getNewReplyCount reports 0, the other calls do nothing, and it has no
     * binder.
     */
    class Default implements IQueryService {
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public int getNewReplyCount(String packageName) throws RemoteException {
            return 0;
        }

        @Override
        public void enableNotify(String packageName) throws RemoteException {
        }

        @Override
        public void registerGetReplyCallback(IGetReplyCallback iGetReplyCallback, String packageName) throws RemoteException {
        }

        @Override
        public void unregisterGetReplyCallback(String packageName) throws RemoteException {
        }
    }
}
