package com.heytap.store.product.productdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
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

import java.util.Arrays;

/**
 * The product page's price bar (PriceBarLayout, in the top card the server's A/B switch turns on): the price shows
 * once, and an original price above it shows once beside it, struck through; the credits layouts stay hidden for a
 * product without credits.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class ProductPriceBarTest extends ServedTest {

    @BeforeClass
    public static void holdTopCard() {
        server.holdPriceBarAbSwitch(true); // the top card holds the price bar
    }

    @Test
    public void priceShowsOnceWithTheOriginalPriceStruckThrough() throws Exception {
        Activity page = StartedApp.openLink(StartedApp.startAndConsent(),
                "https://www.shop.example/cn/app/product/index?skuId=1001");
        View bar = page.findViewById(R.id.priceBarLayout);
        assertTrue("no price bar", bar != null && bar.isShown());
        assertEquals(Arrays.asList("¥", "5999", "¥", "6499"), StartedApp.texts(bar));
        CharSequence original = StartedApp.findText(bar, "6499", true).getText();
        assertTrue(original instanceof Spanned
                && ((Spanned) original).getSpans(0, original.length(), StrikethroughSpan.class).length == 1);
    }
}
