package com.heytap.store.platform.location;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.webkit.WebView;

import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;
import com.oppo.store.webview.jsbridge.jscalljava.HeyTapCommonJSInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The member tab's web page asks for the location (getLocation): with the permission held and the location on, the
 * location service (its route /locationdomesticcomponent/locationdomesticservice) answers the page with the device's
 * position. A store page asking with the location switched off gets the offer to open the settings; refusing it
 * (禁止) answers the page with a cancel.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class WebLocationTest extends ServedTest {

    @Test
    public void webPageGetsTheDevicesPosition() throws Exception {
        Activity main = StartedApp.openMemberTab();
        WebView page = StartedApp.collect(main.findViewById(com.oppo.store.main.R.id.pf_web_container_layout),
                WebView.class, false).get(0);

        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager locations = (LocationManager) main.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(22.54);
        here.setLongitude(113.95);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);

        ((HeyTapCommonJSInterface) shadowOf(page).getJavascriptInterface("CMY_APP_JS_Bridge"))
                .callNativeMethod("getLocation", "{}", "onLocated");
        StartedApp.await(() -> String.valueOf(shadowOf(page).getLastEvaluatedJavascript()).contains("onLocated"));
        String answer = shadowOf(page).getLastEvaluatedJavascript();
        System.out.println("[location] " + answer);
        assertTrue(answer, answer.contains("22.54") && answer.contains("113.95"));

        // a store page (the store's own browser) asks with the location off; the user refuses to open the settings
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
        shadowOf(locations).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
        Activity web = StartedApp.openLink(main, server.baseUrl() + "/h5/store/events.html");
        WebView store = StartedApp.collect(web.getWindow().getDecorView(), WebView.class, false).get(0);
        ((com.oppo.store.web.jsbridge.jscalljava.HeyTapCommonJSInterface) shadowOf(store)
                .getJavascriptInterface("CMY_APP_JS_Bridge")).callNativeMethod("getLocation", "{}", "onLocationOff");
        StartedApp.settle();
        StartedApp.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "禁止", true);
        StartedApp.await(() -> String.valueOf(shadowOf(store).getLastEvaluatedJavascript()).contains("onLocationOff"));
        assertEquals("javascript:onLocationOff({\"data\":{},\"status\":{\"code\":1,\"msg\":\"cancel\"}});",
                shadowOf(store).getLastEvaluatedJavascript());
    }
}
