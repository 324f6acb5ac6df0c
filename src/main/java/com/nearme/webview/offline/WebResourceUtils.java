/*
 * Wraps a local HTML file as a text/html, utf-8 WebResourceResponse and returns null for an empty
 * path, a missing file or a failure opening it. The opened stream is handed to the response rather
 * than closed here.
 */
package com.nearme.webview.offline;

import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebResourceResponse;

import java.io.File;
import java.io.FileInputStream;

public class WebResourceUtils {
    public static WebResourceResponse getCacheResponse(String htmlPath) {
        if(TextUtils.isEmpty(htmlPath)){
            return null;
        }
        File htmlFile = new File(htmlPath);
        if(!htmlFile.exists()){
            return null;
        }

        final String encoding = "utf-8";  // default encoding
        final String mimeType = "text/html";
        try {
            return new WebResourceResponse(mimeType, encoding, new FileInputStream(htmlFile));
        } catch (Exception e) {
            Log.w("WebResourceUtils", "get cache html err:"+e.getLocalizedMessage());
        }
        return null;
    }
}
