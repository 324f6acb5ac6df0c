package com.oplus.webcontainer.basic.utils;

import android.net.Uri;
import android.text.TextUtils;

/**
 * Tells network urls (http or https with a host) from local ones (file:, about:, data:, ...).
 */
public class NetworkUrlValidator {

    private NetworkUrlValidator() {
    }

    public static boolean isValidUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        try {
            Uri uri = Uri.parse(url.trim());
            String scheme = uri.getScheme();
            return ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
                    && !TextUtils.isEmpty(uri.getHost());
        } catch (Exception e) {
            return false;
        }
    }
}
