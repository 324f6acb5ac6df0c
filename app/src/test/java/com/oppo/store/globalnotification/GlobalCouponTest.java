package com.oppo.store.globalnotification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import com.heytap.store.base.core.util.deeplink.DeepLinkInterpreter;
import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.List;

/**
 * The get-coupons link opens the coupon dialog screen: the coupons of its campaign code, as the server holds them; a
 * tap signs in and draws them (each then shows as drawn); a campaign with none left says so.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class GlobalCouponTest extends ServedTest {

    @Test
    public void getCouponsLinkShowsTheCampaignsCouponsAndATapDrawsThem() throws Exception {
        Activity main = StartedApp.startAndConsent();
        Activity dialog = open(main, "c1");
        List<String> shown = StartedApp.texts(dialog);
        System.out.println("[coupons] " + shown);
        assertTrue(dialog.getClass().getName(), dialog instanceof GlobalCouponActivity);
        assertTrue(server.served().toString(), server.served().contains("GET /users/v1/coupons/getPurposeCoupons?code=c1"));
        assertTrue(shown.toString(), shown.contains("耳机满减券") && shown.contains("满299可用") && shown.contains("¥50"));
        assertTrue(shown.toString(), shown.contains("配件券") && shown.contains("¥10"));

        assertTrue("the close takes room", StartedApp.takesRoom(dialog.findViewById(R.id.coupon_dialog_close_btn)));
        assertTrue(shown.toString(), shown.contains("立即领取")); // the buttons' word before a draw
        RecyclerView coupons = dialog.findViewById(R.id.coupon_rv);
        coupons.getChildAt(0).findViewById(R.id.btn_status).performClick(); // signed out: signs in, then draws them
        StartedApp.settle();
        List<String> drawn = StartedApp.texts(dialog);
        System.out.println("[coupons drawn] " + drawn);
        assertTrue(server.served().toString(), server.served().contains("POST /users/v1/coupons/batchDrawPurposeCoupons"));
        assertEquals(drawn.toString(), 2, Collections.frequency(drawn, "已领取"));

        List<String> gone = StartedApp.texts(open(main, "c2")); // a campaign with none left
        assertTrue(gone.toString(), gone.contains("优惠券已抢光") && gone.contains("已抢完"));
    }

    /** Opens the get-coupons link of campaign [code] from [main], as a tapped link does, and returns the coupon screen. */
    private static Activity open(Activity main, String code) throws Exception {
        new DeepLinkInterpreter("oppostore://www.opposhop.cn/app/store/getcoupons?code=" + code).operate(main, null);
        Activity dialog = StartedApp.openStarted(main);
        StartedApp.settle(); // the coupons' answer
        return dialog;
    }
}
