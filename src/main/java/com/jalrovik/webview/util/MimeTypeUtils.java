/*
 * Maps a file suffix or URL to a MIME type string using two static tables. Picture types are
 * merged into the general table, so getMIMEType covers both, while isPic consults only pictures.
 * Lookups are case-sensitive, so "PNG" is unknown and yields "".
 */
package com.jalrovik.webview.util;

import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public class MimeTypeUtils {
    private static Map<String, String> mimeTypes = new HashMap<>();
    private static Map<String, String> picTypes = new HashMap<>();

    static {
        // pic type
        picTypes.put("jpg", "image/jpeg");
        picTypes.put("jpeg", "image/jpeg");
        picTypes.put("ico", "image/x-icon");
        picTypes.put("png", "image/png");
        picTypes.put("webp", "image/webp");
        picTypes.put("gif", "image/gif");
        picTypes.put("svg", "image/svg+xml");

        // other type
        mimeTypes.put("js", "application/x-javascript");
        mimeTypes.put("css", "text/css");
        mimeTypes.put("htm", "text/html");
        mimeTypes.put("html", "text/html");
        mimeTypes.put("manifest", "text/cache-manifest");

        // add pic type.
        mimeTypes.putAll(picTypes);
    }

    public static String getMIMEType(String suffix) {
        suffix = getSuffix(suffix);
        String retType = mimeTypes.get(suffix);
        return retType == null ? "" : retType;
    }

    public static String getSuffix(String url) {

        if (TextUtils.isEmpty(url)) {
            return "";
        }

        // The query is cut first, and a fragment after it goes with it, since "#" is looked for
        // only when there is no "?". Example: "a/b.png?x=1#t" gives "png", and "a/b.js#top" gives
        // "js".
        if (url.contains("?")) {
            url = url.substring(0, url.indexOf("?"));
        } else if (url.contains("#")) {
            url = url.substring(0, url.indexOf("#"));
        }
        int pointIndex = url.lastIndexOf(".");
        if (pointIndex == -1) {
            return "";
        }
        return url.substring(pointIndex + 1);
    }

    public static boolean isPic(String url) {
        String suffix = getSuffix(url);
        return picTypes.containsKey(suffix);
    }
}
