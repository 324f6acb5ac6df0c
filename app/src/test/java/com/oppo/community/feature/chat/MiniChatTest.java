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
 * A private chat with another user, opened as that user's page opens it (the chat service): the server's name of
 * the user, and the messages asked for once the ones kept on the device are read.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class MiniChatTest extends ServedTest {

    @Test
    public void opensTheChatWithTheUser() throws Exception {
        Activity main = StartedApp.startAndConsent();
        HTAliasRouter.getInstance().getService(ChatService.class).sendChatMessage(main, "20001", "", null);
        Activity chat = StartedApp.openStarted(main);
        List<String> shown = StartedApp.texts(chat);
        System.out.println("[chat] " + shown);
        assertTrue(shown.toString(), shown.contains("摄影达人"));
        assertTrue(server.served().toString(), server.served().stream()
                .anyMatch(r -> r.startsWith("GET /message/v3/chat/history?friendUid=20001&msgId=0&")));
    }
}
