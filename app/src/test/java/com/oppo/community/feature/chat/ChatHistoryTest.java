/*
 * The test opens the chat through ChatService without any typed message and reads the texts the
 * chat screen shows right after it starts. It then scans the test server's request log to prove
 * that no delete request was sent along the way. Both message texts are checked, one per side of
 * the conversation, so a screen that showed only one sender's messages fails.
 */
package com.oppo.community.feature.chat;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter;
import com.oppo.community.core.service.services.ChatService;
import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * A private chat opened through the chat service shows the messages the server holds between the two users, and
 * opening it deletes none of them.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class ChatHistoryTest extends ServedTest {

    /**
     * No sign-in step runs beyond startAndConsent; the history comes from the test server as
     * served.
     */
    @Test
    public void showsTheMessagesWithTheUser() throws Exception {
        Activity main = StartedApp.startAndConsent();
        // Called with user id 20001, an empty string and null, the service here only opens the
        // chat with that user.
        HTAliasRouter.getInstance().getService(ChatService.class).sendChatMessage(main, "20001", "", null);
        // openStarted gives the chat activity that the service launched from the main screen.
        Activity chat = StartedApp.openStarted(main);
        List<String> shown = StartedApp.texts(chat);
        System.out.println("[chat history] " + shown);
        assertTrue(shown.toString(), shown.contains("用的超清夜景模式，三脚架。"));
        assertTrue(shown.toString(), shown.contains("谢谢，周末去试试"));
        // served() lists the requests the test server received, so checking that no entry contains
        // /private/delOne shows that opening the chat asked for no deletion.
        assertTrue(server.served().toString(), server.served().stream().noneMatch(s -> s.contains("/private/delOne")));
    }
}
