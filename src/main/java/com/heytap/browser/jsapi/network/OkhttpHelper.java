/*
 * Reports once per process whether the httpdns extension class can be loaded, through a
 * holder-class singleton that is created on first getInstance.
 */
package com.heytap.browser.jsapi.network;

import android.util.Log;

public class OkhttpHelper {
    private static final String TAG = "OkhttpHelper";
    /**
     * Evaluated once, when the holder creates the single instance.
     */
    private boolean available = checkHttpDnsAvailable();

    private boolean checkHttpDnsAvailable() {
        try {
            // A missing class raises ClassNotFoundException, which is caught, so available becomes
            // false.
            Class.forName("okhttp3.httpdns.HttpDnsX");
            return true;
        } catch (Exception e) {
            Log.i(TAG, "class okhttp3.httpdns.HttpDnsX not found, no browser okhttp!");
        }
        return false;
    }

    public static OkhttpHelper getInstance() {
        return InstaceHolder.INSTANCE;
    }

    public boolean isAvailable() {
        return available;
    }

    private OkhttpHelper() {}

    private static class InstaceHolder {
        static OkhttpHelper INSTANCE = new OkhttpHelper();
    }
}
