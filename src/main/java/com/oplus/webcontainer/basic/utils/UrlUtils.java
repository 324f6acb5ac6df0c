package com.oplus.webcontainer.basic.utils;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Url helpers of the web container.
 */
public class UrlUtils {

    private UrlUtils() {
    }

    /** The host of the url, or null when it has none or can't be parsed. */
    public static String getHost(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        try {
            return Uri.parse(url.trim()).getHost();
        } catch (Exception e) {
            return null;
        }
    }
}
