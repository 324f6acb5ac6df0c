/*
 * Sends four bridge prompts from one page and checks the intent each one starts, then checks that
 * goBack finishes the screen. Every call goes through the private prompt helper, which uses id 3
 * and returns the last evaluated script. That script is compared with DONE, the success reply for
 * id 3.
 */
package com.oppo.store.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.JsPromptResult;
import android.webkit.WebView;

import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * A store page opens other screens through its prompts: startActivity with an action and a link only, startActivity
 * of a web page to show as a pop-up, openBrowser (the system browser), and goBack, which closes a page with no history.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class WebNavigationBridgeTest extends ServedTest {

    /**
     * This is the reply expected for any call made through prompt(). The helper always uses id 3,
     * so the reply is onComplete(3, ...) with code 0 and no data.
     */
    private static final String DONE = "javascript:RainbowBridge.onComplete(3,{\"status\":{\"code\":0}});";

    @Test
    public void thePageOpensWhatItNamesAndClosesItself() throws Exception {
        StartedApp.online();
        Activity web = StartedApp.openLink(StartedApp.startAndConsent(), server.baseUrl() + "/h5/store/events.html");
        WebView page = StartedApp.collect(web.getWindow().getDecorView(), WebView.class, false).get(0);

        assertEquals(DONE, prompt(page, "startActivity?{\"action\":\"android.intent.action.VIEW\","
                + "\"dataUri\":\"market://details?id=com.oppo.store\",\"pkgName\":\"com.heytap.market\"}"));
        // Reads the intent the web screen started. Each started call follows its own prompt, so
        // each block of assertions sees the intent that its prompt launched.
        Intent opened = StartedApp.started(web);
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("market://details?id=com.oppo.store", opened.getDataString());
        assertEquals("com.heytap.market", opened.getPackage());

        String popup = server.baseUrl() + "/h5/store/gift.html?c_launch_type=popup";
        // The className names the ordinary web screen, but the link carries c_launch_type=popup.
        // The assertions expect the transparent screen instead, with the link kept unchanged as
        // the intent's data.
        assertEquals(DONE, prompt(page, "startActivity?{\"className\":\"com.oppo.store.web.WebBrowserActivity\",\"dataUri\":\"" + popup + "\"}"));
        opened = StartedApp.started(web);
        assertEquals(TransparentWebBrowserActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(popup, opened.getDataString());

        assertEquals(DONE, prompt(page, "openBrowser?{\"url\":\"https://www.example.org/a\"}"));
        opened = StartedApp.started(web);
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("https://www.example.org/a", opened.getDataString());

        // The reply is not checked here, only the screen's finishing state, because the loaded
        // page has no back history to return to.
        prompt(page, "goBack?{}");
        assertTrue("a page with no history closes", web.isFinishing());
    }

    private static String prompt(WebView page, String call) throws InterruptedException {
        // The result handler does nothing; the outcome is read from getLastEvaluatedJavascript
        // after settle, not from the prompt result.
        shadowOf(page).getWebChromeClient().onJsPrompt(page, page.getUrl(), "rainbow://HeyTapBusiness:3/" + call, "",
                new JsPromptResult(r -> { }));
        StartedApp.settle();
        return shadowOf(page).getLastEvaluatedJavascript();
    }
}
