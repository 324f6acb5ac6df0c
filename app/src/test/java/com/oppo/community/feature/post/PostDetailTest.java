package com.oppo.community.feature.post;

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

/** A community post, opened from the started app as the feeds open one: the server's post with its text. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class PostDetailTest extends ServedTest {

    @Test
    public void showsTheServersPost() throws Exception {
        Activity main = StartedApp.startAndConsent();
        // As the feeds open a post: through the post service, which the post module registers.
        Activity post = StartedApp.openPost(main, "5001");
        StartedApp.await(() -> StartedApp.texts(post).contains("Find X7 Ultra 夜景样张")); // the rows follow two answers
        List<String> shown = StartedApp.texts(post);
        System.out.println("[post] " + shown);
        assertTrue(shown.toString(), shown.contains("Find X7 Ultra 夜景样张"));
    }
}
