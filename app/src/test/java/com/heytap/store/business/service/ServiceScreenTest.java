/*
 * Opens ServiceActivity by handing its route to DeeplinkHelper.navigation. It checks the official
 * services the screen lists, and that no text view listens for clicks while empty.
 */
package com.heytap.store.business.service;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.heytap.store.base.core.util.deeplink.DeeplinkHelper;
import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** A server link to the service screen's route opens it on its own, with the official services. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class ServiceScreenTest extends ServedTest {

    @Test
    public void serviceLinkShowsTheOfficialServices() throws Exception {
        Activity main = StartedApp.startAndConsent();
        // The trailing arguments are left at false, 0 and null, so the route alone picks the
        // screen.
        DeeplinkHelper.INSTANCE.navigation(main, "/servicecomponent/ServiceActivity", null, false, 0, null, null, null);
        // The activity that navigation started from the main screen.
        Activity service = StartedApp.openStarted(main);
        List<String> shown = StartedApp.texts(service);
        System.out.println("[service] " + shown);
        assertTrue(service.getClass().getName(), service instanceof ServiceActivity);
        assertTrue(shown.toString(), shown.contains("官方服务") && shown.contains("寄修服务"));
        // A clickable TextView with no text would be a tap target with nothing to read.
        assertTrue("no shown text button without a word", StartedApp.collect(service.getWindow().getDecorView(),
                android.widget.TextView.class, true).stream().noneMatch(t -> t.hasOnClickListeners() && t.length() == 0));
    }
}
