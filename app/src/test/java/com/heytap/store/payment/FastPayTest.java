package com.heytap.store.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The quick-pay panel, opened by its link for the test user's unpaid order: its sum, the ways to pay, a tap on pay. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class FastPayTest extends ServedTest {

    @Test
    public void showsTheSumAndWaysToPayAndTapsPay() throws Exception {
        Activity main = StartedApp.startAndConsent();
        Activity fast = StartedApp.openLink(main, "shopapp://www.shop.example/app/store/minicashier?serial=O2412150005");
        StartedApp.passes(600); // the sum is bound 150 ms after the ways to pay; the pay button takes clicks 500 ms after boot
        Dialog panel = ShadowDialog.getLatestDialog();
        View sheet = panel.getWindow().getDecorView();
        List<String> shown = StartedApp.texts(sheet);
        System.out.println("[fastpay] " + fast.getClass().getSimpleName() + " " + shown);
        assertTrue(shown.toString(), shown.contains("299") && shown.contains(".00"));
        assertTrue(shown.toString(), shown.contains("支付宝") && shown.contains("微信支付"));
        assertTrue("立即支付 has no room", StartedApp.takesRoom(sheet.findViewById(com.heytap.store.R.id.to_pay_button)));
        sheet.findViewById(com.heytap.store.R.id.to_pay_button).performClick();
        StartedApp.settle();
        System.out.println("[fastpay] after pay: " + ShadowToast.getTextOfLatestToast());
        assertEquals("订单未支付", ShadowToast.getTextOfLatestToast()); // the stand-in holds no pay app's key
        assertFalse(fast.isFinishing()); // the panel stays on the unpaid order, no success page
        assertNull(shadowOf(fast).getNextStartedActivity());
    }
}
