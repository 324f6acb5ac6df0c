/*
 * Client-side binder proxy for a remote identifier service. Each call writes the interface token,
 * transacts by a fixed code, rethrows any remote exception through readException and then reads
 * the reply.
 */
package com.netease.mobsec.apkverify;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public final class DeviceIdProxy implements IInterface {
    public final IBinder remote;

    public DeviceIdProxy(IBinder iBinder) {
        this.remote = iBinder;
    }

    @Override
    public IBinder asBinder() {
        return this.remote;
    }

    // Transaction 1: reads the identifier string from the remote service.
    public String getOaid() throws RemoteException {
        // Both parcels come from the pool and are recycled in finally, even when transact throws.
        Parcel obtain = Parcel.obtain();
        Parcel obtain2 = Parcel.obtain();
        try {
            obtain.writeInterfaceToken(VendorIdHelper.decodeString12(new char[]{}, ""));
            // Flag 0 makes this a synchronous call that waits for the reply.
            this.remote.transact(1, obtain, obtain2, 0);
            obtain2.readException();
            return obtain2.readString();
        } finally {
            obtain2.recycle();
            obtain.recycle();
        }
    }

    // Transaction 2: sends the flag and reads back a boolean answer.
    public boolean isLimited(boolean z) throws RemoteException {
        boolean z2;
        Parcel obtain = Parcel.obtain();
        Parcel obtain2 = Parcel.obtain();
        try {
            obtain.writeInterfaceToken(VendorIdHelper.decodeString12(new char[]{}, ""));
            // The boolean is sent as the int 1 or 0, and any nonzero reply int is read back as
            // true.
            obtain.writeInt(z ? 1 : 0);
            this.remote.transact(2, obtain, obtain2, 0);
            obtain2.readException();
            int readInt = obtain2.readInt();
            if (readInt != 0) {
                z2 = true;
            } else {
                z2 = false;
            }
            return z2;
        } finally {
            obtain2.recycle();
            obtain.recycle();
        }
    }
}
