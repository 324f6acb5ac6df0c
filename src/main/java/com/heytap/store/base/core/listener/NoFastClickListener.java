/*
 * Lets a click through to onNoFastClick only when at least interval ms of elapsedRealtime have
 * passed since the last accepted click; a dropped click does not reset the timer.
 */
package com.heytap.store.base.core.listener;

import android.os.SystemClock;
import android.view.View;

/**
 * Click listener that ignores clicks coming faster than the interval after the last one.
 */
public abstract class NoFastClickListener implements View.OnClickListener {

    public static final long FAST_CLICK_INTERVAL = 500L;

    private final long interval;
    private long lastClickTime = 0;

    public NoFastClickListener() {
        this(FAST_CLICK_INTERVAL);
    }

    public NoFastClickListener(long interval) {
        this.interval = interval;
    }

    @Override
    public void onClick(View view) {
        long now = SystemClock.elapsedRealtime();
        // With interval 500 and a click accepted at 1000, a click at 1400 is dropped and one at
        // 1500 passes.
        if (now - lastClickTime < interval) return;
        lastClickTime = now;
        onNoFastClick(view);
    }

    public abstract void onNoFastClick(View view);
}
