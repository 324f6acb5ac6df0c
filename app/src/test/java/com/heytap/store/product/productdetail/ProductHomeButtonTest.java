package com.heytap.store.product.productdetail;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.heytap.store.product.R;
import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A product page's home button (the page's indexUrl) goes back to the running main screen, closing the page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class ProductHomeButtonTest extends ServedTest {

    @Test
    public void homeButtonReturnsToTheMainScreen() throws Exception {
        Activity main = StartedApp.startAndConsent();
        Activity page = StartedApp.openLink(main, "https://www.shop.example/cn/app/product/index?skuId=1001");
        StartedApp.passes(2000); // the page ignores taps within 1 s of the device clock
        page.findViewById(R.id.pf_product_product_detail_home_button_stub).performClick();
        StartedApp.settle();
        assertTrue(page.isFinishing());
        assertFalse(main.isFinishing());
    }
}
