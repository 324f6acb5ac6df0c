/*
 * Opens the community web screen and calls the bridge's callPhone as a page would. It then checks
 * the intent the screen started: ACTION_DIAL with a tel: URI for the number. This shows the number
 * in the dialer without placing a call.
 */
package com.oppo.community.core.service.web;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;

import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A community web page's phone number (JSCallJava.callPhone) opens the dialer with that number, not yet calling. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class WebCallPhoneTest extends ServedTest {

    @Test
    public void thePagesNumberOpensTheDialer() throws Exception {
        StartedApp.online();
        Activity web = StartedApp.openWeb(StartedApp.startAndConsent(), server.baseUrl() + "/h5/community/official.html");

        // The bridge method is called straight from the test with the number a page would pass.
        StartedApp.bridge(web).callPhone("4001234567");
        // The intent the web screen started as a result of the bridge call.
        Intent dial = StartedApp.started(web);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:4001234567", dial.getDataString());
    }
}
