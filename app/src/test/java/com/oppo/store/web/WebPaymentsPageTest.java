/*
 * Sends the openPaymentsPage prompt from an orders page, then checks the started intent and the
 * page's finishing state right after onJsPrompt returns, with no settle call in between.
 */
package com.oppo.store.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.JsPromptResult;
import android.webkit.WebView;

import com.heytap.store.payment.PaymentActivity;
import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A store web page's 去支付 (its prompt openPaymentsPage with the order's serial): the cashier opens for that order, the page closes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class WebPaymentsPageTest extends ServedTest {

    @Test
    public void thePagesPayPromptOpensTheCashierOfTheOrder() throws Exception {
        StartedApp.online();
        Activity web = StartedApp.openLink(StartedApp.startAndConsent(), server.baseUrl() + "/h5/store/orders.html");
        WebView page = StartedApp.collect(web.getWindow().getDecorView(), WebView.class, false).get(0);

        shadowOf(page).getWebChromeClient().onJsPrompt(page, page.getUrl(),
                "rainbow://HeyTapBusiness:3/openPaymentsPage?{\"serial\":\"O2412150005\"}", "", new JsPromptResult(r -> { }));
        Intent opened = StartedApp.started(web);
        // The message is the intent's text, and the null guard makes a missing start fail as a
        // comparison with null instead of throwing inside getComponent.
        assertEquals(String.valueOf(opened), PaymentActivity.class.getName(),
                opened == null ? null : opened.getComponent().getClassName());
        // The serial from the prompt's JSON is passed on unchanged as the serial extra.
        assertEquals("O2412150005", opened.getStringExtra("serial"));
        assertTrue("the page closes for the cashier", web.isFinishing());
    }
}
