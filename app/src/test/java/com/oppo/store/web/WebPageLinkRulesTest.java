/*
 * Hands three kinds of URL to the web screen's WebViewClient.shouldOverrideUrlLoading and checks
 * where each one ends up. It then repeats the store-host case on a WebBrowserActivity2 page opened
 * from the main screen. Started intents are cleared first, so StartedApp.started and
 * getNextStartedActivity see only what these links launch.
 */
package com.oppo.store.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.heytap.store.product.category.CategoryActivity;
import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;
import com.oppo.store.webview.WebBrowserActivity2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Links tapped in the store web screen's page: one of the store's hosts stays in the page (in the refactored screen
 * too), openWeb=1 opens a web screen of its own, an app link opens its screen.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class WebPageLinkRulesTest extends ServedTest {

    @Test
    public void storeLinksStayOpenWebAndAppLinksOpenAnotherScreen() throws Exception {
        StartedApp.online();
        Activity main = StartedApp.startAndConsent();
        Activity web = StartedApp.openLink(main, server.baseUrl() + "/h5/store/events.html");
        WebView page = StartedApp.collect(web.getWindow().getDecorView(), WebView.class, false).get(0);
        WebViewClient client = shadowOf(page).getWebViewClient();
        // Clears the intents recorded while the app and the web screen started, so the null check
        // below concerns the stay link alone.
        StartedApp.clearStarted(web);

        String stay = server.baseUrl() + "/h5/store/coupons.html";
        boolean handled = client.shouldOverrideUrlLoading(page, stay);
        // Either outcome counts as staying. The client may return false and let the WebView load
        // the link, or return true after loading it itself, in which case the last loaded URL must
        // equal the link.
        assertTrue("the page loads it", !handled || stay.equals(shadowOf(page).getLastLoadedUrl()));
        StartedApp.settle();
        // No activity may be started for a link on the store's host.
        assertNull(shadowOf(web).getNextStartedActivity());

        String own = server.baseUrl() + "/h5/store/rules.html?openWeb=1";
        assertTrue(client.shouldOverrideUrlLoading(page, own));
        Intent opened = StartedApp.started(web);
        assertEquals(WebBrowserActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(own, opened.getDataString());
        // The openWeb=1 link, query included, goes both into the intent's data and into its
        // original_link extra.
        assertEquals(own, opened.getStringExtra("original_link"));

        assertTrue(client.shouldOverrideUrlLoading(page, "oppostore://www.opposhop.cn/app/store/category"));
        opened = StartedApp.started(web);
        assertEquals(CategoryActivity.class.getName(), opened.getComponent().getClassName());

        main.startActivity(new Intent(main, WebBrowserActivity2.class).setData(Uri.parse(server.baseUrl() + "/h5/store/equity-rules.html")));
        // The second screen is started by a plain intent rather than through openLink, and it is
        // fetched from what main started.
        Activity web2 = StartedApp.openStarted(main);
        WebView page2 = StartedApp.collect(web2.getWindow().getDecorView(), WebView.class, false).get(0);
        handled = shadowOf(page2).getWebViewClient().shouldOverrideUrlLoading(page2, stay);
        // This check uses startsWith rather than equality, so the refactored screen may load the
        // link with more added after it, unlike the exact check on the first screen.
        assertTrue("the refactored screen's page loads it too", !handled || shadowOf(page2).getLastLoadedUrl().startsWith(stay));
    }
}
