/*
 * Builds a ReplyDropDown straight from its constructor and checks its rules one by one:
 * availability for a sign-in state and a user id, being active against its end time, and matching
 * by URL and by activity name. It then checks that push data that cannot be parsed gives null.
 */
package com.oppo.store.globalnotification;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.oppo.store.globalnotification.model.ReplyDropDown;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The rules that decide whether a customer-service reply may drop down: whose it is, until when, and on which pages. */
@RunWith(RobolectricTestRunner.class)
public class ReplyDropDownRuleTest {

    @Test
    public void replyShowsOnlyToItsSignedInUserWhileActiveAndOffPaymentPages() {
        long now = System.currentTimeMillis();
        // The end time is one minute ahead and the received time is now, so the reply starts
        // active. The last argument is the id that the isAvailableFor checks below accept
        // ("oid-1") or refuse ("oid-2").
        ReplyDropDown reply = new ReplyDropDown(now + 60_000L, now, "", "", "客服", "已处理", "noread_reply", "oid-1");
        assertTrue(reply.isAvailableFor(true, "oid-1"));
        assertFalse(reply.isAvailableFor(false, "oid-1"));
        assertFalse(reply.isAvailableFor(true, "oid-2"));
        assertTrue(reply.isActive());
        // Moving the end time just one millisecond into the past is enough to make the reply
        // inactive.
        reply.setEndTime(now - 1);
        assertFalse(reply.isActive());
        // The trade index and payment result paths match. The order detail path below does not.
        assertTrue(reply.matchesUrl("https://www.shop.example/app/trade/index?serial=1"));
        assertTrue(reply.matchesUrl("https://www.shop.example/m/payment/result"));
        assertFalse(reply.matchesUrl("https://www.shop.example/app/order/detail?serial=1"));
        assertTrue(reply.matchesActivity("PaySuccessActivity"));
        assertFalse(reply.matchesActivity("MainActivity"));
    }

    @Test
    public void brokenPushDataGivesNoReply() {
        // The parse returns null instead of throwing, so a broken push simply yields no reply.
        assertNull(ReplyDropDown.Companion.fromJson("not json"));
    }
}
