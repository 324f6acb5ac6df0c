package com.heytap.store.payment.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** The cashier's countdown: the server's end time less its now time, shown as HH:mm:ss and in the leave dialog's words. */
public class PayCountdownTest {

    @Test
    public void remainingTimeFromTheServerTimes() {
        Util u = Util.INSTANCE;
        long left = u.parseDateToMillis("2024-12-15 10:15:00") - u.parseDateToMillis("2024-12-15 10:00:00");
        assertEquals("00:15:00", u.formatDuration(left));
        assertEquals("00:00:59", u.formatDuration(59_999));
        assertEquals("25:00:00", u.formatDuration(90_000_000)); // days fold into the hours
        assertEquals("订单在 05 秒内未支付将被取消，请尽快完成支付。", u.formatCountdown(5_000));
        assertEquals("订单在 01 分钟 05 秒内未支付将被取消，请尽快完成支付。", u.formatCountdown(65_000));
        assertEquals("订单在 01 小时 00 分钟 00 秒内未支付将被取消，请尽快完成支付。", u.formatCountdown(3_600_000));
        assertEquals(0, u.parseDateToMillis("15/12/2024")); // an unreadable time falls back to 0
    }
}
