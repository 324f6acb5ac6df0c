package com.oppo.store.web;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.webkit.JsPromptResult;
import android.webkit.WebView;

import com.oppo.store.ServedTest;
import com.oppo.store.StartedApp;
import com.oppo.store.app.StoreApplication;
import com.oppo.store.web.jsbridge.jscalljava.HeyTapCommonJSInterface;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * A store page asks the signed-out user to sign in (prompt login): the test user signs in, the page hears success and
 * the me tab shows the user; asked again, signed in, the page hears success at once. It opens the share panel
 * (showSharePannel): the panel shows; and it asks for its share dialog (prompt showShareDialog): the dialog shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class WebLoginShareBridgeTest extends ServedTest {

    @Test
    public void thePageHearsTheSignInAndOpensTheSharePanel() throws Exception {
        StartedApp.online();
        Activity main = StartedApp.startAndConsent();
        Activity web = StartedApp.openLink(main, server.baseUrl() + "/h5/store/events.html");
        // The first WebView found under the web screen's decor view is used as the page. Every
        // later call goes through that WebView's shadow, which holds its chrome client, its
        // interfaces and the scripts evaluated in it.
        WebView page = StartedApp.collect(web.getWindow().getDecorView(), WebView.class, false).get(0);

        // The JsPromptResult handler does nothing, so the test reads the reply only from the
        // script the bridge evaluates back into the page.
        shadowOf(page).getWebChromeClient().onJsPrompt(page, page.getUrl(),
                "rainbow://HeyTapBusiness:5/login?{\"isRefresh\":\"0\"}", "", new JsPromptResult(r -> { }));
        StartedApp.settle();
        String js = shadowOf(page).getLastEvaluatedJavascript();
        // Id 5 from the prompt comes back as onComplete(5, ...). Code 0 followed by a token field
        // marks the sign-in as done. Only this prefix is matched, because the test does not fix
        // the token's value.
        assertTrue(js, js.startsWith("javascript:RainbowBridge.onComplete(5,{\"status\":{\"code\":0},\"data\":{\"token\":"));
        StartedApp.tap(main.getWindow().getDecorView(), "我的", true);
        // Waits until the label appears before asserting, which gives the tab's content time to
        // load after the tap. The assertion then prints all of the screen's texts if it fails.
        StartedApp.await(() -> StartedApp.texts(main).contains("测试用户"));
        assertTrue("the me tab shows the user: " + StartedApp.texts(main), StartedApp.texts(main).contains("测试用户"));
        // A different id, 7, lets the check below tell this reply apart from the first one, which
        // also began with code 0.
        shadowOf(page).getWebChromeClient().onJsPrompt(page, page.getUrl(),
                "rainbow://HeyTapBusiness:7/login?{\"isRefresh\":\"0\"}", "", new JsPromptResult(r -> { }));
        StartedApp.settle();
        js = shadowOf(page).getLastEvaluatedJavascript();
        assertTrue("signed in: success at once; " + js, js.startsWith("javascript:RainbowBridge.onComplete(7,{\"status\":{\"code\":0}"));

        // The latest dialog is captured first, so a dialog already on screen cannot satisfy the
        // check below; panel != before requires a new instance.
        Dialog before = ShadowDialog.getLatestDialog();
        ((HeyTapCommonJSInterface) shadowOf(page).getJavascriptInterface("CMY_APP_JS_Bridge")).callNativeMethod("showSharePannel",
                new JSONObject().put("title", "Gift").put("url", server.baseUrl() + "/h5/store/gift.html").toString(), "onShare");
        StartedApp.settle();
        Dialog panel = ShadowDialog.getLatestDialog();
        assertTrue("a new dialog shows", panel != before && panel.isShowing());
        assertTrue(StartedApp.texts(panel.getWindow().getDecorView()).toString(),
                StartedApp.texts(panel.getWindow().getDecorView()).contains("取消"));
        // The panel is dismissed so that the last step can show the prompt bringing this same
        // instance back. The check there reads panel.isShowing(), not a newer latest dialog.
        panel.dismiss();

        shadowOf(page).getWebChromeClient().onJsPrompt(page, page.getUrl(), "rainbow://HeyTapBusiness:6/showShareDialog?{\"title\":\"Gift\","
                + "\"url\":\"" + server.baseUrl() + "/h5/store/gift.html\",\"platform\":0}", "", new JsPromptResult(r -> { }));
        StartedApp.settle();
        assertTrue("the share dialog shows again", panel.isShowing());
    }
}
