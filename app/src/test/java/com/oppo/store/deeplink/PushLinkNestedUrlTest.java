/*
 * Sends the push route intent to DeepLinkInterpreterActivity after the app has started and
 * consented. The intent's url carries the product link, encoded, as a parameter behind a=1. The
 * test checks that the next started intent targets ProductDetailActivity. It then checks that this
 * screen, built from that intent, shows the product name served by the test server.
 */
package com.oppo.store.deeplink;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.heytap.store.product.productdetail.ProductDetailActivity;
import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A push's route link (com.oppo.store.action.ROUTE) whose nested store link comes after another parameter
 * (.../app/push?a=1&url=<encoded product link>) opens the nested link: the product page.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class PushLinkNestedUrlTest extends ServedTest {

    @Test
    public void pushLinkWithUrlAfterAnotherParameterOpensTheNestedLink() throws Exception {
        Activity main = StartedApp.startAndConsent();
        // Clears the screens the start already queued, so started() below finds only the one the
        // push link opened.
        StartedApp.clearStarted(main);
        String product = "https://www.shop.example/cn/app/product/index?skuId=1001";
        Intent route = new Intent("com.oppo.store.action.ROUTE")
                .putExtra("url", "oppostore://www.store.example/app/push?a=1&url=" + Uri.encode(product));
        Activity opener = Robolectric.buildActivity(DeepLinkInterpreterActivity.class, route).setup().get();
        Intent next = StartedApp.started(opener);
        System.out.println("[push link -> " + next + " " + (next == null ? "" : next.getExtras()) + "]");
        assertTrue(String.valueOf(next), next != null && next.getComponent() != null
                && ProductDetailActivity.class.getName().equals(next.getComponent().getClassName()));
        Activity page = Robolectric.buildActivity(ProductDetailActivity.class, next).setup().get();
        StartedApp.await(() -> StartedApp.texts(page).contains("Find X7 Ultra")); // the product's answer
        assertTrue(StartedApp.texts(page).toString(), StartedApp.texts(page).contains("Find X7 Ultra"));
    }
}
