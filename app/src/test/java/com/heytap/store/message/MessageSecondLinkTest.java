/*
 * Opens the order kind's list, taps one message, and checks that exactly one activity start
 * follows from that single tap.
 */
package com.heytap.store.message;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.app.Activity;

import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Tapping a message in a message kind's list opens its link once. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class MessageSecondLinkTest extends ServedTest {

    @Test
    public void aTappedMessageOpensItsLinkOnce() throws Exception {
        Activity messages = MessageSecondTest.openOrderMessages();

        StartedApp.tap(messages.getWindow().getDecorView(), "您的订单 20240001 已发货", true);
        // The first call must find the activity started by the tap.
        assertNotNull(StartedApp.started(messages));
        // A second call must find none, so the tap started only one activity.
        assertNull(StartedApp.started(messages));
    }
}
