/*
 * Holds a newer release on the server before opening settings by its route, so that the screen
 * sees that release when it opens. It then checks the version row's mark and the upgrade dialog
 * that a tap on the row shows.
 */
package com.heytap.store.business.personal.setting;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.heytap.store.platform.tools.DeviceUtils;
import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/** The settings' "检查新版本" entry: with a newer release held it shows the new-version mark and opens the upgrade sheet. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class, qualifiers = "h1600dp") // the whole settings list on the screen
public class SettingUpgradeTest extends ServedTest {

    @Test
    public void versionEntryMarksAndOffersTheNewerRelease() throws Exception {
        Activity main = StartedApp.startAndConsent();
        // The version code is one above the installed app's, so the release counts as newer; 9.9.0
        // is the name the dialog shows.
        server.holdRelease((int) DeviceUtils.getAppVersionCode() + 1, "9.9.0", "新增夜间模式", false);
        Activity settings = StartedApp.openRoute(main, "/owncomponent/SettingActivity", null);
        List<String> shown = StartedApp.texts(settings);
        System.out.println("[settings] " + shown);
        // 发现新版本 is the mark next to the version entry.
        assertTrue(shown.toString(), shown.contains("检查新版本") && shown.contains("发现新版本"));

        StartedApp.tap(settings.getWindow().getDecorView(), "检查新版本", false);
        // The upgrade sheet is the latest dialog shown after the tap.
        Dialog sheet = ShadowDialog.getLatestDialog();
        List<String> offered = StartedApp.texts(sheet.getWindow().getDecorView());
        System.out.println("[upgrade] " + offered);
        // The title joins 发现新版本 with V and the held name 9.9.0.
        assertTrue(offered.toString(), sheet.isShowing() && offered.contains("发现新版本 V9.9.0"));
    }
}
