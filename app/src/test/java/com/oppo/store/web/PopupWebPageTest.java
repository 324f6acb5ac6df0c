package com.oppo.store.web;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A web link of the store's host asking for a pop-up (c_launch_type=popup): its page in a panel, closed by a tap beside it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class PopupWebPageTest extends ServedTest {

    @Test
    public void showsThePageInAPanelThatATapBesideCloses() throws Exception {
        StartedApp.online();
        Activity main = StartedApp.startAndConsent();
        // The c_launch_type=popup query is what asks for the panel, not the page path.
        String url = server.baseUrl() + "/h5/store/coupons.html?c_launch_type=popup";
        Activity panel = StartedApp.openLink(main, url);
        System.out.println("[popup] " + panel.getClass().getSimpleName());
        // The message names the screen that actually opened.
        assertTrue(panel.getClass().getName(), panel instanceof TransparentWebBrowserActivity);
        WebView page = StartedApp.collect(panel.findViewById(com.oppo.store.web.browser.R.id.container), WebView.class, true).get(0);
        // Only the prefix is compared because the loaded URL may carry more than the link.
        assertTrue(shadowOf(page).getLastLoadedUrl(), shadowOf(page).getLastLoadedUrl().startsWith(url));
        assertFalse(panel.isFinishing());
        assertTrue("the panel's close takes room", StartedApp.takesRoom(panel.findViewById(com.oppo.store.web.browser.R.id.close_btn)));
        // The tap lands on the root layout around the page, not on the close button.
        panel.findViewById(com.oppo.store.web.browser.R.id.root_layout).performClick();
        StartedApp.passes(1000); // the panel slides out before the screen closes
        // The screen finishes only after the simulated second has passed.
        assertTrue(panel.isFinishing());
    }
}
