package com.oppo.community.feature.usercenter;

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

/** The user's own suggestions (我的建议), opened by their link: the test user's, with their views and votes, no one else's. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class MySuggestTest extends ServedTest {

    @Test
    public void listsTheOwnSuggestions() throws Exception {
        Activity main = StartedApp.startAndConsent();
        Activity mine = StartedApp.openLink(main, "shopapp://www.shop.example/app/community/user/center/my/suggest");
        List<String> shown = StartedApp.texts(mine);
        System.out.println("[my suggest] " + shown);
        // Each assertion's message is the whole list of shown texts, so a failure prints what the
        // screen held.
        assertTrue(shown.toString(), shown.contains("我的建议") && shown.contains("帖子能不能定时发布"));
        assertTrue(shown.toString(), shown.contains("56浏览") && shown.contains("投票 1"));
        // Checks that a suggestion the screen must not list is absent, not just that the expected
        // ones are present.
        assertTrue(shown.toString(), !shown.contains("相册加一个按地点浏览"));
    }
}
