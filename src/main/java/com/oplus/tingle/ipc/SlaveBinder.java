package com.oplus.tingle.ipc;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.os.ResultReceiver;
import android.os.ShellCallback;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.oplus.shield.utils.SystemUtils;
import com.oplus.tingle.Constants;

import java.io.FileDescriptor;
import java.util.Objects;

/** The binder that is responsible for handling the command sent by {@link Master}. */
public class SlaveBinder implements IBinder {

    /**
     * Sent to master as a strong binder in every transaction. It receives every IBinder call other
     * than transact and queryLocalInterface.
     */
    private IBinder delegate;

    /**
     * Constructs the {@link SlaveBinder} with the given {@code delegation}.
     *
     * @param binder the delegation will handle the command from master
     * @throws NullPointerException if {@code binder} is null
     */
    public SlaveBinder(@NonNull IBinder binder) {
        delegate = Objects.requireNonNull(binder);
    }

    /** Shell commands are ignored. */
    public void shellCommand(FileDescriptor in, FileDescriptor out, FileDescriptor err, String[] args,
            ShellCallback callback, ResultReceiver resultReceiver) throws RemoteException {}

    @Override
    public void dump(@NonNull FileDescriptor descriptor, @Nullable String[] args) {
        // Remote failures surface as IllegalStateException, with the exception's simple class name
        // as the message.
        try {
            delegate.dump(descriptor, args);
        } catch (RemoteException e) {
            throw new IllegalStateException(e.getClass().getSimpleName(), e);
        }
    }

    @Override
    public void dumpAsync(@NonNull FileDescriptor descriptor, @Nullable String[] args) {
        try {
            delegate.dumpAsync(descriptor, args);
        } catch (RemoteException e) {
            throw new IllegalStateException(e.getClass().getSimpleName(), e);
        }
    }

    @Nullable
    @Override
    public String getInterfaceDescriptor() {
        try {
            return delegate.getInterfaceDescriptor();
        } catch (RemoteException e) {
            throw new IllegalStateException(e.getClass().getSimpleName(), e);
        }
    }

    @Override
    public boolean isBinderAlive() {
        return delegate.isBinderAlive();
    }

    @Override
    public void linkToDeath(@NonNull DeathRecipient recipient, int flags) {
        try {
            delegate.linkToDeath(recipient, flags);
        } catch (RemoteException e) {
            throw new IllegalStateException(e.getClass().getSimpleName(), e);
        }
    }

    @Override
    public boolean pingBinder() {
        return delegate.pingBinder();
    }

    /**
     * The write order is token, delegate, original code, calling packages, then the caller's data.
     * The master side must read them back in this exact sequence.
     */
    @Override
    public boolean transact(int code, @NonNull Parcel data, @Nullable Parcel reply, int flags)
            throws RemoteException {
        // The incoming data is copied after the header rather than sent as is, so the caller's
        // parcel is never modified.
        Parcel transaction = Parcel.obtain();

        try {
            // Write interface token
            transaction.writeInterfaceToken(Constants.getInterfaceToken());

            // Write the delegate to master
            transaction.writeStrongBinder(delegate);

            // Write the original code in master so that we can deal with it in master process
            transaction.writeInt(code);

            // Write the caller package
            transaction.writeStringArray(SystemUtils.getCallingPackages());

            // Write the received data
            transaction.appendFrom(data, 0, data.dataSize());

            // Transact to slave local
            Slave.transact(transaction, reply, flags);
        } finally {
            // Release the transaction to global pool
            transaction.recycle();
        }
        // Always reports success. Failures reach the caller only as a thrown RemoteException.
        return true;
    }

    @Override
    public boolean unlinkToDeath(@NonNull DeathRecipient recipient, int flags) {
        return delegate.unlinkToDeath(recipient, flags);
    }

    @Nullable
    @Override
    public IInterface queryLocalInterface(@NonNull String descriptor) {
        // With no local interface, callers wrap this binder in a proxy, so every call goes through
        // transact.
        return null;
    }
}
