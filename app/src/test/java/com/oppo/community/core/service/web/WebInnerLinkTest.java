/*
 * The test feeds a thread URL on the test server into the bridge's link parser and then follows
 * the activity that the web screen starts. It waits for the served post's title because the post
 * arrives from the server after the detail screen opens. WebPostLinkTest opens the same post
 * through onThreadDetail(5001), so both tests expect the same title.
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
 * A community web page hands the app a forum thread link (JSCallJava.analyzeInnerLink, read by CommunityARouter):
 * the thread's post page, with the server's post.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class WebInnerLinkTest extends ServedTest {

    @Test
    public void aThreadLinkOpensThePost() throws Exception {
        StartedApp.online();
        Activity web = StartedApp.openWeb(StartedApp.startAndConsent(), server.baseUrl() + "/h5/community/official.html");

        // The path carries 5001, the same number that WebPostLinkTest passes to onThreadDetail for
        // this post.
        StartedApp.bridge(web).analyzeInnerLink(server.baseUrl() + "/thread-5001-1-1.html");
        // openStarted gives the activity that the web screen launched in answer to the link.
        Activity post = StartedApp.openStarted(web);
        assertTrue(post.getClass().getName(), post instanceof PostDetailActivity);
        // The title appears only once the post request returns, so the test waits for it first;
        // the assertion then repeats the check so a failure prints the shown texts.
        StartedApp.await(() -> StartedApp.texts(post).contains("Find X7 Ultra 夜景样张"));
        assertTrue(StartedApp.texts(post).toString(), StartedApp.texts(post).contains("Find X7 Ultra 夜景样张"));
    }
}
