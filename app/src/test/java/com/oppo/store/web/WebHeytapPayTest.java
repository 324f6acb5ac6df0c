/*
 * Calls the page bridge's heytapPay method with a pay URL and checks that the web screen starts
 * the pay web screen, carrying that URL unchanged as an extra.
 */
package com.oppo.store.web;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.heytap.store.paysdk.activity.PaymentWebViewActivity;
import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;
import com.oppo.store.web.jsbridge.jscalljava.HeyTapCommonJSInterface;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A store web page paying through its bridge (heytapPay with the pay page's url): the pay web screen opens that url. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class WebHeytapPayTest extends ServedTest {

    @Test
    public void thePagesPayCallOpensThePayPage() throws Exception {
        StartedApp.online();
        Activity web = StartedApp.openLink(StartedApp.startAndConsent(), server.baseUrl() + "/h5/store/coupons.html");
        WebView page = StartedApp.collect(web.getWindow().getDecorView(), WebView.class, false).get(0);
        HeyTapCommonJSInterface bridge = (HeyTapCommonJSInterface) shadowOf(page).getJavascriptInterface("CMY_APP_JS_Bridge");

        String payUrl = server.baseUrl() + "/h5/pay/cashier.html?serial=O2412150005";
        // The form field is empty, so only the URL drives the payment. onPaid is the page function
        // named for the answer.
        bridge.callNativeMethod("heytapPay", new JSONObject().put("url", payUrl).put("form", "").toString(), "onPaid");
        Intent opened = StartedApp.started(web);
        assertEquals(String.valueOf(opened), PaymentWebViewActivity.class.getName(),
                opened == null ? null : opened.getComponent().getClassName());
        // The pay screen receives the same URL the page passed in.
        assertEquals(payUrl, opened.getStringExtra(PaymentWebViewActivity.EXTRA_PAY_URL_KEY));
    }
}
