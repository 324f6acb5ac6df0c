/*
 * A fixed-window rate limiter: tryAcquire grants at most maxCount permits per window of
 * periodSeconds, and setLimit sets both and restarts counting.
 */
package com.heytap.store.business.livevideo.utils;

public class TCFrequeControl {
    private int maxCount = 0;
    private int periodSeconds = 0;
    private int count = 0;
    private long windowStart = 0;

    public TCFrequeControl() {
    }

    public boolean tryAcquire() {
        long now = System.currentTimeMillis();
        // A zero windowStart means no window has started yet; with setLimit(3, 1), three calls
        // pass and later ones fail until over 1000 ms have elapsed, while before any setLimit
        // maxCount is 0 and every call fails.
        if (windowStart == 0 || now - windowStart > periodSeconds * 1000) {
            windowStart = now;
            count = 0;
        }
        if (count < maxCount) {
            count++;
            return true;
        } else {
            return false;
        }
    }

    public void setLimit(int maxCount, int seconds) {
        this.maxCount = maxCount;
        this.periodSeconds = seconds;
        count = 0;
        windowStart = 0;
    }
}
