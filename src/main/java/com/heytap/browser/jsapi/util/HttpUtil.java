package com.heytap.browser.jsapi.util;

import java.util.Random;

/**
 * Request-interval helpers of the polled JS-API requests. A request is due once the gap has passed
 * since the stored last request time.
 */
public class HttpUtil {

    /** How soon a failed request is tried again, at most. */
    private static final long RETRY_DELAY = 5 * 60 * 1000L;

    private static final Random RANDOM = new Random();

    private HttpUtil() {
    }

    /**
     * The interval with up to a tenth added at random, so that clients don't all ask at the same
     * moment. An upper bound (isMax) is kept as given, so the jitter never passes it.
     */
    public static long adjustInterval(long interval, boolean isMax) {
        if (isMax || interval <= 0) {
            return interval;
        }
        long spread = interval / 10;
        return spread <= 0 ? interval : interval + (long) (RANDOM.nextDouble() * spread);
    }

    /**
     * The last request time to store after a failed request, chosen so that the next try falls due
     * after RETRY_DELAY (or after the gap, if that is shorter) instead of a whole gap.
     */
    public static long getFailedRequestTime(long gap) {
        long now = System.currentTimeMillis();
        if (gap <= 0) {
            return now;
        }
        return now - gap + Math.min(gap, RETRY_DELAY);
    }

    /** Same as {@link #getFailedRequestTime(long)}. */
    public static long calcNextReqTime(long gap) {
        return getFailedRequestTime(gap);
    }
}
