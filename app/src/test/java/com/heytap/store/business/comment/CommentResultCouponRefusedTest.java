package com.heytap.store.business.comment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.heytap.store.business.comment.data.entity.OrderItem;
import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * The review result page's coupon refused to the test user (a silver member; the coupon is for gold members): the
 * page shows the server's answer, its message in a dialog whose 去升级 (beside 取消) opens the server's link.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class CommentResultCouponRefusedTest extends ServedTest {

    @Test
    public void aRefusedDrawShowsTheServersDialog() throws Exception {
        server.holdGoldCoupons();
        Activity main = StartedApp.startAndConsent();
        // As posting a review opens the result page (CommentResultTest walks the posting).
        OrderItem posted = new OrderItem();
        posted.setOrderNo("O2412010002");
        posted.setSkuId("10121");
        Activity result = Robolectric.buildActivity(CommentResultActivity.class,
                new Intent(main, CommentResultActivity.class).putExtra("submitted_data", posted)).setup().get();
        StartedApp.settle();

        StartedApp.tap(result.getWindow().getDecorView(), "立即领取", true);
        List<String> dialog = StartedApp.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        assertTrue(dialog.toString(), dialog.containsAll(List.of("金卡会员专享", "去升级", "取消")));
        StartedApp.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "去升级", true);
        assertEquals("https://www.shop.example/app/member", StartedApp.started(result).getDataString());
    }
}
