package com.oppo.store.util;

import android.net.Uri;
import android.text.TextUtils;

import com.oppo.store.deeplink.DeepLinkUrlPath;

/**
 * Turns the web form of an app page ("https://www.store.example/app/store/...") into the app's
 * deep link ("storeapp://www.store.example/app/store/..."), so such pages open natively.
 */
public class TransformUtils {

    private static final String OLD_SCHEME_PREFIX = "oppostore://";

    private TransformUtils() {
    }

    /** True for an http(s) url whose host and path start with the app's deep link host path. */
    public static boolean isAppHost(String url) {
        if (TextUtils.isEmpty(url)) return false;
        Uri uri = Uri.parse(url);
        String scheme = uri.getScheme();
        if (!"http".equalsIgnoreCase(scheme) && !"https".equalsIgnoreCase(scheme)) return false;
        String rest = url.substring(url.indexOf("://") + 3);
        return rest.startsWith(DeepLinkUrlPath.HOST_PATH_PREFIX);
    }

    /** True for a url already in one of the app's own schemes. */
    public static boolean isAppScheme(String url) {
        if (TextUtils.isEmpty(url)) return false;
        return url.startsWith(DeepLinkUrlPath.SCHEME_PREFIX) || url.startsWith(OLD_SCHEME_PREFIX);
    }

    /**
     * The deep link for the url: an app-scheme url is returned as is, an app-host web url gets the
     * app scheme in place of http(s); any other url is returned unchanged.
     */
    public static String toDeepLink(String url) {
        if (isAppScheme(url)) return url;
        if (isAppHost(url)) {
            return DeepLinkUrlPath.SCHEME_PREFIX + url.substring(url.indexOf("://") + 3);
        }
        return url;
    }
}
