/*
 * Extends the AcLocalCacheInstance cache store named "ac_open_local_cache" and exposes it as one
 * instance built at class load. Each method that takes a context first records that context's
 * application context, so clearAccountInfo(), which takes none, acts on the context of the latest
 * such call. The server host, country and profile refresh time are single keys in the preferences
 * that prefs(context) returns, written with apply(), which persists asynchronously.
 */
package com.oplus.accountsdk.open.util.cache;

import android.content.Context;

import com.oplus.accountsdk.base.common.cache.AcLocalCacheInstance;
import com.oplus.accountsdk.base.common.util.AcLogUtil;
import com.platform.usercenter.account.ams.ipc.AcAccountInfo;
import com.platform.usercenter.account.ams.ipc.AcAuthResponse;

/**
 * The open SDK's local cache: authorisation answers and profile (see AcLocalCacheInstance), plus
 * the server host, the country and when the profile was last fetched.
 */
public final class AcOpenLocalCacheUtils extends AcLocalCacheInstance {

    private static final String TAG = "AcOpenLocalCacheUtils";
    private static final String KEY_SERVER_HOST = "server_host";
    private static final String KEY_COUNTRY = "country";
    private static final String KEY_LAST_REFRESH_PROFILE_TIME = "last_refresh_profile_time";

    /**
     * Eager creation makes getInstance() lock-free.
     */
    private static final AcOpenLocalCacheUtils INSTANCE = new AcOpenLocalCacheUtils();

    /** The app context of the last call, so clearAccountInfo() can work without one. */
    private volatile Context appContext;

    private AcOpenLocalCacheUtils() {
        super("ac_open_local_cache");
    }

    public static AcOpenLocalCacheUtils getInstance() {
        return INSTANCE;
    }

    /**
     * Keeps the application context, not the one passed in, so a passed Activity is not held after
     * it ends; a null argument leaves the last remembered one in place.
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
        // Resolves to the base class's one-argument read; traceId only tags the log line.
        AcAccountInfo info = getAccountInfo(context);
        AcLogUtil.i(TAG, "getAccountInfo cached=" + (info != null), traceId);
        return info;
    }

    public void clearAccountInfo() {
        Context context = appContext;
        // Until some method has received a non-null context, this call does nothing.
        if (context != null) {
            removeAccountInfo(context);
        }
    }

    public void saveServerHost(Context context, String serverHost) {
        remember(context);
        if (context != null) {
            // A null context skips the write without error.
            prefs(context).edit().putString(KEY_SERVER_HOST, serverHost).apply();
        }
    }

    /** The cached country, or "" when none is cached. */
    public String getCountry(Context context) {
        remember(context);
        // A null context or a missing key both give "".
        return context == null ? "" : prefs(context).getString(KEY_COUNTRY, "");
    }

    public void setLastRefreshProfileTime(Context context, long time) {
        remember(context);
        if (context != null) {
            prefs(context).edit().putLong(KEY_LAST_REFRESH_PROFILE_TIME, time).apply();
        }
    }

    public long getLastRefreshProfileTime(Context context) {
        remember(context);
        // Gives 0 both when no context is passed and when no time was ever stored.
        return context == null ? 0L : prefs(context).getLong(KEY_LAST_REFRESH_PROFILE_TIME, 0L);
    }
}
