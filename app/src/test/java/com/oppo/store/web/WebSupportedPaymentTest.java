/*
 * Calls the page's CMY_APP_JS_Bridge interface directly with a supportedPayment request. It then
 * reads the answer the bridge evaluates into the page through the callback name it was given.
 */
package com.oppo.store.web;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;
import com.oppo.store.web.jsbridge.jscalljava.HeyTapCommonJSInterface;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A store web page asks which of its ways to pay work here (supportedPayment): Alipay's app pay does, the wallet's (not installed) doesn't. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class WebSupportedPaymentTest extends ServedTest {

    @Test
    public void thePageHearsWhichWaysToPayWork() throws Exception {
        StartedApp.online();
        Activity web = StartedApp.openLink(StartedApp.startAndConsent(), server.baseUrl() + "/h5/store/orders.html");
        WebView page = StartedApp.collect(web.getWindow().getDecorView(), WebView.class, false).get(0);
        // The interface is fetched from the WebView's shadow by the name it was registered under,
        // then cast so callNativeMethod can be called without going through JavaScript.
        HeyTapCommonJSInterface bridge = (HeyTapCommonJSInterface) shadowOf(page).getJavascriptInterface("CMY_APP_JS_Bridge");

        // Two entries, in this order: alipay over app and heytap_fq over app. The reply is
        // expected to carry each entry back with a status field added.
        JSONArray ask = new JSONArray().put(new JSONObject().put("paymentType", "alipay").put("paymentChannel", "app"))
                .put(new JSONObject().put("paymentType", "heytap_fq").put("paymentChannel", "app"));
        // The third argument names the page function that receives the answer, which is why the
        // reply must begin with javascript:onSupported(.
        bridge.callNativeMethod("supportedPayment", new JSONObject().put("payArray", ask).toString(), "onSupported");
        StartedApp.settle();
        String js = shadowOf(page).getLastEvaluatedJavascript();
        // Code 0 only says the call itself succeeded; the status of each entry, checked below,
        // holds the actual answer.
        assertTrue(js, js.startsWith("javascript:onSupported(") && js.contains("\"code\":0"));
        assertTrue(js, js.contains("\"paymentType\":\"alipay\",\"paymentChannel\":\"app\",\"status\":true"));
        // The contains checks make the order of entries in the reply irrelevant. Within each
        // entry, though, the fields must appear as paymentType, paymentChannel, status.
        assertTrue(js, js.contains("\"paymentType\":\"heytap_fq\",\"paymentChannel\":\"app\",\"status\":false"));
    }
}
