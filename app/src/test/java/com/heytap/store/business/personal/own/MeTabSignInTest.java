package com.heytap.store.business.personal.own;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.heytap.store.usercenter.UserCenterSDK;
import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

/**
 * Signing in from the me tab: nobody is signed in at start; 立即登录 signs in the test user (the sign-in stand-in),
 * and the tab, made again for the new account, shows the user's name and account and the server's order counts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class MeTabSignInTest extends ServedTest {

    @Test
    public void signInFromTheMeTabShowsTheTestUser() throws Exception {
        Activity main = StartedApp.openMeTab();
        assertFalse(UserCenterSDK.getInstance().isLoggedIn());
        // Signed out, the assets row names its figures (-- until signed in), and no tapped text is shown without a word.
        List<String> signedOut = StartedApp.texts(main);
        assertTrue(signedOut.toString(), signedOut.containsAll(Arrays.asList("优惠券", "积分", "成长值", "--")));
        for (TextView text : StartedApp.collect(main.getWindow().getDecorView(), TextView.class, true)) {
            assertFalse(String.valueOf(text), text.hasOnClickListeners() && text.length() == 0 && StartedApp.takesRoom(text));
        }

        StartedApp.tap(main.getWindow().getDecorView(), "立即登录", true);

        List<String> shown = StartedApp.texts(main);
        assertTrue(shown.toString(), shown.contains("测试用户") && shown.contains("账号:test10001"));
        assertTrue(shown.toString(), shown.contains("待付款") && shown.contains("立即支付"));
        assertFalse(shown.toString(), shown.contains("立即登录"));

        StartedApp.clearStarted(main);
        StartedApp.tap(main.getWindow().getDecorView(), "优惠券", true); // opens the user's coupons
        Intent opened = StartedApp.started(main);
        assertTrue(String.valueOf(opened), opened != null && opened.toUri(0).contains("coupons"));
    }
}
