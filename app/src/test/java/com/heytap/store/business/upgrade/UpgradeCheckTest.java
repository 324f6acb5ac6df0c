package com.heytap.store.business.upgrade;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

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

/**
 * The upgrade check at start: nothing while the app is current; once the server holds a newer release, the next
 * start shows the upgrade sheet with its version and notes, which "以后再说" closes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class UpgradeCheckTest extends ServedTest {

    @Test
    public void startOffersOnlyANewerRelease() throws Exception {
        StartedApp.startAndConsent();
        assertTrue(server.served().contains("GET /configs/web/upgrade"));
        for (Dialog d : ShadowDialog.getShownDialogs()) assertFalse(StartedApp.texts(d.getWindow().getDecorView()).contains("以后再说"));

        server.holdRelease((int) DeviceUtils.getAppVersionCode() + 1, "9.9.0", "新增夜间模式", false);
        StartedApp.restart();
        Dialog sheet = ShadowDialog.getLatestDialog();
        List<String> shown = StartedApp.texts(sheet.getWindow().getDecorView());
        System.out.println("[upgrade] " + shown);
        assertTrue(shown.toString(), sheet.isShowing() && shown.contains("发现新版本 V9.9.0") && shown.contains("新增夜间模式"));

        StartedApp.tap(sheet.getWindow().getDecorView(), "以后再说", false);
        assertFalse(sheet.isShowing());
    }
}
