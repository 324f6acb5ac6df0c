package com.heytap.store.business.personal.setting;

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

/** The settings screen, opened by the gear of the me tab: its entries; the privacy entry opens the privacy settings. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class SettingTest {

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
    public void meTabGearOpensSettingsWhosePrivacyEntryOpensPrivacySettings() throws Exception {
        Activity main = StartedApp.startAndConsent();
        StartedApp.tap(main.getWindow().getDecorView(), "我的", true);
        Activity settings = StartedApp.tapAndOpen(main, "iv_setting");
        List<String> shown = StartedApp.texts(settings);
        System.out.println("[settings] " + shown);
        assertTrue(shown.toString(), settings instanceof SettingActivity);
        assertTrue(shown.toString(), shown.contains("通知管理") && shown.contains("隐私") && shown.contains("用户协议"));

        StartedApp.tap(settings.getWindow().getDecorView(), "隐私", true);
        Activity privacy = StartedApp.openStarted(settings);
        assertTrue(privacy.getClass().getName(), privacy instanceof SettingPrivacyActivity);
    }
}
