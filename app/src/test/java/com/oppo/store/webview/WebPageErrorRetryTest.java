/*
 * Opens WebBrowserActivity2 on a served page and calls its WebViewClient's error callbacks
 * directly, watching the fragment's stateView for the error page. One test carries state through
 * every step. The three retried failures are what make the fourth one show the error page, and the
 * button tap is then checked to reset that count. Because of this, the steps cannot be reordered
 * or split into separate tests. The certificate step records which of the handler's two answers
 * the client gives.
 */
package com.oppo.store.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslCertificate;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.heytap.store.base.widget.state.CommonConfig;
import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The refactored store web screen's failed loads: 405/406 leave the page, others are retried after 500, 1000 and
 * 1500 ms, the fourth failure shows the network error page, whose button reloads the page and starts over. A
 * certificate error is not passed, even when the user allows its dialog.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class WebPageErrorRetryTest extends ServedTest {

    @Test
    public void failedLoadsAreRetriedThriceThenTheErrorPageStartsOver() throws Exception {
        StartedApp.online();
        Activity main = StartedApp.startAndConsent();
        String url = server.baseUrl() + "/h5/store/equity-rules.html";
        main.startActivity(new Intent(main, WebBrowserActivity2.class).setData(Uri.parse(url)));
        WebBrowserActivity2 web = (WebBrowserActivity2) StartedApp.openStarted(main);
        WebView page = StartedApp.collect(web.getWindow().getDecorView(), WebView.class, false).get(0);
        WebViewClient client = shadowOf(page).getWebViewClient();
        // Whether this view is VISIBLE is the only signal the test uses for whether the error page
        // shows.
        View errorPage = web.webBrowserFragment.stateView;

        // 2000 ms is longer than the longest single retry delay of 1500 ms. A hidden error page
        // after that wait means the 405 neither retried into the error page nor showed it.
        client.onReceivedError(page, 405, "Method Not Allowed", url);
        StartedApp.passes(2000);
        assertNotEquals("405 leaves the page", View.VISIBLE, errorPage.getVisibility());
        // Each failure gets exactly its own retry delay before the check, so the page is still
        // hidden after 500, 1000 and 1500 ms. This shows that each of these three failures was
        // retried rather than shown.
        for (int delay : new int[] {500, 1000, 1500}) {
            client.onReceivedError(page, -2, "net::ERR_CONNECTION_RESET", url);
            StartedApp.passes(delay);
            assertNotEquals("retried after " + delay + " ms", View.VISIBLE, errorPage.getVisibility());
        }
        // The fourth failure in a row has no retry left, so settling with no delay is enough for
        // the error page and its network error text to appear.
        client.onReceivedError(page, -2, "net::ERR_CONNECTION_RESET", url);
        StartedApp.settle();
        assertEquals(View.VISIBLE, errorPage.getVisibility());
        assertTrue(StartedApp.texts(errorPage).toString(), StartedApp.texts(errorPage).contains(CommonConfig.getPageNetErrorStr()));

        // The reload count is read before the tap, so the check below proves that the button added
        // exactly one reload.
        int reloads = shadowOf(page).getReloadInvocations();
        StartedApp.tap(errorPage, CommonConfig.getErrorBtnStr(), true);
        assertNotEquals(View.VISIBLE, errorPage.getVisibility());
        assertEquals("the button reloads the page", reloads + 1, shadowOf(page).getReloadInvocations());
        // A failure right after the button must not show the error page. Without the reset, this
        // would be the fifth failure in a row and would show it.
        client.onReceivedError(page, -2, "net::ERR_CONNECTION_RESET", url);
        StartedApp.settle();
        assertNotEquals("the retries start over", View.VISIBLE, errorPage.getVisibility());

        final List<String> answers = new ArrayList<>();
        // The handler only records its answers. The list must end as a single cancel, so tapping
        // the dialog's continue button must not lead the client to call proceed.
        SslErrorHandler handler = new SslErrorHandler() {
            @Override
            public void proceed() {
                answers.add("proceed");
            }

            @Override
            public void cancel() {
                answers.add("cancel");
            }
        };
        client.onReceivedSslError(page, handler,
                new SslError(SslError.SSL_UNTRUSTED, new SslCertificate("CN=store", "CN=unknown", "", ""), url));
        StartedApp.settle();
        StartedApp.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "继续访问", true);
        assertEquals(Collections.singletonList("cancel"), answers);
    }
}
