/*
 * Thin wrapper over UrlQuerySanitizer: a null or empty url leaves no sanitizer, and every lookup
 * then returns an empty string, while a parsed url returns the sanitizer's value, which is null
 * for a missing key.
 */
package com.platform.account.webview.util;

import android.net.UrlQuerySanitizer;
import android.text.TextUtils;

/**
 * @Description Url Wrapper
 */
public class WebProUrlWrapper {

    private UrlQuerySanitizer sanitizer;

    public static WebProUrlWrapper wrap(String url) {
        return new WebProUrlWrapper(url);
    }

    private WebProUrlWrapper(String url) {
        if (!TextUtils.isEmpty(url)) {
            sanitizer = new UrlQuerySanitizer(url);
        }
    }

    public String getQueryValue(String key) {
        if (null != sanitizer) {
            return sanitizer.getValue(key);
        }
        return "";
    }
}
