package com.heytap.store.product.productdetail;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.heytap.store.product.R;
import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/**
 * The product page's top card: when the server's A/B switch (goodsAbTestInfo.priceBarAbSwitch) is on, the page shows
 * the price bar, the product's name and its selling points in one card instead of separate rows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class ProductTopCardTest extends ServedTest {

    @BeforeClass
    public static void holdTopCard() {
        server.holdPriceBarAbSwitch(true);
    }

    @Test
    public void switchOnShowsTheTopCardWithPriceNameAndSellingPoints() throws Exception {
        Activity page = StartedApp.openLink(StartedApp.startAndConsent(),
                "https://www.shop.example/cn/app/product/index?skuId=10111");
        View card = page.findViewById(R.id.pf_product_top_container);
        assertTrue("no top card", card != null && card.isShown());
        List<String> shown = StartedApp.texts(card);
        System.out.println("[top card] " + shown);
        assertTrue(shown.toString(), shown.contains("Reno11 Pro") && shown.contains("超级闪充"));
        assertTrue(shown.toString(), shown.stream().anyMatch(t -> t.contains("3499")));
    }
}
