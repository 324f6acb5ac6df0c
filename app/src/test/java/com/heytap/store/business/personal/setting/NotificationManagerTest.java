/*
 * Opens notification management from settings and checks the reminder entry the server configures,
 * with its on state and description. It then grants the calendar permissions, taps the calendar
 * switch and checks that the choice lands in the default shared preferences.
 */
package com.heytap.store.business.personal.setting;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import androidx.preference.PreferenceManager;

import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** The settings screen's notification row opens notification management: the server's in-app reminder entry with its description and state; the sign-in calendar switch, turned on, is kept. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class NotificationManagerTest extends ServedTest {

    @Test
    public void notificationPageShowsTheServersReminderAndKeepsTheCalendarSwitch() throws Exception {
        Activity main = StartedApp.openMeTab();
        Activity settings = StartedApp.tapAndOpen(main, "iv_setting");
        StartedApp.tap(settings.getWindow().getDecorView(), "通知管理", true);
        Activity page = StartedApp.openStarted(settings);
        // Texts are read from the whole page after it has opened.
        List<String> shown = StartedApp.texts(page);
        System.out.println("[notifications] " + shown);
        assertTrue(page.getClass().getName(), page instanceof NotificationManagerActivity);
        // Title, state and description must all be among the page's texts.
        assertTrue(shown.toString(), shown.contains("应用内消息提醒") && shown.contains("已开启")
                && shown.contains("订单、物流和活动消息在商城内提醒"));

        // Both calendar permissions are granted before the tap, as on a phone where the user has
        // already allowed them.
        shadowOf(page.getApplication()).grantPermissions("android.permission.WRITE_CALENDAR", "android.permission.READ_CALENDAR");
        StartedApp.tap(page.getWindow().getDecorView(), "签到提醒加入日历", true);
        // The preference key is the switch's own title. False is returned for a key never written,
        // so true means the tap stored it.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(page).getBoolean("签到提醒加入日历", false));
    }
}
