package com.oppo.community.feature.msgnotify;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.oppo.community.feature.msgnotify.ui.MsgNotifyActivity;
import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * The message centre's interactive kind opens the community's message lists: the praises the test user's post won,
 * newest first, and the comments on it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class InteractiveMessagesTest extends ServedTest {

    @Test
    public void showsThePraisesAndCommentsOnTheUsersPost() throws Exception {
        StartedApp.online(); // the community's lists ask the server only when online
        Activity main = StartedApp.startAndConsent();
        Activity centre = StartedApp.openRoute(main, "/messagecomponent/MessageActivity", null);
        StartedApp.tap(centre.getWindow().getDecorView(), "互动消息", true);
        Activity messages = StartedApp.openStarted(centre);
        assertTrue(messages instanceof MsgNotifyActivity);
        List<String> shown = StartedApp.texts(messages);
        System.out.println("[interactive] " + shown);
        assertEquals(3, shown.stream().filter("赞了你的帖子"::equals).count());
        assertTrue(shown.toString(), shown.indexOf("旅行日记") < shown.indexOf("摄影达人")); // newest praise first
        assertTrue(shown.toString(), shown.contains("评论了你的帖子") && shown.contains("期待更多"));
    }
}
