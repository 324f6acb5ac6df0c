/*
 * Handler that keeps only a weak reference to its target, so messages are delivered to subclasses
 * only while that target is still reachable.
 */
package com.jalrovik.webview.common;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;

public abstract class WeakHandler<T> extends Handler {

    private final WeakReference<T> mRef;

    protected abstract void handleMessage(Message msg, @NonNull T ref);

    public WeakHandler(@NonNull Looper looper, T ref) {
        super(looper);
        mRef = new WeakReference<T>(ref);
    }

    /**
     * Binds to the Looper of the calling thread, which must have one.
     */
    public WeakHandler(T ref) {
        mRef = new WeakReference<T>(ref);
    }

    /**
     * Once the target has been collected, messages are dropped silently instead of reaching the
     * subclass.
     */
    @Override
    public final void handleMessage(Message msg) {
        T ref = mRef.get();
        if (ref != null) {
            handleMessage(msg, ref);
        }
    }
}
