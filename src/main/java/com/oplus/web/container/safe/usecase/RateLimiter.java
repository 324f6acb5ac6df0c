/*
 * Limits calls over a sliding one-second window: tryAcquire drops timestamps older than 1000 ms,
 * then admits and records a call only while fewer than limit remain.
 */
package com.oplus.web.container.safe.usecase;

import java.util.LinkedList;

public class RateLimiter {
    private final int limit;//每秒允许的最大请求数
    private final LinkedList<Long> timestamps;//接口访问时间戳

    public RateLimiter(int limit) {
          this.limit = limit;
          this.timestamps = new LinkedList<>();
    }

    public synchronized boolean tryAcquire() {
        long currentTime = System.currentTimeMillis();
        // Example: limit 2, calls at 0, 400 and 1100 ms; the third call evicts 0 (1100 > 1000),
        // keeps 400, and is admitted.
        while (!timestamps.isEmpty() && currentTime - timestamps.getFirst() > 1000) {
            timestamps.poll();
        }

        if (timestamps.size() < limit ) {
            timestamps.add(currentTime);
            return true;
        }
        return false;
    }
}
