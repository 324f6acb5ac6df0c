/*
 * Pins TimeUtil's countdown formats and its relative-day types against a fixed local start time,
 * including a step across a month's end.
 */
package com.oppo.store.util;

import static org.junit.Assert.assertEquals;

import java.util.Calendar;
import org.junit.Test;

public class TimeUtilTest {

    @Test
    public void countdownFoldsDaysIntoHours() {
        // 90061000 ms is 1 day, 1 h, 1 min and 1 s. The day folds into the hours, giving 25:01:01.
        assertEquals("25:01:01", TimeUtil.formatDuration(90061000L));
        assertEquals("25 : 01 : 01", TimeUtil.formatDurationSpaced(90061000L));
        // The same span shown as days and hours drops the minutes and seconds.
        assertEquals("1天1小时", TimeUtil.formatDaysAndHours(90061000L));
        // 172800000 ms is exactly 48 h, which is not "over"; one ms more is.
        assertEquals(Boolean.FALSE, TimeUtil.isOverTwoDays(172800000L));
        assertEquals(Boolean.TRUE, TimeUtil.isOverTwoDays(172800001L));
    }

    @Test
    public void relativeTypeOrdersHourSameDayNextDayYear() {
        Calendar c = Calendar.getInstance();
        // The time is 8:00 local, so each offset below lands on a known hour and day.
        c.set(2026, Calendar.MARCH, 10, 8, 0, 0);
        long now = c.getTimeInMillis();
        long hour = 3600000L;
        // An equal time is invalid. Just under an hour ahead is still within the hour.
        assertEquals(TimeUtil.RELATIVE_INVALID, TimeUtil.getRelativeTimeType(now, now));
        assertEquals(TimeUtil.RELATIVE_WITHIN_HOUR, TimeUtil.getRelativeTimeType(now + hour - 1, now));
        assertEquals(TimeUtil.RELATIVE_TODAY, TimeUtil.getRelativeTimeType(now + 2 * hour, now));
        assertEquals(TimeUtil.RELATIVE_TOMORROW, TimeUtil.getRelativeTimeType(now + 24 * hour, now));
        assertEquals(TimeUtil.RELATIVE_AFTER_TOMORROW, TimeUtil.getRelativeTimeType(now + 72 * hour, now));
        // 400 days ahead falls in another year and gives the other-day type.
        assertEquals(TimeUtil.RELATIVE_OTHER_DAY, TimeUtil.getRelativeTimeType(now + 400 * 24 * hour, now));
        assertEquals(0, TimeUtil.getHoursBetween(now + hour, now));
        // 15 h and 17 h after 8:00 are 23:00 and 01:00 the next day, so they are one calendar day
        // apart even though only 2 h separate them.
        assertEquals(1, TimeUtil.getDaysBetween(now + 15 * hour, now + 17 * hour));
        // A date written with slashes is not parsed and gives -1.
        assertEquals(-1, TimeUtil.parseDate("2026/03/10"));
        c.set(2026, Calendar.MARCH, 31, 20, 0, 0);
        // 20:00 on March 31 plus 14 h is 10:00 on April 1, so "tomorrow" holds across the month
        // boundary.
        assertEquals(TimeUtil.RELATIVE_TOMORROW, TimeUtil.getRelativeTimeType(c.getTimeInMillis() + 14 * hour, c.getTimeInMillis()));
    }
}
