package com.platform.usercenter.tools.ui;

import android.os.SystemClock;
import android.view.View;

/**
 * Click listener that drops a click coming within {@link #MIN_CLICK_DELAY_TIME} ms of the last
 * one it let through, so a double tap opens a page or sends a request only once.
 */
public abstract class NoDoubleClickListener implements View.OnClickListener {

    public static final int MIN_CLICK_DELAY_TIME = 500;

    private long mLastClickTime = 0L;

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (now - mLastClickTime >= MIN_CLICK_DELAY_TIME) {
            mLastClickTime = now;
            onNoDoubleClick(v);
        }
    }

    public abstract void onNoDoubleClick(View v);
}
