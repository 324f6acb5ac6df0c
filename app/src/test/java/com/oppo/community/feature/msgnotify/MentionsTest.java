package com.oppo.community.feature.msgnotify;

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

/**
 * The interactive messages' @我 tab: the comments of others that @-mention the test user (数码评测 names it under
 * post 5003).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class MentionsTest extends ServedTest {

    @Test
    public void showsTheCommentMentioningTheUser() throws Exception {
        StartedApp.online(); // the community's lists ask the server only when online
        Activity main = StartedApp.startAndConsent();
        Activity centre = StartedApp.openRoute(main, "/messagecomponent/MessageActivity", null);
        StartedApp.tap(centre.getWindow().getDecorView(), "互动消息", true);
        Activity messages = StartedApp.openStarted(centre);
        StartedApp.tap(messages.getWindow().getDecorView(), "@我", true);
        List<String> shown = StartedApp.texts(messages);
        System.out.println("[mentions] " + shown);
        assertTrue(shown.toString(), shown.contains("在评论中@了你"));
        assertTrue(shown.toString(), shown.stream().anyMatch(t -> t.contains("你也拿 Reno11 拍过人像吧")));
    }
}
