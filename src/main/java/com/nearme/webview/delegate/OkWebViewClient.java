/*
 * Serves qualifying WebView GET requests from local copies before going to the network.
 * shouldInterceptRequest decides which requests qualify. interceptRequest then tries an unexpired
 * offline file from OfflineUtils, then the network engine's HTTP cache, then a built-in page from
 * BuildInUtils, and finally a live request through the same engine. Both the qualifying check and
 * the HTTP-cache rule depend on getWebviewOrgUrl, and methodId, set once in the constructor, gates
 * every interception. A null from interceptRequest hands the request back to the default WebView
 * loading.
 */
package com.nearme.webview.delegate;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.nearme.CokaService;
import com.nearme.common.util.AppUtil;
import com.nearme.common.worker.JobManager;
import com.nearme.network.INetRequestEngine;
import com.nearme.network.exception.BaseDALException;
import com.nearme.network.request.NetRequest;
import com.jalrovik.webview.jsbridge.JSBridgeBean;
import com.jalrovik.webview.jsbridge.JSIBindUtil;
import com.nearme.webview.offline.BuildInUtils;
import com.nearme.webview.offline.OfflineUtils;
import com.nearme.webview.offline.WebResourceUtils;
import com.jalrovik.webview.util.JsCallMethodCheck;
import com.jalrovik.webview.util.URLUtil;
import com.jalrovik.webview.util.WebRequestUtil;
import com.jalrovik.webview.worker.H5CacheJob;

import java.util.Map;

public class OkWebViewClient extends WebViewClient {

    private static final String TAG = "OkWebViewClient";

    private static final String UTF_8 = "utf-8";
    private static final int WALLET_CACHE_MAX_AGE = 300000;

    public static final String HTTP_HEAD_FIELD_CACHE_CONTROL = "Cache-Control";
    public static final String HTTP_HEAD_FIELD_EXPIRES = "Expires";
    public static final String HTTP_HEAD_EXPIREDTIME_X = "X-Expired-Time";
    public static final String HTTP_CONTENT_TYPE = "Content-Type";
    public static final String HTTP_CONTENT_TYPE_LOWERCASE = "content-type";

    private int methodId = 0;

    /**
     * If the "useNativeCacheResource" bridge entry is not registered, methodId stays 0, and 0 is
     * then the id JsCallMethodCheck is asked about.
     */
    public OkWebViewClient() {
        super();
        JSBridgeBean jsBridgeBean = JSIBindUtil.getInstance().findJSBridgeBean("useNativeCacheResource");
        if (jsBridgeBean != null) {
            methodId = jsBridgeBean.getMethodId();
        }
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        // The WebResourceRequest overload exists only from API 21; null requests and POST requests
        // always go straight to the default handler.
        if (Build.VERSION.SDK_INT >= 21
                && request != null
                && !"POST".equalsIgnoreCase(request.getMethod())) {
            final String originUrl = getWebviewOrgUrl();
            if (!URLUtil.needNativeProxy(originUrl)) {
                return super.shouldInterceptRequest(view, request);
            }
            final String url = request.getUrl().toString();
            // Only the page URL itself (compared ignoring case) or a URL that URLUtil.isMimeUrl
            // accepts is handled natively, and only when JsCallMethodCheck allows the page the
            // method held in methodId.
            if ((URLUtil.isMimeUrl(url) || originUrl.equalsIgnoreCase(url))
                    && JsCallMethodCheck.isInvokeNativeMethod(originUrl, methodId)
            ) {
                WebResourceResponse response = interceptRequest(view, url, request.getRequestHeaders());
                if (response != null) {
                    return response;
                }
            }
        }
        return super.shouldInterceptRequest(view, request);
    }

    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        return super.shouldInterceptRequest(view, url);
    }

    /**
     * Returns an empty string in this class; it is public and non-final, so a subclass can
     * override it to supply the URL that shouldInterceptRequest and interceptRequest check
     * against.
     */
    public String getWebviewOrgUrl() {
        return "";
    }


    /**
     * True when the network engine holds a cached response for the URL, built without request
     * headers; a BaseDALException counts as no cache.
     */
    public static boolean hasCache(String url) {
        INetRequestEngine request = (INetRequestEngine) CokaService.getInstance(AppUtil.getAppContext())
                .getServiceComponent("netengine");
        WebResourceResponse response = null;
        try {
            final NetRequest netRequest = WebRequestUtil.getNetRequest(url, null);
            response = (WebResourceResponse) request.requestCache(netRequest);
        } catch (BaseDALException ignore) {
        }
        return !(response == null);
    }

    private WebResourceResponse interceptRequest(WebView view, String url, Map<String, String> reqHeaders) {
        Log.i(TAG, "interceptRequest:url=" + url);
        WebResourceResponse webResResp;
        long begin = System.currentTimeMillis();

        //1. first to check url offline cache
        String offlinePath = OfflineUtils.getCacheFilePath(url);
        // A non-empty path from OfflineUtils means an unexpired stored file, and that file wins
        // outright; if it cannot be opened, the lookup moves on to the HTTP cache.
        if (!TextUtils.isEmpty(offlinePath)) {
            webResResp = WebResourceUtils.getCacheResponse(offlinePath);
            if (webResResp != null) {
                return webResResp;
            }
        }

        //2. Try using the http cache if existent
        final INetRequestEngine request = (INetRequestEngine) CokaService.getInstance(AppUtil.getAppContext())
                .getServiceComponent("netengine");
        final NetRequest netRequest = WebRequestUtil.getNetRequest(url, reqHeaders);
        webResResp = null;
        try {
            webResResp = (WebResourceResponse) request.requestCache(netRequest);
        } catch (BaseDALException e) {
            e.printStackTrace();
        }
        // The cached response is used either when the page URL is marked native-cache-first or
        // when WebRequestUtil judges it fresh by its cache-control headers. Otherwise it is
        // ignored and the lookup moves to the built-in pages.
        if(URLUtil.isNativeCachePriority(getWebviewOrgUrl())||WebRequestUtil.isHitCacheControl(webResResp)){
            try {
                if (webResResp != null) {
                    Log.d(TAG, "hit cache:" + url);
                    // The same NetRequest is queued as an H5CacheJob on the single-thread job
                    // queue, and the cached copy is returned without waiting for that job.
                    JobManager.Companion.enqueueSingleThread(new H5CacheJob(netRequest));
                    return webResResp;
                }else{
                    Log.i(TAG, "no hit cache:" + netRequest.getUrl());
                }
            } catch (Throwable e) {
                Log.w(TAG, "getCacheWebResp:" + e.getMessage());
            }
        }
        // 3.build in cache
        webResResp = BuildInUtils.getCacheResponse(url);
        if(webResResp != null)
        {
            JobManager.Companion.enqueueSingleThread(new H5CacheJob(netRequest));
            return webResResp;
        }
        //4.send request
        try {
            // Any failure is logged and leaves null, so shouldInterceptRequest falls back to the
            // default handler.
            webResResp = (WebResourceResponse) request.request(netRequest);
        } catch (Throwable e) {
            e.printStackTrace();
            Log.w(TAG, "getNetWebResp:" + e.getMessage());
        }
        return webResResp;

    }

}
