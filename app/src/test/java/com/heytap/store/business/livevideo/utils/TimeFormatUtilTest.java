/*
 * Checks the two duration formats of TimeFormatUtil, both taking milliseconds.
 */
package com.heytap.store.business.livevideo.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TimeFormatUtilTest {

    @Test
    public void playerDurationDropsEmptyHourFieldUnlessPadded() {
        TimeFormatUtil util = TimeFormatUtil.INSTANCE;
        // Milliseconds are cut off, not rounded: 3,723,999 ms is 3723 s, one hour, two minutes and
        // three seconds, and 5,999 ms shows as five seconds.
        assertEquals("01:02:03", util.formatDuration(3723999L));
        assertEquals("01:05", util.formatDuration(65000L));
        assertEquals("00:05", util.formatDuration(5999L));
        assertEquals("00:01:05", util.formatDurationPadded(65000L));
        assertEquals("00:00:05", util.formatDurationPadded(5000L));
        // The hour field grows past two digits: 360,000,000 ms is 100 hours.
        assertEquals("100:00:00", util.formatDurationPadded(360000000L));
    }
}
