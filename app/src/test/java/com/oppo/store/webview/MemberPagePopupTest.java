/*
 * Drives the member tab's web page through its chrome client's prompt hook with a startActivity
 * call, then follows the screen that call starts. That screen must be
 * TransparentWebBrowserActivity2 rather than the class named in the call. Its web view must have
 * loaded the popup link, and its close button must take room and finish the screen. Each step
 * reads what the step before it produced, so they run in this order within one test.
 */
package com.oppo.store.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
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
 * The member tab's page opens a web page as a pop-up (prompt startActivity naming the web screen, a link with
 * c_launch_type=popup): the refactored pop-up screen (TransparentWebBrowserActivity2) opens and loads the link.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class MemberPagePopupTest extends ServedTest {

    @Test
    public void aPopupLinkOpensTheRefactoredPopupScreen() throws Exception {
        Activity main = StartedApp.openMemberTab();
        WebView page = StartedApp.collect(main.findViewById(com.oppo.store.main.R.id.pf_web_container_layout),
                WebView.class, false).get(0);
        StartedApp.clearStarted(main);

        String link = server.baseUrl() + "/h5/store/gift.html?c_launch_type=popup";
        // The prompt message has the bridge's URL form: port 3, method startActivity, and a JSON
        // body that names the older web screen class with the popup link as dataUri. The screen
        // check below shows that the c_launch_type=popup flag routes the call to the transparent
        // screen instead. The JsPromptResult callback is empty, so any answer to the prompt is
        // dropped.
        shadowOf(page).getWebChromeClient().onJsPrompt(page, page.getUrl(), "rainbow://HeyTapBusiness:3/startActivity?"
                + "{\"className\":\"com.oppo.store.web.WebBrowserActivity\",\"dataUri\":\"" + link + "\"}", "", new JsPromptResult(r -> { }));
        Activity popup = StartedApp.openStarted(main);
        assertEquals(TransparentWebBrowserActivity2.class, popup.getClass());
        WebView opened = StartedApp.collect(popup.getWindow().getDecorView(), WebView.class, false).get(0);
        // startsWith rather than equals lets the screen add parameters to the link when it loads
        // it. The URL actually loaded is also the failure message.
        assertTrue(shadowOf(opened).getLastLoadedUrl(), String.valueOf(shadowOf(opened).getLastLoadedUrl()).startsWith(link));
        View close = popup.findViewById(com.oppo.store.webview.R.id.close_btn);
        assertTrue("the pop-up's close takes room", StartedApp.takesRoom(close));
        close.performClick();
        StartedApp.passes(1000); // the panel slides out before the screen closes
        assertTrue("the close closes the pop-up", popup.isFinishing());
    }
}
