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
        Activity main = StartedApp.startAndConsent();
        Activity centre = StartedApp.openRoute(main, "/messagecomponent/MessageActivity", null);
        StartedApp.tap(centre.getWindow().getDecorView(), "订单消息", false);
        Activity messages = StartedApp.openStarted(centre);
        List<String> shown = StartedApp.texts(messages);
        System.out.println("[order messages] " + shown);
        assertTrue(messages.getClass().getName(), messages instanceof MessageSecondActivity);
        assertTrue(server.served().toString(), server.served().stream()
                .anyMatch(r -> r.startsWith("GET /send/center/message/getTypeMessageList") && r.contains("typeId=1")));
        assertTrue(shown.toString(), shown.contains("订单消息"));
        assertTrue(shown.toString(), shown.contains("您的订单 20240001 已发货") && shown.contains("您的订单 20240002 已发货"));
    }
}
