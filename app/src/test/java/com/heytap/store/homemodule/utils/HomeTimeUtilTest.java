/*
 * Checks HomeTimeUtil's countdown split and its choice of time state, given an end time and a
 * current time in milliseconds.
 */
package com.heytap.store.homemodule.utils;

import static org.junit.Assert.assertEquals;

import kotlin.Triple;
import org.junit.Test;

public class HomeTimeUtilTest {

    @Test
    public void saleCountdownSplitsRemainingTimeIntoPaddedParts() {
        // 3,723,999 ms left is 1 h 2 min 3.999 s, and the fraction is dropped, giving 01, 02 and
        // 03.
        Triple<String, String, String> parts = HomeTimeUtil.getCountdownParts(3723999L + 1000L, 1000L);
        assertEquals("01", parts.getFirst());
        assertEquals("02", parts.getSecond());
        assertEquals("03", parts.getThird());
        // 360,000,000 ms is 100 hours, so the hour part grows past two digits; the added 59,000 ms
        // gives 59 seconds.
        Triple<String, String, String> long_ = HomeTimeUtil.getCountdownParts(360000000L + 59000L, 0L);
        assertEquals("100", long_.getFirst());
        assertEquals("00", long_.getSecond());
        assertEquals("59", long_.getThird());
        // When no time is left, every part shows 00.
        Triple<String, String, String> ended = HomeTimeUtil.getCountdownParts(5000L, 5000L);
        assertEquals("00", ended.getFirst());
        assertEquals("00", ended.getThird());
        // A null end time counts as ended.
        assertEquals(HomeTimeUtil.STATE_ENDED, HomeTimeUtil.getTimeState(null, 1L));
        // 3,599,999 ms left is one millisecond short of an hour.
        assertEquals(HomeTimeUtil.STATE_LESS_THAN_HOUR, HomeTimeUtil.getTimeState(3599999L + 10L, 10L));
        java.util.Calendar c = java.util.Calendar.getInstance();
        // The base is 20:00 local time, so 14 hours later falls at 10:00 the next day.
        c.set(2026, java.util.Calendar.MARCH, 31, 20, 0, 0);
        assertEquals(HomeTimeUtil.STATE_TOMORROW, HomeTimeUtil.getTimeState(c.getTimeInMillis() + 14 * 3600000L, c.getTimeInMillis()));
    }
}
