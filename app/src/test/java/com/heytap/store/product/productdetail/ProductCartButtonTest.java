package com.heytap.store.product.productdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.heytap.store.product.R;
import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;
import com.oppo.store.web.WebBrowserActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A product page's cart button opens the cart page: the page's cartListPage. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class ProductCartButtonTest extends ServedTest {

    @Test
    public void cartButtonOpensTheCart() throws Exception {
        Activity main = StartedApp.openMeTab();
        StartedApp.tap(main.getWindow().getDecorView(), "立即登录", true); // the cart asks for a signed-in user
        Activity page = StartedApp.openLink(main, "https://www.shop.example/cn/app/product/index?skuId=1001");
        StartedApp.passes(2000); // the bottom bar ignores taps within 1 s of the device clock
        page.findViewById(R.id.pf_product_shopping_cart_layout).performClick();
        Intent cart = StartedApp.started(page);
        assertEquals(WebBrowserActivity.class.getName(), cart.getComponent().getClassName());
        assertTrue(cart.getDataString(), cart.getDataString().contains("/cn/app/cart/index"));
    }
}
