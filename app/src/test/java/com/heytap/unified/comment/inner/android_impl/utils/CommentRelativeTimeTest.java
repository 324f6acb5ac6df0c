/*
 * Checks TimeUtil.formatRelativeTime for second timestamps before today's local midnight. Any time
 * within yesterday reads 1天前, and each earlier calendar day adds one, up to 7天前 at the start of
 * the seventh day back. Anything older is shown as a yyyy-MM-dd date.
 */
package com.heytap.unified.comment.inner.android_impl.utils;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Times shown on comments and replies before today: 1天前 for yesterday, then days, then a date. */
@RunWith(RobolectricTestRunner.class)
public class CommentRelativeTimeTest {

    @Test
    public void agesStepFromDaysToDate() {
        Context ctx = RuntimeEnvironment.getApplication();
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        // Milliseconds are left uncleared, but dividing by 1000 drops them, so midnight is a whole
        // second.
        int midnight = (int) (c.getTimeInMillis() / 1000);
        TimeUtil t = TimeUtil.INSTANCE;
        assertEquals("1天前", t.formatRelativeTime(midnight - 1, ctx));
        // Yesterday at 00:00 is still 1天前: the count is by calendar day, not by 24-hour spans.
        assertEquals("1天前", t.formatRelativeTime(midnight - 86400, ctx));
        // One hour before yesterday began already counts as two days back.
        assertEquals("2天前", t.formatRelativeTime(midnight - 86400 - 3600, ctx)); // the day before yesterday, 23:00
        assertEquals("3天前", t.formatRelativeTime(midnight - 3 * 86400, ctx));
        assertEquals("7天前", t.formatRelativeTime(midnight - 7 * 86400, ctx));
        // One second before the seventh day back began falls past the day range. The expected date
        // is formatted the same way, in the same time zone, from that timestamp.
        int older = midnight - 7 * 86400 - 1;
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").format(new Date(older * 1000L)),
                t.formatRelativeTime(older, ctx));
    }
}
