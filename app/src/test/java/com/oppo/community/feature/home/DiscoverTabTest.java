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
 * The discover tab (the main screen's 3rd tab, hosted by MainTabContentHelper through MainThirdDynamicTabHelper)
 * shows the community home: its topic lantern and the recommend feed's posts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class DiscoverTabTest extends ServedTest {

    @Test
    public void showsTheCommunityHome() throws Exception {
        Activity main = StartedApp.startAndConsent();
        StartedApp.tap(main.getWindow().getDecorView(), "发现", false);
        List<String> feedAndLantern = List.of("Find X7 Ultra 夜景样张", "#夜景大赛"); // two answers: wait for both
        StartedApp.await(() -> StartedApp.texts(main).containsAll(feedAndLantern));
        List<String> shown = StartedApp.texts(main);
        System.out.println("[discover] " + shown);
        assertTrue(shown.toString(), shown.containsAll(feedAndLantern));

        // 关注 drops the 圈子 page beside 推荐: its view goes, and the screen stays
        StartedApp.tap(main.getWindow().getDecorView(), "关注", true);
        shown = StartedApp.texts(main);
        System.out.println("[discover 关注] " + shown);
        assertTrue(shown.toString(), !main.isFinishing() && shown.contains("关注"));
    }
}
