/*
 * The test calls the bridge's onThreadDetail with post id 5001 and follows the activity it
 * launches. It then waits for the post title the server returns. WebInnerLinkTest reaches the same
 * post by parsing a thread URL, so the two tests share the same expected title and differ only in
 * how the bridge is asked.
 */
package com.oppo.community.core.service.web;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.oppo.community.feature.post.ui.detail.PostDetailActivity;
import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A community web page opens a post through the bridge the web screen gives its pages (JSCallJava.onThreadDetail):
 * the post's page, with the server's post.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class WebPostLinkTest extends ServedTest {

    @Test
    public void thePagesPostLinkOpensThePost() throws Exception {
        StartedApp.online();
        Activity web = StartedApp.openWeb(StartedApp.startAndConsent(), server.baseUrl() + "/h5/community/official.html");

        // 5001 is the id under which the test server holds the expected post.
        StartedApp.bridge(web).onThreadDetail(5001);
        // openStarted returns the activity launched by the bridge call; the check below rejects
        // any other screen class.
        Activity post = StartedApp.openStarted(web);
        assertTrue(post.getClass().getName(), post instanceof PostDetailActivity);
        // The title is filled in after the detail request returns, hence the wait before the
        // assertion.
        StartedApp.await(() -> StartedApp.texts(post).contains("Find X7 Ultra 夜景样张"));
        assertTrue(StartedApp.texts(post).toString(), StartedApp.texts(post).contains("Find X7 Ultra 夜景样张"));
    }
}
