/*
 * Static poster setup entry point taking a WebView and a Handler; its body is empty, so calls have
 * no effect.
 */
package com.heytap.store.business.rn.utils;

import android.os.Handler;
import android.webkit.WebView;

public class PosterUtil {

    private static final int TIMEOUT_MS = 1000;

    public static void setupPoster(WebView mPoster, final Handler handler) {
    }
}
