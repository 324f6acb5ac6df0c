/*
 * Reads "2" from the me tab's message badge, then opens the message centre, the 订单消息 list from it,
 * and one unread message in that list. The same badge TextView must then show "1".
 */
package com.heytap.store.message;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Reading one unread order message lowers the me tab's unread count by one. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class MessageReadOneTest extends ServedTest {

    @Test
    public void readingOneLowersTheMeTabCount() throws Exception {
        Activity main = StartedApp.openMeTab();
        TextView badge = main.findViewById(com.heytap.store.business.personal.R.id.message_count_view)
                .findViewById(com.heytap.store.base.core.R.id.iv_message_view_tips);
        assertEquals("2", badge.getText().toString());

        Activity centre = StartedApp.openRoute(main, "/messagecomponent/MessageActivity", null);
        // openStarted picks up the activity this tap started, the kind's message list.
        StartedApp.tap(centre.getWindow().getDecorView(), "订单消息", false);
        Activity messages = StartedApp.openStarted(centre);
        StartedApp.tap(messages.getWindow().getDecorView(), "您的订单 20240001 已发货", true);
        // The badge view kept from the me tab is read directly, with no return to that tab.
        assertEquals("1", badge.getText().toString());
    }
}
