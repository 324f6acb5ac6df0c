package com.heytap.store.product.productdetail;

import static org.junit.Assert.assertEquals;

import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The product page's price bar counts down to the end of the price's offer; when it ends, the page asks the server
 * for the product again (its new price).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class PriceCountdownEndTest extends ServedTest {

    @Test
    public void theEndOfTheOfferReloadsTheProduct() throws Exception {
        server.holdPriceEnd(180_000); // ends on the server's clock: far enough for a slow start
        StartedApp.openLink(StartedApp.startAndConsent(), "https://www.shop.example/cn/app/product/index?skuId=1001");
        long asked = detailAsks();
        StartedApp.passes(181_000);
        assertEquals(asked + 1, detailAsks());
    }

    private static long detailAsks() {
        return server.served().stream().filter(r -> r.startsWith("GET /goods-detail/v4/info/sku?")).count();
    }
}
