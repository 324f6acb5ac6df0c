/*
 * Opens product 10031's page and takes the first WebView inside its preload container. It clicks
 * the 3D pendant and checks that the web screen it starts holds that very same WebView instance.
 * This shows the page loaded ahead is the one the web screen shows, not a new one.
 */
package com.heytap.store.product.productdetail;

import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.webkit.WebView;

import com.heytap.store.product.R;
import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A product page loads its 3D-view pendant's web page ahead; the tapped pendant opens the web screen on that page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class Product3DPreloadTest extends ServedTest {

    @Test
    public void pendantOpensThePreloadedPage() throws Exception {
        Activity page = StartedApp.openLink(StartedApp.startAndConsent(),
                "https://www.shop.example/cn/app/product/index?skuId=10031");
        // The WebView is taken before the click, while it still sits in the product page's preload
        // container.
        WebView preloaded = StartedApp.collect(page.findViewById(R.id.pf_product_pre_web), WebView.class, false).get(0);
        page.findViewById(R.id.pf_product_ll_gallery_pendant_top).performClick();
        Activity web = StartedApp.openStarted(page);
        // assertSame compares identity, so an equal but separately created WebView fails.
        assertSame(preloaded, StartedApp.collect(web.getWindow().getDecorView(), WebView.class, false).get(0));
    }
}
