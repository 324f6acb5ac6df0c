/*
 * Keeps one app-private preferences file per subclass, named by the constructor's argument, with
 * the JSON form of each app id's auth answer under a prefixed key and one account profile under a
 * fixed key. Every access goes through prefs(), which uses the application context, so a caller's
 * Activity is not held. Reads give null on a null context, an absent or empty value, or JSON that
 * fails to parse. Writes and removals do nothing on a null context and use apply(), so they reach
 * disk asynchronously.
 */
package com.oplus.accountsdk.base.common.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.oplus.accountsdk.base.common.util.AcJsonUtils;
import com.platform.usercenter.account.ams.ipc.AcAccountInfo;
import com.platform.usercenter.account.ams.ipc.AcAuthResponse;

/**
 * The account SDK's local cache (app-private preferences, one file per SDK flavour, values as
 * JSON): the last authorisation answer of each business app id and the last account profile.
 */
public abstract class AcLocalCacheInstance {

    /**
     * Auth keys are this prefix plus the app id, e.g. app id "123" gives "auth_response_123" and a
     * null app id gives "auth_response_null"; clearAllAuthResponses finds them by this prefix
     * alone.
     */
    private static final String KEY_AUTH_PREFIX = "auth_response_";
    private static final String KEY_ACCOUNT_INFO = "account_info";

    private final String prefsName;

    protected AcLocalCacheInstance(String prefsName) {
        this.prefsName = prefsName;
    }

    protected SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(prefsName, Context.MODE_PRIVATE);
    }

    public AcAuthResponse getAuthResponse(Context context, String appId) {
        if (context == null) {
            return null;
        }
        String json = prefs(context).getString(KEY_AUTH_PREFIX + appId, null);
        // AcJsonUtils.fromJson returns null on a parse failure, so a corrupt entry reads the same
        // as no entry.
        return TextUtils.isEmpty(json) ? null : AcJsonUtils.fromJson(json, AcAuthResponse.class);
    }

    public void saveAuthResponse(Context context, AcAuthResponse response, String appId) {
        if (context == null || response == null) {
            return;
        }
        // If serialization fails, toJson returns null, and putString with a null value acts as a
        // removal, so the stored answer for this app id is dropped.
        prefs(context).edit().putString(KEY_AUTH_PREFIX + appId, AcJsonUtils.toJson(response)).apply();
    }

    public void clearAuthResponse(Context context, String appId) {
        if (context != null) {
            prefs(context).edit().remove(KEY_AUTH_PREFIX + appId).apply();
        }
    }

    /** Drops the authorisation answers of every app id. */
    public void clearAllAuthResponses(Context context) {
        if (context == null) {
            return;
        }
        SharedPreferences prefs = prefs(context);
        SharedPreferences.Editor editor = prefs.edit();
        // getAll() is a snapshot, so removing through the editor while looping is allowed; all
        // removals land in one apply, and the account_info key is left alone.
        for (String key : prefs.getAll().keySet()) {
            if (key.startsWith(KEY_AUTH_PREFIX)) {
                editor.remove(key);
            }
        }
        editor.apply();
    }

    public AcAccountInfo getAccountInfo(Context context) {
        if (context == null) {
            return null;
        }
        String json = prefs(context).getString(KEY_ACCOUNT_INFO, null);
        return TextUtils.isEmpty(json) ? null : AcJsonUtils.fromJson(json, AcAccountInfo.class);
    }

    public void saveAccountInfo(Context context, AcAccountInfo info) {
        if (context == null || info == null) {
            return;
        }
        prefs(context).edit().putString(KEY_ACCOUNT_INFO, AcJsonUtils.toJson(info)).apply();
    }

    public void removeAccountInfo(Context context) {
        if (context != null) {
            prefs(context).edit().remove(KEY_ACCOUNT_INFO).apply();
        }
    }
}
