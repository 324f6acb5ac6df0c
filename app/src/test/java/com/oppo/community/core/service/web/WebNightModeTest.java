/*
 * The test reads the bridge's dark-theme answer twice, on the same bridge and activity, around a
 * change of Robolectric's resource qualifiers. No activity is recreated between the two reads. The
 * true answer therefore has to come from the configuration at the time of the call, not from a
 * value taken when the page opened.
 */
package com.oppo.community.core.service.web;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.oppo.community.core.service.web.utils.JavaScriptCallJava;
import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A community web page asks whether the device shows the dark theme (JSCallJava.isNightMode). */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class WebNightModeTest extends ServedTest {

    @Test
    public void thePageLearnsTheDarkTheme() throws Exception {
        StartedApp.online();
        Activity web = StartedApp.openWeb(StartedApp.startAndConsent(), server.baseUrl() + "/h5/community/official.html");
        JavaScriptCallJava bridge = StartedApp.bridge(web);
        // The default qualifiers carry no night mode, so the first answer is false.
        assertFalse(bridge.isNightMode());

        // The leading plus adds the night qualifier to the current qualifiers instead of replacing
        // them all.
        RuntimeEnvironment.setQualifiers("+night");
        assertTrue(bridge.isNightMode());
    }
}
