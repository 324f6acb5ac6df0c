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
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * The @-friend panel, opened as the post editor opens it (the chat service): a bottom sheet listing the user's
 * recent contacts (the users it has private messages with) ahead of the users it follows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class AtFriendTest extends ServedTest {

    @Test
    public void showsTheRecentContacts() throws Exception {
        Activity main = StartedApp.startAndConsent();
        HTAliasRouter.getInstance().getService(ChatService.class).launchAtFriendForPost(main, 1);
        StartedApp.openStarted(main);
        StartedApp.await(() -> StartedApp.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .containsAll(List.of("摄影达人", "数码评测"))); // the followed users follow the contacts
        List<String> shown = StartedApp.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        System.out.println("[at friend] " + shown);
        assertTrue(shown.toString(), shown.contains("摄影达人"));
        assertTrue(shown.toString(), shown.contains("数码评测"));
    }
}
