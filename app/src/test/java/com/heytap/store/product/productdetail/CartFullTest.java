package com.heytap.store.product.productdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;
import com.oppo.store.web.WebBrowserActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Adding a product to a full cart from its page: the page says the add failed, and its 去购物车清理 opens the cart
 * page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class CartFullTest extends ServedTest {

    @Test
    public void aFullCartsCleanUpButtonOpensTheCart() throws Exception {
        Activity main = StartedApp.openMeTab();
        StartedApp.tap(main.getWindow().getDecorView(), "立即登录", true); // ordering asks for a signed-in user
        server.holdCartFull();
        Activity page = StartedApp.openLink(main, "https://www.shop.example/cn/app/product/index?skuId=1001");
        StartedApp.passes(2000); // the order buttons ignore taps within 1 s of the device clock
        StartedApp.tap(page.getWindow().getDecorView(), "加入购物车", true);

        AlertDialog failed = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(failed.isShowing());
        assertEquals("去购物车清理", failed.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        failed.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent cart = StartedApp.started(page);
        assertEquals(WebBrowserActivity.class.getName(), cart.getComponent().getClassName());
        assertTrue(cart.getDataString(), cart.getDataString().contains("/cn/app/cart/index"));
    }
}
