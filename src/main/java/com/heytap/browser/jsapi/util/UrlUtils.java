/*
 * Checks whether a URL's host is on a fixed list of domains. It extracts the host with
 * WebAddress.parseHost, then compares it with each entry either by case-insensitive equality or by
 * a suffix that begins at a label boundary.
 */
package com.heytap.browser.jsapi.util;

import android.text.TextUtils;

import com.heytap.browser.jsapi.network.WebAddress;

public class UrlUtils {
    private static final String[] trustedDomains = new String[]{
            SensitivityString.sensitiveStringJ+".com.cn",
            SensitivityString.sensitiveStringD,
            "partner-one.example",
            "partner-two.example",
            SensitivityString.sensitiveStringC+".com",
            SensitivityString.sensitiveStringA+".com"
    };
    public static String normalizeHost(String url) {
        return WebAddress.parseHost(url);
    }

    public static boolean isTrustedUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        String host = normalizeHost(url);
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        for (String domain : trustedDomains) {
            if (host.equalsIgnoreCase(domain)) {
                return true;
            }
            // A suffix match counts only at a label boundary. With entry "b.c", host "a.b.c"
            // matches because a dot comes before the suffix, but "ab.c" does not. Entries that
            // begin with a dot match on any suffix.
            if (host.endsWith(domain)) {
                if (domain.startsWith(".")) {
                    return true;
                }
                int index = host.lastIndexOf(domain);
                if (index > 0 && ".".equals(host.substring(index - 1, index))) {
                    return true;
                }
            }
        }
        return false;
    }
}
