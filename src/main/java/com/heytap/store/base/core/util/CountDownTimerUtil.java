/*
 * A CountDownTimer that passes its ticks and its finish to two optional listeners: one held
 * strongly from the constructor, and one held weakly through setCountDownListener. On each event,
 * each listener that is present and still reachable is called.
 */
package com.heytap.store.base.core.util;

import android.os.CountDownTimer;

import java.lang.ref.WeakReference;

public class CountDownTimerUtil extends CountDownTimer {

    /**
     * Held weakly, so this listener can be collected while the timer still runs, and its events
     * then stop.
     */
    private WeakReference<OnCounterDownListener> weakListener;

    private OnCounterDownListener listener;

    public interface OnCounterDownListener {
        void onCountDownStart();

        void onCountDownTick(Long millisUntilFinished);

        void onCountDownFinish();
    }

    /**
     * @param millisInFuture    总时长
     * @param countDownInterval 计时的时间间隔
     */
    public CountDownTimerUtil(long millisInFuture, long countDownInterval) {
        super(millisInFuture, countDownInterval);

    }

    public CountDownTimerUtil(long millisInFuture, long countDownInterval, OnCounterDownListener listener) {
        super(millisInFuture, countDownInterval);
        this.listener = listener;
    }

    @Override
    public void onFinish() {
        if (null != listener) {
            listener.onCountDownFinish();
        }
        if (weakListener != null && weakListener.get() != null) {
            weakListener.get().onCountDownFinish();
        }
    }


    @Override
    public void onTick(long millisUntilFinished) {
        // The strong listener gets onCountDownStart before every tick, not only the first one. The
        // weak listener gets ticks only.
        if (null != listener) {
            //每隔countDownInterval called一次
            listener.onCountDownStart();
            listener.onCountDownTick(millisUntilFinished);
        }

        if (weakListener != null && weakListener.get() != null) {
            weakListener.get().onCountDownTick(millisUntilFinished);
        }
    }

    public void setCountDownListener(OnCounterDownListener listener) {
        // Replaces any earlier weak listener; the constructor's strong listener stays in place.
        weakListener = new WeakReference<>(listener);
    }

}
