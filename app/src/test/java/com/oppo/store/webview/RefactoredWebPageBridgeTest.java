package com.oppo.store.webview;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.webkit.JsPromptResult;
import android.webkit.WebView;

import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * A store page in the refactored web screen (WebBrowserActivity2) asks the user to sign in (prompt login): once signed
 * in, the page hears the token; asks, without the calendar permission, whether its reminder is set
 * (getCalendarRemind): it hears no; and asks for its share dialog (showShareDialog): the dialog shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class RefactoredWebPageBridgeTest extends ServedTest {

    @Test
    public void thePageHearsTheSignInAndItsReminderAndShares() throws Exception {
        StartedApp.online();
        Activity main = StartedApp.startAndConsent();
        main.startActivity(new Intent(main, WebBrowserActivity2.class).setData(Uri.parse(server.baseUrl() + "/h5/store/events.html")));
        Activity web = StartedApp.openStarted(main);
        WebView page = StartedApp.collect(web.getWindow().getDecorView(), WebView.class, false).get(0);

        String js = prompt(page, "login?{\"isRefresh\":\"0\"}");
        assertTrue(js, js.startsWith("javascript:RainbowBridge.onComplete(5,{\"status\":{\"code\":0},\"data\":{\"token\":"));

        js = prompt(page, "getCalendarRemind?{\"title\":\"会员日\"}");
        assertTrue(js, js.contains("calendarRemind") && js.contains("\"remind\":false"));

        Dialog before = ShadowDialog.getLatestDialog();
        prompt(page, "showShareDialog?{\"title\":\"Gift\",\"url\":\"" + server.baseUrl() + "/h5/store/gift.html\",\"platform\":0}");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue("a new dialog shows", dialog != before && dialog.isShowing());
    }

    private static String prompt(WebView page, String call) throws InterruptedException {
        shadowOf(page).getWebChromeClient().onJsPrompt(page, page.getUrl(), "rainbow://HeyTapBusiness:5/" + call, "",
                new JsPromptResult(r -> { }));
        StartedApp.settle();
        return String.valueOf(shadowOf(page).getLastEvaluatedJavascript());
    }
}
