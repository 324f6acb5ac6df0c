/*
 * Pins today's local midnight in epoch seconds and checks TimeUtil's formatting at and around the
 * two midnights that bound 昨天.
 */
package com.heytap.store.message.utils;

import static org.junit.Assert.assertEquals;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The message centre's send times: today as time only, the 24 hours before midnight as 昨天, older as the full date. */
@RunWith(RobolectricTestRunner.class)
public class MessageTimeTest {

    @Test
    public void relativeTimeSplitsAtMidnights() {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        // TimeUtil works in epoch seconds here, so the millisecond value is divided by 1000.
        long midnight = c.getTimeInMillis() / 1000;
        assertEquals(midnight, TimeUtil.getTodayStartSeconds());
        assertEquals("00:00", TimeUtil.formatRelativeTime(midnight));
        assertEquals("08:05", TimeUtil.formatRelativeTime(midnight + 8 * 3600 + 5 * 60));
        // One second before midnight is yesterday at 23:59.
        assertEquals("昨天 23:59", TimeUtil.formatRelativeTime(midnight - 1));
        // Exactly 86,400 s before midnight is the start of yesterday and still counts as 昨天.
        assertEquals("昨天 00:00", TimeUtil.formatRelativeTime(midnight - 86400));
        // One more second falls on the day before yesterday, so the full date is expected,
        // formatted locally with the same pattern.
        String older = new SimpleDateFormat("yyyy/MM/dd HH:mm").format(new Date((midnight - 86401) * 1000));
        assertEquals(older, TimeUtil.formatRelativeTime(midnight - 86401));
        // formatDateTime takes milliseconds, hence the multiplication by 1000.
        assertEquals(older, TimeUtil.formatDateTime((midnight - 86401) * 1000));
    }
}
