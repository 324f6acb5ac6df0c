/*
 * Checks formatDuration on milliseconds: H:MM:SS from one hour, MM:SS below that, and 00:00 for
 * zero and for exactly one day. It also checks the length of getTodayDate.
 */
package com.oppo.community.core.service.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TimeUtilTest {

    @Test
    public void videoDurationIsFormattedOnlyWithinOneDay() {
        TimeUtil t = TimeUtil.INSTANCE;
        // 3725000 ms is 3725 s, which is 1 h 2 min 5 s. The hour has no leading zero, while
        // minutes and seconds keep two digits.
        assertEquals("1:02:05", t.formatDuration(3725000L));
        assertEquals("01:05", t.formatDuration(65000L));
        assertEquals("00:00", t.formatDuration(0L));
        // Exactly 24 hours shows 00:00, yet one millisecond less is still 23:59:59.
        assertEquals("00:00", t.formatDuration(86400000L));
        assertEquals("23:59:59", t.formatDuration(86399999L));
        // Only the length, eight characters, is checked, since the value depends on the day the
        // test runs.
        assertEquals(8, t.getTodayDate().length());
    }
}
