/*
 * Drives the cashier screen end to end under Robolectric. It starts the app with consent given,
 * opens the payment route with an order serial in the extras, and checks the rendered texts for
 * both pay ways and the pay button's label.
 */
package com.heytap.store.payment;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;

import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** The cashier, opened by its route for the test user's unpaid order: the server's ways to pay that order. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class CashierTest extends ServedTest {

    @Test
    public void showsTheWaysToPayTheUnpaidOrder() throws Exception {
        Activity main = StartedApp.startAndConsent();
        Bundle extras = new Bundle();
        // The cashier reads the order from the "serial" extra, so the key has to match what the
        // route's screen expects.
        extras.putString("serial", "O2412150005");
        Activity cashier = StartedApp.openRoute(main, "/payment/pay", extras);
        List<String> shown = StartedApp.texts(cashier);
        System.out.println("[cashier] " + shown);
        assertTrue(shown.toString(), shown.contains("支付宝"));
        assertTrue(shown.toString(), shown.contains("微信支付"));
        android.widget.TextView pay = cashier.findViewById(com.heytap.store.R.id.to_pay_button);
        // Matching text alone would also pass for a button laid out with no size, so takesRoom is
        // checked as well.
        assertTrue("the pay button shows 立即支付", StartedApp.takesRoom(pay) && "立即支付".contentEquals(pay.getText()));
    }
}
