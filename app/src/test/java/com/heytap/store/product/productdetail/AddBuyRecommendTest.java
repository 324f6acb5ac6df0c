package com.heytap.store.product.productdetail;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Adding a product that has add-buy goods (Reno11 Pro: its page has the float layer) to the cart from its page's
 * 加入购物车: once the server hands back the new cart line, the page asks for the add-buy goods of that sku.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class AddBuyRecommendTest extends ServedTest {

    @Test
    public void addingToTheCartAsksForTheAddBuyGoods() throws Exception {
        Activity main = StartedApp.openMeTab();
        StartedApp.tap(main.getWindow().getDecorView(), "立即登录", true); // ordering asks for a signed-in user
        Activity page = StartedApp.openLink(main, "https://www.shop.example/cn/app/product/index?skuId=10111");
        StartedApp.passes(2000); // the order buttons ignore taps within 1 s of the device clock
        StartedApp.tap(page.getWindow().getDecorView(), "加入购物车", true);
        StartedApp.settle();

        assertTrue(server.served().toString(), server.served().stream()
                .anyMatch(s -> s.equals("GET /goods/web/goodsAddPrice/getGoodsFloat?goodsSkuId=10111")));
    }
}
