/*
 * Keeps the registration id, app key and platform code in memory, backed by one private
 * SharedPreferences file. Getters fill the in-memory copy from the file whenever it is empty, and
 * setters update both the copy and the file with a blocking commit. The single shared instance
 * needs init with a non-null Context before any getter or setter runs, because until then the
 * preferences field is null.
 */
package com.heytap.ups.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

public class HeyTapUPSPreferenceManager {

    /**
     * Holder idiom: the JVM creates the instance when getInstance first touches this class, and
     * class initialisation makes that creation happen once even across threads.
     */
    private static class HeyTapUPSPreferenceManagerInstanceHolder {
        private static HeyTapUPSPreferenceManager instance = new HeyTapUPSPreferenceManager();
    }

    private static final String prefsFileName = "heytap_ups_prefs_data_cache_file";
    private String registerId;
    private String appKey;
    private String platformCode;
    private SharedPreferences preferences;

    private HeyTapUPSPreferenceManager() {
    }

    public static HeyTapUPSPreferenceManager getInstance() {
        return HeyTapUPSPreferenceManagerInstanceHolder.instance;
    }

    /**
     * A null context returns early and leaves preferences unset, so later getters and setters
     * still have nothing to read from or write to.
     */
    public void init(Context context) {
        if (context == null) {
            return;
        }
        preferences = context.getSharedPreferences(prefsFileName, Context.MODE_PRIVATE);
    }

    public String getRegisterId() {
        // An empty value counts as not loaded, so a cleared id is read from the file again on
        // every call.
        if (TextUtils.isEmpty(registerId)) {
            registerId = preferences.getString("app_register_id", "");
        }
        return registerId;
    }

    /**
     * The in-memory value changes even when commit fails; the boolean only reports whether the
     * file write succeeded.
     */
    public synchronized boolean setRegisterId(String registerId) {
        this.registerId = registerId;
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("app_register_id", registerId);
        return editor.commit();
    }

    public synchronized boolean clearRegisterId() {
        // Clearing writes an empty string instead of removing the key, so getRegisterId afterwards
        // returns "" and not the default.
        this.registerId = "";
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("app_register_id", "");
        return editor.commit();
    }

    public boolean setAppKey(String appKey) {
        this.appKey = appKey;
        return preferences.edit().putString("app_ups_appkey", appKey).commit();
    }

    public String getAppKey() {
        if (TextUtils.isEmpty(appKey)) {
            appKey = preferences.getString("app_ups_appkey", "");
        }
        return appKey;
    }

    public boolean setPlatformCode(String platformCode) {
        this.platformCode = platformCode;
        return preferences.edit().putString("sdk_platform_code", platformCode).commit();
    }

    public String getPlatformCode() {
        if (TextUtils.isEmpty(platformCode)) {
            platformCode = preferences.getString("sdk_platform_code", "");
        }
        return platformCode;
    }

}
