/*
 * Opens the community web screen the way the circle page opens its official link, using a page on
 * the ServedTest server. It checks that the screen is a WebBrowserActivity and that its WebView is
 * visible. It also checks that the WebView last loaded the link with colorScheme=light added.
 */
package com.oppo.community.core.service.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;

import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The community's web screen, opened as the circle page opens its official entrance link (WebJumpUtil.openInnerBrowser): it shows the
 * link's page, with the app's colour scheme added.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class CommunityWebTest extends ServedTest {

    @Test
    public void loadsTheLinksPage() throws Exception {
        StartedApp.online();

        // The app is started and its consent step passed, so the main screen can open the web
        // screen.
        Activity main = StartedApp.startAndConsent();
        String url = server.baseUrl() + "/h5/community/official.html";
        Activity web = StartedApp.openWeb(main, url);
        // The class name is the failure message, showing which screen opened if it is not the
        // expected one.
        assertTrue(web.getClass().getName(), web instanceof WebBrowserActivity);
        // The first WebView found in the screen's view tree is the one checked.
        WebView page = StartedApp.collect(web.getWindow().getDecorView(), WebView.class, false).get(0);
        assertEquals(View.VISIBLE, page.getVisibility());
        // The link has no query of its own, so the light scheme is added after a question mark.
        assertEquals(url + "?colorScheme=light", shadowOf(page).getLastLoadedUrl());
    }
}
