/*
 * Builds the pay-success activity straight from an intent and clears whatever it started during
 * setup. It then taps the order-details button and checks the intent that tap started: it must
 * target the in-app web browser, with the order page under the served base URL as its data.
 */
package com.heytap.store.payment;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.heytap.store.R;
import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;
import com.oppo.store.web.WebBrowserActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The pay-success page (opened with the extras the pay services hand it): 订单详情 opens the paid order's web page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class PaySuccessOrderDetailsTest extends ServedTest {

    @Test
    public void orderDetailsOpensTheOrderPage() throws Exception {
        Activity main = StartedApp.startAndConsent();
        // The expected URL at the end embeds this serial unchanged, so a change to one string must
        // be matched in the other.
        Intent paid = new Intent(main, PaySuccessActivity.class).putExtra("serial", "2412150005")
                .putExtra("orderPrice", 299.0).putExtra("channel", "");
        Activity page = Robolectric.buildActivity(PaySuccessActivity.class, paid).setup().get();
        // Clearing first leaves only the intent started by the tap below, not one launched while
        // the page was being set up.
        StartedApp.clearStarted(page);

        page.findViewById(R.id.pay_order_details).performClick();
        Intent opened = StartedApp.started(page);
        // If no intent was started, this assertion fails first, with the null shown in its
        // message. That keeps the data check below from throwing a NullPointerException.
        assertEquals(String.valueOf(opened), WebBrowserActivity.class.getName(),
                opened == null ? null : opened.getComponent().getClassName());
        assertEquals(server.baseUrl() + "/orders/2412150005/show", opened.getDataString());
    }
}
