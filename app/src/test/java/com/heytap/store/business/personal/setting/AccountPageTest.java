/*
 * Goes from the me tab's gear to the settings list and taps its login row while signed out. It
 * then checks the account screen that opens and the user token left afterwards.
 */
package com.heytap.store.business.personal.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.heytap.store.platform.htrouter.launcher.business.HTAliasRouter;
import com.heytap.store.usercenter.IStoreUserService;
import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** The settings screen's account row (login while signed out) signs the test user in and opens the account page with its rows (signing out hidden). */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class AccountPageTest extends ServedTest {

    @Test
    public void loginRowSignsInAndOpensTheAccountPage() throws Exception {
        // The main screen opens on the me tab with nobody signed in.
        Activity main = StartedApp.openMeTab();
        Activity settings = StartedApp.tapAndOpen(main, "iv_setting");
        // The first RecyclerView in the settings window holds the rows.
        RecyclerView rows = StartedApp.collect(settings.getWindow().getDecorView(), RecyclerView.class, true).get(0);
        rows.scrollToPosition(9); // the account row (7th of own_fragment_setting) is below the first screen
        // Lets the scroll lay out the rows it brings in before the tap looks for the 登录 text.
        StartedApp.settle();
        StartedApp.tap(settings.getWindow().getDecorView(), "登录", true);
        // The activity that settings started after the tap.
        Activity account = StartedApp.openStarted(settings);
        List<String> shown = StartedApp.texts(account);
        // Printed so that a failing run shows what the page held.
        System.out.println("[account] " + shown);
        assertTrue(account.getClass().getName(), account instanceof AccountActivity);
        assertTrue(shown.toString(), shown.contains("修改账号信息") && shown.contains("注销账号"));
        // The page must not offer 退出登录 here.
        assertFalse(shown.toString(), shown.contains("退出登录"));
        // The login left the user service holding the test user's token.
        assertEquals("test-token-10001", HTAliasRouter.getInstance().getService(IStoreUserService.class).getUserToken());
    }
}
