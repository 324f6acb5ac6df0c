/*
 * Opens settings by tapping the me tab's iv_setting view, checks three of its entries, and checks
 * that the privacy entry starts SettingPrivacyActivity.
 */
package com.heytap.store.business.personal.setting;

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

/** The settings screen, opened by the gear of the me tab: its entries; the privacy entry opens the privacy settings. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class SettingTest extends ServedTest {

    @Test
    public void meTabGearOpensSettingsWhosePrivacyEntryOpensPrivacySettings() throws Exception {
        Activity main = StartedApp.openMeTab();
        // tapAndOpen returns the activity that the gear tap opened.
        Activity settings = StartedApp.tapAndOpen(main, "iv_setting");
        List<String> shown = StartedApp.texts(settings);
        System.out.println("[settings] " + shown);
        assertTrue(shown.toString(), settings instanceof SettingActivity);
        // Only three entries are checked, so other rows may come and go.
        assertTrue(shown.toString(), shown.contains("通知管理") && shown.contains("隐私") && shown.contains("用户协议"));

        StartedApp.tap(settings.getWindow().getDecorView(), "隐私", true);
        Activity privacy = StartedApp.openStarted(settings);
        // The privacy entry must start exactly this activity class.
        assertTrue(privacy.getClass().getName(), privacy instanceof SettingPrivacyActivity);
    }
}
