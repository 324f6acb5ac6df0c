/*
 * Implements the SonicRuntime callbacks so the Sonic web cache SDK runs on Android platform
 * services. Cookies go through the shared WebView CookieManager and background tasks run on fresh
 * threads. Product detail pages are kept out of Sonic while every other URL is accepted. Toasts,
 * error notices and logging are ignored, the network is always reported as usable, and the user
 * agent and account are fixed values.
 */
package com.oppo.store.web.sonic;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.WebResourceResponse;

import com.oppo.store.util.PatternUtil;
import com.tencent.sonic.sdk.SonicRuntime;
import com.tencent.sonic.sdk.SonicSessionClient;

import java.io.InputStream;
import java.util.List;
import java.util.Map;

public class HostSonicRuntime extends SonicRuntime {


    public HostSonicRuntime(Context context) {
        super(context);
    }


    @Override
    public void showToast(CharSequence text, int duration) {
        //do nothing

    }

    @Override
    public void postTaskToThread(Runnable task, long delayMillis) {
        // delayMillis is not used; each call starts a new thread named SonicThread that runs the
        // task immediately.
        Thread thread = new Thread(task, "SonicThread");
        thread.start();
    }

    @Override
    public void notifyError(SonicSessionClient client, String url, int errorCode) {
        //do nothing
    }

    @Override
    public boolean isSonicUrl(String url) {
        // URLs that PatternUtil.matches against /products/ followed by digits and .html are
        // excluded; any other URL counts as a Sonic URL.
        return !PatternUtil.matches(url, "/products/[0-9]+.html[\\s\\S]*");
    }

    @Override
    public String getCookie(String url) {
        CookieManager cookieManager = CookieManager.getInstance();
        return cookieManager.getCookie(url);
    }

    @Override
    public boolean setCookie(String url, List<String> cookies) {
        // An empty URL or a null or empty cookie list reports failure without touching the
        // CookieManager. Otherwise each cookie string is set separately and true is returned.
        if (TextUtils.isEmpty(url) || cookies == null || cookies.size() <= 0) {
            return false;
        }

        CookieManager cookieManager = CookieManager.getInstance();
        for (String cookie : cookies) {
            cookieManager.setCookie(url, cookie);
        }
        return true;
    }

    @Override
    public Object createWebResourceResponse(String mimeType, String encoding, InputStream data, Map<String, String> headers) {
        WebResourceResponse resourceResponse = new WebResourceResponse(mimeType, encoding, data);
        // setResponseHeaders exists only from API 21, so older devices get the response without
        // the headers.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            resourceResponse.setResponseHeaders(headers);
        }
        return resourceResponse;
    }

    @Override
    public boolean isNetworkValid() {
        return true;
    }

    @Override
    public String getUserAgent() {
        return "oppostore";
    }

    @Override
    public String getCurrentUserAccount() {
        return "";
    }

    @Override
    public void log(String tag, int level, String message) {
        //do nothing
    }
}
