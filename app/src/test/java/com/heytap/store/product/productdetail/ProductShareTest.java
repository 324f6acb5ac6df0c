/*
 * Opens a product page, waits out the toolbar's tap guard and taps share. It checks that the tap
 * asked the server for a QR code and that a dialog shows the three share entries and a 取消 button
 * that takes room. Tapping the poster entry must then open a second dialog that shows the
 * product's name.
 */
package com.heytap.store.product.productdetail;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import com.heytap.store.product.R;
import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

/**
 * Sharing a product: the product page's share button asks the server for the poster's QR code and opens the share
 * panel with its entries; the panel's poster entry shows the product's poster (its name).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class ProductShareTest extends ServedTest {

    @Test
    public void shareButtonShowsTheSharePanelAndItsPoster() throws Exception {
        Activity page = StartedApp.openLink(StartedApp.startAndConsent(),
                "https://www.shop.example/cn/app/product/index?skuId=1001");
        StartedApp.passes(1000); // the toolbar ignores taps within 500 ms of start
        page.findViewById(R.id.pf_product_product_detail_share).performClick();
        StartedApp.settle();
        // The request is checked right after the tap settles, so the tap itself must have asked
        // for the QR code.
        assertTrue(server.served().toString(),
                server.served().stream().anyMatch(r -> r.startsWith("GET /configs/v1/wechat-program/qr-code?")));
        // The newest dialog at this point is taken to be the share panel.
        Dialog panel = ShadowDialog.getLatestDialog();
        assertTrue(panel != null && panel.isShowing());
        // Texts are read from the dialog's own window, since the panel doesn't sit in the page's
        // view tree.
        List<String> shown = StartedApp.texts(panel.getWindow().getDecorView());
        System.out.println("[share panel] " + shown);
        assertTrue(shown.toString(), shown.contains("微信好友") && shown.contains("朋友圈") && shown.contains("生成海报"));
        // A 取消 that is present but takes no room on screen fails here.
        assertTrue("取消 takes room", StartedApp.takesRoom(StartedApp.findText(panel.getWindow().getDecorView(), "取消", true)));
        ((android.view.View) StartedApp.findText(panel.getWindow().getDecorView(), "生成海报", true).getParent()).performClick();
        StartedApp.settle();
        // After the poster tap the newest dialog must be a different one; the identity check below
        // tells the poster from the panel.
        Dialog poster = ShadowDialog.getLatestDialog();
        List<String> posterShown = StartedApp.texts(poster.getWindow().getDecorView());
        System.out.println("[poster] " + posterShown);
        // poster != panel compares the two dialogs by reference, so the panel showing again does
        // not pass.
        assertTrue(posterShown.toString(), poster != panel && poster.isShowing() && posterShown.contains("Find X7 Ultra"));
    }
}
