package com.oppo.community.feature.chat;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter;
import com.oppo.community.core.service.services.ChatService;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import stubs.server.StandInServer;

/** A private chat opened through the chat service shows the messages the server holds between the two users. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class ChatHistoryTest {

    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.startAndPoint();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        System.clearProperty(StandInServer.HOST_PROPERTY);
        server.stop();
    }

    @Test
    public void showsTheMessagesWithTheUser() throws Exception {
        Activity main = StartedApp.startAndConsent();
        HTAliasRouter.getInstance().getService(ChatService.class).sendChatMessage(main, "20001", "", null);
        Activity chat = StartedApp.openStarted(main);
        List<String> shown = StartedApp.texts(chat);
        System.out.println("[chat history] " + shown);
        assertTrue(shown.toString(), shown.contains("用的超清夜景模式，三脚架。"));
        assertTrue(shown.toString(), shown.contains("谢谢，周末去试试"));
    }
}
