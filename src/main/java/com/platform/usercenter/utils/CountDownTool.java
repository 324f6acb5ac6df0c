/*
 * Wraps a CountDownTimer with a 1000 ms interval in a lifecycle observer. The timer is built in
 * onCreate and cancelled in onDestroy, where the callback is also dropped. Because of this, start
 * and cancel depend on the owner's onCreate having run first.
 */
package com.platform.usercenter.utils;

import android.os.CountDownTimer;

import androidx.annotation.NonNull;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

/**
 * @Description: 倒计时，随生命周期创建和销毁计时器
 */
public class CountDownTool implements DefaultLifecycleObserver {

    private static final int COUNT_DOWN_INTERVAL = 1000;
    private CountDownTimer timer;
    private long mMillisInFuture = 0L;
    private CountDownCallback mCallback;

    public interface CountDownCallback {
        void onTick(long millisUntilFinished);

        void onFinish();
    }

    /**
     * The duration is only stored here; onCreate reads it when it builds the timer.
     */
    public CountDownTool(long millisInFuture,  CountDownCallback callback) {
        mMillisInFuture = millisInFuture;
        this.mCallback = callback;
    }

    public void cancel() {
        this.timer.cancel();
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {
        // For example, 60000 ms gives onTick calls roughly every second, then onFinish.
        this.timer = new CountDownTimer(mMillisInFuture, COUNT_DOWN_INTERVAL) {
            @Override
            public void onFinish() {
                mCallback.onFinish();
            }

            @Override
            public void onTick(long millisUntilFinished) {
                mCallback.onTick(millisUntilFinished);
            }
        };
    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        mCallback = null;
        timer.cancel();
    }

    public void start() {
        timer.start();
    }

}
