package com.heytap.store.business.personal.own;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.heytap.store.base.core.http.GlobalParams;
import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The account's recommendation setting follows the user: one who turned recommendations off on another device
 * finds them off here once signed in from the me tab (the app reads the setting the server holds for the account),
 * and the me tab's 为你推荐 feed is then not personalised; its good takes room and opens the product page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class, qualifiers = "h1600dp")
public class MeTabRecommendSettingTest extends ServedTest {

    @Test
    public void signingInTakesTheAccountsRecommendationSetting() throws Exception {
        server.holdRecommendSwitch(0);
        Activity main = StartedApp.openMeTab();
        StartedApp.tap(main.getWindow().getDecorView(), "立即登录", true);

        assertTrue(server.served().toString(),
                server.served().contains("GET /goods-list/web/user/personalized/config/query"));
        assertEquals(0, GlobalParams.personalized);
        StartedApp.settle();
        String me = StartedApp.texts(main).toString();
        System.out.println("[me, recommendations off] " + me);
        assertTrue("not personalised: best sellers the user bought too", me.contains("100W 超级闪充充电器"));
        assertTrue("the good takes room",
                StartedApp.takesRoom(StartedApp.findText(main.getWindow().getDecorView(), "100W 超级闪充充电器", true)));
        StartedApp.clearStarted(main);
        StartedApp.tap(main.getWindow().getDecorView(), "100W 超级闪充充电器", true);
        Intent opened = StartedApp.started(main);
        assertTrue(String.valueOf(opened),
                opened != null && opened.getComponent().getClassName().endsWith(".ProductDetailActivity"));
    }
}
