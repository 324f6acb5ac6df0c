package com.oppo.store.push;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.heytap.store.base.core.util.SpUtil;
import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Push at sign-in: signing in sets up the push SDK and registers; no push platform serves this device, so the
 * registration id saved on an earlier run is what gets bound to the user (POST /users/v2/push/regId).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class PushRegisterAtSignInTest extends ServedTest {

    @Test
    public void signInBindsTheSavedPushId() throws Exception {
        SpUtil.putString("key_opush_reg_id", "reg-1");
        Activity main = StartedApp.openMeTab();
        assertFalse(server.served().contains("POST /users/v2/push/regId"));

        StartedApp.tap(main.getWindow().getDecorView(), "立即登录", true);
        StartedApp.await(() -> server.served().contains("POST /users/v2/push/regId"));
        assertTrue(server.served().toString(), server.served().contains("POST /users/v2/push/regId"));
    }
}
