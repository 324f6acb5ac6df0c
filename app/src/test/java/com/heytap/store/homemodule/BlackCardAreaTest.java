package com.heytap.store.homemodule;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.heytap.store.base.core.util.deeplink.DeeplinkHelper;
import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * The black-card area, opened by a server link to its route (as the me tab's 黑卡专区 card holds): it asks for the
 * member's card first, then shows the OMS page of its code.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class BlackCardAreaTest extends ServedTest {

    @Test
    public void showsItsPageAfterTheMembersCard() throws Exception {
        Activity main = StartedApp.startAndConsent();
        // 210012: the stand-in's page of the third first-level category (配件)
        DeeplinkHelper.INSTANCE.navigation(main, "/homecomponent/BlackCardAreaActivity?code=210012&title=%E9%BB%91%E5%8D%A1%E4%B8%93%E5%8C%BA",
                null, false, 0, null, null, null);
        Activity area = StartedApp.openStarted(main);
        StartedApp.await(() -> StartedApp.texts(area).contains("100W 超级闪充充电器")); // the page follows the card
        List<String> shown = StartedApp.texts(area);
        System.out.println("[black card] " + shown);
        assertTrue(area.getClass().getName(), area instanceof BlackCardAreaActivity);
        List<String> served = server.served();
        int card = indexOf(served, "GET /member/blackcard/detail");
        assertTrue(served.toString(), card >= 0 && card < indexOf(served, "GET /configs/web/advert/210012"));
        assertTrue(shown.toString(), shown.contains("黑卡专区") && shown.contains("100W 超级闪充充电器"));
    }

    private static int indexOf(List<String> served, String prefix) {
        for (int i = 0; i < served.size(); i++) if (served.get(i).startsWith(prefix)) return i;
        return -1;
    }
}
