/*
 * Extends the AcLocalCacheInstance cache store named "ac_id_local_cache" and exposes it as one
 * instance built at class load. Every method that takes a context records its application context
 * first, so resetAccountInfo(), which takes none, can clear the profile through the latest one.
 * getString and putString read and write arbitrary keys in the preferences from prefs(context).
 */
package com.oplus.accountsdk.service.common.cache;

import android.content.Context;

import com.oplus.accountsdk.base.common.cache.AcLocalCacheInstance;
import com.oplus.accountsdk.base.common.util.AcLogUtil;
import com.platform.usercenter.account.ams.ipc.AcAccountInfo;
import com.platform.usercenter.account.ams.ipc.AcAuthResponse;

/**
 * The account-service SDK's local cache: authorisation answers and profile (see
 * AcLocalCacheInstance), plus a few named strings.
 */
public final class AcIdLocalCacheUtils extends AcLocalCacheInstance {

    private static final String TAG = "AcIdLocalCacheUtils";

    private static final AcIdLocalCacheUtils INSTANCE = new AcIdLocalCacheUtils();

    /** The app context of the last call, so resetAccountInfo() can work without one. */
    private volatile Context appContext;

    private AcIdLocalCacheUtils() {
        super("ac_id_local_cache");
    }

    public static AcIdLocalCacheUtils getInstance() {
        return INSTANCE;
    }

    /**
     * Application context only, so no Activity is retained; null leaves the previous value.
     */
    private void remember(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext();
        }
    }

    public AcAuthResponse getAuthCache(Context context, String appId) {
        remember(context);
        return getAuthResponse(context, appId);
    }

    public void clearAuthCache(Context context) {
        remember(context);
        clearAllAuthResponses(context);
    }

    public AcAccountInfo getAccountInfo(Context context, String traceId) {
        remember(context);
        AcAccountInfo info = getAccountInfo(context);
        AcLogUtil.i(TAG, "getAccountInfo cached=" + (info != null), traceId);
        return info;
    }

    public void resetAccountInfo() {
        Context context = appContext;
        // Nothing is removed before any call has supplied a non-null context.
        if (context != null) {
            removeAccountInfo(context);
        }
    }

    public String getString(Context context, String key) {
        remember(context);
        // Absent key and null context both give "".
        return context == null ? "" : prefs(context).getString(key, "");
    }

    public void putString(Context context, String key, String value) {
        remember(context);
        if (context != null) {
            // Written with apply(), so the value is visible at once but saved to disk
            // asynchronously.
            prefs(context).edit().putString(key, value).apply();
        }
    }
}
