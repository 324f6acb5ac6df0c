package com.platform.usercenter.util;

import com.platform.usercenter.tools.log.UCLogUtil;

/**
 * Records failed network answers of the account requests (code, url, body) to the account log so
 * they can be looked into.
 */
public final class NetErrorBuryUtil {

    private static final String TAG = "NetErrorBury";

    private NetErrorBuryUtil() {
    }

    public static void buryNetError(int code, String url, String detail) {
        UCLogUtil.e(TAG, "net error code=" + code + ", url=" + url + ", detail=" + detail);
    }

    public static void buryNetError(String detail) {
        UCLogUtil.e(TAG, "net error " + detail);
    }
}
