package com.heytap.store.product.productdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;

import com.heytap.store.product.R;
import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;
import com.oppo.store.deeplink.DeepLinkInterpreterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * Sharing a product's link: the share panel's copy-link entry asks the server to shorten the product's link and
 * copies the short link; the app, opened with that short link (as a push opens a link), asks the server for the
 * long link behind it and shows the product again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class ProductShareLinkTest extends ServedTest {

    @Test
    public void copiedShortLinkOpensTheProductAgain() throws Exception {
        Activity page = StartedApp.openLink(StartedApp.startAndConsent(),
                "https://www.shop.example/cn/app/product/index?skuId=1001");
        StartedApp.passes(1000); // the toolbar ignores taps within 500 ms of start
        page.findViewById(R.id.pf_product_product_detail_share).performClick();
        StartedApp.settle();
        StartedApp.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "复制链接", true);
        ClipboardManager clipboard = (ClipboardManager) page.getSystemService(Context.CLIPBOARD_SERVICE);
        StartedApp.await(clipboard::hasPrimaryClip);
        String copied = String.valueOf(clipboard.getPrimaryClip().getItemAt(0).getText());
        System.out.println("[copied] " + copied);
        assertTrue(copied, copied.startsWith("https://opdwz.example/"));

        Intent push = new Intent("com.oppo.store.action.ROUTE").putExtra("url", copied);
        Activity opener = Robolectric.buildActivity(DeepLinkInterpreterActivity.class, push).setup().get();
        Activity again = StartedApp.openStarted(opener);
        assertTrue(server.served().toString(), server.served().stream().anyMatch(r -> r.startsWith("GET /configs/web/short-link?")));
        assertEquals(page.getClass(), again.getClass());
        assertTrue(StartedApp.texts(again).toString(), StartedApp.texts(again).contains("Find X7 Ultra"));
    }
}
