/*
 * Opens the community web screen, calls the bridge's finish as a page would, and checks that the
 * screen is finishing.
 */
package com.oppo.community.core.service.web;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A community web page closes the web screen (JSCallJava.finish). */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class WebCloseTest extends ServedTest {

    @Test
    public void thePageClosesTheScreen() throws Exception {
        StartedApp.online();
        Activity web = StartedApp.openWeb(StartedApp.startAndConsent(), server.baseUrl() + "/h5/community/official.html");

        StartedApp.bridge(web).finish();
        StartedApp.settle();
        // isFinishing is true once finish has run, even before the activity is destroyed.
        assertTrue(web.isFinishing());
    }
}
