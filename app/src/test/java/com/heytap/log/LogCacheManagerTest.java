/*
 * Drives one LogCacheManager through its states, disabled, enabled and filling, drained, then
 * cleared and disabled again, checking what cacheLog returns at each step.
 */
package com.heytap.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.List;

/** Logs made before init are queued only while enabled, at most 30, the earliest kept, drained in order. */
public class LogCacheManagerTest {

    @Test
    public void queuesUpToThirtyWhileEnabled() {
        LogCacheManager cache = new LogCacheManager();
        // A new manager starts disabled, so cacheLog refuses and returns false.
        assertFalse(cache.cacheLog("t", "early", (byte) 1, false));

        cache.enable();
        for (int i = 0; i < 30; i++) assertTrue(cache.cacheLog("t", "m" + i, (byte) 1, false));
        // The thirty-first entry is refused rather than pushing out m0.
        assertFalse(cache.cacheLog("t", "m30", (byte) 1, false));
        List<CachedLogBean> logs = cache.drainLogs();
        assertEquals(30, logs.size());
        assertEquals("m0", logs.get(0).getMessage());
        assertEquals("m29", logs.get(29).getMessage());
        assertTrue(cache.drainLogs().isEmpty());

        // An entry taken while enabled is dropped by clearAndDisable, which also switches caching
        // off.
        cache.cacheLog("t", "late", (byte) 1, false);
        cache.clearAndDisable();
        assertTrue(cache.drainLogs().isEmpty());
        assertFalse(cache.cacheLog("t", "off", (byte) 1, false));
    }
}
