package com.oppo.store.deeplink;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;

import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** A link from outside opens the app's first start: the consent is asked first, then the main screen opens the link. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class FirstStartLinkTest extends ServedTest {

    @Test
    public void linkBeforeConsentOpensAfterIt() throws Exception {
        Intent link = new Intent("com.oppo.store.action.ROUTE")
                .putExtra("url", "https://www.shop.example/cn/app/product/index?skuId=1001");
        Activity opener = Robolectric.buildActivity(DeepLinkInterpreterActivity.class, link).setup().get();
        Activity start = StartedApp.openStarted(opener); // the launch screen, as on a first start
        StartedApp.collect(ShadowDialog.getLatestDialog().getWindow().getDecorView(), Button.class, true).get(0).performClick();
        Activity page = StartedApp.openStarted(start);
        StartedApp.await(() -> StartedApp.texts(page).contains("Find X7 Ultra")); // the product's answer
        System.out.println("[" + start.getClass().getSimpleName() + " -> " + page.getClass().getSimpleName() + "] "
                + StartedApp.texts(page));
        assertTrue(StartedApp.texts(page).toString(), StartedApp.texts(page).contains("Find X7 Ultra"));
    }
}
