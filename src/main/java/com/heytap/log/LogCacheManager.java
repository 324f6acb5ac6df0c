/*
 * Bounded holding area for log entries, backed by a concurrent queue. cacheLog accepts an entry
 * only while enabled and while fewer than 30 are queued. drainLogs empties the queue in arrival
 * order, and clearAndDisable drops what is left and stops caching. enable must be called first,
 * because entries offered before it are refused.
 */
package com.heytap.log;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentLinkedQueue;

public class LogCacheManager {
    private static final int MAX_CACHE_SIZE = 30;
    private final ConcurrentLinkedQueue<CachedLogBean> cacheQueue = new ConcurrentLinkedQueue<>();
    private volatile boolean active = false;

    /**
     * Once enable sets it, nothing resets it, so after clearAndDisable only active decides
     * isEnabled.
     */
    private volatile boolean initialized = false;

    public boolean cacheLog(String tag, String message, byte level, boolean showConsole) {
        if (!isEnabled()) {
            return false;
        }

        // When 30 entries are already queued, the next call returns false and that entry is
        // dropped.
        if (cacheQueue.size() >= MAX_CACHE_SIZE) {
            return false;
        }

        CachedLogBean cacheLog = new CachedLogBean();
        cacheLog.setTag(tag);
        cacheLog.setMessage(message);
        cacheLog.setLevel(level);
        cacheLog.setShowConsole(showConsole);
        cacheLog.setTimestamp(System.currentTimeMillis());

        return cacheQueue.offer(cacheLog);
    }

    public void clearAndDisable() {
        active = false;
        cacheQueue.clear();
    }

    public List<CachedLogBean> drainLogs() {
        List<CachedLogBean> logs = new ArrayList<>();
        CachedLogBean element;
        // Polls until the queue is empty, so the returned list keeps insertion order and the queue
        // is empty afterwards.
        for (; (element = cacheQueue.poll()) != null; ) {
             // log copy.
            logs.add(element);
        }

        return logs;
    }

    public void enable() {
        initialized = true;
        active = true;
    }

    public boolean isEnabled() {
        return initialized && active;
    }
}
