/*
 * Opens the me tab and signs in, then clears started intents. It checks that the unpaid order's
 * status and pay button take room on screen. It taps the button and checks that the started intent
 * names PaymentActivity and carries the order's serial.
 */
package com.heytap.store.business.personal.own;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.heytap.store.payment.PaymentActivity;
import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The me tab's recent unpaid order: its status and 立即支付 take room on the card, and 立即支付 opens the cashier for
 * that order (through the pay service).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class, qualifiers = "h1600dp")
public class MeTabPayNowTest extends ServedTest {

    @Test
    public void payNowOpensTheCashierOfTheOrder() throws Exception {
        Activity main = StartedApp.openMeTab();
        StartedApp.tap(main.getWindow().getDecorView(), "立即登录", true);
        StartedApp.clearStarted(main);
        // Each label must be found and take room, not only be present in the view tree.
        for (String shown : new String[] {"待支付", "立即支付"}) {
            assertTrue(shown + " takes room", StartedApp.takesRoom(StartedApp.findText(main.getWindow().getDecorView(), shown, true)));
        }

        StartedApp.tap(main.getWindow().getDecorView(), "立即支付", true);
        Intent opened = StartedApp.started(main);
        // A missing intent is passed on as null, so the assertion fails with its message instead
        // of a NullPointerException.
        assertEquals(String.valueOf(opened), PaymentActivity.class.getName(),
                opened == null ? null : opened.getComponent().getClassName());
        // The serial extra must be the unpaid order O2412150005.
        assertEquals("O2412150005", opened.getStringExtra("serial"));
    }
}
