package com.oppo.community.feature.home;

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

/**
 * The community home, opened by its route from the started app: its recommend page lays out the server's topic
 * lantern and the posts of the recommend feed (the feed's post cards and the hot-topic pager).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class CommunityHomeTest extends ServedTest {

    @Test
    public void showsTheRecommendFeed() throws Exception {
        Activity main = StartedApp.startAndConsent();
        Activity home = StartedApp.openRoute(main, "/discovery/main", null);
        StartedApp.await(() -> StartedApp.texts(home).contains("Find X7 Ultra 夜景样张")); // the feed follows the modules
        List<String> shown = StartedApp.texts(home);
        System.out.println("[community home] " + shown);
        assertTrue(shown.toString(), shown.contains("#夜景大赛"));
        assertTrue(shown.toString(), shown.contains("Find X7 Ultra 夜景样张"));
    }
}
