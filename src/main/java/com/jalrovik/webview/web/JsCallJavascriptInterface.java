/*
 * Exposes one method to page JavaScript that passes its raw data string to JsCallJava, together
 * with the fragment manager and the loading fragment's current URL. The JavaScript caller always
 * receives an empty string back.
 */
package com.jalrovik.webview.web;

import android.annotation.SuppressLint;
import android.webkit.JavascriptInterface;

import com.jalrovik.webview.jsbridge.FragmentWebManager;
import com.jalrovik.webview.jsbridge.JsCallJava;
import com.nearme.common.proguard.annotations.DoNotProGuard;

/**
 * WebView call native interface
 *
 */
public final class JsCallJavascriptInterface {
    public static final String RAINBOW_BRIDGE = "RainbowBridgeEx";
    private FragmentWebManager fragmentWebManager;
    private FragmentWebLoadingBase fragmentWebLoadingBase;

    public JsCallJavascriptInterface(FragmentWebManager fragmentWebManager,
            FragmentWebLoadingBase fragmentWebLoadingBase) {
        this.fragmentWebManager = fragmentWebManager;
        this.fragmentWebLoadingBase = fragmentWebLoadingBase;
    }

    @JavascriptInterface
    @SuppressLint("JavascriptInterface")
    @DoNotProGuard
    public String rainbowCallNative(final String data) {
        System.currentTimeMillis();
        // The URL is read at call time, so the dispatch sees whatever page the fragment holds when
        // the script calls in, not the page at construction.
        JsCallJava.newInstance().call(data, fragmentWebManager, fragmentWebLoadingBase.getUrl());
        return "";
    }

}
