/*
 * Opens a store page and drives its dialogs: a confirm dialog that answers the page's callback, a
 * bottom dialog that fails to build, a client dialog whose button loads the page's own JavaScript,
 * and a loading dialog shown and hidden through the bridge object. Each prompt carries its own
 * callback id (6, 7, 8), and the answer it triggers carries the same id back.
 */
package com.oppo.store.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.webkit.JsPromptResult;
import android.webkit.WebView;

import com.heytap.store.base.widget.view.LoadingDialog;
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
 * A store page's dialogs: its confirm dialog (prompt showDialog) shows the title and tells the page the user's
 * choice, and a confirm dialog that can't be built (a bottom one whose msg is no JSON list) answers a failure; its
 * client dialog (showClientDialog) loads the page's button callback with the dialog's id; its loading dialog
 * (showLoadingDialog) shows until the page hides it (hideLoadingDialog).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = StoreApplication.class)
public class WebDialogBridgeTest extends ServedTest {

    @Test
    public void thePagesDialogsShowAndAnswer() throws Exception {
        StartedApp.online();
        Activity web = StartedApp.openLink(StartedApp.startAndConsent(), server.baseUrl() + "/h5/store/events.html");
        WebView page = StartedApp.collect(web.getWindow().getDecorView(), WebView.class, false).get(0);

        // Callback id 6 appears in the answer checked after the tap.
        shadowOf(page).getWebChromeClient().onJsPrompt(page, page.getUrl(), "rainbow://HeyTapBusiness:6/showDialog?"
                + "{\"title\":\"领取优惠券\",\"msg\":\"确认领取？\",\"sureTitle\":\"领取\",\"cancelTitle\":\"取消\"}", "", new JsPromptResult(r -> { }));
        StartedApp.settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(StartedApp.texts(dialog.getWindow().getDecorView()).toString(),
                StartedApp.texts(dialog.getWindow().getDecorView()).contains("领取优惠券"));
        // Tapping the sure button's text answers confirm as the string "true", not a boolean.
        StartedApp.tap(dialog.getWindow().getDecorView(), "领取", true);
        assertEquals("javascript:RainbowBridge.onComplete(6,{\"status\":{\"code\":0},\"data\":{\"confirm\":\"true\"}});",
                shadowOf(page).getLastEvaluatedJavascript());

        // A bottom dialog with plain-text msg can't be built. The answer for id 7 carries status
        // code 1.
        shadowOf(page).getWebChromeClient().onJsPrompt(page, page.getUrl(), "rainbow://HeyTapBusiness:7/showDialog?"
                + "{\"title\":\"领取优惠券\",\"msg\":\"确认领取？\",\"sureTitle\":\"领取\",\"gravity\":\"bottom\"}", "", new JsPromptResult(r -> { }));
        StartedApp.settle();
        // valueOf keeps the message readable if nothing was evaluated.
        String answer = String.valueOf(shadowOf(page).getLastEvaluatedJavascript());
        assertTrue(answer, answer.startsWith("javascript:RainbowBridge.onComplete(7,{\"status\":{\"code\":1,"));

        // The positive button's callback holds the @ParamStr placeholder.
        shadowOf(page).getWebChromeClient().onJsPrompt(page, page.getUrl(), "rainbow://HeyTapBusiness:8/showClientDialog?"
                + "{\"dialogId\":\"d1\",\"title\":\"清理缓存\",\"PositiveButtonText\":\"确定\",\"NegativeButtonText\":\"取消\","
                + "\"PositiveButtonJSCallBack\":\"javascript:done(@ParamStr,'50%')\"}", "", new JsPromptResult(r -> { }));
        StartedApp.settle();
        StartedApp.tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定", true);
        // After the tap, @ParamStr is replaced by the quoted dialog id, and the callback is loaded
        // as a URL rather than evaluated.
        assertEquals("javascript:done('d1','50%')", shadowOf(page).getLastLoadedUrl());

        HeyTapCommonJSInterface bridge = (HeyTapCommonJSInterface) shadowOf(page).getJavascriptInterface("CMY_APP_JS_Bridge");
        // The content is passed as a JSON string, as the page would send it.
        bridge.callNativeMethod("showLoadingDialog", new JSONObject().put("content", "加载中").toString(), "onLoading");
        StartedApp.settle();
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(loading), loading instanceof LoadingDialog && loading.isShowing());
        bridge.callNativeMethod("hideLoadingDialog", "{}", "onLoading");
        StartedApp.settle();
        // The same dialog object that was shown is now hidden.
        assertFalse(loading.isShowing());
    }
}
