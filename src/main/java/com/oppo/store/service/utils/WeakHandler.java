/*
 * Runs a subclass's message handling against an object it holds only weakly, so queued messages do
 * not keep that object alive. The final handleMessage(Message) reads the reference on each
 * dispatch and drops the message once the object has been collected. Otherwise it forwards to the
 * abstract two-argument method with a non-null referent.
 */
package com.oppo.store.service.utils;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

/**
 * WeakHandler
 *
 * @param <T> {@link #handleMessage(Message, Object)} 内的第二个参数, 该对象会被弱引用.
 */
public abstract class WeakHandler<T> extends Handler {
    private final WeakReference<T> mRef;

    public WeakHandler(@NonNull Looper looper, T referent) {
        super(looper);
        mRef = new WeakReference<>(referent);
    }

    public WeakHandler(T referent) {
        super();
        mRef = new WeakReference<>(referent);
    }

    @Override
    public final void handleMessage(Message msg) {
        T referent = mRef.get();
        // A collected referent means the message is dropped silently, so subclasses never see
        // null.
        if (referent == null) {
            return;
        }
        handleMessage(msg, referent);
    }

    protected abstract void handleMessage(Message msg, @NonNull T referent);
}
