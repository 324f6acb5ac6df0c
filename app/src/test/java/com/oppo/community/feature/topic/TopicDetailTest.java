package com.oppo.community.feature.topic;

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

/** A topic's page, opened by its route from the started app: the server's topic and the posts it holds. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class TopicDetailTest extends ServedTest {

    @Test
    public void showsTheTopicAndItsPosts() throws Exception {
        Activity main = StartedApp.startAndConsent();
        Bundle extras = new Bundle();
        extras.putString("topic_id", "702");
        Activity topic = StartedApp.openRoute(main, "/topic/detail", extras);
        List<String> shown = StartedApp.texts(topic);
        System.out.println("[topic] " + shown);
        assertTrue(shown.toString(), shown.contains("980讨论 | 3万阅读"));
        assertTrue(shown.toString(), shown.contains("带着 Reno11 去旅行"));
        List<String> crowded = StartedApp.crowded(topic.getWindow().getDecorView()); // each card's title, author and praise count in its own place
        assertTrue(crowded.toString(), crowded.isEmpty());
    }
}
