package com.heytap.store.usercenter.login;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.heytap.store.usercenter.UserCenterSDK;
import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * Signing out in the phone's account: the account's logout broadcast signs the store out too, and the me tab
 * offers 立即登录 again in place of the test user.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class AccountLogoutBroadcastTest extends ServedTest {

    @Test
    public void accountLogoutBroadcastSignsTheStoreOut() throws Exception {
        Activity main = StartedApp.openMeTab();
        StartedApp.tap(main.getWindow().getDecorView(), "立即登录", true);
        assertTrue(StartedApp.texts(main).contains("测试用户"));

        main.sendBroadcast(new Intent("com.heytap.usercenter.account_logout"));
        StartedApp.await(() -> StartedApp.texts(main).contains("立即登录"));

        List<String> shown = StartedApp.texts(main);
        System.out.println("[logout] " + shown);
        assertFalse(UserCenterSDK.getInstance().isLoggedIn());
        assertTrue(shown.toString(), shown.contains("立即登录") && !shown.contains("测试用户"));
    }
}
