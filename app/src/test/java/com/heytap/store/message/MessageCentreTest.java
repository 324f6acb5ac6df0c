/*
 * Starts the app, opens the message centre by its route and collects every text on screen. It
 * asserts that both kind titles show, and that some text contains 20240001.
 */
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

/** The message centre, opened by its route from the started app: the server's message kinds and messages. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class MessageCentreTest extends ServedTest {

    @Test
    public void showsTheMessageKindsAndTheOrderMessages() throws Exception {
        Activity main = StartedApp.startAndConsent();
        Activity messages = StartedApp.openRoute(main, "/messagecomponent/MessageActivity", null);
        List<String> shown = StartedApp.texts(messages);
        // The printed list shows what actually rendered, and each assertion also carries that list
        // as its failure message.
        System.out.println("[messages] " + shown);
        assertTrue(shown.toString(), shown.contains("订单消息"));
        assertTrue(shown.toString(), shown.contains("活动消息"));
        // contains is used per text because the number sits inside a longer line.
        assertTrue(shown.toString(), shown.stream().anyMatch(t -> t.contains("20240001")));
    }
}
