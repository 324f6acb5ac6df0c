package com.oppo.community.core.service.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.oppo.community.feature.topic.ui.detail.TopicDetailActivity;
import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A community web page opens a topic through the bridge the web screen gives its pages (JSCallJava.onTopicDetail):
 * the topic's page with that id, not a post with the topic's id.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class WebTopicLinkTest extends ServedTest {

    @Test
    public void thePagesTopicLinkOpensTheTopic() throws Exception {
        StartedApp.online();
        Activity web = StartedApp.openWeb(StartedApp.startAndConsent(), server.baseUrl() + "/h5/community/official.html");

        StartedApp.bridge(web).onTopicDetail(7001);
        Activity topic = StartedApp.openStarted(web);
        assertTrue(topic.getClass().getName(), topic instanceof TopicDetailActivity);
        assertEquals("7001", topic.getIntent().getStringExtra("topic_id"));
    }
}
