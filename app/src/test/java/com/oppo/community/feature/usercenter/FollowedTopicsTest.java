/*
 * Starts signed in, opens topic 702 by its route and taps its 关注, then opens user 10001's follow
 * page by its route, switches to the 关注的话题 tab and checks that the topic's name is listed. The
 * follow has to come first, since the follow page lists what the server holds at the time it
 * loads.
 */
package com.oppo.community.feature.usercenter;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;

import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** A topic the test user follows from its page shows on the user's follow page, under 关注的话题. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class FollowedTopicsTest extends ServedTest {

    @Test
    public void listsTheFollowedTopic() throws Exception {
        Activity main = StartedApp.startSignedIn();
        Bundle topic = new Bundle();
        topic.putString("topic_id", "702");
        StartedApp.tap(StartedApp.openRoute(main, "/topic/detail", topic).getWindow().getDecorView(), "关注", true);
        Bundle user = new Bundle();
        // 10001 is the signed-in test user's id, the same ssoid TopicFollowTest checks after
        // sign-in.
        user.putString("target_user_id", "10001");
        Activity follows = StartedApp.openRoute(main, "/user/center/my/follower", user);
        StartedApp.tap(follows.getWindow().getDecorView(), "关注的话题", true);
        List<String> shown = StartedApp.texts(follows);
        System.out.println("[followed topics] " + shown);
        // The tab lists the topic's name without the # marks the topic list shows.
        assertTrue(shown.toString(), shown.contains("我的旅行照"));
    }
}
