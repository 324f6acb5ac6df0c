/*
 * Opens the member tab and takes the WebView inside its pf_web_container_layout. It hands an
 * openWeb=1 link to that page's WebViewClient, then checks that a WebBrowserActivity2 starts and
 * loads the link.
 */
package com.oppo.store.webview;

import static org.junit.Assert.assertEquals;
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

/** A link of the member tab's page marked openWeb=1 opens in a web screen of its own (WebBrowserActivity2), which loads it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class MemberPageLinkTest extends ServedTest {

    @Test
    public void anOpenWebLinkOpensItsOwnWebScreen() throws Exception {
        Activity main = StartedApp.openMemberTab();
        // The search is limited to the member page's container rather than the whole window, so a
        // WebView elsewhere on the main screen cannot be picked up.
        WebView page = StartedApp.collect(main.findViewById(com.oppo.store.main.R.id.pf_web_container_layout),
                WebView.class, false).get(0);
        // Clears the intents recorded while the tab opened, so openStarted returns the one this
        // link starts.
        StartedApp.clearStarted(main);

        String link = server.baseUrl() + "/h5/store/equity-rules.html?openWeb=1";
        // A return of true means the client handled the link itself instead of loading it in the
        // member page.
        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, link));
        Activity web = StartedApp.openStarted(main);
        assertEquals(WebBrowserActivity2.class, web.getClass());
        WebView opened = StartedApp.collect(web.getWindow().getDecorView(), WebView.class, false).get(0);
        // startsWith allows the new screen to load the link with more added after it; the loaded
        // URL also serves as the failure message.
        assertTrue(shadowOf(opened).getLastLoadedUrl(), shadowOf(opened).getLastLoadedUrl().startsWith(link));
    }
}
