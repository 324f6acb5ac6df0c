/*
 * Starts the app past its consent step, gets the post service from the router and launches its
 * report screen for post 5001, then reads the texts of the screen that launch started and checks
 * that two of the report reasons the served data holds are among them. The report screen is
 * reached without laying out a post page first.
 */
package com.oppo.community.feature.post;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter;
import com.oppo.community.core.service.services.PostService;
import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** Reporting a post (its menu's 举报, through the post service) offers the server's report reasons. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class PostReportTest extends ServedTest {

    @Test
    public void offersTheReportReasons() throws Exception {
        Activity main = StartedApp.startAndConsent();
        HTAliasRouter.getInstance().getService(PostService.class).launchReportActivity(main, "5001", "", "", "20001", "1");
        // The texts read are those of the screen the launch started from main, not of main itself.
        List<String> shown = StartedApp.texts(StartedApp.openStarted(main));
        System.out.println("[report] " + shown);
        assertTrue(shown.toString(), shown.contains("广告营销") && shown.contains("其它"));
    }
}
