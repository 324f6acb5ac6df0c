package com.oppo.community.feature.post;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Praising a community post from its page: the first tap on the bottom bar's praise asks for sign-in (the sign-in
 * stand-in signs in the test user), the next praises the post: the server counts it and the bar shows one more.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class PostPraiseTest extends ServedTest {

    @Test
    public void aPraiseCountsOnThePostsBar() throws Exception {
        StartedApp.online(); // the page praises only when the device is online
        Activity main = StartedApp.startAndConsent();
        Activity post = StartedApp.openPost(main, "5006");
        TextView praise = post.findViewById(com.oppo.community.core.service.R.id.txv_praise);
        StartedApp.await(() -> "17".contentEquals(praise.getText())); // the post's 17 praises follow its text

        praise.performClick(); // signs in
        StartedApp.settle();
        praise.performClick();
        StartedApp.await(() -> "18".contentEquals(praise.getText()));

        assertTrue(server.served().toString(), server.served().stream()
                .anyMatch(r -> r.startsWith("POST ") && r.contains("/thread/v2/praise/thread.pb")));
        assertEquals("18", praise.getText().toString());
        assertTrue(praise.isSelected());
    }
}
