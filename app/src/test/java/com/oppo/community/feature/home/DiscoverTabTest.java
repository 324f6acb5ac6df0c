package com.oppo.community.feature.home;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import stubs.server.StandInServer;

/**
 * The discover tab (the main screen's 3rd tab, hosted by MainTabContentHelper through MainThirdDynamicTabHelper)
 * shows the community home: its topic lantern and the recommend feed's posts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class DiscoverTabTest {

    private static StandInServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = StandInServer.startAndPoint();
    }

    @AfterClass
    public static void stopServer() throws Exception {
        System.clearProperty(StandInServer.HOST_PROPERTY);
        server.stop();
    }

    @Test
    public void showsTheCommunityHome() throws Exception {
        Activity main = StartedApp.startAndConsent();
        StartedApp.tap(main.getWindow().getDecorView(), "发现", false);
        List<String> feedAndLantern = List.of("Find X7 Ultra 夜景样张", "#夜景大赛"); // two answers: wait for both
        StartedApp.await(() -> StartedApp.texts(main).containsAll(feedAndLantern));
        List<String> shown = StartedApp.texts(main);
        System.out.println("[discover] " + shown);
        assertTrue(shown.toString(), shown.containsAll(feedAndLantern));
    }
}
