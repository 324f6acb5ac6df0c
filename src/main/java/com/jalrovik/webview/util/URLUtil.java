/*
 * String helpers for H5 page URLs: they add and test the client flags that choose between forced
 * network loading and the native cache path, cut query strings into key/value maps and roughly
 * classify URLs. They also start a preload through the shared network engine using the request
 * built by WebRequestUtil.
 */
package com.jalrovik.webview.util;

import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebResourceResponse;

import com.jalrovik.common.lib.sp.SPreferenceCommonHelper;
import com.nearme.CokaService;
import com.nearme.common.util.AppUtil;
import com.nearme.network.INetRequestEngine;
import com.nearme.network.internal.BaseRequest;

import java.util.HashMap;
import java.util.regex.Pattern;

public class URLUtil {

    public static final String KEY_OVERALL_PROXY_H5_RES = "comm_kophr_0830";

    /**
     * client desc to notify H5 server，client force to get h5 from network，no cache
     */
    public static final String NETWORK_H5_FORCE = "nh5f=true";

    /**
     * client desc to notify H5 server，client force cache nativepriority
     */
    public static final String NETWORK_NATIVE_FORCE_CACHE = "oknt=true";

    private static final String TAG = "URLUtil";

    /**
     * Null or empty input gives "", not null; "a/b" becomes "a/b?nh5f=true" and "a/b?x=1" becomes
     * "a/b?x=1&nh5f=true", and a fragment is not moved, so "a#f" becomes "a#f?nh5f=true".
     */
    public static String dealH5Force(final String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }

        if (url.contains("?")) {
            return url + "&" + NETWORK_H5_FORCE;
        } else {
            return url + "?" + NETWORK_H5_FORCE;
        }
    }

    /**
     * Takes the text after the first '?' up to a later '#', or to the end; "p?a=1#top" gives
     * "a=1", a '#' before the '?' is ignored, a URL with no '?' gives null and a null URL throws.
     */
    public static String getParamContent(String url) {
        int index = url.indexOf("?");
        int hashIndex = url.indexOf("#");
        if (index != -1 && index < url.length()) {
            if (hashIndex != -1 && hashIndex < url.length() && index < hashIndex) {
                return url.substring(index + 1, hashIndex);
            } else {
                return url.substring(index + 1, url.length());
            }
        }
        return null;
    }

    /**
     * Unlike getParamContent this keeps the fragment: "p?a=1#top" gives "a=1#top".
     */
    public static String getUrlContent(String url) {
        int index = url.indexOf("?");
        if (index != -1 && index < url.length()) {
            return url.substring(index + 1);
        }
        return null;
    }

    /**
     * Values are not URL-decoded; pairs with no value such as "k" or "k=" are dropped, "k=a=b"
     * stores k to "a", and a repeated key keeps its last value.
     */
    public static HashMap<String, String> getUrlParams(String url) {
        HashMap<String, String> hashMap = new HashMap<>();
        String param = getParamContent(url);
        if (TextUtils.isEmpty(param)) {
            return hashMap;
        }

        String[] params = param.split("&");
        if (params != null) {
            for (String keyvalue : params) {
                String[] kv = keyvalue.split("=");
                if (kv != null) {
                    if (kv.length > 1) {
                        hashMap.put(kv[0], kv[1]);
                    }
                }
            }
        }

        return hashMap;
    }

    public static boolean isHostUrl(String url) {
        // Compiled on each call; it matches anything that starts with "http" or contains "cn",
        // "com" or "www" anywhere, so "income" also matches.
        Pattern pattern = Pattern.compile("^http.*|^https.*|.*cn.*|.*com.*|.*cn$|.*com$|.*www.*");
        return pattern.matcher(url).matches();
    }

    public static boolean isMimeUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        if (!(url.startsWith("http://") || url.startsWith("https://"))) {
            return false;
        }

        // True only for http(s) URLs whose MIME type, as MimeTypeUtils derives it, is non-empty.
        return !TextUtils.isEmpty(MimeTypeUtils.getMIMEType(url));
    }

    public static boolean isNativeCachePriority(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }

        // has set the force cache control flag and no h5 force flag
        if (url.contains(NETWORK_NATIVE_FORCE_CACHE) && !url.contains(NETWORK_H5_FORCE)) {
            return true;
        }
        return false;
    }

    public static void loadHtml(String url, WebRequestUtil.PreLoadHtmlCallback callback) {
        // The engine is looked up by the name "netengine"; if building or submitting the request
        // throws, the callback gets null here, otherwise it is called from the request's response
        // handling in WebRequestUtil.
        INetRequestEngine netRequestEngine = (INetRequestEngine) CokaService.getInstance(AppUtil.getAppContext()).getServiceComponent("netengine");
        try {
            BaseRequest<WebResourceResponse> netRequest = WebRequestUtil.getNetRequest(url, null, callback);
            netRequestEngine.request(netRequest);
        } catch (Throwable e) {
            Log.w(TAG, "getNetWebResp:" + e.getMessage());
            callback.onPreLoadFinish(null);
        }
    }

    /**
     * the stored proxy switch is read but does not change the result;
     * only the h5 force flag of the url decides
     */
    public static boolean needNativeProxy(final String url) {
        SPreferenceCommonHelper.getString(AppUtil.getAppContext(), URLUtil.KEY_OVERALL_PROXY_H5_RES, "true");
        // A null or empty URL means no proxy; any other URL is proxied unless it contains the nh5f
        // flag.
        if (!TextUtils.isEmpty(url)) {
            return !url.contains(NETWORK_H5_FORCE);
        }
        return false;
    }
}
