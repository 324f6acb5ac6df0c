package com.oppo.community.feature.topic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.heytap.store.usercenter.UserCenterSDK;
import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Following a topic from its page. Following needs sign-in: the tap asks for it, the sign-in stand-in signs in the
 * test user, the follow goes to the server and the button shows 已关注.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class TopicFollowTest extends ServedTest {

    @Test
    public void followTapSignsInAndFollows() throws Exception {
        // The device is online (the sign-in check looks at the network first).
        StartedApp.online();

        Activity main = StartedApp.startAndConsent();
        assertFalse("nobody is signed in at start", UserCenterSDK.getInstance().isLoggedIn());
        Bundle extras = new Bundle();
        extras.putString("topic_id", "702");
        Activity topic = StartedApp.openRoute(main, "/topic/detail", extras);
        TextView follow = followButton(topic.getWindow().getDecorView());
        assertNotNull(StartedApp.texts(topic).toString(), follow);
        assertEquals("关注", follow.getText().toString());

        follow.performClick();
        StartedApp.settle();

        assertEquals("10001", UserCenterSDK.getInstance().getAccountInfo().getSsoid());
        assertTrue(server.served().toString(),
                server.served().stream().anyMatch(r -> r.startsWith("POST ") && r.contains("/topic/v1/follow/create")));
        assertEquals("已关注", followButton(topic.getWindow().getDecorView()).getText().toString());
    }

    private static TextView followButton(View view) {
        for (TextView text : StartedApp.collect(view, TextView.class, true)) {
            if (text.getId() != View.NO_ID && "tv_follow".equals(text.getResources().getResourceEntryName(text.getId()))) {
                return text;
            }
        }
        return null;
    }
}
