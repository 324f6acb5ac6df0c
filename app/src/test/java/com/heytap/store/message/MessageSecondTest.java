package com.heytap.store.message;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** Tapping a message kind in the message centre opens that kind's list: the server's messages of the kind. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class MessageSecondTest extends ServedTest {

    @Test
    public void orderKindOpensItsMessages() throws Exception {
        Activity messages = openOrderMessages();
        List<String> shown = StartedApp.texts(messages);
        System.out.println("[order messages] " + shown);
        assertTrue(messages.getClass().getName(), messages instanceof MessageSecondActivity);
        assertTrue(server.served().toString(), server.served().stream()
                .anyMatch(r -> r.startsWith("GET /send/center/message/getTypeMessageList") && r.contains("typeId=1")));
        assertTrue(shown.toString(), shown.contains("订单消息"));
        assertTrue(shown.toString(), shown.contains("您的订单 20240001 已发货") && shown.contains("您的订单 20240002 已发货"));
    }

    /** Starts the app and opens the message centre's 订单消息 list from it, as a tap on the kind does. */
    static Activity openOrderMessages() throws Exception {
        Activity centre = StartedApp.openRoute(StartedApp.startAndConsent(), "/messagecomponent/MessageActivity", null);
        StartedApp.tap(centre.getWindow().getDecorView(), "订单消息", false);
        return StartedApp.openStarted(centre);
    }
}
