/*
 * Checks two PersonalUtils helpers behind the order card's pay-now countdown: the longest time
 * left over a list of orders, and the text that a duration in milliseconds becomes.
 */
package com.heytap.store.business.personal.own.utils;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.heytap.store.business.personal.own.data.entity.OrderInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The pay-now countdown of the me-tab order card: how long it runs and the text it shows. */
@RunWith(RobolectricTestRunner.class)
public class OrderCountdownTest {

    /**
     * Gson fills only the fields the JSON names, so each case sets just the times it needs.
     */
    private static OrderInfo order(String json) {
        return new Gson().fromJson(json, OrderInfo.class);
    }

    @Test
    public void countdownRunsForTheLongestOrderAndShowsHoursFromTheFirstFullHour() {
        PersonalUtils u = PersonalUtils.INSTANCE;
        // The first order's paymentEndTime lies before its nowTime, so it is already past its end;
        // the other two orders decide the 7000 ms.
        assertEquals(7000L, u.getMaxTimeLeft(Arrays.asList(order("{\"nowTime\":0,\"paymentEndTime\":-5000}"),
                order("{\"nowTime\":0,\"paymentEndTime\":900,\"customEndTime\":99000}"),
                order("{\"nowTime\":1000,\"customEndTime\":8400}"))));
        // With only the expired order, the result is 0, not a negative time left.
        assertEquals(0L, u.getMaxTimeLeft(Arrays.asList(order("{\"nowTime\":0,\"paymentEndTime\":-5000}"))));
        // 3,599,000 ms is 59 min 59 s and shows no hours field. From 3,600,000 ms (one hour) an
        // hours field is added, so 3,723,000 ms (1 h 2 min 3 s) shows as 01:02:03.
        assertEquals("59:59", u.formatDuration(3_599_000L));
        assertEquals("01:00:00", u.formatDuration(3_600_000L));
        assertEquals("01:02:03", u.formatDuration(3_723_000L));
    }
}
