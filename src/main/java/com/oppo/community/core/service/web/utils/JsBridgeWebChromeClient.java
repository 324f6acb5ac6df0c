/*
 * Supplies the WebView's Chrome-side hooks for pages that use the JS bridge: it gives a fallback
 * video poster and routes JavaScript prompt() calls into the native bridge. Alerts and confirms
 * keep the default WebChromeClient behaviour.
 */
package com.oppo.community.core.service.web.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.annotation.Nullable;

import com.oppo.community.core.common.utils.ApplicationKt;
import com.oppo.community.core.service.R;
import com.platform.usercenter.jsbridge.JsCallJava;

public class JsBridgeWebChromeClient extends WebChromeClient {
    @Override
    @Nullable
    public Bitmap getDefaultVideoPoster() {
        Bitmap bitmap = super.getDefaultVideoPoster();
        if (bitmap != null)
            return bitmap;
        // The platform default poster can be null, so a bundled pause-icon drawable is decoded
        // from the application's resources instead; decodeResource itself may still return null if
        // decoding fails.
        return BitmapFactory.decodeResource(ApplicationKt.application.getResources(), R.drawable.web_ic_player_on_pause);
    }

    @Override
    public boolean onJsAlert(WebView webView, String url, String message, JsResult result) {
        return super.onJsAlert(webView, url, message, result);
    }

    @Override
    public boolean onJsConfirm(WebView webView, String url, String message, JsResult result) {
        return super.onJsConfirm(webView, url, message, result);
    }

    @Override
    public boolean onJsPrompt(WebView webView, String url, String message, String defaultValue, JsPromptResult result) {
        // The prompt is confirmed at once so the page's prompt() call returns without a dialog,
        // and its message text is then handed to JsCallJava, which dispatches it as a bridge call
        // on this WebView.
        result.confirm();
        JsCallJava.newInstance().call(webView, null, message);
        // Returning true tells the WebView the prompt was handled here, so no default prompt
        // dialog is shown.
        return true;
    }
}
