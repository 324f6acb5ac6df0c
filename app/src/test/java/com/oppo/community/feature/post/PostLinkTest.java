package com.oppo.community.feature.post;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.heytap.store.content.util.RouterUtil;
import com.oppo.community.feature.post.ui.detail.PostDetailActivity;
import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * An article card's link (ContentUtils: its own scheme and host, only article_id in the query) opens the post page
 * that the community registers for that path, and the page shows the server's post.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class PostLinkTest extends ServedTest {

    @Test
    public void articleLinkOpensThePost() throws Exception {
        Activity main = StartedApp.startAndConsent();
        RouterUtil.INSTANCE.openUrl(main, "shopapp://www.store.example/app/community/article/detail?article_id=5001");
        Activity post = StartedApp.openStarted(main);
        StartedApp.await(() -> StartedApp.texts(post).contains("Find X7 Ultra 夜景样张")); // the rows follow two answers
        List<String> shown = StartedApp.texts(post);
        System.out.println("[post link] " + shown);
        assertTrue(post.getClass().getName(), post instanceof PostDetailActivity);
        assertTrue(shown.toString(), shown.contains("Find X7 Ultra 夜景样张"));
        assertEquals(List.of(), StartedApp.crowded(post.getWindow().getDecorView())); // the reply bar, bag and circle card wait hidden
    }
}
