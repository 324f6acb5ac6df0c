package com.oppo.store.finshellapi;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.heytap.store.base.core.util.RxBus;
import com.jalrovik.sdk.android.JalroVikApi;
import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

/**
 * The wallet SDK's answer to HeyTap pay (the cashier's 欢太分期): the SDK starts the app's result screen by name
 * (package + ".finshellapi.JalroVikApiActivity", as for "wallet not installed"), which hands the answer to the cashier
 * on the heytapResponse event that it waits for.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class WalletResultTest extends ServedTest {

    @Test
    public void walletAnswerReachesTheCashier() throws Exception {
        Activity main = StartedApp.startAndConsent();
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true); // as on a phone: only declared screens start
        List<Object> answers = new ArrayList<>();
        RxBus.get().register(RxBus.Event.class).subscribe(e -> {
            if ("heytapResponse".equals(e.tag)) answers.add(e.o);
        });
        JalroVikApi.register(main.getApplication(), "2031"); // as HeytapPayHelper.submitOrder, before pay
        JalroVikApi.startResultActivity("1003", "钱包未安装", "");
        StartedApp.openStarted(main);
        assertEquals(1, answers.size());
        assertEquals("1003", ((JSONObject) answers.get(0)).optString("code"));
    }
}
