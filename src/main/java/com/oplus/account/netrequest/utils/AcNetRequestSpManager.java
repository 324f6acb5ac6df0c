package com.oplus.account.netrequest.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Preferences of the account net-request module: the host configs fetched from the server per
 * scene, the region they were fetched for, when (server time) they were fetched and how long
 * they stay fresh.
 */
public final class AcNetRequestSpManager {

    private static final String SP_NAME = "ac_net_request_config";
    private static final String KEY_REQUEST_TIME = "request_time";
    private static final String KEY_REFRESH_INTERVAL = "refresh_interval";
    private static final String KEY_REGION = "region";
    private static final String KEY_HOST_CONFIG_PREFIX = "host_config_";

    private static volatile AcNetRequestSpManager sInstance;

    private final SharedPreferences sp;

    private AcNetRequestSpManager(Context context) {
        sp = context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static AcNetRequestSpManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (AcNetRequestSpManager.class) {
                if (sInstance == null) {
                    sInstance = new AcNetRequestSpManager(context);
                }
            }
        }
        return sInstance;
    }

    public long getRequestTime() {
        return sp.getLong(KEY_REQUEST_TIME, 0L);
    }

    public void setRequestTime(long time) {
        sp.edit().putLong(KEY_REQUEST_TIME, time).apply();
    }

    public long getRefreshInterval() {
        return sp.getLong(KEY_REFRESH_INTERVAL, 0L);
    }

    public void setRefreshInterval(long interval) {
        sp.edit().putLong(KEY_REFRESH_INTERVAL, interval).apply();
    }

    public String getRegion() {
        return sp.getString(KEY_REGION, "");
    }

    public void setRegion(String region) {
        sp.edit().putString(KEY_REGION, region).apply();
    }

    public String getHostConfig(String sceneName) {
        return sp.getString(KEY_HOST_CONFIG_PREFIX + sceneName, "");
    }

    public void saveHostConfig(String sceneName, String json) {
        sp.edit().putString(KEY_HOST_CONFIG_PREFIX + sceneName, json).apply();
    }
}
