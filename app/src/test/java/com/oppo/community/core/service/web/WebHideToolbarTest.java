/*
 * The test calls the web screen's JavaScript bridge straight from Java, with no page script
 * involved, and reads the toolbar view before and after the call. The order matters: load the
 * page, call the bridge, then settle. Settling lets any work the call queued run before the second
 * visibility check.
 */
package com.oppo.community.core.service.web;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;

import com.oppo.community.core.service.R;
import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** A community web page hides the web screen's title bar (JSCallJava.hideToolbar), shown until then. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class WebHideToolbarTest extends ServedTest {

    @Test
    public void thePageHidesTheTitleBar() throws Exception {
        // The page is fetched from the test server at server.baseUrl(), so the app is put online
        // before the web screen opens.
        StartedApp.online();
        Activity web = StartedApp.openWeb(StartedApp.startAndConsent(), server.baseUrl() + "/h5/community/official.html");
        View toolbar = web.findViewById(R.id.toolbar);
        // This first check pins the starting state, so the GONE check below shows that the bridge
        // call changed it.
        assertEquals(View.VISIBLE, toolbar.getVisibility());

        StartedApp.bridge(web).hideToolbar();
        StartedApp.settle();
        assertEquals(View.GONE, toolbar.getVisibility());
    }
}
