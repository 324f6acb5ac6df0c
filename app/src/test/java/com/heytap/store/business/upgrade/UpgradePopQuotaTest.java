/*
 * Tests the limits on how often the start-up upgrade sheet pops for a suggested release, which are
 * kept in the oppo_upgrade_sp prefs. Each pop raises upgrade_version_poped_count and sets
 * upgrade_version_last_time. A restart only pops again once the interval has passed and the count
 * is under the limit. The test edits these two keys directly to move time forward and to use up
 * the limit.
 */
package com.heytap.store.business.upgrade;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;

import com.heytap.store.platform.tools.DeviceUtils;
import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start's upgrade sheet for a suggested release pops at most once per interval (24 h) and at most showCount (3)
 * times in all: the pops are counted in the upgrade prefs.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class UpgradePopQuotaTest extends ServedTest {

    @Test
    public void sheetPopsOncePerIntervalAndAtMostShowCountTimes() throws Exception {
        // The held release's version code is the installed version plus one, so it counts as
        // newer. The final false appears to mark the release as not forced.
        server.holdRelease((int) DeviceUtils.getAppVersionCode() + 1, "9.9.0", "新增夜间模式", false);
        StartedApp.startAndConsent();
        Dialog first = ShadowDialog.getLatestDialog();
        assertTrue(first.isShowing());
        SharedPreferences sp = RuntimeEnvironment.getApplication().getSharedPreferences("oppo_upgrade_sp", Context.MODE_PRIVATE);
        // The first pop raises the count from 0 to 1.
        assertEquals(1, sp.getInt("upgrade_version_poped_count", 0));
        first.dismiss();

        StartedApp.restart();
        // This restart comes well inside 24 h, so no new dialog is made and the latest is still
        // the dismissed first one.
        assertSame(first, ShadowDialog.getLatestDialog());

        // 25 hours back is one hour past the 24 h interval, so the next start is due a pop.
        long dayAgo = System.currentTimeMillis() - 25L * 60 * 60 * 1000;
        // commit writes at once, so the restart that follows reads the moved time.
        sp.edit().putLong("upgrade_version_last_time", dayAgo).commit();
        StartedApp.restart();
        Dialog second = ShadowDialog.getLatestDialog();
        assertNotSame(first, second);
        assertTrue(second.isShowing());
        assertEquals(2, sp.getInt("upgrade_version_poped_count", 0));
        second.dismiss();

        // The interval has passed again, but the count now stands at 3, the limit, so this restart
        // shows nothing new.
        sp.edit().putLong("upgrade_version_last_time", dayAgo).putInt("upgrade_version_poped_count", 3).commit();
        StartedApp.restart();
        assertSame(second, ShadowDialog.getLatestDialog());
    }
}
