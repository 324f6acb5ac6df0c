/*
 * Starts the app past the consent step, then adds a listener to the Sensors SDK instance that
 * records every event tracked from then on. It taps the discover tab and waits until one recorded
 * event is an ad exposure of the circle list module. The list is copy-on-write so the wait can
 * stream over it while the listener adds to it.
 */
package com.heytap.store.platform.trackdomestic;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.sensorsdata.analytics.android.sdk.listener.SAEventListener;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The pages' statistics reach the Sensors SDK through the app's track proxy: the discover tab's circle list exposures. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class PageStatisticsTest extends ServedTest {

    @Test
    public void theDiscoverTabTracksItsCircleExposures() throws Exception {
        Activity main = StartedApp.startAndConsent();
        List<JSONObject> tracked = new CopyOnWriteArrayList<>();
        // The listener only records tracked events; the login, logout, identify and reset
        // callbacks belong to the interface and do nothing here.
        SensorsDataAPI.sharedInstance().addEventListener(new SAEventListener() {
            @Override public void trackEvent(JSONObject event) { tracked.add(event); }
            @Override public void login() { }
            @Override public void logout() { }
            @Override public void identify() { }
            @Override public void resetAnonymousId() { }
        });
        StartedApp.tap(main.getWindow().getDecorView(), "发现", false);
        StartedApp.await(() -> tracked.stream().anyMatch(PageStatisticsTest::isCircleExposure));
        // The assert repeats the wait's check and puts every recorded event in its failure
        // message, so a missing exposure shows what was tracked instead.
        assertTrue(tracked.toString(), tracked.stream().anyMatch(PageStatisticsTest::isCircleExposure));
    }

    /**
     * An event matches only when its name and its properties' module both equal these two values;
     * any other name or module is ignored.
     */
    private static boolean isCircleExposure(JSONObject event) {
        return event.optString("event").equals("storeapp_ad_exp")
                && "社区-圈子-圈子列表".equals(event.optJSONObject("properties").optString("module"));
    }
}
