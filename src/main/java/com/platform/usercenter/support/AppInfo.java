package com.platform.usercenter.support;

import android.text.TextUtils;

import com.google.gson.Gson;

/**
 * The app that asked the user centre to sign in (sent as JSON by the caller): its package name
 * and its app code.
 */
public class AppInfo {

    public String packageName;

    public String appCode;

    public String getPackageName() {
        return packageName;
    }

    public String getAppCode() {
        return appCode;
    }

    /** Null when the JSON is empty or cannot be read. */
    public static AppInfo fromJson(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new Gson().fromJson(json, AppInfo.class);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
