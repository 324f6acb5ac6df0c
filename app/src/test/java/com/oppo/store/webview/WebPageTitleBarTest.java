/*
 * Sends setClientTitle prompts first to the older WebBrowserActivity, opened through a link, and
 * then to WebBrowserActivity2, started directly, reading the bar's views after each prompt. In the
 * refactored screen, the close and back buttons pass a key code to the page through
 * evaluateJavascript and let the page's reply decide the outcome. A true reply keeps the screen
 * open; a null reply, with no history, finishes it. The test gives these replies by hand through
 * the shadow's last callback, so each reply must come right after the click that produced it.
 */
package com.oppo.store.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.JsPromptResult;
import android.webkit.WebView;
import android.widget.TextView;

import com.google.android.material.tabs.TabLayout;
import com.heytap.store.base.core.R;
import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;
import com.oppo.store.web.WebBrowserActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The store web screens' title bar: the bar the page asks for (setClientTitle: title, close icon, centre tabs) in
 * both screens, and the refactored screen's close and back buttons, which ask the page before the screen closes.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class WebPageTitleBarTest extends ServedTest {

    @Test
    public void theBarShowsWhatThePageAsksAndItsButtonsAskThePage() throws Exception {
        StartedApp.online();
        Activity main = StartedApp.startAndConsent();
        Activity web = StartedApp.openLink(main, server.baseUrl() + "/h5/store/events.html");
        assertEquals(WebBrowserActivity.class, web.getClass());
        // A right icon asked for without a share id shows as the close icon.
        prompt(web, "{\"title\":\"积分明细\",\"isNeedRightIcon\":true}");
        assertEquals("积分明细", ((TextView) web.findViewById(R.id.web_brower_back_titel)).getText().toString());
        assertEquals("the close icon (no share id)", View.VISIBLE, web.findViewById(R.id.web_brower_right_icon).getVisibility());
        // A slash-separated tabContent gives one tab per part, so "全部/收入" makes two tabs.
        prompt(web, "{\"tabContent\":\"全部/收入\"}");
        assertEquals(View.VISIBLE, web.findViewById(R.id.web_brower_center_tab).getVisibility());
        assertEquals(2, ((TabLayout) web.findViewById(R.id.tab)).getTabCount());

        main.startActivity(new Intent(main, WebBrowserActivity2.class)
                .setData(Uri.parse(server.baseUrl() + "/h5/store/equity-rules.html")));
        Activity web2 = StartedApp.openStarted(main);
        WebView page = StartedApp.collect(web2.getWindow().getDecorView(), WebView.class, false).get(0);
        prompt(web2, "{\"title\":\"积分明细\"}");
        StartedApp.passes(1000); // the buttons drop taps closer than their guard interval to the clock's start
        // In this screen the right icon does not close at once. Its click sends the page a
        // closeKey code and waits for the reply.
        web2.findViewById(R.id.web_brower_right_icon).performClick();
        assertTrue(shadowOf(page).getLastEvaluatedJavascript(), shadowOf(page).getLastEvaluatedJavascript().contains("\"code\":\"closeKey\""));
        // A true reply means the page handled the key itself, so the screen stays open.
        shadowOf(page).getLastEvaluatedJavascriptCallback().onReceiveValue("true");
        assertFalse("the page took the close key", web2.isFinishing());

        // The trailing slash adds no empty tab, and the count stays at two. With tabs present, the
        // title text is hidden even though a title is given.
        prompt(web2, "{\"title\":\"积分明细\",\"tabContent\":\"全部/收入/\"}");
        TabLayout tabs = web2.findViewById(R.id.tab);
        assertEquals(View.GONE, web2.findViewById(R.id.web_brower_back_titel).getVisibility());
        assertEquals(View.VISIBLE, web2.findViewById(R.id.web_brower_center_tab).getVisibility());
        assertEquals(2, tabs.getTabCount());
        assertEquals("收入", String.valueOf(tabs.getTabAt(1).getText()));
        // Back sends backKey. The null reply means the page did not take the key, and with no
        // history to go back to, the screen finishes.
        web2.findViewById(R.id.web_brower_back).performClick();
        assertTrue(shadowOf(page).getLastEvaluatedJavascript(), shadowOf(page).getLastEvaluatedJavascript().contains("\"code\":\"backKey\""));
        shadowOf(page).getLastEvaluatedJavascriptCallback().onReceiveValue(null);
        assertTrue("the page left the back key and has no history", web2.isFinishing());
    }

    /**
     * Looks up the screen's first web view on every call and sends setClientTitle on port 3 with
     * the given JSON. Settling afterwards lets the bar update before the assertions read it.
     */
    private static void prompt(Activity web, String params) throws InterruptedException {
        WebView page = StartedApp.collect(web.getWindow().getDecorView(), WebView.class, false).get(0);
        shadowOf(page).getWebChromeClient().onJsPrompt(page, page.getUrl(),
                "rainbow://HeyTapBusiness:3/setClientTitle?" + params, "", new JsPromptResult(r -> { }));
        StartedApp.settle();
    }
}
