/*
 * Drives a store page's bridges from the test side and reads what the app sends back to the page.
 * Prompt calls go through the WebChromeClient with a rainbow URL that carries the callback id 3,
 * so each answer is a RainbowBridge.onComplete(3, …) call. callNativeMethod calls go to the bridge
 * object the page registered, and their answer calls the function named in the third argument.
 * Permissions are granted and denied between steps, so the steps depend on their order.
 */
package com.oppo.store.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.webkit.JsPromptResult;
import android.webkit.WebView;

import java.util.ArrayList;
import java.util.List;

import com.heytap.store.base.core.util.RxBus;
import com.heytap.store.product.search.data.SkuBrowseProvider;
import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;
import com.oppo.store.web.jsbridge.jscalljava.HeyTapCommonJSInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A store page asks the app about itself and the device through its bridges: the app's version and the client
 * context (prompts), the clipboard's text and whether it may locate (callNativeMethod); the app's version as an event
 * (prompt navigationCallJsVersion) and, once asked (prompt checkLocationPermission), whether the user let it locate;
 * whether an app is installed (prompt checkAppInstalled). It also tells the app of a cart change (prompt onUpdate) and
 * of a sku the user looked at (prompt saveProductSkuId).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class WebAppInfoBridgeTest extends ServedTest {

    @Test
    public void thePageHearsWhatItAsksAbout() throws Exception {
        StartedApp.online();
        Activity web = StartedApp.openLink(StartedApp.startAndConsent(), server.baseUrl() + "/h5/store/events.html");
        WebView page = StartedApp.collect(web.getWindow().getDecorView(), WebView.class, false).get(0);
        // The page's bridge object is fetched under the name it was registered with, so
        // callNativeMethod can be called on it directly.
        HeyTapCommonJSInterface bridge = (HeyTapCommonJSInterface) shadowOf(page).getJavascriptInterface("CMY_APP_JS_Bridge");

        int version = 406902; // the app's version (4.69.2)
        // Asks about the app's own package, so the answer carries the app's version code.
        String js = prompt(page, "getAppVersion?{\"packageName\":\"" + web.getPackageName() + "\"}");
        assertEquals("javascript:RainbowBridge.onComplete(3,{\"status\":{\"code\":0},\"data\":{\"apkVersion\":" + version + "}});", js);
        js = prompt(page, "getClientContext?{}");
        // Only the success prefix and the package name are checked, not the rest of the context.
        assertTrue(js, js.startsWith("javascript:RainbowBridge.onComplete(3,{\"status\":{\"code\":0}")
                && js.contains("\"packagename\":\"com.oppo.store\""));

        ((ClipboardManager) web.getSystemService(Context.CLIPBOARD_SERVICE)).setPrimaryClip(ClipData.newPlainText("", "O2412150005"));
        // The third argument is the page function the answer calls, here onClip.
        bridge.callNativeMethod("clipboard", "{}", "onClip");
        StartedApp.settle();
        js = shadowOf(page).getLastEvaluatedJavascript();
        assertTrue(js, js.startsWith("javascript:onClip(") && js.contains("\"text\":\"O2412150005\"") && js.contains("\"code\":0"));

        bridge.callNativeMethod("getLocationStatus", "{}", "onStatus");
        StartedApp.settle();
        js = shadowOf(page).getLastEvaluatedJavascript();
        // Without location permission the status is 1. After the grant below, the same call
        // answers 0.
        assertTrue("no permission: 1; " + js, js.startsWith("javascript:onStatus(") && js.contains("\"status\":1"));
        shadowOf(web.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        bridge.callNativeMethod("getLocationStatus", "{}", "onStatus");
        StartedApp.settle();
        js = shadowOf(page).getLastEvaluatedJavascript();
        assertTrue("permission held: 0; " + js, js.contains("\"data\":{\"status\":0}"));

        js = prompt(page, "navigationCallJsVersion?{}");
        assertTrue(js, js.contains("appVersion") && js.contains("\"versionCode\":" + version));

        shadowOf(web.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // Permission is denied first so the request has to go through the permission flow.
        prompt(page, "checkLocationPermission?{}");
        // The geolocation prompt is answered with a callback that does nothing, so only the result
        // below decides the outcome.
        shadowOf(page).getWebChromeClient().onGeolocationPermissionsShowPrompt(page.getUrl(), (origin, allow, retain) -> { });
        shadowOf(web.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        // The grant arrives as the screen's permission result with request code 11. The page then
        // gets a bare success with no data.
        web.onRequestPermissionsResult(11, new String[]{Manifest.permission.ACCESS_FINE_LOCATION}, new int[]{PackageManager.PERMISSION_GRANTED});
        StartedApp.settle();
        assertEquals("javascript:RainbowBridge.onComplete(3,{\"status\":{\"code\":0}});", shadowOf(page).getLastEvaluatedJavascript());

        // The app's own package counts as installed, and an unknown package does not.
        js = prompt(page, "checkAppInstalled?{\"packageName\":\"" + web.getPackageName() + "\"}");
        assertEquals("javascript:RainbowBridge.onComplete(3,{\"status\":{\"code\":0},\"data\":{\"content\":true}});", js);
        js = prompt(page, "checkAppInstalled?{\"packageName\":\"com.example.absent\"}");
        assertTrue(js, js.contains("{\"content\":false}"));

        List<String> posted = new ArrayList<>();
        // The subscription is made before onUpdate so the posted event's tag is captured.
        RxBus.get().register(RxBus.Event.class).subscribe(e -> posted.add(e.tag));
        prompt(page, "onUpdate?{}");
        assertTrue(posted.toString(), posted.contains("update_cart_count"));

        // The sku id the page sends ends up in the browse history.
        prompt(page, "saveProductSkuId?{\"skuid\":\"1000567\"}");
        assertTrue(SkuBrowseProvider.INSTANCE.getBrowseHistory(), SkuBrowseProvider.INSTANCE.getBrowseHistory().contains("1000567"));
    }

    /**
     * Sends the call as a prompt message with callback id 3, then settles and returns the last
     * evaluated JavaScript.
     */
    private static String prompt(WebView page, String call) throws InterruptedException {
        shadowOf(page).getWebChromeClient().onJsPrompt(page, page.getUrl(), "rainbow://HeyTapBusiness:3/" + call, "",
                new JsPromptResult(r -> { }));
        StartedApp.settle();
        return shadowOf(page).getLastEvaluatedJavascript();
    }
}
