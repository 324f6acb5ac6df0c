package com.oppo.store.globalnotification;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.heytap.store.base.core.util.deeplink.DeepLinkInterpreter;
import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** The get-coupons link opens the coupon dialog screen: the coupons of its campaign code, as the server holds them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class GlobalCouponTest extends ServedTest {

    @Test
    public void getCouponsLinkShowsTheCampaignsCoupons() throws Exception {
        Activity main = StartedApp.startAndConsent();
        new DeepLinkInterpreter("oppostore://www.opposhop.cn/app/store/getcoupons?couponsActivityId=7&code=c1")
                .operate(main, null);
        Activity dialog = StartedApp.openStarted(main);
        StartedApp.settle(); // the coupons' answer
        List<String> shown = StartedApp.texts(dialog);
        System.out.println("[coupons] " + shown);
        assertTrue(dialog.getClass().getName(), dialog instanceof GlobalCouponActivity);
        assertTrue(server.served().toString(), server.served().contains("GET /users/v1/coupons/getPurposeCoupons?code=c1"));
        assertTrue(shown.toString(), shown.contains("耳机满减券") && shown.contains("满299可用") && shown.contains("¥50"));
        assertTrue(shown.toString(), shown.contains("配件券") && shown.contains("¥10"));
    }
}
