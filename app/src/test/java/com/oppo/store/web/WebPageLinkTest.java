package com.oppo.store.web;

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

/** A web link of the store's own host, tapped in the app: the app's web screen shows the link's page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class WebPageLinkTest extends ServedTest {

    @Test
    public void opensTheLinksPageInTheAppsWebScreen() throws Exception {
        StartedApp.online();
        Activity main = StartedApp.startAndConsent();
        String url = server.baseUrl() + "/h5/store/events.html";
        Activity web = StartedApp.openLink(main, url);
        System.out.println("[web] " + web.getClass().getSimpleName());
        assertTrue(web.getClass().getName(), web instanceof WebBrowserActivity);
        WebView page = StartedApp.collect(web.getWindow().getDecorView(), WebView.class, false).get(0);
        assertEquals(View.VISIBLE, page.getVisibility());
        assertEquals(url, shadowOf(page).getLastLoadedUrl());
        // Robolectric's WebView keeps no frame of its own (its provider's setFrame is a stand-in): the room it is given is its container's
        assertTrue("the page fills the room under the bars", StartedApp.takesRoom((View) page.getParent()) && page.getMeasuredHeight() > 0);

        View back = web.findViewById(com.heytap.store.base.core.R.id.web_brower_back);
        assertTrue("the bar's back takes room", StartedApp.takesRoom(back));
        StartedApp.passes(1000); // the button drops taps closer than its guard interval to the clock's start
        back.performClick();
        shadowOf(page).getLastEvaluatedJavascriptCallback().onReceiveValue(null); // the page leaves the back key
        assertTrue("the back leaves the page", web.isFinishing());
    }
}
