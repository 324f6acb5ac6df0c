/*
 * Checks TimeUtil's countdown texts on fixed millisecond values. It covers where the two-day
 * boundary falls, day-and-hour text that leaves out zero parts and leftover minutes, and
 * hour:minute:second text that folds whole days into the hours.
 */
package com.heytap.store.product.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The product page's countdowns: over two days only days and hours, else hours (days folded in), minutes, seconds. */
public class CountdownTextTest {

    /**
     * Millisecond units: S is a second, H an hour, D a day.
     */
    private static final long S = 1000L, H = 3600 * S, D = 24 * H;

    @Test
    public void countdownTextSwitchesAtTwoDays() {
        assertFalse(TimeUtil.isMoreThanTwoDays(2 * D));
        // Exactly two days is not more than two days; one millisecond over is.
        assertTrue(TimeUtil.isMoreThanTwoDays(2 * D + 1));
        // 3 days and 59 minutes gives only 3天: the minutes are dropped and the zero hours are
        // skipped.
        assertEquals("3天", TimeUtil.formatDaysAndHoursSkipZero(3 * D + 59 * 60 * S));
        assertEquals("2天5小时", TimeUtil.formatDaysAndHoursSkipZero(2 * D + 5 * H + 999));
        assertEquals("48:00:00", TimeUtil.formatElapsedTime(2 * D));
        // Leftover milliseconds are cut off, so 1 day 4 h 30 s 999 ms reads 28:00:30 (24 + 4
        // hours).
        assertEquals("28:00:30", TimeUtil.formatElapsedTime(D + 4 * H + 30 * S + 999));
        assertEquals("00:09:05", TimeUtil.formatElapsedTime(9 * 60 * S + 5 * S));
    }
}
