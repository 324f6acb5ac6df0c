/*
 * A countdown button. startTimer runs a java.util.Timer that, once a second, posts the remaining
 * count to a Handler, then decrements it. The Handler shows the wait text with that count; at 0 it
 * shows the resend text, enables the button and cancels the timer. The texts and the default wait
 * come from attributes. onDestory removes queued ticks and stops the timer.
 */
package com.oppo.store.service.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;

import com.oppo.store.service.R;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 验证码按钮组件，发送后倒计时，倒计时结束后可重新获取
 */
public class WaitTimeButton extends SuitableFontButton {

    private int mWaitTime;
    private int mReGetResId;
    private int mWaitResId;
    private Timer mTimer;

    public WaitTimeButton(Context context) {
        super(context);
        init(context, null);
    }

    public WaitTimeButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        mReGetResId = R.string.activity_register_button_resend;
        mWaitResId = R.string.activity_register_button_timer;
        mWaitTime = 60;
        if (attrs == null) {
            return;
        }

        // Defaults are the resend text, the timer text and 60 seconds. Without attrs the defaults
        // are kept.
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.WaitTimeButton);
        if (typedArray == null) {
            return;
        }
        mReGetResId = typedArray.getResourceId(R.styleable.WaitTimeButton_reget_text, R.string.activity_register_button_resend);
        mWaitResId = typedArray.getResourceId(R.styleable.WaitTimeButton_wait_text, R.string.activity_register_button_timer);
        mWaitTime = typedArray.getInteger(R.styleable.WaitTimeButton_wait_time, 60);
        typedArray.recycle();
    }

    /**
     * Pending messages are dropped first so no queued tick updates the button after the timer
     * stops.
     */
    public void onDestory() {
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    public void startTimer(final int time) {
        // Cancels the previous countdown so a restart never runs two timers.
        if (mTimer != null) {
            mTimer.cancel();
        }
        // Drops ticks already queued by the earlier timer.
        mHandler.removeCallbacksAndMessages(null);
        mWaitTime = time;
        mTimer = new Timer();
        // The first tick comes after 1000 ms, then one every 1000 ms. For time 3 the ticks carry
        // 3, 2, 1 and 0, and the 0 tick shows the resend text.
        mTimer.schedule(new TimerTask() {
            public void run() {
                Message message = new Message();
                // Post-decrement: the message carries the current count, then the field counts
                // down.
                message.what = mWaitTime--;
                mHandler.sendMessage(message);
            }
        }, 1000, 1000);
    }

    /**
     * 处理倒计时与重新发送
     */
    private final Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A positive count shows the wait text formatted with that count; the button ends up
            // disabled.
            if (msg.what > 0) {
                WaitTimeButton.this.setEnabled(true);
                WaitTimeButton.this.setText(getResources().getString(mWaitResId, msg.what));
                WaitTimeButton.this.setEnabled(false);
            } else {
                WaitTimeButton.this.setText(mReGetResId);
                WaitTimeButton.this.setEnabled(true);
                mTimer.cancel();
            }
        }
    };
}
