/*
 * The test passes a product number to the bridge and inspects the intent that the web screen
 * fires, without opening any screen from it. The checks cover the intent's action, then its
 * scheme, then the product page URL that rides in the link's url query parameter.
 */
package com.oppo.community.core.service.web;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A community web page opens a product of the store (JSCallJava.jump2OPPOStore): a storeapp:// link to its page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class WebStoreProductTest extends ServedTest {

    @Test
    public void thePageOpensTheProductsStoreLink() throws Exception {
        StartedApp.online();
        Activity web = StartedApp.openWeb(StartedApp.startAndConsent(), server.baseUrl() + "/h5/community/official.html");

        // 70011 is the number that must reappear as the skuId in the carried URL.
        StartedApp.bridge(web).jump2OPPOStore(70011);
        // started gives only the fired intent, unlike openStarted, because the test checks the
        // link itself rather than a launched screen.
        Intent link = StartedApp.started(web);
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals("storeapp", link.getData().getScheme());
        // getQueryParameter returns the carried URL decoded, so it is compared as plain text with
        // skuId=70011 appended.
        assertEquals("https://shop.example/cn/m/product/index?skuId=70011", link.getData().getQueryParameter("url"));
    }
}
