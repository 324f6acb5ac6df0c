package com.heytap.store.homemodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** The home tab's best sellers (热销榜, module 818): a tapped goods card opens that goods' product page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class, qualifiers = "h1600dp") // the home page down to its goods on the screen
public class HomeBestSellerTest extends ServedTest {

    @Test
    public void aTappedGoodsCardOpensItsProductPage() throws Exception {
        Activity main = StartedApp.startAndConsent();
        StartedApp.tap(main.getWindow().getDecorView(), "Enco Air3", true);
        Activity page = StartedApp.openStarted(main);
        List<String> shown = StartedApp.texts(page);
        System.out.println("[product] " + shown);
        assertEquals("20021", page.getIntent().getStringExtra("skuId")); // the stand-in's Enco Air3
        assertTrue(shown.toString(), shown.contains("Enco Air3") && shown.contains("¥299"));
    }
}
