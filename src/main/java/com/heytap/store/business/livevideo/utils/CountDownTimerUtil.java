package com.heytap.store.business.livevideo.utils;

import android.os.CountDownTimer;

/**
 * Countdown for the live cards. Each tick hands the remaining time to the listener and then
 * signals the tick itself; the end of the countdown is signalled once.
 */
public class CountDownTimerUtil extends CountDownTimer {

    private final OnCounterDownListener listener;

    public interface OnCounterDownListener {
        void onTickCallBack(Long millisUntilFinished);

        void onTickCallBack();

        void onFinishCallBack();
    }

    /**
     * @param millisInFuture    总时长
     * @param countDownInterval 计时的时间间隔
     */
    public CountDownTimerUtil(long millisInFuture, long countDownInterval, OnCounterDownListener listener) {
        super(millisInFuture, countDownInterval);
        this.listener = listener;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (listener != null) {
            listener.onTickCallBack(millisUntilFinished);
            listener.onTickCallBack();
        }
    }

    @Override
    public void onFinish() {
        if (listener != null) {
            listener.onFinishCallBack();
        }
    }
}
