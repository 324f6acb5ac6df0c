/*
 * Opens the community web screen and checks that its loading layer is visible. It then calls the
 * bridge's closeLoadingView as a page would and checks that the layer is gone.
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

/** A community web page closes the web screen's loading layer (JSCallJava.closeLoadingView), shown until then. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class WebCloseLoadingTest extends ServedTest {

    @Test
    public void thePageClosesTheLoadingLayer() throws Exception {
        StartedApp.online();
        Activity web = StartedApp.openWeb(StartedApp.startAndConsent(), server.baseUrl() + "/h5/community/official.html");
        // The layer is checked right after the page opens, before any bridge call, to show it
        // starts visible.
        View loading = web.findViewById(R.id.loading_container);
        assertEquals(View.VISIBLE, loading.getVisibility());

        StartedApp.bridge(web).closeLoadingView();
        // The visibility is read only after StartedApp.settle, since the change may not be applied
        // within the bridge call itself.
        StartedApp.settle();
        // GONE rather than INVISIBLE, so the layer no longer takes up space.
        assertEquals(View.GONE, loading.getVisibility());
    }
}
