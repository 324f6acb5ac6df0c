/*
 * Runs Android's CountDownTimer and passes its callbacks to up to two listeners: one held strongly
 * from the constructor and one held weakly through setCountDownListener.
 */
package com.oppo.store.util;

import android.os.CountDownTimer;

import java.lang.ref.WeakReference;

public class CountDownTimerUtil extends CountDownTimer {

    /**
     * The strong listener gets onStart on every tick, not only the first one, and it gets
     * onFinish2 when the timer ends.
     */
    private OnCounterDownListener listener;
    /**
     * The weak listener gets onTick2 with the remaining milliseconds, and then onFinish2. Once it
     * is garbage-collected its callbacks are skipped without notice, so the caller must keep a
     * reference to it.
     */
    private WeakReference<OnCounterDownListener> listenerRef;

    public CountDownTimerUtil(long millisInFuture, long countDownInterval, OnCounterDownListener listener) {
        super(millisInFuture, countDownInterval);
        this.listener = listener;
    }

    public CountDownTimerUtil(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);
    }

    public void setCountDownListener(OnCounterDownListener l) {
        this.listenerRef = new WeakReference<>(l);
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (listener != null) {
            listener.onStart();
        }
        if (listenerRef != null && listenerRef.get() != null) {
            listenerRef.get().onTick2(millisUntilFinished);
        }
    }

    @Override
    public void onFinish() {
        if (listener != null) {
            listener.onFinish2();
        }
        if (listenerRef != null && listenerRef.get() != null) {
            listenerRef.get().onFinish2();
        }
    }

    public interface OnCounterDownListener {
        void onTick2(Long time);
        void onStart();
        void onFinish2();
    }
}
