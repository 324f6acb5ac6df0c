package com.oppo.community.feature.post;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.Button;

import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Following a post's author from the post's page: the first tap on the head's 关注 asks for sign-in, the next
 * follows the author (20003, who follows the test user), and the button shows 互相关注.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class PostFollowTest extends ServedTest {

    @Test
    public void aFollowShowsOnTheHead() throws Exception {
        StartedApp.online(); // the page follows only when the device is online
        Activity main = StartedApp.startAndConsent();
        Activity post = StartedApp.openPost(main, "5006");
        StartedApp.await(() -> post.findViewById(R.id.user_follow) != null);
        Button follow = post.findViewById(R.id.user_follow);
        assertEquals("关注", follow.getText().toString());

        follow.performClick(); // signs in
        StartedApp.settle();
        follow.performClick();
        StartedApp.await(() -> server.served().stream().anyMatch(r -> r.contains("/follow/v2/index/create.pb")));

        StartedApp.await(() -> "互相关注".contentEquals(((Button) post.findViewById(R.id.user_follow)).getText()));
        assertTrue(server.served().toString(), server.served().stream()
                .anyMatch(r -> r.startsWith("POST ") && r.contains("/follow/v2/index/create.pb")));
        assertEquals("互相关注", ((Button) post.findViewById(R.id.user_follow)).getText().toString());
    }
}
