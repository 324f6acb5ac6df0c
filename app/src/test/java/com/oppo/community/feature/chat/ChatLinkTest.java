/*
 * The test opens a shopapp link carrying uid=20001 from the started app and checks both the screen
 * class and the other user's name on it. It is the link-driven counterpart of MiniChatTest, which
 * reaches the same chat through the ChatService call.
 */
package com.oppo.community.feature.chat;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import com.oppo.community.feature.chat.ui.MiniChatActivity;
import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** The chat link (the alias that ChatAppLike registers) opens the private chat with the user it names. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class ChatLinkTest extends ServedTest {
    @Test
    public void opensTheChatWithTheLinkedUser() throws Exception {
        Activity main = StartedApp.startAndConsent();
        // openLink resolves the URL through the registered aliases and returns the activity that
        // results.
        Activity chat = StartedApp.openLink(main, "shopapp://www.shop.example/app/chat?uid=20001");
        assertTrue(chat.toString(), chat instanceof MiniChatActivity);
        List<String> shown = StartedApp.texts(chat);
        System.out.println("[chat link] " + shown);
        // The name is the one the test server holds for user 20001.
        assertTrue(shown.toString(), shown.contains("摄影达人"));
    }
}
